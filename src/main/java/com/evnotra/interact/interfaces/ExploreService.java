/*
 * Interface only, with no behavior here: callers pass a ClassifyRespDTO list to one method and
 * read a boolean from the other.
 */
package com.evnotra.interact.interfaces;

import com.evnotra.interact.vo.explore.ClassifyRespDTO;

import java.util.List;

/**
 * Explore (train) module's public interface.
 */
public interface ExploreService {
    void saveDiscoverHomePageConfigureInCache(List<ClassifyRespDTO> classifyRespDTOS);

    boolean isVip();
}
