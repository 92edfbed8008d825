package com.evnotra.nurse.utils;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Aliyun log service: the record becomes a local log line.
 */
public class AliyunLogUtil {
    private static final String TAG = "AliyunLog";

    public static void sendSystemConfigLog(Context context, String project, String logStore, Map<String, String> contents) {
        Log.i(TAG, project + "/" + logStore + " " + contents);
    }
}
