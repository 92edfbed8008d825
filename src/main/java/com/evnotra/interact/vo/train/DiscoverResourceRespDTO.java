/*
 * One course resource, reduced to a single URL string with a getter and setter.
 */
package com.evnotra.interact.vo.train;

/**
 * 课程资源
 */
public class DiscoverResourceRespDTO {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
