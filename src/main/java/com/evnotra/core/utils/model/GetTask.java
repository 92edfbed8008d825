/*
 * Runs HTTP GET requests through HttpUtil from one shared instance and relays each outcome to the
 * caller's LoadTasksCallBack: failures pass the error and message through, and successes pass the
 * BaseResult.
 */
package com.evnotra.core.utils.model;

import android.content.Context;

import com.evnotra.core.utils.http.HttpStringCallback;
import com.evnotra.core.utils.http.HttpUtil;
import com.evnotra.nurse.vo.BaseResult;
import com.lidroid.xutils.exception.HttpException;

import java.util.Map;

/**
 * GetTask子类
 */

public class GetTask implements NetTask<String> {
    private GetTask() {
    }

    public static GetTask getInstance() {
        return SingletonHolder.sInstance;
    }

    @Override
    public void excute(Context context, String url, Map<String, String> params, final LoadTasksCallBack callBack) {
        // The inner callback only forwards, so callBack is dereferenced on either outcome and a
        // null one would throw there.
        HttpUtil.sendGetRequest(context, url, params, false, new HttpStringCallback<String>() {
            @Override
            public void onFailed(HttpException error, String msg) {
                callBack.onFailed(error, msg);
            }

            @Override
            public void onSucceed(BaseResult result) {
                callBack.onSuccess(result);
            }
        });
    }
    private static class SingletonHolder {
        /**
         * Built once, on the first getInstance call, by JVM class initialization of this holder.
         */
        private static GetTask sInstance = new GetTask();
    }


}
