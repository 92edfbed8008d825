/*
 * Common entry point for request kinds, implemented by GetTask and PostTask; T is the URL type,
 * String in both.
 */
package com.evnotra.core.utils.model;

import android.content.Context;

import java.util.Map;

/**
 * 对接口地址定义类型，以便实现哪种请求，GetTask or PostTask
 */

public interface NetTask<T> {
    void excute(Context context, T url, Map<String, String> params, final LoadTasksCallBack callBack);
}
