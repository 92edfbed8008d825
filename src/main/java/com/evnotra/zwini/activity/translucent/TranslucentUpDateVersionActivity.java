/*
 * The click and Back handlers read the url and forced flag that onCreate takes from the intent
 * extras, so both depend on onCreate having run first.
 */
package com.evnotra.zwini.activity.translucent;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evnotra.zwini.R;

/**
 * 版本更新提示（透明背景）：显示更新说明，“立即更新”打开安装包下载地址；
 * 强制更新（extra yes = "yes"）时不能跳过。
 */
public class TranslucentUpDateVersionActivity extends Activity implements View.OnClickListener {

    private String url;
    private boolean mustUpgrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translucent_update_version);
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        // Only the exact string "yes" forces the update; a missing extra or "YES" leaves it
        // optional.
        mustUpgrade = "yes".equals(bundle.getString("yes"));

        ((TextView) findViewById(R.id.tv_change_log)).setText(bundle.getString("title"));
        findViewById(R.id.tv_update_now).setOnClickListener(this);
        View later = findViewById(R.id.tv_update_later);
        later.setOnClickListener(this);
        later.setVisibility(mustUpgrade ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update_now:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                // A forced update stays open after the browser is launched, so coming back from
                // the download lands on this prompt again.
                if (!mustUpgrade) {
                    finish();
                }
                break;
            case R.id.tv_update_later:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the update is forced, leaving the update-now button as this
        // page's only active control.
        if (!mustUpgrade) {
            super.onBackPressed();
        }
    }
}
