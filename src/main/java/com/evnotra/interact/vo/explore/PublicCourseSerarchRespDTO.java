/*
 * Describes one public course in search results: name, cover, link, hospital, commodity, usage
 * counts, several price fields, creator and responsible-expert details, plus editing and selection
 * flags. It extends GuidanceClassBaseRespDTO, so it also carries the inherited classId and
 * classVersionId, which are separate from the id and version fields declared here. All members are
 * plain accessors with no checks or derived values.
 */
package com.evnotra.interact.vo.explore;

import com.evnotra.interact.vo.explore.course.GuidanceClassBaseRespDTO;

import java.util.Date;

/**
 * Only adds state; it overrides neither accessor of GuidanceClassBaseRespDTO, so getClassId still
 * returns the inherited value.
 */
public class PublicCourseSerarchRespDTO extends GuidanceClassBaseRespDTO {
    /**
     * 课程名称
     */
    private String name;
    /**
     * 课程封面id
     */
    private String bookImage;
    /**
     * h5跳转地址
     */
    private String classUrl;
    /**
     * 医院名称
     */
    private String hospitalName;
    /**
     * 商品id
     */
    private long commodityId;
    /**
     * 课程标签
     */
    private int systemType;
    /**
     * 使用医院数
     */
    private long courseUseHospitalNum;
    /**
     * 医护阅读人次
     */
    private long nurseReadNum;
    /**
     * 使用课程数量
     */
    private long courseUseNum;
    /**
     * 标准售价
     */
    private double price;
    /**
     * 机构协议价
     */
    private long priceNormal;
    /**
     * 机构折扣价
     */
    private long discountPrice;
    /**
     * 上传类型
     */
    private int uploadType;
    /**
     * id
     */
    private long id;
    /**
     * 版本号
     */
    private long version;
    /**
     * app是否为vip
     */
    private boolean isDiscount;
    /**
     * app开始价格
     */
    private long startingPrice;
    /**
     * 起售价格的有效期
     */
    private Date startingPriceEndDate;
    /**
     * Editing-mode flag, false by default; no other member of this class reads it.
     */
    private boolean inEdit = false;
    /**
     * Selection flag, false by default; its setter is named setChecked, not setIsChecked.
     */
    private boolean isChecked = false;

    /**
     * 所属医院
     */
    private String hospitalAvatarFileId;

    /**
     * 专家头像
     */
    private String createAvatarFileId;
    /**
     * 系统时间
     */
    private Date systemDate;

    /**
     * 当前课程的责任专家字段
     */
    private long nurseTrainExpertId;

    /**
     * File id of the responsible expert's avatar, kept alongside nurseTrainExpertId and
     * nurseTrainExpertName; all three are set independently.
     */
    private String nurseTrainExpertAvatarFileId;

    /**
     * Expert name as given; nothing checks that it belongs to nurseTrainExpertId.
     */
    private String nurseTrainExpertName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBookImage() {
        return bookImage;
    }

    public void setBookImage(String bookImage) {
        this.bookImage = bookImage;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    /**
     * Count fields are long and start at 0; no method increments them, they only hold values
     * passed in.
     */
    public long getCourseUseHospitalNum() {
        return courseUseHospitalNum;
    }

    public void setCourseUseHospitalNum(long courseUseHospitalNum) {
        this.courseUseHospitalNum = courseUseHospitalNum;
    }

    public long getNurseReadNum() {
        return nurseReadNum;
    }

    public void setNurseReadNum(long nurseReadNum) {
        this.nurseReadNum = nurseReadNum;
    }

    /**
     * The standard price is a double while priceNormal, discountPrice and startingPrice are long,
     * so arithmetic mixing them is done in double; for example, 99.5 minus a discountPrice of 80
     * gives 19.5.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getPriceNormal() {
        return priceNormal;
    }

    public void setPriceNormal(long priceNormal) {
        this.priceNormal = priceNormal;
    }

    public long getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(long discountPrice) {
        this.discountPrice = discountPrice;
    }

    /**
     * uploadType and systemType are plain ints with no allowed-value check.
     */
    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public long getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(long commodityId) {
        this.commodityId = commodityId;
    }

    public long getCourseUseNum() {
        return courseUseNum;
    }

    public void setCourseUseNum(long courseUseNum) {
        this.courseUseNum = courseUseNum;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * This id is independent of the inherited classId: setting one never changes the other.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isInEdit() {
        return inEdit;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getClassUrl() {
        return classUrl;
    }

    public void setClassUrl(String classUrl) {
        this.classUrl = classUrl;
    }

    /**
     * Only stores the date; nothing here compares it with systemDate or startingPrice, so any
     * expiry check is up to the caller.
     */
    public Date getStartingPriceEndDate() {
        return startingPriceEndDate;
    }

    public void setStartingPriceEndDate(Date startingPriceEndDate) {
        this.startingPriceEndDate = startingPriceEndDate;
    }

    public long getStartingPrice() {
        return startingPrice;
    }

    public void setStartingPrice(long startingPrice) {
        this.startingPrice = startingPrice;
    }

    public String getHospitalAvatarFileId() {
        return hospitalAvatarFileId;
    }

    public void setHospitalAvatarFileId(String hospitalAvatarFileId) {
        this.hospitalAvatarFileId = hospitalAvatarFileId;
    }

    public String getCreateAvatarFileId() {
        return createAvatarFileId;
    }

    public void setCreateAvatarFileId(String createAvatarFileId) {
        this.createAvatarFileId = createAvatarFileId;
    }

    /**
     * System date held with the other fields; no method here uses it.
     */
    public Date getSystemDate() {
        return systemDate;
    }

    public void setSystemDate(Date systemDate) {
        this.systemDate = systemDate;
    }

    /**
     * Reads the single isDiscount flag that both setIsDiscount and setDiscount write.
     */
    public boolean isDiscount() {
        return isDiscount;
    }

    /**
     * Same effect as setDiscount; calling either one overwrites the value set by the other.
     */
    public void setIsDiscount(boolean discount) {
        isDiscount = discount;
    }

    public void setDiscount(boolean discount) {
        isDiscount = discount;
    }

    /**
     * Primitive long, so an unset expert id reads as 0 rather than null.
     */
    public long getNurseTrainExpertId() {
        return nurseTrainExpertId;
    }

    public void setNurseTrainExpertId(long nurseTrainExpertId) {
        this.nurseTrainExpertId = nurseTrainExpertId;
    }

    public String getNurseTrainExpertName() {
        return nurseTrainExpertName;
    }

    public void setNurseTrainExpertName(String nurseTrainExpertName) {
        this.nurseTrainExpertName = nurseTrainExpertName;
    }

    public String getNurseTrainExpertAvatarFileId() {
        return nurseTrainExpertAvatarFileId;
    }

    public void setNurseTrainExpertAvatarFileId(String nurseTrainExpertAvatarFileId) {
        this.nurseTrainExpertAvatarFileId = nurseTrainExpertAvatarFileId;
    }
}
