/*
 * Result object with two fields that are only set and read. hasHotel defaults to 0, the not-bound
 * code, and sourceId stays null until set, which is its state when no hotel was added.
 */
package com.evnotra.interact.vo.meeting;

import java.io.Serializable;

public class AdMeetingHotelSuccessVO implements Serializable {
    private int hasHotel;//用户签到信息中是否绑定了酒店  1绑定  0未绑定

    private String sourceId;//若已添加酒店 （哪怕失败） 则sourceId为entity_hotel的id;

    public int getHasHotel() {
        return hasHotel;
    }

    public void setHasHotel(int hasHotel) {
        this.hasHotel = hasHotel;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
