/*
 * Plain bean of three strings with getters and setters and no checks. Unlike AdFileType it does
 * not implement Serializable.
 */
package com.evnotra.interact.vo.train;

/**
 * 培训首页轮播图
 */
public class AdShowPicture {

    // 图片地址（完整URL）
    private String picId;

    // 点击跳转地址
    private String url;

    // 标题
    private String title;

    public String getPicId() {
        return picId;
    }

    public void setPicId(String picId) {
        this.picId = picId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
