/*
 * One hospital course as shown in the app's course list: accord and education-category ids,
 * course, hospital, department and ward names, image, links, and push, edit, check and
 * service-expiry state. It extends GuidanceClassBaseRespDTO, and every member is a plain accessor
 * with no logic.
 */
package com.evnotra.interact.vo.explore.course;

public class MyHospitalCourseListInfoForAppRespDTO extends GuidanceClassBaseRespDTO {
    /**
     * accordId and accordName are stored independently; nothing checks that they match.
     */
    private String accordId;
    private String accordName;

    public String getEducateCategoryId() {
        return educateCategoryId;
    }

    public void setEducateCategoryId(String educateCategoryId) {
        this.educateCategoryId = educateCategoryId;
    }

    private String educateCategoryId;

    /**
     * 医院课程名称
     */
    private String name;
    /**
     * 医院名称
     */
    private String hospitalName;
    /**
     * 科室名称
     */
    private String deptName;
    /**
     * 病区名称
     */
    private String wardName;

    private String imageId;

    /**
     * Boxed Long, so unlike the primitive ids it can be null when no department is set.
     */
    private Long deptId;

    /**
     * A String field separate from the inherited long classId; getClassId and setClassId still
     * reach the inherited value, and no accessor here reads this one.
     */
    private String classId;

    private String classUrl;

    /**
     * Push flag, false until set.
     */
    private boolean pushFlag;

    /**
     * 布局样式
     */
    private int layoutType;

    /**
     * inEdit and isChecked both start false; isChecked is written through setChecked.
     */
    private boolean inEdit = false;
    private boolean isChecked = false;

    /**
     * 省代服务到期
     */
    private boolean vipServerInvalidFlag;

    /**
     * 省代服务到期提示
     */
    private String vipServerInvalidMsg = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getWardName() {
        return wardName;
    }

    public void setWardName(String wardName) {
        this.wardName = wardName;
    }

    public String getImageId() {
        return imageId;
    }

    public Long getDeptId() {
        return deptId;
    }

    public void setDeptId(Long deptId) {
        this.deptId = deptId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getClassUrl() {
        return classUrl;
    }

    public void setClassUrl(String classUrl) {
        this.classUrl = classUrl;
    }

    public String getAccordId() {
        return accordId;
    }

    public void setAccordId(String accordId) {
        this.accordId = accordId;
    }

    public String getAccordName() {
        return accordName;
    }

    public void setAccordName(String accordName) {
        this.accordName = accordName;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isPushFlag() {
        return pushFlag;
    }

    public void setPushFlag(boolean pushFlag) {
        this.pushFlag = pushFlag;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isInEdit() {
        return inEdit;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
    }

    /**
     * Only stores the expiry flag; it is not derived from the message or anything else.
     */
    public boolean isVipServerInvalidFlag() {
        return vipServerInvalidFlag;
    }

    public void setVipServerInvalidFlag(boolean vipServerInvalidFlag) {
        this.vipServerInvalidFlag = vipServerInvalidFlag;
    }

    /**
     * Starts as an empty string rather than null, so reading it before setVipServerInvalidMsg
     * gives a non-null value; the setter still accepts null.
     */
    public String getVipServerInvalidMsg() {
        return vipServerInvalidMsg;
    }

    public void setVipServerInvalidMsg(String vipServerInvalidMsg) {
        this.vipServerInvalidMsg = vipServerInvalidMsg;
    }

}
