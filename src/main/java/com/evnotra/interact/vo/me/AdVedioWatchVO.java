/*
 * Adds to a watch record the same course display fields that AdVedioFavoriteVO adds to a favorite,
 * so watch entries and favorite entries carry matching course detail. Values are stored exactly as
 * set.
 */
package com.evnotra.interact.vo.me;

/**
 * (AdVedioWatchVO)实体类
 */
public class AdVedioWatchVO extends AdVedioWatch {

    // 章节数量
    private int chapternum;

    // 教程名
    private String vName;

    // 视频所属课程期数
    private int periodnum;

    // 课程封面图片ID
    private String picId;

    // 学习人数
    private int learnNum;

    // 价格
    private double price;

    // 视频状态
    private int status;

    //内容简介
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getChapternum() {
        return chapternum;
    }

    public void setChapternum(int chapternum) {
        this.chapternum = chapternum;
    }

    /**
     * Counts are ints with no lower bound checked, so negative values pass through unchanged.
     */
    public int getPeriodnum() {
        return periodnum;
    }

    public void setPeriodnum(int periodnum) {
        this.periodnum = periodnum;
    }

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public int getLearnNum() {
        return learnNum;
    }

    public void setLearnNum(int learnNum) {
        this.learnNum = learnNum;
    }

    /**
     * Stored as a double, with no rounding or sign check.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getvName() {
        return vName;
    }

    public void setvName(String vName) {
        this.vName = vName;
    }

    /**
     * Same field as getvName; only setvName writes it.
     */
    public String getVName() {
        return vName;
    }
}
