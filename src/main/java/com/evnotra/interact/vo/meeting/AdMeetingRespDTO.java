/*
 * Holds one meeting response as a serializable bean: scalar fields for times, address, organizers,
 * payment settings, sign-up counts and audit stamps, alongside a nested AdMeetingInfo, an ItemType
 * and lists of files, lecturers, halls, hotels, contacts and online pay rules. Every field has a
 * getter and setter that only read or assign it, with no validation, copying or conversion. No
 * value is derived from another inside the class, so the code that fills the object must keep
 * related fields such as counts, flags and lists consistent. Reference fields read as null and
 * numeric fields as 0 until set.
 */
package com.evnotra.interact.vo.meeting;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure.
 * Adding, removing or retyping a field changes it, and instances serialized before the change then
 * fail to deserialize with InvalidClassException.
 */
public class AdMeetingRespDTO implements Serializable {

    /**
     * The nested AdMeetingInfo sits beside flat fields such as id, name, startTime and the address
     * parts. The class does not copy between them, so each can be set without the other and the
     * two can differ.
     */
    private AdMeetingInfo adMeetingInfo;

    /**
     * Holds one enum constant, whose numeric code comes from ItemType.getValue; for example,
     * MEETING_LECTURER gives 4. It is null until setItemType is called.
     */
    private ItemType itemType;

    private String id;

    private String name;

    /**
     * java.util.Date is mutable, and the accessors pass the same object in and out. Changing a
     * Date after setting it, or one obtained from a getter, therefore changes this field too; this
     * applies to every Date field here.
     */
    private Date startTime;

    private Date endTime;

    private Date signUpDeadline;

    private String addressProvince;

    private String addressCity;

    private String addressDetail;

    private String sponsor;

    private String coOrganizer;

    private String posterId;

    private int keyId;

    /**
     * Primitive int, so an unset value reads as 0 and cannot be told apart from an explicit 0. The
     * same holds for the other int and long fields, including the publisher, creator and updater
     * ids.
     */
    private int cashPay;

    private int enableCash;

    private int onlinePay;

    /**
     * signUpQuota, signUpNum and signUpPayNum are set independently. Nothing here keeps signUpNum
     * within signUpQuota or signUpPayNum within signUpNum, and negative values are accepted.
     */
    private int signUpQuota;

    private int signUpNum;

    private int signUpPayNum;

    private String phoneAreaCode;

    private String phone;

    private int status;

    private int setfrontStatus;

    private Date setfrontTime;

    private Date publishTime;

    private long publishBy;

    private Date createTime;

    private long createBy;

    private Date updateTime;

    private long updateBy;

    private int validFlag;

    private int pictureNum;

    private int videoNum;

    private Date signUpTime;

    private String signUpId;

    private int payType;

    private int payStatus;

    private int resultStatus;

    /**
     * Stored as a plain int; any unit or scale is fixed by the code that fills it, not here.
     */
    private int cost;

    private String title;

    private int haveHotel;

    /**
     * Stored exactly as set. Nothing here computes it from startTime, endTime or the clock, so its
     * unit and sign are whatever the caller supplies.
     */
    private long intervalTime;

    /**
     * Likewise not derived here from signUpDeadline or signUpTime.
     */
    private long intervalSignUpTime;

    /**
     * Has no access modifier, so it is package-private. Classes in com.evnotra.interact.vo.meeting
     * can read or assign it directly, bypassing getAdMeetingRemark and setAdMeetingRemark.
     */
    AdMeetingRemark adMeetingRemark;

    /**
     * Getters return this same list reference and setters keep the reference passed in, so adding
     * to a returned list changes this object. An unset list is null, not empty; this applies to
     * every list and the map below.
     */
    private List<AdMeetingFile> adMeetingFileList;

    private List<AdMeetingLecturer> adMeetingLecturerList;

    /**
     * Same element type as adMeetingFileList. The two lists are kept apart only by which field
     * holds them, and nothing stops one file from appearing in both.
     */
    private List<AdMeetingFile> adMeetingFileForSponsorList;

    private AdMeetingConfig adMeetingConfig;

    private List<AdMeetingContactInfo> adMeetingContactInfoList;

    /**
     * Despite the Item name, this list holds AdMeetingHall elements. It is separate from
     * adMeetingNewHallList, which holds AdMeetingHallVO, and neither list is filled from the
     * other.
     */
    private List<AdMeetingHall> adMeetingItemList;

