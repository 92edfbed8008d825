/*
 * Serializable meeting record that combines the meeting's own details (schedule, location,
 * sponsor, payment switches, quota, review and pin state, audit fields) with sign-up data
 * (signUpId, signUpTime, payType, payStatus, resultStatus) and counts such as signUpNum,
 * pictureNum and videoNum. Every accessor is a plain get/set with no checks or derived values. The
 * coded int fields use the values noted beside each field, and because an unset primitive reads as
 * 0, several fields start out holding a real code rather than an empty value.
 */
package com.evnotra.interact.vo.meeting;

import java.io.Serializable;
import java.util.Date;

public class AdMeetingInfo implements Serializable{

    /**
     * String key of the meeting, kept apart from the int keyId.
     */
    private String id;

    // 会议名称
    private String name;

    // 开始时间
    private Date startTime;

    // 结束时间
    private Date endTime;

    // 截至报名时间
    private Date signUpDeadline;

    // 省份
    private String addressProvince;

    // 城市
    private String addressCity;

    // 地址详情
    private String addressDetail;

    // 申办方
    private String sponsor;

    // 海报id
    private String posterId;

    // 现金支付：0-关闭；1-开启
    private int cashPay;

    // 开启编辑：0-关闭；1-开启
    private int enableCash;

    // 在线支付：0-关闭；1-开启
    private int onlinePay;

    // 报名名额：0--不限；其他-最大报名数（人）
    private int signUpQuota;

    // 手机号区号
    private String phoneAreaCode;

    // 手机号
    private String phone;

    // 状态：0-待审核；1-审核通过；2-审核拒绝
    private int status;

    // 是否置顶会议：0-不置顶；1-置顶
    private int setfrontStatus;

    // 置顶时间
    private Date setfrontTime;

    // 发布时间
    private Date publishTime;

    // 发布人
    private long publishBy;

    // 产生时间
    private Date createTime;

    // 产生人
    private long createBy;

    // 更新时间
    private Date updateTime;

    // 更新人
    private long updateBy;

    // 数据状态：0-删除 1-正常
    private int validFlag;

    /**
     * keyId is an int separate from the String id, and it defaults to 0 when unset.
     */
    private int keyId;

    // 报名人数
    private int signUpNum;

    // 合办单位
    private String coOrganizer;

    // 图片数
    private int pictureNum;

    // 视频数
    private int videoNum;

    // 报名时间
    private Date signUpTime;

    // 报名表id
    private String signUpId;

    // 付款方式（1：现金，2：在线支付）
    private int payType;

    // 付款状态（0：未付款，1：已付款，2：已退款）
    private int payStatus;

    // 会议价格
    private int cost;

    // 是否有酒店
    private int haveHotel;

    // 时间间隔
    private long  intervalSignUpTime;

    // 是否获奖 -1未填写 0：未获奖   1：获奖
    private int resultStatus;

    // 主题
    private String title;

    // 报名支付的人数
    private int signUpPayNum;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    /**
     * No ordering between signUpDeadline, startTime and endTime is enforced here, so callers must
     * keep those dates consistent themselves.
     */
    public void setSignUpDeadline(Date signUpDeadline) {
        this.signUpDeadline = signUpDeadline;
    }

