/*
 * Serializable bean for one hall of a meeting, carrying its id, name, the id of the meeting it
 * belongs to, a title and the agenda as a list of AdMeetingItemDTO entries. The list is stored and
 * returned by reference, so changes made through getItems show up in this object.
 */
package com.evnotra.interact.vo.meeting;

import java.io.Serializable;
import java.util.List;

/**
 * A hall of a meeting with its agenda grouped by date.
 */
public class AdMeetingHall implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String hallName;
    private String meetingId;
    private String title;
    /**
     * Null until set; no default list is created.
     */
    private List<AdMeetingItemDTO> items;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AdMeetingItemDTO> getItems() {
        return items;
    }

    public void setItems(List<AdMeetingItemDTO> items) {
        this.items = items;
    }
}
