/*
 * Serializable bean of one ticket rule: identifiers, the payType code, an attendee count range
 * from numMin to numMax, an int price, and start and end times. It also has two flags, selected
 * and click. Accessors do no checks, so numMin may exceed numMax and either time may be null.
 */
package com.evnotra.interact.vo.meeting;

import java.io.Serializable;
import java.util.Date;

/**
 * A ticket rule of a meeting: payType 1 on site, 2 for a period; numMax -1 means no upper bound.
 */
public class AdMeetingOnlinePayRule implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String keyName;
    private int keyId;
    private int payType;
    private int numMin;
    /**
     * Any test against the upper bound must first check for -1: with numMax -1 and 5 attendees, a
     * plain 5 <= numMax test fails even though the rule allows any count.
     */
    private int numMax;
    private int price;
    /**
     * Date objects are stored and returned by reference, so changing a returned Date changes this
     * rule too.
     */
    private Date startTime;
    private Date endTime;
    /**
     * selected and click are independent flags; setting one leaves the other unchanged.
     */
    private boolean selected;
    private boolean click;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getNumMin() {
        return numMin;
    }

    public void setNumMin(int numMin) {
        this.numMin = numMin;
    }

    public int getNumMax() {
        return numMax;
    }

    public void setNumMax(int numMax) {
        this.numMax = numMax;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
