/*
 * Checks the server for a newer app version and runs the APK download and install.
 * mainUpDateVersion posts the app name and platform, compares the returned version with the
 * installed versionName, and opens TranslucentUpDateVersionActivity with the URL, change log and
 * forced flag. updateVersion asks for confirmation, downloads the APK, tracks progress in a
 * notification, checks its MD5 and launches the installer. The notification objects are shared
 * static fields: createNotification fills them when the download starts, and updateNotification
 * and the download callbacks reuse them, so only one download can be tracked at a time.
 */
package com.evnotra.zwini.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.core.utils.CoreConstants;
import com.evnotra.core.utils.TransitionUtil;
import com.evnotra.core.utils.http.HttpFileCallback;
import com.evnotra.core.utils.http.HttpStringCallback;
import com.evnotra.core.utils.http.HttpUtil;
import com.evnotra.nurse.utils.MD5Util;
import com.evnotra.nurse.utils.StaticHolder;
import com.evnotra.nurse.utils.StringUtils;
import com.evnotra.nurse.vo.BaseResult;
import com.evnotra.nurse.vo.enums.YesNoType;
import com.evnotra.zwini.R;
import com.evnotra.zwini.activity.translucent.TranslucentUpDateVersionActivity;
import com.evnotra.zwini.vo.AndrAppUpgradeInfoRespDTO;
import com.evnotra.zwini.vo.AppVersion;
import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpDateVersionUtils {
    /**
     * Read through upDateVersionNew; the code here only ever assigns false, when the server
     * version matches the installed one or is null.
     */
    public static boolean IS_VERSION_NEW = false;
    /**
     * Built once when the class loads from StaticHolder's request prefix; later prefix changes are
     * not picked up.
     */
    private static String GET_VERSION_URL = StaticHolder.getSupport().getNurseCareRequestPrefix() + "/app/version/mostRecent";
    /**
     * Set by mainUpDateVersion; if the package lookup fails it keeps its old value (null on the
     * first call), and the response handler then skips the comparison.
     */
    private static String VERSION_NAME;
    /**
     * These four fields are assigned by createNotification; updateNotification and the download
     * callbacks reuse the manager, view and notification, always with the progress layout's
     * resource id as the notification id.
     */
    private static NotificationManager notificationManager;
    private static RemoteViews contentView;
    private static Notification notification;
    private static Notification.Builder nBuilder;

    /**
     * Shows a confirm dialog naming latestVersion; confirming starts the download, and declining
     * does nothing.
     */
    public static void updateVersion(final BaseActivity activity, final AndrAppUpgradeInfoRespDTO andrAppUpgradeInfoRespDTO) {

        AlertDialog alertDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("版本更新")
                .setMessage("有新版本" + andrAppUpgradeInfoRespDTO.getLatestVersion() + "是否要下载更新？")
                .setPositiveButton("马上更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The APK is saved under the core download folder with the fixed name
                        // recovery.apk, so every upgrade uses the same path.
                        HttpUtil.downloadFile(activity, andrAppUpgradeInfoRespDTO.getUpgradeApkUrl(), CoreConstants.CARE_NURSE_DOWNLOAD_FOLDER_NAME + "/recovery.apk", new HttpFileCallback<File>() {

                            @Override
                            public void onStarted() {
                                // updateNotification dereferences the fields this sets, so the
                                // notification must be created before any progress is reported.
                                createNotification(activity);
                                activity.showToast("开始下载……");
                            }

                            @Override
                            public void onLoading(long total, long current, boolean isUploading) {
                                // 实时更新notification进度
                                int progress = total > 0 ? (int) (100 * current / total) : 0;
                                // Progress is computed in long arithmetic before the int cast:
                                // current 500000 of total 2000000 gives 50000000 / 2000000 = 25. A
                                // total of 0 or less gives 0.
                                updateNotification(progress);
                            }

                            @Override
                            public void onSucceed(File file) {
                                notificationManager.cancel(R.layout.notification_download_progress_builder);
                                activity.showToast("下载完成");

                                if (file.exists() && file != null) {
                                    String apkMd5 = MD5Util.getFileMD5(file);

                                    // The file's MD5 is compared case-insensitively with the
                                    // server's value. Only a match launches the package installer
                                    // in a new task; a mismatch deletes the file.
                                    if (apkMd5.equalsIgnoreCase(andrAppUpgradeInfoRespDTO.getUpgradeApkMd5())) {
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        activity.startActivity(i);
                                    } else {
                                        file.delete();
                                        activity.showToast("安装包下载错误");
                                    }
                                }
                            }

                            @Override
                            public void onFailed(HttpException e, String s) {
                                notificationManager.cancel(R.layout.notification_download_progress_builder);
                                activity.showToast("下载失败");
                                // A failed download also closes the calling activity, unlike a
                                // declined dialog.
                                activity.finish();
                            }
                        });
                    }
                })
                .setNegativeButton("暂不更新",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();

        alertDialog.show();
    }

    //获取版本更新
    public static Boolean upDateVersionNew(Activity activity) {
        // The activity argument is ignored; this returns the cached flag boxed as Boolean.
        return IS_VERSION_NEW;
    }

    /**
     * Requests the latest version record and, when it differs from the installed one, hands the
     * choice to TranslucentUpDateVersionActivity.
     */
    public static void mainUpDateVersion(final Activity activity) {

        try {
            // Reads versionName for a fixed package name rather than the activity's own package.
            VERSION_NAME = activity.getPackageManager().getPackageInfo("com.evnotra.zwini", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("appName", "zwhyy");
        params.put("type", "ANDROID");

        HttpUtil.sendPostRequest(activity, GET_VERSION_URL, params, true, new HttpStringCallback<String>() {
            @Override
            public void onSucceed(BaseResult result) {
                // When data is empty or VERSION_NAME is null nothing happens. A null server
                // version falls into the else branch and only sets IS_VERSION_NEW to false.
                if (result.isSuccess()) {
                    if (!StringUtils.isEmpty(result.getData())) {
                        AppVersion bean = result.toObject(AppVersion.class);
                        String version = bean.getVersion();
                        if (VERSION_NAME != null) {
                            // Versions are compared by string equality, so any difference counts:
                            // installed "1.2.0" against server "1.1.9" still opens the upgrade
                            // screen.
                            if (!VERSION_NAME.equals(version) && version != null) {
                                // 强制更新
                                if (YesNoType.YES.toString().equals(bean.getMustUpgrade())) {
                                    // Both branches pass the same url and title keys. Only "yes"
                                    // differs: it is "yes" when mustUpgrade equals YesNoType.YES,
                                    // and "no" otherwise.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", bean.getUrl());
                                    bundle.putString("title", bean.getChangeLog());
                                    bundle.putString("yes", "yes");
                                    TransitionUtil.startActivity(activity, TranslucentUpDateVersionActivity.class, bundle);
                                    // 非强制更新
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", bean.getUrl());
                                    bundle.putString("title", bean.getChangeLog());
                                    bundle.putString("yes", "no");
                                    TransitionUtil.startActivity(activity, TranslucentUpDateVersionActivity.class, bundle);
                                }
                            } else {
                                IS_VERSION_NEW = false;
                            }
                        }
                    }
                } else {
                    // A result without success is shown as a short toast with its error message;
                    // request failures reach onFailed, which does nothing.
                    Toast.makeText(activity, result.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailed(HttpException e, String s) {

            }
        });
    }

    /**
     * Builds the notification with a custom RemoteViews progress layout starting at 0% and posts
     * it; the content intent wraps an empty Intent.
     */
    private static void createNotification(Context context) {
        nBuilder = new Notification.Builder(context);
        Intent notificationIntent = new Intent();
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        nBuilder.setSmallIcon(R.mipmap.ic_launcher).setTicker(
                context.getText(R.string.app_name)).setAutoCancel(true)
                .setOnlyAlertOnce(true).setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(contentIntent)
                .setWhen(System.currentTimeMillis());
        notification = nBuilder.build();
        contentView = new RemoteViews(context.getPackageName(),
                R.layout.notification_download_progress_builder);
        contentView.setTextViewText(R.id.tv_download, 0 + "%");
        contentView.setProgressBar(R.id.pb, 100, 0, false);
        notification.contentView = contentView;
        // The manager is fetched here, so every notify and cancel elsewhere depends on this having
        // run.
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // 开始更新
        notificationManager.notify(R.layout.notification_download_progress_builder, notification);
    }

    /**
     * Edits the shared RemoteViews in place and re-posts the same notification. At a progress of
     * 100 or more, the notification is posted and then cancelled at once.
     */
    private static void updateNotification(int progress) {
        // 通知栏显示的文本
        contentView.setTextViewText(R.id.tv_download, "已下载：" + progress + "%");
        contentView.setProgressBar(R.id.pb, 100, progress, false);

        notificationManager.notify(R.layout.notification_download_progress_builder, notification);
        if (progress >= 100) {
            notificationManager.cancel(R.layout.notification_download_progress_builder);
        }
    }


}
