/*
 * Fetches upload tokens for Qiniu video and image storage by sending a GET to a fixed endpoint and
 * passing the response string to the caller's HttpAsStringCallback.
 */
package com.evnotra.core.utils;

import android.content.Context;

import com.evnotra.core.utils.http.HttpAsStringCallback;
import com.evnotra.core.utils.http.HttpUtil;
import com.evnotra.nurse.utils.StaticHolder;

/**
 * Both URLs are built once, when the class first loads, from hosts that StaticHolder.getSupport()
 * returns, so it must already return a value at that point.
 */
public class NetworkConfigUtil {
    
    /**
     * 获取七牛视频token
     */
    private static String GET_QINIU_VIDEO_TOKEN = StaticHolder.getSupport().getNurseCareRequestPrefix() + "/qiniu/token";

    /**
     * 获取七牛图片token
     */
    private static String GET_QINIU_IMAGE_TOKEN = StaticHolder.getSupport().getApiHost() + "/nurseinfo-web/qiniu/commonToken";

    public static void getQiniuVideoToken(Context ctx, HttpAsStringCallback callBack) {
        HttpUtil.sendGetRequestAsStringResult(ctx, GET_QINIU_VIDEO_TOKEN, callBack); 
    }    
    
    public static void getQiniuImageToken(Context ctx, HttpAsStringCallback callBack) {
        HttpUtil.sendGetRequestAsStringResult(ctx, GET_QINIU_IMAGE_TOKEN, callBack); 
    }
}
