/*
 * Bean of one booked room type in a stored booking: the type name, the number of rooms, an int
 * price and its unit text. Unlike AdMeetingHotelRoom it keeps no id, quota or selection state.
 */
package com.evnotra.interact.vo.meeting;

/**
 * One booked room type of a stored hotel booking.
 */
public class AdMeetingSignRoom {

    private String roomType;
    private int bookNum;
    /**
     * Whole-number int price; priceUnit holds its unit as separate text.
     */
    private int roomPrice;
    private String priceUnit;

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public int getRoomPrice() {
        return roomPrice;
    }

    public void setRoomPrice(int roomPrice) {
        this.roomPrice = roomPrice;
    }

    public String getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }
}
