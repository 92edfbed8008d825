/*
 * Receives a NetTask's outcome: the BaseResult on success, or the HttpException and message on
 * failure.
 */
package com.evnotra.core.utils.model;

import com.evnotra.nurse.vo.BaseResult;
import com.lidroid.xutils.exception.HttpException;

/**
 * 对接口回调处理
 */

public interface LoadTasksCallBack<T> {
    void onSuccess(BaseResult result);

    void onFailed(HttpException error, String msg);
}
