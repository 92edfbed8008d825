/*
 * Bean used both to send an enrolment and to read a saved one back. The attendee fields sit at top
 * level, and three nested parts hold the companions list, an AdMeetingSignUp and an
 * AdMeetingInvoice. Nothing keeps the top-level fields in step with the nested sign-up, which has
 * its own name, mobile and so on, so whoever writes must fill the copy the reader uses.
 */
package com.evnotra.interact.vo.meeting;

import java.util.List;

/**
 * Enrolment request (type "1" saves the attendee, "2" submits with costs) and the saved sign-up detail read back.
 */
public class SaveEnrollReqDTO {

    private String id;
    private String name;
    private int sex;
    private String province;
    private String workUnit;
    private String post;
    private String mobile;
    private String email;
    private String remark;
    /**
     * type is a string, so compare it with "1" or "2" using equals; == compares references and can
     * fail even when the text matches.
     */
    private String type;
    /**
     * attendNum and payType default to 0 when unset, which is not among the pay types 1 and 2
     * described for ticket rules.
     */
    private int attendNum;
    private int payType;
    /**
     * Null until set, and may also be an empty list; treat both cases as no companions.
     */
    private List<AdMeetingFollower> adMeetingFollowerList;
    /**
     * The nested sign-up repeats fields such as name, mobile and sex, and these are independent of
     * the top-level ones, so on read-back the two copies can differ.
     */
    private AdMeetingSignUp adMeetingSignUp;
    /**
     * Null when no invoice is attached; read its type and invoiceType only after a null check.
     */
    private AdMeetingInvoice adMeetingInvoice;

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAttendNum() {
        return attendNum;
    }

    public void setAttendNum(int attendNum) {
        this.attendNum = attendNum;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public List<AdMeetingFollower> getAdMeetingFollowerList() {
        return adMeetingFollowerList;
    }

    public void setAdMeetingFollowerList(List<AdMeetingFollower> adMeetingFollowerList) {
        this.adMeetingFollowerList = adMeetingFollowerList;
    }

    public AdMeetingSignUp getAdMeetingSignUp() {
        return adMeetingSignUp;
    }

    public void setAdMeetingSignUp(AdMeetingSignUp adMeetingSignUp) {
        this.adMeetingSignUp = adMeetingSignUp;
    }

    public AdMeetingInvoice getAdMeetingInvoice() {
        return adMeetingInvoice;
    }

    public void setAdMeetingInvoice(AdMeetingInvoice adMeetingInvoice) {
        this.adMeetingInvoice = adMeetingInvoice;
    }
}
