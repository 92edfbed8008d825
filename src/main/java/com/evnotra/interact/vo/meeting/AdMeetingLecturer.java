/*
 * Serializable bean of a lecturer's id, name, piUrl string, introduction text and a select flag,
 * each with a plain getter and setter and no checks.
 */
package com.evnotra.interact.vo.meeting;

import java.io.Serializable;

/**
 * A lecturer of a meeting.
 */
public class AdMeetingLecturer implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String piUrl;
    private String introduce;
    /**
     * Primitive boolean exposed as isSelect and setSelect, so bean tools see the property as
     * select; it starts false.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPiUrl() {
        return piUrl;
    }

    public void setPiUrl(String piUrl) {
        this.piUrl = piUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
