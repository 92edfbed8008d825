/*
 * Acts as a registry for module service interfaces: one side registers an implementation through a
 * setter, and callers fetch it through the matching getter without knowing the implementing class.
 * Every field is static, so a value set through one instance is seen through all of them.
 */
package com.evnotra.interact;

import com.evnotra.interact.interfaces.AppService;
import com.evnotra.interact.interfaces.CareService;
import com.evnotra.interact.interfaces.ExploreService;
import com.evnotra.interact.interfaces.MeService;
import com.evnotra.interact.interfaces.TrainService;
import com.evnotra.nurse.utils.interact.AbstractServiceFactory;

/**
 * 各个组件层的实现类的服务交互
 */

public class ServiceFactory extends AbstractServiceFactory {
    /**
     * Each reference stays null until its setter runs, so a getter called before registration
     * returns null, and a later setter call replaces the earlier implementation.
     */
    private static AppService appService;
    private static CareService careService;
    private static MeService meService;
    private static TrainService trainService;
    private static ExploreService exploreService;

    /**
     * 获取appService
     */
    public AppService getAppService() {
        return appService;
    }

    /**
     * 设置appService实现类的引用
     */
    public void setAppService(AppService appService) {
        ServiceFactory.appService = appService;
    }

    public CareService getCareService() {
        return careService;
    }

    public void setCareService(CareService careService) {
        ServiceFactory.careService = careService;
    }

    public MeService getMeService() {
        return meService;
    }

    public void setMeService(MeService meService) {
        ServiceFactory.meService = meService;
    }

    public TrainService getTrainService() {
        return trainService;
    }
    public void setTrainService(TrainService trainService) {
        ServiceFactory.trainService = trainService;
    }

    public ExploreService getExploreService() {
        return exploreService;
    }
    public void setExploreService(ExploreService exploreService) {
        ServiceFactory.exploreService = exploreService;
    }

}
