package com.evnotra.core.activity.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.evnotra.core.utils.TransitionUtil;

/**
 * The JS object pages reach as window.dealJsListner (see the assets href-caller.min.js and
 * call-video.min.js): links open in the share web page, videos in the system's player.
 */
public class WebViewUtil {

    /**
     * @param title    title of the page links open in (null: the linked page's own)
     * @param imageUrl picture shared with a link (null: none)
     */
    public static Object getJavaScriptInterface(Activity activity, String title, String imageUrl) {
        return new DealJsListener(activity, title, imageUrl);
    }

    public static class DealJsListener {
        private final Activity activity;
        private final String title;
        private final String imageUrl;

        DealJsListener(Activity activity, String title, String imageUrl) {
            this.activity = activity;
            this.title = title;
            this.imageUrl = imageUrl;
        }

        @JavascriptInterface
        public void openUrl(final String url) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle extras = new Bundle();
                    extras.putString("webUrl", url);
                    extras.putString("title", title);
                    extras.putString("imageUrl", imageUrl);
                    TransitionUtil.startActivity(activity, WebViewShareActivity.class, extras);
                }
            });
        }

        @JavascriptInterface
        public void playVideo(final String url) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "video/*");
                    activity.startActivity(Intent.createChooser(intent, null));
                }
            });
        }
    }
}
