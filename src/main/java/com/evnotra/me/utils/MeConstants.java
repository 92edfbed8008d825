package com.evnotra.me.utils;

/**
 * “我的”模块常量
 */
public class MeConstants {
    /**
     * -2 代表不关联账号
     */
    public static final int UNBIND_ACCOUNT_HSPT_ID = -2;
}
