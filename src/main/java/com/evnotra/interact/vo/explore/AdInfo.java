/*
 * Serializable holder for one ad. Its three string fields have plain getters and setters with no
 * checks, so each field reads null until set and returns exactly what was stored.
 */
package com.evnotra.interact.vo.explore;

import java.io.Serializable;

/**
 * 广告
 */
public class AdInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    // 图片ID（相对图片前缀）
    private String imageId;

    // 广告链接
    private String adUrl;

    // 标题
    private String title;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
