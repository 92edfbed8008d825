/*
 * Serializable holder for one boolean, hotel, that marks whether hotel booking applies; it stays
 * false until setHotel(true) is called.
 */
package com.evnotra.interact.vo.meeting;

import java.io.Serializable;

public class AdHotelPayRule implements Serializable {

    private static final long serialVersionUID = 1L;

    //是否是订酒店
    private boolean hotel;

    public boolean isHotel() {
        return hotel;
    }
    public void setHotel(boolean hotel) {
        this.hotel = hotel;
    }

}
