/*
 * Serializable pair of a numeric id and a title with plain accessors. The primitive long id reads
 * 0 until set, while title starts null.
 */
package com.evnotra.interact.vo.explore;

import java.io.Serializable;

/**
 * 护理资讯
 */
public class InformationRespDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;

    // 标题
    private String title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
