package com.evnotra.interact.vo.meeting;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A hall of a meeting as the detail sends it: its agenda items keyed by date, in date order.
 */
public class AdMeetingHallVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String hallName;
    private String meetingId;
    private String title;
    /**
     * A LinkedHashMap, so the dates keep the order the server sent them in.
     */
    private LinkedHashMap<String, List<AdMeetingItem>> items;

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

    public Map<String, List<AdMeetingItem>> getItems() {
        return items;
    }

    public void setItems(LinkedHashMap<String, List<AdMeetingItem>> items) {
        this.items = items;
    }
}
