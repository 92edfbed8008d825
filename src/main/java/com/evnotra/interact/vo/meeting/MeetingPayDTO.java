/*
 * Pairs a payment time, kept as an unparsed String, with a list of online pay rules. Both are
 * plain properties that start null and are returned exactly as set.
 */
package com.evnotra.interact.vo.meeting;

import java.io.Serializable;
import java.util.List;

public class MeetingPayDTO implements Serializable {

    private String meetingPayTime;

    private List<AdMeetingOnlinePayRule> meetingPayList;

    public String getMeetingPayTime() {
        return meetingPayTime;
    }

    public void setMeetingPayTime(String meetingPayTime) {
        this.meetingPayTime = meetingPayTime;
    }

    public List<AdMeetingOnlinePayRule> getMeetingPayList() {
        return meetingPayList;
    }

    public void setMeetingPayList(List<AdMeetingOnlinePayRule> meetingPayList) {
        this.meetingPayList = meetingPayList;
    }
}
