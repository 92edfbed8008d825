/*
 * Serializable bean holding one string, introduce, with the meeting's HTML passed through as
 * given, without escaping or checks.
 */
package com.evnotra.interact.vo.meeting;

import java.io.Serializable;

/**
 * The introduction of a meeting (HTML).
 */
public class AdMeetingRemark implements Serializable {

    private static final long serialVersionUID = 1L;

    private String introduce;

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }
}
