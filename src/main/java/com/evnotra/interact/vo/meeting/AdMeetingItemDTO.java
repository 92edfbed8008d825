/*
 * Groups meeting items under one date: dateStr holds the date as text and items holds the
 * AdMeetingItem entries for it, with the list stored and returned by reference.
 */
package com.evnotra.interact.vo.meeting;

import java.io.Serializable;
import java.util.List;

public class AdMeetingItemDTO implements Serializable {

    private String dateStr;

    private List<AdMeetingItem> items;

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public List<AdMeetingItem> getItems() {
        return items;
    }

    public void setItems(List<AdMeetingItem> items) {
        this.items = items;
    }
}
