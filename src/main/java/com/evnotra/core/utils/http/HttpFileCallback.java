package com.evnotra.core.utils.http;

import com.lidroid.xutils.exception.HttpException;

import org.xutils.common.Callback;

/**
 * Progress and outcome of a download, on the main thread.
 */
public abstract class HttpFileCallback<T> {

    public void onWaiting() {
    }

    public void onStarted() {
    }

    /**
     * total is -1 when the server sends no length.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onCancelled(Callback.CancelledException e) {
    }

    public abstract void onSucceed(T result);

    public abstract void onFailed(HttpException error, String msg);
}
