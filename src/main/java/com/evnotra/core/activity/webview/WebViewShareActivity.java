/*
 * Shows webUrl in a WebView built in code and puts a share button in the base title bar. Links
 * keep loading inside the same view, so the back key walks the pages visited here before the
 * activity closes. The title comes from the extra, or from the page once it loads if no title
 * extra was given.
 */
package com.evnotra.core.activity.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.nurse.utils.StringUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A web page with a share button. Extras: webUrl, title (else the page's own).
 */
public class WebViewShareActivity extends BaseActivity {
    private WebView webView;
    private String webUrl;
    private String title;

    @Override
    public void setUpUI(Bundle savedInstanceState) {
        Bundle bundle = getBundle();
        webUrl = bundle.getString("webUrl");
        title = bundle.getString("title");
        // The view is created here and passed to setContentView, which places it in the base
        // content frame below the title bar.
        webView = new WebView(this);
        setContentView(webView);
        setTitle(StringUtils.isEmpty(title) ? "" : title);
        // Outside pages show here, so they get no bridge to the app's code.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Returning true after loading the url in the same view keeps navigation in the app
            // and builds the history that onBackPressed walks.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A title extra wins: page titles are applied only when none was given, and each
                // newly loaded page replaces the previous title.
                if (StringUtils.isEmpty(title)) {
                    setTitle(pageTitle);
                }
            }
        });
        setRightText("分享");
        setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                // The shared text is the title, a space, then the page currently shown, not the
                // starting webUrl; without a title only the URL is sent, while the subject may
                // then be null.
                intent.putExtra(Intent.EXTRA_TEXT, (StringUtils.isEmpty(title) ? "" : title + " ") + webView.getUrl());
                startActivity(Intent.createChooser(intent, "分享"));
            }
        });
        webView.loadUrl(webUrl);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The view is destroyed before the activity so it releases its resources while the window
        // still exists.
        webView.destroy();
        super.onDestroy();
    }
}
