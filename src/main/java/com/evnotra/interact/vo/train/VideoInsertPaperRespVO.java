/*
 * Serializable paper shown inside a video, carrying only a resource id as a long.
 */
package com.evnotra.interact.vo.train;

import java.io.Serializable;

/**
 * 视频插题试卷
 */
public class VideoInsertPaperRespVO implements Serializable {
    private static final long serialVersionUID = 1L;
    private long resourceId;

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }
}
