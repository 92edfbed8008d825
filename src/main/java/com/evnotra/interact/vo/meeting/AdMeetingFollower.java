/*
 * Serializable bean for one companion: name, mobile, an int sex code and a title string, each with
 * a plain getter and setter and no checks.
 */
package com.evnotra.interact.vo.meeting;

import java.io.Serializable;

/**
 * A companion who comes with the person signing up (sex 1 man, 0 woman; title is the post).
 */
public class AdMeetingFollower implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String mobile;
    /**
     * Primitive int, so an unset value reads as 0, which is the same as the code for woman given
     * above.
     */
    private int sex;
    private String title;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
