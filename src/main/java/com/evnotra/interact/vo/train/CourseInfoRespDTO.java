/*
 * Course info response that holds a list of resources, each carrying a URL.
 */
package com.evnotra.interact.vo.train;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程信息
 */
public class CourseInfoRespDTO {
    /**
     * Starts as an empty list, so getResource returns null only after setResource(null).
     */
    private List<DiscoverResourceRespDTO> resource = new ArrayList<>();

    public List<DiscoverResourceRespDTO> getResource() {
        return resource;
    }

    public void setResource(List<DiscoverResourceRespDTO> resource) {
        this.resource = resource;
    }
}