    private List<AdMeetingHotel> adMeetingHotelList;

    private int reserveStatus;

    private int signStatus;

    /**
     * The pay rule list and the map from String keys to rule lists are stored independently. The
     * class builds neither from the other, so they can hold different rules, and the caller
     * decides what the map keys mean.
     */
    private List<AdMeetingOnlinePayRule> adMeetingOnlinePayRuleList;

    private Map<String, List<AdMeetingOnlinePayRule>> adMeetingOnlinePayRuleMap;

    private List<AdMeetingHallVO> adMeetingNewHallList;

    /**
     * A separate int, not computed from the pay rule list or map. It can therefore be 0 while
     * rules are present, or non-zero when there are none.
     */
    private int hasPayRule;


    public long getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public List<AdMeetingOnlinePayRule> getAdMeetingOnlinePayRuleList() {
        return adMeetingOnlinePayRuleList;
    }

    public void setAdMeetingOnlinePayRuleList(List<AdMeetingOnlinePayRule> adMeetingOnlinePayRuleList) {
        this.adMeetingOnlinePayRuleList = adMeetingOnlinePayRuleList;
    }

    /**
     * Returns the live map, so putting or removing keys through it edits this object's rules.
     */
    public Map<String, List<AdMeetingOnlinePayRule>> getAdMeetingOnlinePayRuleMap() {
        return adMeetingOnlinePayRuleMap;
    }

