/*
 * Serializable course summary for list display, with the name, lesson and chapter counts, price,
 * cover image, learner count and description as plain fields. The name has two getters. getVName
 * is excluded from fastjson serialization, so only getvName puts the name into JSON output.
 */
package com.evnotra.interact.vo.train;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 课程（列表展示用）
 */
public class AdVedioVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;

    // 课程名
    private String vName;

    // 课时数
    private int periodnum;

    // 章节数
    private int chapternum;

    // 价格（元）
    private Double price;

    // 封面图片地址
    private String picId;

    // 学习人数
    private int learnNum;

    // 内容简介
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getvName() {
        return vName;
    }

    /**
     * This is the only setter for the name, and both getters read the field it writes.
     */
    public void setvName(String vName) {
        this.vName = vName;
    }

    /** The same name for Kotlin callers (property vName). */
    @JSONField(serialize = false)
    public String getVName() {
        return vName;
    }

    public int getPeriodnum() {
        return periodnum;
    }

    public void setPeriodnum(int periodnum) {
        this.periodnum = periodnum;
    }

    public int getChapternum() {
        return chapternum;
    }

    public void setChapternum(int chapternum) {
        this.chapternum = chapternum;
    }

    /**
     * Returns a boxed Double that stays null until setPrice is called, unlike the int counts,
     * which default to 0.
     */
    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
