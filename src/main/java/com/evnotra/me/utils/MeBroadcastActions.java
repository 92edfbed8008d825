/*
 * Defines the broadcast action strings of the personal-center module; each value equals its field
 * name, and senders and receivers match on that exact text.
 */
package com.evnotra.me.utils;

/**
 * 保存“我的”模块相关的广播
 */
public class MeBroadcastActions {
    /**
     * 刷新护士信息
     */
    public static final String RELOAD_NURSE_INFO = "RELOAD_NURSE_INFO";

    /** 刷新 护理信息公共平台 点立收藏状态 */
    public static final String RELOAD_PUBLIC_PLATFORM_COLLECTION = "RELOAD_PUBLIC_PLATFORM_COLLECTION";

    /** 刷新 护理微课堂 我的收藏 */
    public static final String RELOAD_MY_HSPT_COLLECTION = "RELOAD_MY_HSPT_COLLECTION";

    /** 刷新 护理微课堂 我的课程 */
    public static final String RELOAD_MY_NEW_COURSE = "RELOAD_MY_NEW_COURSE";

    /** 更新审核状态 */
    public static final String UPDATE_AUDIT_STATUS = "UPDATE_AUDIT_STATUS";

    /**
     * Action for reloading the message center.
     */
    public static final String RELOAD_MESSAGE_CENTER = "RELOAD_MESSAGE_CENTER";
}
