/*
 * Explains where to turn permissions back on; tapping the open-settings text hands over to
 * PermissionUtil's settings screen and closes this page.
 */
package com.evnotra.zwini.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evnotra.core.utils.PermissionUtil;
import com.evnotra.zwini.R;

/**
 * MIUI 拒绝权限后的说明页：告诉用户到哪里开启权限，并可直接打开应用设置
 */
public class MiuiPermissionDeniedActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miui_permission_denied);
        findViewById(R.id.tv_open_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing right after the launch means leaving the settings screen does not come
                // back to this page.
                PermissionUtil.openSettingActivity(MiuiPermissionDeniedActivity.this);
                finish();
            }
        });
    }
}
