// Stand-in for Baidu Cloud Push's PushManager (vendor jar with native parts, not on Maven
// Central): a plain stand-in; no push channel is opened.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
    }
}
