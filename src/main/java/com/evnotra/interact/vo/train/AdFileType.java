/*
 * Serializable bean of a course category: a long id and three strings for name, flag and icon url,
 * each with a plain getter and setter.
 */
package com.evnotra.interact.vo.train;

import java.io.Serializable;

/**
 * 课程分类
 */
public class AdFileType implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive long, so a missing id reads as 0 rather than null.
     */
    private long id;

    // 分类名
    private String name;

    // 排序字段或排序方向（筛选菜单用）
    private String flag;

    // 分类图标地址
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
