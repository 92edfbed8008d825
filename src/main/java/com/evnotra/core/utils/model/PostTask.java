/*
 * Runs HTTP POST requests through HttpUtil from one shared instance and relays each outcome to the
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
 * PostTask子类
 */

public class PostTask implements NetTask<String> {
    private PostTask() {
    }

    public static PostTask getInstance() {
        return SingletonHolder.sInstance;
    }


    @Override
    public void excute(Context context, String url, Map<String, String> params, final LoadTasksCallBack callBack) {
        // Mirrors GetTask except for the HttpUtil method called; the inner callback only forwards,
        // so a null callBack would throw on either outcome.
        HttpUtil.sendPostRequest(context, url, params, false, new HttpStringCallback<String>() {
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
        private static PostTask sInstance = new PostTask();
    }


}
