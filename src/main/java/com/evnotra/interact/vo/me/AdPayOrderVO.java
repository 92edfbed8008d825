/*
 * Serializable payment order record with plain accessors and no logic: ids, display name and
 * picture, external trade number, cost, coded type, status and invoice fields, free text and three
 * timestamps. Numeric fields default to 0 until set, and 0 is a listed code. An order whose status
 * was never set therefore reads as unpaid, and one whose type was never set reads as a course.
 */
package com.evnotra.interact.vo.me;

import java.io.Serializable;
import java.util.Date;

/**
 * A payment order: type 0 course, 2 meeting, 4 hotel; status -9 closed, -1 failed, 0 unpaid, 1 paid.
 */
public class AdPayOrderVO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String meetingId;
    private String sourceIds;
    private String name;
    private String picId;
    private String outTradeNo;
    /**
     * Stored as a double, so decimal amounts are binary approximations; for example, 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    private double cost;
    private int type;
    private int status;
    private int invoice;
    private String content;
    /**
     * createTime, payTime and systemTime are stored and returned as the same Date objects, so
     * changing a returned Date changes the order.
     */
    private Date createTime;
    private Date payTime;
    private Date systemTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getSourceIds() {
        return sourceIds;
    }

    public void setSourceIds(String sourceIds) {
        this.sourceIds = sourceIds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getInvoice() {
        return invoice;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getPayTime() {
        return payTime;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public Date getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(Date systemTime) {
        this.systemTime = systemTime;
    }
}
