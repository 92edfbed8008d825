/*
 * Shows the splash layout, then one second later opens MainActivity and closes itself through a
 * task posted on the main thread.
 */
package com.evnotra.zwini.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evnotra.zwini.R;

/**
 * 启动页：显示片刻后进入首页
 */
public class SplashActivity extends Activity {

    private static final long SHOW_MILLIS = 1000;

    private final Handler handler = new Handler();

    private final Runnable toMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            // Finishing keeps the splash off the back stack, so Back on the main screen does not
            // return here.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(toMain, SHOW_MILLIS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending task stops a splash closed early from still opening MainActivity a
        // second later.
        handler.removeCallbacks(toMain);
    }
}
