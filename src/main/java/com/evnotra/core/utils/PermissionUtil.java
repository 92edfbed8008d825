package com.evnotra.core.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions by code: the code of a permission is its index in PERMISSIONS.
 */
public class PermissionUtil {
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,           // 0
            Manifest.permission.GET_ACCOUNTS,           // 1
            Manifest.permission.READ_PHONE_STATE,       // 2
            Manifest.permission.CALL_PHONE,             // 3
            Manifest.permission.CAMERA,                 // 4
            Manifest.permission.ACCESS_FINE_LOCATION,   // 5
            Manifest.permission.ACCESS_COARSE_LOCATION, // 6
            Manifest.permission.READ_EXTERNAL_STORAGE,  // 7
            Manifest.permission.WRITE_EXTERNAL_STORAGE  // 8
    };

    /**
     * Told the request code once every asked permission is granted.
     */
    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    /**
     * The codes among codes whose permission is not granted yet.
     */
    public static List<Integer> getNoGrantedPermissions(Activity activity, List<Integer> codes) {
        List<Integer> result = new ArrayList<>();
        for (Integer code : codes) {
            if (ContextCompat.checkSelfPermission(activity, PERMISSIONS[code]) != PackageManager.PERMISSION_GRANTED) {
                result.add(code);
            }
        }
        return result;
    }

    /**
     * Asks for the permissions not granted yet, under the request code of the first one; with
     * all granted it tells grant (when given) at once. The answer comes to the activity's
     * onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity activity, String[] permissions, PermissionGrant grant) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        int requestCode = Arrays.asList(PERMISSIONS).indexOf(permissions[0]);
        if (missing.isEmpty()) {
            if (grant != null) {
                grant.onPermissionGranted(requestCode);
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * Opens the app's page in the system settings.
     */
    public static void openSettingActivity(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
