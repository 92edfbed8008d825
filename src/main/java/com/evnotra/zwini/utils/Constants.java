/*
 * Central string constants: two keys whose values equal their names, plus the push API key, server
 * prefix and media prefixes. The static block overwrites the initializer values of the push key
 * and server prefix.
 */
package com.evnotra.zwini.utils;

import com.evnotra.zwini.NurseApplicationContext;
import com.evnotra.zwini.receiver.baidu.Utils;

public class Constants {

    /**
     * 更新订单数据
     */
    public static final String RELOAD_ORDER_STATE = "RELOAD_ORDER_STATE";

    /**
     * 根据条件，更新new图标
     */
    public static final String RELOAD_BADGE_NEW_MSG_BY_CONDITION = "RELOAD_BADGE_NEW_MSG_BY_CONDITION";

    /**
     * Looked up via Utils.getMetaValue when the class first loads, using whatever
     * NurseApplicationContext.getContext() returns then; the static block repeats the lookup with
     * the release key.
     */
    public static String BAIDU_PUSH_API_KEY = Utils.getMetaValue(NurseApplicationContext.getContext(), "bd_push_debug_api_key");
    public static String HTTP_REQUEST_PREFIX = "";
    public static String NURSE_PROJECT_HTTP_REQUEST_PREFIX;
    public static String UPLOAD_IMAGE_PREFIX;
    public static String GET_IMAGE_PREFIX;
    public static String GET_VIDEO_PREFIX;

    static {
        // 正式环境的配置覆盖上面的初始值
        BAIDU_PUSH_API_KEY = Utils.getMetaValue(NurseApplicationContext.getContext(), "bd_push_release_api_key");
        HTTP_REQUEST_PREFIX = "http://www.hospital-app.example";
        // Must stay after the HTTP_REQUEST_PREFIX assignment, since it appends "/care-nurse" to
        // that value.
        NURSE_PROJECT_HTTP_REQUEST_PREFIX = HTTP_REQUEST_PREFIX + "/care-nurse";
        //七牛地址
        UPLOAD_IMAGE_PREFIX = "http://media-bucket.example//image";
        GET_IMAGE_PREFIX = "http://media-bucket.example/";
        GET_VIDEO_PREFIX = "http://image.nurse-service.example/";

    }
}
