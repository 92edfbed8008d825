// Stands in for JPush's cn.jpush.android.api.JPushInterface (the JPush Android SDK is not served
// by Maven Central; io.github.jpush:jiguang-sdk is its server-side REST client). No push service
// runs here, so there is nothing to stop.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void stopPush(Context context) {
    }
}
