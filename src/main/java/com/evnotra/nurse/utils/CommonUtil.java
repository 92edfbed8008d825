/*
 * Device helpers: the status bar color, a manufacturer check, dp conversion and the state of the
 * active network, read from the connectivity service.
 */
package com.evnotra.nurse.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.evnotra.zwini.NurseApplicationContext;

public class CommonUtil {

    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        // setStatusBarColor exists only from API 21, so on older versions this call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorResId));
        }
    }

    public static boolean isMiui() {
        // Compares the build's manufacturer with a fixed name, ignoring case.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static int dip2px(Context context, float dpValue) {
        return BaseUtil.dip2px(context, dpValue);
    }

    public static boolean isNetworkOpened() {
        // Uses the application context, so the caller does not need to pass a context.
        NetworkInfo info = activeNetwork(NurseApplicationContext.getContext());
        return info != null && info.isConnected();
    }

    /**
     * "WIFI", "MOBILE", ... or "" without a network.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is known but not yet connected still reports its type name.
        return info == null ? "" : info.getTypeName();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null when the service is unavailable or no network is active. The callers turn that into
        // false or "".
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
