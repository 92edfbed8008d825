/*
 * Serializable bean of a booking being built: hotel name, stay dates as strings, a day count, an
 * int priceSum and the chosen AdMeetingHotelRoom entries. day and priceSum are plain fields set by
 * the caller, not derived here from the dates or the rooms.
 */
package com.evnotra.interact.vo.meeting;

import java.io.Serializable;
import java.util.List;

/**
 * One hotel booking being made: hotel, stay dates, nights, the rooms booked and the price of the stay.
 */
public class AdMeetingSignRoomReqDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hotelName;
    private String inDate;
    private String outDate;
    /**
     * Stays 0 until set, even when inDate and outDate are filled, because nothing here counts the
     * nights between them.
     */
    private int day;
    private int priceSum;
    private List<AdMeetingHotelRoom> rooms;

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

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getPriceSum() {
        return priceSum;
    }

    public void setPriceSum(int priceSum) {
        this.priceSum = priceSum;
    }

    public List<AdMeetingHotelRoom> getRooms() {
        return rooms;
    }

    public void setRooms(List<AdMeetingHotelRoom> rooms) {
        this.rooms = rooms;
    }
}
