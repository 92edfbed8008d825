/*
 * Bean of one stored hotel booking: hotel name, check-in and check-out dates kept as strings, an
 * int paySum and the list of AdMeetingSignRoom lines. paySum is set as given and never recomputed
 * from the rooms, so the two can disagree if only one is changed.
 */
package com.evnotra.interact.vo.meeting;

import java.util.List;

/**
 * A stored hotel booking with its rooms, as the booking views list it.
 */
public class AdMeetingSignRoomListDTO {

    private String hotelName;
    private String inDate;
    private String outDate;
    private int paySum;
    /**
     * Null until set; no empty list is created.
     */
    private List<AdMeetingSignRoom> signRooms;

    public String getHotelName() {
        return hotelName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getInDate() {
        return inDate;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public int getPaySum() {
        return paySum;
    }

    public void setPaySum(int paySum) {
        this.paySum = paySum;
    }

    public List<AdMeetingSignRoom> getSignRooms() {
        return signRooms;
    }

    public void setSignRooms(List<AdMeetingSignRoom> signRooms) {
        this.signRooms = signRooms;
    }
}
