package com.evnotra.core.utils.http;

import com.lidroid.xutils.exception.HttpException;

/**
 * Answer of a GET whose body is handed over as it came, on the main thread.
 */
public abstract class HttpAsStringCallback {

    public abstract void onSucceed(String result);

    public abstract void onFailed(HttpException error, String msg);
}
