/*
 * Serializable bean describing a meeting together with one sign-up for it and that sign-up's
 * payment. Every time value is a String and every yes/no option an int, so callers must parse and
 * interpret them. The class validates nothing and ties no field to any other.
 */
package com.evnotra.interact.vo.me;

import java.io.Serializable;

/**
 * (MyMeetingInfo)实体类
 */
public class MyMeetingInfo implements Serializable {
    /**
     * Fixed at 1, so Java serialization treats streams as compatible even after fields are added
     * or removed.
     */
    private static final long serialVersionUID = 1L;

    //id
    private String id;

    //会议名称
    private String name;

    //会议的开始时间
    private String startTime;

    //会议结束时间
    private String endTime;

    //报名截止时间
    private String signUpDeadline;

    //省
    private String addressProvince;

    //市
    private String addressCity;

    //详细地址
    private String addressDetail;

    //赞助商
    private String sponsor;

    //封面图的id
    private String posterId;

    //是否现金支付
    private int cashPay;

    //是否启用现金支付
    private int enableCash;

    //是否有线上支付
    private int onlinePay;

    //报名名额
    private int signUpQuota;

    //手机区号
    private String phoneAreaCode;

    //手机号
    private String phone;

    //状态
    private int status;

    //设置为首位的状态
    private int setfrontStatus;

    //设置为首位的时间
    private String setfrontTime;

    //发布时间
    private String publishTime;

    //发布人
    private long publishBy;

    //创建时间
    private String createTime;

    //创建人
    private long createBy;

    //更新时间
    private String updateTime;

    //更新人
    private long updateBy;

    //有效标识
    private int validFlag;

    //报名人数汇总
    private int signUpNum;

    //协办单位
    private String coOrganizer;

    //照片数量
    private int pictureNum;

    //视频数量
    private int videoNum;

    //报名时间
    private String signUpTime;

    //报名id
    private String signUpId;

    //支付方式
    private int payType;
    //支付状态
    private int payStatus;

    //费用
    private int cost;

    //标题
    private String title;

    //报名已支付人数汇总
    private int signUpPayNum;

    //是否有酒店
    private int haveHotel;

    //报名间隔时间
    private long intervalSignUpTime;

    private int keyId;

    //结果状态
    private int resultStatus;

    //是否设置了支付规则
    private int hasPayRule;

    //来源id
    private String sourceIds;

    /**
     * The meeting id is a String, while publishBy, createBy and updateBy are longs, so these ids
     * differ in type and cannot be compared directly.
     */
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

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setSignUpDeadline(String signUpDeadline) {
        this.signUpDeadline = signUpDeadline;
    }

    public String getSignUpDeadline() {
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
     * cashPay, enableCash and onlinePay are separate int flags, and nothing here restricts their
     * combination; all three set to 0 is accepted.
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
     * signUpQuota is stored apart from signUpNum and signUpPayNum, and no setter keeps the counts
     * within the quota, so 30 sign-ups against a quota of 20 is accepted.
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
     * status, setfrontStatus and resultStatus are bare ints. Any int is accepted, and no codes for
     * them are defined in this class.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setSetfrontStatus(int setfrontStatus) {
        this.setfrontStatus = setfrontStatus;
    }

    public int getSetfrontStatus() {
        return setfrontStatus;
    }

    public void setSetfrontTime(String setfrontTime) {
        this.setfrontTime = setfrontTime;
    }

    public String getSetfrontTime() {
        return setfrontTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    /**
     * publishBy, createBy and updateBy are longs that start at 0 when never set, so a stored 0
     * cannot be told apart from an unset value.
     */
    public void setPublishBy(long publishBy) {
        this.publishBy = publishBy;
    }

    public long getPublishBy() {
        return publishBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateBy(long createBy) {
        this.createBy = createBy;
    }

    public long getCreateBy() {
        return createBy;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateBy(long updateBy) {
        this.updateBy = updateBy;
    }

    public long getUpdateBy() {
        return updateBy;
    }

    /**
     * validFlag is an int here, unlike the ValidFlag enum used by AdVedioFavorite, so code moving
     * a value between the two must convert it.
     */
    public void setValidFlag(int validFlag) {
        this.validFlag = validFlag;
    }

    public int getValidFlag() {
        return validFlag;
    }

    /**
     * Like the other counters, signUpNum starts at 0 and may be set to a negative value, and
     * nothing links it to signUpPayNum.
     */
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

    /**
     * pictureNum and videoNum are stored counts, not values derived from any list held in this
     * object.
     */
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

    public String getSignUpTime() {
        return signUpTime;
    }

    /**
     * Object fields such as signUpTime and signUpId stay null until set, while the int and long
     * fields start at 0.
     */
    public void setSignUpTime(String signUpTime) {
        this.signUpTime = signUpTime;
    }

    public String getSignUpId() {
        return signUpId;
    }

    public void setSignUpId(String signUpId) {
        this.signUpId = signUpId;
    }

    /**
     * payType and payStatus are bare int codes; this class maps them to no payment method or
     * state.
     */
    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * cost is an int, so fractional amounts cannot be held; whatever unit callers use must be
     * counted in whole numbers.
     */
    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    /**
     * title is separate from name, and neither setter copies into the other, so the two can
     * differ.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSignUpPayNum() {
        return signUpPayNum;
    }

    public void setSignUpPayNum(int signUpPayNum) {
        this.signUpPayNum = signUpPayNum;
    }

    /**
     * haveHotel and hasPayRule are int flags rather than booleans, so values other than 0 and 1
     * are stored as given.
     */
    public int getHaveHotel() {
        return haveHotel;
    }

    public void setHaveHotel(int haveHotel) {
        this.haveHotel = haveHotel;
    }

    /**
     * intervalSignUpTime is a long whose unit is not stated here, so callers must agree on it.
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

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

    public int getHasPayRule() {
        return hasPayRule;
    }

    public void setHasPayRule(int hasPayRule) {
        this.hasPayRule = hasPayRule;
    }

    /**
     * sourceIds is held as one String, and this class splits or parses nothing in it.
     */
    public String getSourceIds() {
        return sourceIds;
    }

    public void setSourceIds(String sourceIds) {
        this.sourceIds = sourceIds;
    }
}
