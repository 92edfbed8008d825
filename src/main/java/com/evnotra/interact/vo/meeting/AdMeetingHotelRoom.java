/*
 * Serializable bean for one bookable room type. The server-side data (id, type, price, unit and
 * counts) sits beside bookNum and selected, which hold the choice made here. All fields have
 * unchecked accessors, so nothing keeps bookNum within the free rooms.
 */
package com.evnotra.interact.vo.meeting;

import java.io.Serializable;

/**
 * A room type of a hotel on one check-in date: quota rooms, residueNum of them taken, bookNum chosen here.
 */
public class AdMeetingHotelRoom implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String type;
    /**
     * Price is an int, so it holds whole amounts only; unit is a separate string.
     */
    private int price;
    private String unit;
    private int quota;
    /**
     * By the class comment residueNum counts rooms taken, so rooms still free are quota minus
     * residueNum, e.g. quota 10 and residueNum 4 leaves 6.
     */
    private int residueNum;
    /**
     * bookNum and selected start at 0 and false, so a new room has nothing chosen until they are
     * set.
     */
    private int bookNum;
    private int reserveNum;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public int getResidueNum() {
        return residueNum;
    }

    public void setResidueNum(int residueNum) {
        this.residueNum = residueNum;
    }

    public int getBookNum() {
        return bookNum;
    }

    public void setBookNum(int bookNum) {
        this.bookNum = bookNum;
    }

    public int getReserveNum() {
        return reserveNum;
    }

    public void setReserveNum(int reserveNum) {
        this.reserveNum = reserveNum;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
