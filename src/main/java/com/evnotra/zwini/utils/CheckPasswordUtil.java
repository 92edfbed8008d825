/*
 * Warns about weak passwords and decides whether the calling activity should close.
 * checkPasswordNew picks one of two paths depending on whether a change-password flag was passed.
 * It then either shows a blocking warning through alertDialog, records a weak-password marker
 * through CacheUtil.saveSimplePassword, or finishes the activity.
 */
package com.evnotra.zwini.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.evnotra.nurse.ui.view.AlertDialogOnlyOneBtn;

public class CheckPasswordUtil {

    public static void checkPasswordNew(final Activity activity, String password, boolean passwordFlag, String passwordPcUpdateFlag) {
        // With a flag present, a cached free-check setting plus the fixed literal password exits
        // early. Flag "true" (any case) with passwordFlag shows the warning. Otherwise any flag
        // other than "false", or passwordFlag alone, clears the marker and finishes. E.g. flag
        // "false" with passwordFlag false does nothing, while flag "true" with passwordFlag false
        // finishes.
        if (passwordPcUpdateFlag != null) {
            //由你修改密码标识去判断
            if (CacheUtil.getFreeCheckPassword() && "3175".equals(password)) {
                return;
            } else if (("true").equalsIgnoreCase(passwordPcUpdateFlag) && passwordFlag) {
                alertDialog(activity);
            } else if (!("false").equalsIgnoreCase(passwordPcUpdateFlag) || passwordFlag) {
                CacheUtil.saveSimplePassword(false);
                activity.finish();
            }
        } else {
            // Without a flag, passwordFlag alone shows the warning but leaves the weak-password
            // marker untouched; otherwise the marker is set only when the password is in the list
            // below.
            if (passwordFlag) {
                alertDialog(activity);
            } else if (password != null) {
                // Each listed six-digit value (repeated digits, 123456, 654321) sets the marker
                // and shows the warning; any other password falls to default and nothing happens.
                switch (password) {
                    case "000000":
                        CacheUtil.saveSimplePassword(true);
                        alertDialog(activity);
                        break;
                    case "111111":
                        CacheUtil.saveSimplePassword(true);
                        alertDialog(activity);
                        break;
                    case "222222":
                        CacheUtil.saveSimplePassword(true);
                        alertDialog(activity);
                        break;
                    case "333333":
                        CacheUtil.saveSimplePassword(true);
                        alertDialog(activity);
                        break;
                    case "444444":
                        CacheUtil.saveSimplePassword(true);
                        alertDialog(activity);
                        break;
                    case "555555":
                        CacheUtil.saveSimplePassword(true);
                        alertDialog(activity);
                        break;
                    case "666666":
                        CacheUtil.saveSimplePassword(true);
                        alertDialog(activity);
                        break;
                    case "777777":
                        CacheUtil.saveSimplePassword(true);
                        alertDialog(activity);
                        break;
                    case "888888":
                        CacheUtil.saveSimplePassword(true);
                        alertDialog(activity);
                        break;
                    case "999999":
                        CacheUtil.saveSimplePassword(true);
                        alertDialog(activity);
                        break;
                    case "123456":
                        CacheUtil.saveSimplePassword(true);
                        alertDialog(activity);
                        break;
                    case "654321":
                        CacheUtil.saveSimplePassword(true);
                        alertDialog(activity);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Builds a one-button warning that cannot be dismissed by back or by touching outside, so the
     * user must press the button, which dismisses it.
     */
    private static void alertDialog(final Activity activity) {
        final AlertDialogOnlyOneBtn alertDialog = new AlertDialogOnlyOneBtn(activity).setDisplayMsg("温馨提示", "您的密码安全等级过低，为了您的账户安全请尽快修改密码！", false);
        alertDialog.setCancelable(false);
        alertDialog.setPositive("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putString("check", "check");
            }
        });
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
