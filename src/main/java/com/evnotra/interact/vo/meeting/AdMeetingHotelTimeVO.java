/*
 * Bean of one check-in date: an id, the date as text and a selected flag. Because indate stays a
 * string, both formats named above pass through unparsed, and any reader must handle each of them.
 */
package com.evnotra.interact.vo.meeting;

/**
 * A check-in date of a hotel (indate as yyyy/MM/dd or yyyy-MM-dd).
 */
public class AdMeetingHotelTimeVO {

    private String id;
    private String indate;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
