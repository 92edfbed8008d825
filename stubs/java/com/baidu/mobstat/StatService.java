// Stand-in for Baidu Mobile Statistics' StatService (vendor jar, not on Maven Central): a plain
// stand-in; page visits are not reported anywhere.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
