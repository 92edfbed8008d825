/*
 * Reads string meta-data from the app's own manifest entry.
 */
package com.evnotra.zwini.receiver.baidu;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Utils {

    /**
     * The manifest's application meta-data value under key, null when there is none.
     */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null for a missing key and also for a value that is not a
            // string, such as a numeric meta-data entry.
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
