/*
 * Serializable bean used for both agenda entries and date header rows, told apart by layoutType.
 * The same four fields serve both kinds, and nothing here ties which fields are filled to the
 * layoutType value.
 */
package com.evnotra.interact.vo.meeting;

import java.io.Serializable;
import java.util.Date;

/**
 * One agenda entry (layoutType 1) or a date header row (layoutType 0) of a hall.
 */
public class AdMeetingItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private Date startTime;
    private String dateStr;
    /**
     * Defaults to 0, so an item whose type is never set counts as a date header.
     */
    private int layoutType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }
}