    public void setAdMeetingOnlinePayRuleMap(Map<String, List<AdMeetingOnlinePayRule>> adMeetingOnlinePayRuleMap) {
        this.adMeetingOnlinePayRuleMap = adMeetingOnlinePayRuleMap;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getReserveStatus() {
        return reserveStatus;
    }

    public void setReserveStatus(int reserveStatus) {
        this.reserveStatus = reserveStatus;
    }

    public List<AdMeetingHotel> getAdMeetingHotelList() {
        return adMeetingHotelList;
    }

    public void setAdMeetingHotelList(List<AdMeetingHotel> adMeetingHotelList) {
        this.adMeetingHotelList = adMeetingHotelList;
    }

    public List<AdMeetingHall> getAdMeetingItemList() {
        return adMeetingItemList;
    }

    public void setAdMeetingItemList(List<AdMeetingHall> adMeetingItemList) {
        this.adMeetingItemList = adMeetingItemList;
    }

    public AdMeetingRemark getAdMeetingRemark() {
        return adMeetingRemark;
    }

    public void setAdMeetingRemark(AdMeetingRemark adMeetingRemark) {
        this.adMeetingRemark = adMeetingRemark;
    }

    public List<AdMeetingFile> getAdMeetingFileList() {
        return adMeetingFileList;
    }

    public void setAdMeetingFileList(List<AdMeetingFile> adMeetingFileList) {
        this.adMeetingFileList = adMeetingFileList;
    }

    public List<AdMeetingLecturer> getAdMeetingLecturerList() {
        return adMeetingLecturerList;
    }

    public void setAdMeetingLecturerList(List<AdMeetingLecturer> adMeetingLecturerList) {
        this.adMeetingLecturerList = adMeetingLecturerList;
    }

    public List<AdMeetingFile> getAdMeetingFileForSponsorList() {
        return adMeetingFileForSponsorList;
    }

    public void setAdMeetingFileForSponsorList(List<AdMeetingFile> adMeetingFileForSponsorList) {
        this.adMeetingFileForSponsorList = adMeetingFileForSponsorList;
    }

    public AdMeetingConfig getAdMeetingConfig() {
        return adMeetingConfig;
    }

    public void setAdMeetingConfig(AdMeetingConfig adMeetingConfig) {
        this.adMeetingConfig = adMeetingConfig;
    }

    public List<AdMeetingContactInfo> getAdMeetingContactInfoList() {
        return adMeetingContactInfoList;
    }

    public void setAdMeetingContactInfoList(List<AdMeetingContactInfo> adMeetingContactInfoList) {
        this.adMeetingContactInfoList = adMeetingContactInfoList;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public AdMeetingInfo getAdMeetingInfo() {
        return adMeetingInfo;
    }

    public void setAdMeetingInfo(AdMeetingInfo adMeetingInfo) {
        this.adMeetingInfo = adMeetingInfo;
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

    public Date getStartTime() {
        return startTime;
    }

    /**
     * Accepts any Date, including null. No check keeps startTime before endTime or signUpDeadline.
     */
    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Date getSignUpDeadline() {
        return signUpDeadline;
    }

    public void setSignUpDeadline(Date signUpDeadline) {
        this.signUpDeadline = signUpDeadline;
    }

    public String getAddressProvince() {
        return addressProvince;
    }

    public void setAddressProvince(String addressProvince) {
        this.addressProvince = addressProvince;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getSponsor() {
        return sponsor;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    public String getCoOrganizer() {
        return coOrganizer;
    }

    public void setCoOrganizer(String coOrganizer) {
        this.coOrganizer = coOrganizer;
    }

    public String getPosterId() {
        return posterId;
    }

    public void setPosterId(String posterId) {
        this.posterId = posterId;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public int getCashPay() {
        return cashPay;
    }

    public void setCashPay(int cashPay) {
        this.cashPay = cashPay;
    }

    public int getEnableCash() {
        return enableCash;
    }

    public void setEnableCash(int enableCash) {
        this.enableCash = enableCash;
    }

    public int getOnlinePay() {
        return onlinePay;
    }

    public void setOnlinePay(int onlinePay) {
        this.onlinePay = onlinePay;
    }

    public int getSignUpQuota() {
        return signUpQuota;
    }

    /**
     * Accepts any int; the quota is not compared with signUpNum when it is set.
     */
    public void setSignUpQuota(int signUpQuota) {
        this.signUpQuota = signUpQuota;
    }

    public int getSignUpNum() {
        return signUpNum;
    }

    public void setSignUpNum(int signUpNum) {
        this.signUpNum = signUpNum;
    }

    public int getSignUpPayNum() {
        return signUpPayNum;
    }

    public void setSignUpPayNum(int signUpPayNum) {
        this.signUpPayNum = signUpPayNum;
    }

    public String getPhoneAreaCode() {
        return phoneAreaCode;
    }

    public void setPhoneAreaCode(String phoneAreaCode) {
        this.phoneAreaCode = phoneAreaCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSetfrontStatus() {
        return setfrontStatus;
    }

    public void setSetfrontStatus(int setfrontStatus) {
        this.setfrontStatus = setfrontStatus;
    }

    public Date getSetfrontTime() {
        return setfrontTime;
    }

    public void setSetfrontTime(Date setfrontTime) {
        this.setfrontTime = setfrontTime;
    }

    public Date getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Date publishTime) {
        this.publishTime = publishTime;
    }

    public long getPublishBy() {
        return publishBy;
    }

    public void setPublishBy(long publishBy) {
        this.publishBy = publishBy;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public long getCreateBy() {
        return createBy;
    }

    public void setCreateBy(long createBy) {
        this.createBy = createBy;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public long getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(long updateBy) {
        this.updateBy = updateBy;
    }

    public int getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(int validFlag) {
        this.validFlag = validFlag;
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

    public int getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(int resultStatus) {
        this.resultStatus = resultStatus;
    }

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
     * haveHotel is set independently of adMeetingHotelList, so a non-zero flag with a null or
     * empty list, or the reverse, can occur.
     */
    public int getHaveHotel() {
        return haveHotel;
    }

    public void setHaveHotel(int haveHotel) {
        this.haveHotel = haveHotel;
    }

    public long getIntervalSignUpTime() {
        return intervalSignUpTime;
    }

    public void setIntervalSignUpTime(long intervalSignUpTime) {
        this.intervalSignUpTime = intervalSignUpTime;
    }

    public List<AdMeetingHallVO> getAdMeetingNewHallList() {
        return adMeetingNewHallList;
    }

    public void setAdMeetingNewHallList(List<AdMeetingHallVO> adMeetingNewHallList) {
        this.adMeetingNewHallList = adMeetingNewHallList;
    }

    public int getHasPayRule() {
        return hasPayRule;
    }

    /**
     * Only stores the flag; it neither adds nor clears entries in adMeetingOnlinePayRuleList or
     * adMeetingOnlinePayRuleMap.
     */
    public void setHasPayRule(int hasPayRule) {
        this.hasPayRule = hasPayRule;
    }
}
