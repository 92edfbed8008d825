/*
 * Bean of one sign-up: meeting and record ids, the attendee's personal and work details, and the
 * payment terms as int codes plus a pay rule id. Every field is plain, with unchecked accessors.
 * Each int field reads as 0 when never set, so a real 0 cannot be told apart from a missing value.
 */
package com.evnotra.interact.vo.meeting;

/**
 * One sign-up for a meeting as the enrolment screen sends it.
 */
public class AdMeetingSignUp {

    private String meetingId;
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
     * cost is an int, so it holds whole amounts only, and no field here records a unit for it.
     */
    private int cost;
    /**
     * invoice is an int code whose meaning is not spelled out here; 0 is both its default and a
     * possible value.
     */
    private int invoice;
    /**
     * attendNum defaults to 0; when it is checked against a pay rule's numMin and numMax, remember
     * that numMax -1 means no upper bound.
     */
    private int attendNum;
    /**
     * payRuleId is a string like AdMeetingOnlinePayRule.id, and payType an int like that rule's
     * payType, so copying a chosen rule into a sign-up needs no conversion.
     */
    private String payRuleId;
    private int payType;

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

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

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getInvoice() {
        return invoice;
    }

    public void setInvoice(int invoice) {
        this.invoice = invoice;
    }

    public int getAttendNum() {
        return attendNum;
    }

    public void setAttendNum(int attendNum) {
        this.attendNum = attendNum;
    }

    public String getPayRuleId() {
        return payRuleId;
    }

    public void setPayRuleId(String payRuleId) {
        this.payRuleId = payRuleId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
