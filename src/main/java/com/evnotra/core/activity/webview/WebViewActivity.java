package com.evnotra.core.activity.webview;

import android.os.Bundle;

import com.evnotra.core.base.BaseActivity;
import com.evnotra.zwini.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows a web page in the X5 web view. Extras: title, webUrl, goBackEnable (back first steps
 * back through the pages visited here; default true).
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;
    private boolean goBackEnable;

    @Override
    public void setUpUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_layout_web);
        Bundle bundle = getBundle();
        setTitle(bundle.getString("title", ""));
        goBackEnable = bundle.getBoolean("goBackEnable", true);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(bundle.getString("webUrl", ""));
    }

    @Override
    public void onBackPressed() {
        if (goBackEnable && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
