/*
 * Defines action strings for app-wide broadcasts; each value equals its constant name, so senders
 * and receivers match on that text.
 */
package com.evnotra.interact;

/**
 * 全局广播，无论跨多少界面都可以选择以下的action通知对应界面变化刷新
 */

public class GlobalBroadcastActions {


    //切换TAB
    public static final String SWITCH_MAIN_TAB = "SWITCH_MAIN_TAB";

    public static final String RELOAD_IN_PATIENT_ALL = "RELOAD_IN_PATIENT_ALL";


    /**
     * 刷新个人主页-培训记录以及学时数目
     */
    public static final String RELOAD_HOME_TRAIN_ALL = "RELOAD_HOME_TRAIN_ALL";


}
