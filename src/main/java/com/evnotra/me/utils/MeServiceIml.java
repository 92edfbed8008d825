package com.evnotra.me.utils;

import android.content.Context;

import com.evnotra.interact.interfaces.MeService;

/**
 * “我的”模块对外接口
 */
public class MeServiceIml implements MeService {
    /**
     * 进入兑吧界面，此处为空实现
     *
     * @param context
     */
    @Override
    public void toDuibaActivity(Context context) {
    }
}
