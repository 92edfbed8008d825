// Stand-in for apkfuns LogUtils (com.apkfuns.logutils:library, not served by Maven Central):
// the calls the app makes, written to android.util.Log.
package com.apkfuns.logutils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "LogUtils";

    public static void e(Object object) {
        Log.e(TAG, String.valueOf(object));
    }

    public static void i(Object object) {
        Log.i(TAG, String.valueOf(object));
    }
}
