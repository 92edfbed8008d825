/*
 * Entry gate that checks runtime permissions before going on to SplashActivity. Below Android M,
 * or when nothing in NEED_PERMISSION_CODES is missing, it moves on and finishes at once. Otherwise
 * it shows the permission panel, and the confirm button requests the four permissions. The result
 * is handed to AndPermission: a grant whose request code is in the list re-runs the confirm
 * branch, and a denial opens the MIUI page or the system settings. onResume checks again, so
 * coming back from settings with everything granted also moves on.
 */
package com.evnotra.zwini.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnotra.core.utils.PermissionUtil;
import com.evnotra.core.utils.TransitionUtil;
import com.evnotra.nurse.utils.BaseUtil;
import com.evnotra.nurse.utils.CommonUtil;
import com.evnotra.zwini.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequestActivity extends Activity implements View.OnClickListener {

    private TextView tvTitle,tvConfirm, tvContent;
    private ImageView ivMsgSplash;
    private RelativeLayout rlPermit;
    private ImageView ivDel;

    /**
     * PermissionUtil interprets these codes. The same list is also checked against the request
     * code in onRequestPermissionsResult, so both uses depend on it.
     */
    private static List<Integer> NEED_PERMISSION_CODES = new ArrayList<>();

    static {
        NEED_PERMISSION_CODES.add(2);
        NEED_PERMISSION_CODES.add(5);
        NEED_PERMISSION_CODES.add(8);
        NEED_PERMISSION_CODES.add(4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_request);

        initViews();

        checkSelfPermissions();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvContent = findViewById(R.id.tv_content);
        ivMsgSplash = findViewById(R.id.iv_msg_splash);
        rlPermit = findViewById(R.id.rl_permit);
        ivDel = findViewById(R.id.iv_del);

        tvConfirm.setOnClickListener(this);
        ivDel.setOnClickListener(this);

        ivMsgSplash.setVisibility(View.VISIBLE);
        // The permission panel stays hidden until checkSelfPermissions finds something missing, so
        // a user with all permissions granted never sees it.
        rlPermit.setVisibility(View.GONE);

    }

    private void checkSelfPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tvTitle.setText("权限申请");
            // Checked against the whole list; if even one code is not granted, the panel is shown.
            List<Integer> permissionCodes = PermissionUtil.getNoGrantedPermissions(this, NEED_PERMISSION_CODES);
            if (!BaseUtil.isEmpty(permissionCodes)) {
                SpannableString spannableString = new SpannableString("演示服务方需要申请（手机状态）（相机拍照）（存储空间）（地理位置）权限，以保证您的工作正常进行以及您的账号安全");
                // Colours characters 9 up to, but not including, 33 of the text (the bracketed
                // permissions); recount both bounds if the wording changes.
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_blue)), 9, 33, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableString);
                rlPermit.setVisibility(View.VISIBLE);
            } else {
                TransitionUtil.startActivity(this, SplashActivity.class);
                finish();
            }
        } else {
            TransitionUtil.startActivity(this, SplashActivity.class);
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_del:
                finish();
                break;
            // The check runs again here rather than trusting the state from onCreate.
            case R.id.tv_confirm:
                //这里再检验一次，可能在设置中禁用了某个权限
                List<Integer> noGrantedPermissions = PermissionUtil.getNoGrantedPermissions(this, NEED_PERMISSION_CODES);
                if (!BaseUtil.isEmpty(noGrantedPermissions)) {
                    // Four manifest permissions matching the four bracketed names in the panel
                    // text; all of them are requested together even if only some are missing.
                    String[] stringPermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                    };

                    PermissionUtil.requestPermissions(this, stringPermissions, null);

                } else {
                    TransitionUtil.startActivity(this, SplashActivity.class);
                    finish();
                }

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AndPermission.with(this)
                .permission(permissions)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Clicking confirm again re-checks. If all permissions are now granted it
                        // opens SplashActivity; otherwise it requests again. Request codes outside
                        // the list do nothing here.
                        if (NEED_PERMISSION_CODES.contains(requestCode)) {
                            tvConfirm.performClick();
                        }
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // A denial on MIUI goes to the dedicated explanation screen; on other
                        // systems it goes to the app's settings page.
                        if (CommonUtil.isMiui()) {
                            TransitionUtil.startActivity(PermissionRequestActivity.this, MiuiPermissionDeniedActivity.class);
                        } else {
                            PermissionUtil.openSettingActivity(PermissionRequestActivity.this);
                        }
                    }
                }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //权限返回回来后,判断下权限是否全部允许
        List<Integer> noGrantedPermissions = PermissionUtil.getNoGrantedPermissions(this, NEED_PERMISSION_CODES);
        // This also covers a return from the settings or MIUI screens, where
        // onRequestPermissionsResult does not run.
        if (BaseUtil.isEmpty(noGrantedPermissions)) {
            TransitionUtil.startActivity(this, SplashActivity.class);
            finish();
        }
    }
}
