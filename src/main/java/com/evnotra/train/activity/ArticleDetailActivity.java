/*
 * Shows one nursing-information article by its id. setUpUI builds the WebView and a two-step
 * text-size toggle, builds two request URLs from the id in the launch bundle, then sends a GET for
 * the article and a POST that counts the view. When the GET succeeds, the title, publish time and
 * source fill text views. The content body is wrapped in a fixed head, given three scripts read
 * from assets, and loaded into the WebView. The chosen text size, 0 or 1, is kept in a cache,
 * reapplied on restart, and the WebView is destroyed with the activity.
 */
package com.evnotra.train.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.evnotra.core.activity.webview.WebViewUtil;
import com.evnotra.core.base.BaseActivity;
import com.evnotra.core.utils.http.HttpStringCallback;
import com.evnotra.core.utils.http.HttpUtil;
import com.evnotra.explore.R;
import com.evnotra.interact.vo.explore.NursingInfoListRespDTO;
import com.evnotra.nurse.utils.StaticHolder;
import com.evnotra.nurse.vo.BaseResult;
import com.evnotra.train.utils.ExploreCacheUtil;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class ArticleDetailActivity extends BaseActivity {
    private TextView tvTitle;
    private TextView tvUpdateTime;
    private TextView tvSource;
    private ImageView ivRightTextSize;
    private WebView wvContent;
    private WebSettings webSettings;

    /**
     * Read from the launch bundle; it is 0 when the key is absent, and 0 is still appended to both
     * URLs.
     */
    private long nursingInfoId;
    private NursingInfoListRespDTO journalismData;
    /**
     * Both URLs stay empty until setUpUI joins the request prefix, a fixed path and nursingInfoId,
     * so getData and setData must run only after that.
     */
    private String SET_BROWSER_SUM = "";
    private String GET_JOURNALISM_DETAIL = "";

    @Override
    public void setUpUI(Bundle savedInstanceState) {
        View view = LayoutInflater.from(this).inflate(R.layout.explore_activity_article_detail, null);
        setContentView(view);

        initViews();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setTitle("资讯详情");

        // initTextSize calls setTextSize, which uses webSettings, so initViews must run first or
        // webSettings is still null.
        initTextSize();

        nursingInfoId = getBundle().getLong("nursingInfoId", 0);
        SET_BROWSER_SUM = StaticHolder.getSupport().getNurseTrainRequestPrefix() + "/nursetrain/app/nursingInfo/v2.6.1.1/viewCalculate/" + nursingInfoId;
        GET_JOURNALISM_DETAIL = StaticHolder.getSupport().getNurseTrainRequestPrefix() + "/nursetrain/app/nursingInfo/v2.6.1.1/find/" + nursingInfoId;
        // Both requests start together and setData does not wait for getData, so the view is
        // counted even if the article fails to load.
        getData();
        setData();
    }

    public void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvUpdateTime = findViewById(R.id.tv_update_time);
        tvSource = findViewById(R.id.tv_source);
        wvContent = findViewById(R.id.wv_content);
        wvContent.setWebChromeClient(new WebChromeClient());
        // Registers the shared script bridge under the name dealJsListner; page scripts can reach
        // it because JavaScript is enabled at the end of this method.
        wvContent.addJavascriptInterface(WebViewUtil.getJavaScriptInterface(this, null, null), "dealJsListner");
        wvContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An outside page never loads here, where scripts run with the app's bridge; it
                // opens outside the app.
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), null));
                // Returning true stops the WebView from following the link itself.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
                super.onPageFinished(view, url);
            }
        });
        wvContent.setScrollContainer(false);
        wvContent.setScrollbarFadingEnabled(false);
        wvContent.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webSettings = wvContent.getSettings();
        // A single-column layout with a wide viewport and overview mode fits the page to the
        // screen width; zoom is off, so text size changes only through setTextSize.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
    }

    public void initTextSize() {
        setRightTextGone();
        ivRightTextSize = getRightImageView();
        setRightImageViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between the two sizes: a stored 0 gives (0+1)%2 = 1, and a stored 1 gives
                // (1+1)%2 = 0.
                setTextSize((ExploreCacheUtil.getArticleTextSize() + 1) % 2);
            }
        });
        // Applies the stored size on open; setTextSize also writes it back to the cache.
        setTextSize(ExploreCacheUtil.getArticleTextSize());
    }

    /**
     * 获取数据
     */
    private void getData() {
        showLoading2("");
        Map<String, String> params = new HashMap<String, String>();

        HttpUtil.sendGetRequest(this, GET_JOURNALISM_DETAIL, params, false, new HttpStringCallback<String>() {
            @Override
            public void onFailed(HttpException error, String msg) {
                dismissProgressDialog();
            }

            @Override
            public void onSucceed(BaseResult baseResult) {
                dismissProgressDialog();
                if (baseResult.isSuccess()) {
                    // 解析数据
                    journalismData = baseResult.toObject(NursingInfoListRespDTO.class);
                    tvTitle.setText(journalismData.getTitle());
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    // The publish time is optional; when it is null the update-time view keeps
                    // whatever text the layout gave it.
                    if (journalismData.getPublishTime() != null) {
                        tvUpdateTime.setText(sdf.format(journalismData.getPublishTime()));
                    }
                    tvSource.setText("来源：" + journalismData.getSource());
                    // Turns each backslash-quote pair into a plain quote, so attribute values such
                    // as src="..." parse as HTML.
                    String html = journalismData.getContent().replace("\\\"", "\"");

                    // A null base URL loads the string as local data; any link tapped inside goes
                    // through shouldOverrideUrlLoading.
                    wvContent.loadDataWithBaseURL(null, getHtmlData(html), "text/html", "utf-8", null);
                }
            }
        });
    }

    /**
     * 设置浏览量
     */
    private void setData() {
        Map<String, String> params = new HashMap<String, String>();

        HttpUtil.sendPostRequest(this, SET_BROWSER_SUM, params, false, new HttpStringCallback<String>() {
            @Override
            public void onFailed(HttpException error, String msg) {
            }

            @Override
            public void onSucceed(BaseResult baseResult) {
                if (baseResult.isSuccess()) {
                    LogUtils.e("-----------------------------浏览量成功-----------------------------");
                }
            }
        });
    }

    /**
     * 设置字号
     */
    private void setTextSize(int textSize) {
        // Only 0 and 1 map to sizes. Any other value falls to default, shows normal text, and is
        // reset and saved as 0, so a bad cached value heals on first use.
        switch (textSize) {
            case 0:
                ivRightTextSize.setImageDrawable(getResources().getDrawable(R.drawable.icon_text_size_0));
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);
                break;
            case 1:
                ivRightTextSize.setImageDrawable(getResources().getDrawable(R.drawable.icon_text_size_1));
                webSettings.setTextSize(WebSettings.TextSize.LARGEST);
                break;
            default:
                textSize = 0;
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        }

        ExploreCacheUtil.saveArticleTextSize(textSize);
    }

    private String getHtmlData(String bodyHTML) {
        // The viewport meta locks the scale at 1.0, and the style caps images, iframes and videos
        // at the screen width so wide media never forces sideways scrolling.
        String head = "<head>" +
                "<meta name=\"viewport\" " +
                "content=\"width=device-width, " +
                "initial-scale=1.0, " +
                "minimum-scale=1.0, " +
                "maximum-scale=1.0, " +
                "user-scalable=no\">" +
                " <style>" +
                "img{max-width: 100%; width:auto; height:auto;}" +
                "iframe{max-width: 100%; width:auto; height:auto;}" +
                "video{max-width: 100%; width:auto; height:auto;}" +
                "a:link{color:#1A9188;}+</style>" +
                "</head>";
        // The body sits in one paragraph with break-all, so long unbroken strings such as URLs
        // wrap instead of widening the page.
        String html = "<html>" + head + "<body><p style=\"word-break:break-all\">" + bodyHTML + "</p></body></html>";
        StringBuilder htmlBuilder = new StringBuilder(html);
        htmlBuilder = decorateHtml(htmlBuilder);
        return htmlBuilder.toString();
    }

    /**
     * 将js脚本插入到head标签中
     *
     * @param htmlBuilder 修饰之前的内容
     * @return 修饰之后
     */
    private StringBuilder decorateHtml(StringBuilder htmlBuilder) {
        if (null != htmlBuilder) {
            String html = htmlBuilder.toString();
            // Splits at the first </head>, which getHtmlData always supplies, so the scripts
            // become the last children of head, ahead of the body.
            int index = html.indexOf("</head>");
            String head = html.substring(0, index);
            // Each call returns one script element, and the three are inserted in the order listed
            // here.
            String js = getJSFromAssets("jquery-2.1.4.min.js")
                    + getJSFromAssets("href-caller.min.js")
                    + getJSFromAssets("call-video.min.js");
            String body = html.substring(index);
            htmlBuilder = new StringBuilder(head + js + body);
        } else {
            htmlBuilder = new StringBuilder();
        }
        return htmlBuilder;
    }

    /**
     * 获取assets中的js代码片段
     *
     * @param fileName js脚本文件名
     * @return js 返回插入的js脚本,用<script type='text/javascript'></script>标签括起
     */
    private String getJSFromAssets(String fileName) {
        String js = "";
        try {
            js = "<script type='text/javascript'>";
            InputStream is = getAssets().open(fileName);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            // readLine drops line ends and they are not added back, so each asset's text is joined
            // into one line.
            String line, text = "";
            while (null != ((line = br.readLine()))) {
                text += line;
            }
            js += text + "</script>";
            is.close();
        } catch (IOException e) {
            LogUtils.e(e);
        }
        return js;

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reapplies the cached size each time the activity comes back from the stopped state.
        setTextSize(ExploreCacheUtil.getArticleTextSize());
    }

    @Override
    protected void onDestroy() {
        //释放资源
        wvContent.destroy();
        super.onDestroy();
    }
}
