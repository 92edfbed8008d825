package com.evnotra.core.utils.http;

import com.evnotra.nurse.vo.BaseResult;
import com.lidroid.xutils.exception.HttpException;

/**
 * Answer of a form request, on the main thread. An envelope with success=false still reaches
 * onSucceed; onFailed means no readable envelope came back.
 */
public abstract class HttpStringCallback<T> {

    public abstract void onSucceed(BaseResult result);

    public abstract void onFailed(HttpException error, String msg);
}