    public Date getSignUpDeadline() {
        return signUpDeadline;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setPosterId(String posterId) {
        this.posterId = posterId;
    }

    public String getPosterId() {
        return posterId;
    }

    /**
     * cashPay, enableCash and onlinePay are independent 0/1 switches with no cross-check, so both
     * payment modes may be 1, or both 0, at the same time.
     */
    public void setCashPay(int cashPay) {
        this.cashPay = cashPay;
    }

    public int getCashPay() {
        return cashPay;
    }

    public int getEnableCash() {
        return enableCash;
    }

    public void setEnableCash(int enableCash) {
        this.enableCash = enableCash;
    }

    public void setOnlinePay(int onlinePay) {
        this.onlinePay = onlinePay;
    }

    public int getOnlinePay() {
        return onlinePay;
    }

    /**
     * 0 means unlimited, so a fullness check has to special-case it: with quota 50 and signUpNum
     * 50 the meeting is full, while with quota 0 it never is.
     */
    public void setSignUpQuota(int signUpQuota) {
        this.signUpQuota = signUpQuota;
    }

    public int getSignUpQuota() {
        return signUpQuota;
    }

    public void setPhoneAreaCode(String phoneAreaCode) {
        this.phoneAreaCode = phoneAreaCode;
    }

    public String getPhoneAreaCode() {
        return phoneAreaCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * status defaults to 0, the pending code, so an object whose status is never set reads as
     * awaiting review.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    /**
     * setfrontStatus and setfrontTime are set separately; nothing clears the time when the status
     * goes back to 0.
     */
    public void setSetfrontStatus(int setfrontStatus) {
        this.setfrontStatus = setfrontStatus;
    }

    public int getSetfrontStatus() {
        return setfrontStatus;
    }

    public void setSetfrontTime(Date setfrontTime) {
        this.setfrontTime = setfrontTime;
    }

    public Date getSetfrontTime() {
        return setfrontTime;
    }

    public void setPublishTime(Date publishTime) {
        this.publishTime = publishTime;
    }

    public Date getPublishTime() {
        return publishTime;
    }

    public void setPublishBy(long publishBy) {
        this.publishBy = publishBy;
    }

    public long getPublishBy() {
        return publishBy;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateBy(long createBy) {
        this.createBy = createBy;
    }

    public long getCreateBy() {
        return createBy;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateBy(long updateBy) {
        this.updateBy = updateBy;
    }

    public long getUpdateBy() {
        return updateBy;
    }

    /**
     * validFlag defaults to 0, the deleted code, so an object built without setValidFlag(1) reads
     * as a deleted record.
     */
    public void setValidFlag(int validFlag) {
        this.validFlag = validFlag;
    }

    public int getValidFlag() {
        return validFlag;
    }

    public int getSignUpNum() {
        return signUpNum;
    }

    public void setSignUpNum(int signUpNum) {
        this.signUpNum = signUpNum;
    }

    public String getCoOrganizer() {
        return coOrganizer;
    }

    public void setCoOrganizer(String coOrganizer) {
        this.coOrganizer = coOrganizer;
    }

    public int getPictureNum() {
        return pictureNum;
    }

    public void setPictureNum(int pictureNum) {
        this.pictureNum = pictureNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    /**
     * All Date fields, signUpTime included, are stored and returned as the same mutable instance.
     */
    public Date getSignUpTime() {
        return signUpTime;
    }

    public void setSignUpTime(Date signUpTime) {
        this.signUpTime = signUpTime;
    }

    public String getSignUpId() {
        return signUpId;
    }

    public void setSignUpId(String signUpId) {
        this.signUpId = signUpId;
    }

    /**
     * Only 1 and 2 are defined. The default 0 matches neither, so an unset payType must be handled
     * apart from cash and online.
     */
    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * payStatus defaults to 0, the unpaid code.
     */
    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * cost is a plain int passed through unchanged; no currency or unit conversion happens here.
     */
    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * signUpPayNum is stored apart from signUpNum, and nothing here keeps it at or below
     * signUpNum.
     */
    public int getSignUpPayNum() {
        return signUpPayNum;
    }

    public void setSignUpPayNum(int signUpPayNum) {
        this.signUpPayNum = signUpPayNum;
    }

    /**
     * haveHotel is a plain int with no codes defined in this class; it defaults to 0.
     */
    public int getHaveHotel() {
        return haveHotel;
    }

    public void setHaveHotel(int haveHotel) {
        this.haveHotel = haveHotel;
    }

    /**
     * intervalSignUpTime is not derived from signUpTime or any other field here; it holds whatever
     * long value a caller sets.
     */
    public long getIntervalSignUpTime() {
        return intervalSignUpTime;
    }

    public void setIntervalSignUpTime(long intervalSignUpTime) {
        this.intervalSignUpTime = intervalSignUpTime;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    /**
     * resultStatus defaults to 0, which means not awarded rather than the -1 unfilled code. Code
     * that builds this object must call setResultStatus(-1) when no result has been entered.
     */
    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }
}
