package com.evnotra.interact.vo.meeting;

/**
 * What the enrolment success screen shows: the meeting name, the sign-up deadline and whether it has hotels (1).
 */
public class AdPaySuccessShow {

    private int hasHotel;
    private String name;
    private String time;

    public int getHasHotel() {
        return hasHotel;
    }

    public void setHasHotel(int hasHotel) {
        this.hasHotel = hasHotel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
