/*
 * One nursing information item as a plain mutable bean: id, title, cover address, publish and
 * update times, source and content, each with a getter and a setter and no checks. Unlike its
 * neighbours, it does not implement Serializable. The Date accessors store and return the same
 * Date object without copying, so a caller that changes a returned Date changes the stored value.
 */
package com.evnotra.interact.vo.explore;

import java.util.Date;

/**
 * 护理资讯
 */
public class NursingInfoListRespDTO {
    private long id;
    private String title;
    private String coverUrl;
    private Date publishTime;
    private Date updateTime;
    private String source;
    private String content;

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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Date getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(Date publishTime) {
        this.publishTime = publishTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
