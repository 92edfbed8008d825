/*
 * Wraps a list of AdMeetingSignRoomReqDTO entries as one serializable request. The fixed
 * serialVersionUID keeps the serialization id stable when the class is recompiled.
 */
package com.evnotra.interact.vo.meeting;

import java.io.Serializable;
import java.util.List;

public class SaveRoomHotelReqDTO implements Serializable {


    private static final long serialVersionUID = 5664534354177406101L;

    private List<AdMeetingSignRoomReqDTO> list;

    public List<AdMeetingSignRoomReqDTO> getList() {
        return list;
    }

    public void setList(List<AdMeetingSignRoomReqDTO> list) {
        this.list = list;
    }
}
