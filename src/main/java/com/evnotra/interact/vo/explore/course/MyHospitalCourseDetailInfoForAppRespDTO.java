/*
 * Detail of one hospital course for the app: creator name, library status, name, content, guidance
 * points, comment and collection flags, and read and collect counts. It extends
 * GuidanceClassBaseRespDTO for classId and classVersionId, and overrides the creator-name
 * accessors to use its own field.
 */
package com.evnotra.interact.vo.explore.course;

public class MyHospitalCourseDetailInfoForAppRespDTO extends GuidanceClassBaseRespDTO {

    private String createName;
    /**
     * Library status kept as a String; no allowed values are checked here.
     */
    private String courseLibraryStatus;
    /**
     * 医院课程名称
     */
    private String name;
    /**
     * 课程文稿
     */
    private String content;
    /**
     * 指导要点
     */
    private String contentPoint;

    /**
     * Counts are long and flags boolean, so unset values read as 0 and false.
     */
    private long nurseCollectNum;
    private boolean commentCloseFlag;
    private long nurseReadNum;
    private boolean nurseCollectFlag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public String getCourseLibraryStatus() {
        return courseLibraryStatus;
    }

    public void setCourseLibraryStatus(String courseLibraryStatus) {
        this.courseLibraryStatus = courseLibraryStatus;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Overrides a superclass accessor to return this class's createName field; by dynamic dispatch
     * this applies even through a superclass reference.
     */
    @Override
    public String getCreateName() {
        return createName;
    }

    /**
     * Writes only this class's createName field, which the overriding getter above reads back.
     */
    @Override
    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public long getNurseReadNum() {
        return nurseReadNum;
    }

    public void setNurseReadNum(long nurseReadNum) {
        this.nurseReadNum = nurseReadNum;
    }

    public long getNurseCollectNum() {
        return nurseCollectNum;
    }

    public void setNurseCollectNum(long nurseCollectNum) {
        this.nurseCollectNum = nurseCollectNum;
    }

    public boolean isNurseCollectFlag() {
        return nurseCollectFlag;
    }

    public void setNurseCollectFlag(boolean nurseCollectFlag) {
        this.nurseCollectFlag = nurseCollectFlag;
    }

    public boolean isCommentCloseFlag() {
        return commentCloseFlag;
    }

    public void setCommentCloseFlag(boolean commentCloseFlag) {
        this.commentCloseFlag = commentCloseFlag;
    }

    public String getContentPoint() {
        return contentPoint;
    }

    public void setContentPoint(String contentPoint) {
        this.contentPoint = contentPoint;
    }

}
