/*
 * Serializable base with one string field, createName, read and written through plain accessors;
 * it is null until set.
 */
package com.evnotra.interact.vo.explore.course;

import java.io.Serializable;

/**
 * 课程公共字段
 */
public class BaseDTO implements Serializable {
    private String createName;

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }
}
