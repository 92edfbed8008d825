/*
 * Implements ExploreService for this module. Saving the home page configuration is handed to
 * ExploreCacheUtil, and isVip always returns false.
 */
package com.evnotra.train.utils;

import com.evnotra.interact.interfaces.ExploreService;
import com.evnotra.interact.vo.explore.ClassifyRespDTO;

import java.util.List;

public class ExploreServiceIml implements ExploreService {
    @Override
    public void saveDiscoverHomePageConfigureInCache(List<ClassifyRespDTO> classifyRespDTOS) {
        ExploreCacheUtil.saveDiscoverHomePageConfigure(classifyRespDTOS);
    }

    @Override
    public boolean isVip() {
        return false;
    }
}
