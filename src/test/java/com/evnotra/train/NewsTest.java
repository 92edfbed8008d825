/*
 * Robolectric tests of the news list and the article page against the stub server. The list is
 * read through its wrapped adapter and paged with the load-more footer. The article page loads
 * generated HTML into a web view, exposes a script bridge, and keeps its text size in the local
 * cache. Tests change the live "news" seed and put it back in finally.
 */
package com.evnotra.train;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evnotra.TestSupport;
import com.evnotra.core.activity.webview.WebViewShareActivity;
import com.evnotra.core.activity.webview.WebViewUtil;
import com.evnotra.explore.R;
import com.evnotra.train.activity.ArticleDetailActivity;
import com.evnotra.train.activity.JournalismListActivity;
import com.evnotra.train.utils.ExploreCacheUtil;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news list and reading an article against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void newsListPagesToItsEndAndOpensAnArticle() {
        TestSupport.server();
        JournalismListActivity page = Robolectric.buildActivity(JournalismListActivity.class).setup().get();
        com.evnotra.nurse.ui.xlistview.XListView list = page.findViewById(R.id.lv_journalism_list);
        // The first page has 10 rows; the title read from position 1 is the newest item.
        TestSupport.waitUntil(() -> rows(list) == 10);
        assertEquals("国家卫健委发布护理质量提升行动方案", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tv_title_name)).getText().toString());

        // A full first page leaves load-more on; the next page is empty.
        list.findViewById(com.evnotra.core.R.id.xlistview_footer_content).performClick();
        // String.valueOf turns a missing toast into "null" rather than null, so the comparison
        // can't throw while the wait polls.
        TestSupport.waitUntil(() -> "没有更多资讯".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(10, rows(list));

        // Position 3 opens article 203, passed as a long extra.
        list.getAdapter().getView(3, null, list).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(203L, next.getExtras().getLong("nursingInfoId"));
    }

    @Test
    public void articleShowsItsContentWithTheScriptsCountsTheViewAndKeepsTheTextSize() {
        // news(203) is the live seed object, so the server's view count can be watched rising by
        // one when the article opens.
        JSONObject item = news(203);
        int views = item.getIntValue("viewCount");
        Intent intent = new Intent().putExtra("nursingInfoId", 203L);
        ActivityController<ArticleDetailActivity> controller = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup();
        ArticleDetailActivity page = controller.get();
        TextView title = page.findViewById(R.id.tv_title);
        TestSupport.waitUntil(() -> title.getText().length() > 0 && item.getIntValue("viewCount") == views + 1);
        assertEquals("新版心肺复苏指南要点速览", title.getText().toString());
        assertEquals("2026-11-17 09:00:00", ((TextView) page.findViewById(R.id.tv_update_time)).getText().toString());
        assertEquals("来源：急救医学", ((TextView) page.findViewById(R.id.tv_source)).getText().toString());

        // The page's web view wraps a system WebView reached through getView(). The shadow records
        // the HTML it was given, which must include the scripts and the bridge calls.
        ShadowWebView web = shadowOf((android.webkit.WebView) ((WebView) page.findViewById(R.id.wv_content)).getView());
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("jQuery v2.1.4") && html.contains("dealJsListner.openUrl") && html.contains("dealJsListner.playVideo"));
        // The video's source is rewritten to point at the stub server's base URL.
        assertTrue(html.contains("<video src=\"" + TestSupport.server().baseUrl() + "/media/lesson.mp4\""));
        assertNotNull(web.getJavascriptInterface("dealJsListner"));

        // The title bar's icon toggles the size; the choice is kept for the next article.
        int before = ExploreCacheUtil.getArticleTextSize();
        page.getRightImageView().performClick();
        // The size value alternates between 0 and 1: (0 + 1) % 2 = 1, and (1 + 1) % 2 = 0.
        assertEquals((before + 1) % 2, ExploreCacheUtil.getArticleTextSize());
        // The first page is taken down completely before the second opens, so the new page can
        // only learn the size from the cache.
        controller.pause().stop().destroy();
        ArticleDetailActivity again = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        android.webkit.WebView system = (android.webkit.WebView) ((WebView) again.findViewById(R.id.wv_content)).getView();
        // The reopened page applies the stored value as text zoom, e.g. a stored 1 (before was 0)
        // gives 200 and a stored 0 gives 100.
        assertEquals(before == 0 ? 200 : 100, system.getSettings().getTextZoom());
    }

    @Test
    public void aFailedNewsPageIsAskedForAgainByTheNextLoadMore() {
        JSONArray news = TestSupport.server().store.seed("news");
        List<Object> seeded = new ArrayList<>(news);
        // Five clones of article 201 with ids 301–305 and older publish times bring the list to
        // 15, so a second page exists.
        for (int i = 1; i <= 5; i++) {
            JSONObject older = (JSONObject) news(201).clone();
            older.put("id", 300 + i);
            older.put("publishTime", "2026-10-0" + i + " 09:00:00");
            news.add(older);
        }
        try {
            JournalismListActivity page = Robolectric.buildActivity(JournalismListActivity.class).setup().get();
            com.evnotra.nurse.ui.xlistview.XListView list = page.findViewById(R.id.lv_journalism_list);
            TestSupport.waitUntil(() -> rows(list) == 10);
            View more = list.findViewById(com.evnotra.core.R.id.xlistview_footer_content);
            news.add("not news"); // the server fails the next page
            more.performClick();
            // Waits for any toast, since the failure's text is not checked.
            TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            news.remove("not news");
            // The failed page was not counted as loaded, so the next tap asks for it again and the
            // list grows from 10 to 15 rows.
            more.performClick();
            TestSupport.waitUntil(() -> rows(list) == 15);
        } finally {
            // Restores the live seed array in place for later tests.
            news.clear();
            news.addAll(seeded);
        }
    }

    @Test
    public void anArticleWithoutPublishTimeShowsAndOpensAnOutsideLinkOutsideTheApp() {
        JSONObject item = news(204);
        // remove returns the old value, which finally puts back. Without a publish time, the
        // update-time view stays empty.
        Object published = item.remove("publishTime");
        try {
            ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class,
                    new Intent().putExtra("nursingInfoId", 204L)).setup().get();
            TextView title = page.findViewById(R.id.tv_title);
            TestSupport.waitUntil(() -> title.getText().length() > 0);
            assertEquals("", ((TextView) page.findViewById(R.id.tv_update_time)).getText().toString());

            android.webkit.WebView system = (android.webkit.WebView) ((WebView) page.findViewById(R.id.wv_content)).getView();
            // Calls the page's WebViewClient directly for an outside link. The view loads nothing,
            // and the started intent carries a VIEW intent for that link as EXTRA_INTENT.
            shadowOf(system).getWebViewClient().shouldOverrideUrlLoading(system, "http://www.nhc.gov.cn/");
            assertNull(shadowOf(system).getLastLoadedUrl());
            Intent open = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals("http://www.nhc.gov.cn/", open.getDataString());

            // a tapped link goes through the article's script to the share page, which shows it
            // without the app's bridge
            ((WebViewUtil.DealJsListener) shadowOf(system).getJavascriptInterface("dealJsListner")).openUrl("http://www.nhc.gov.cn/");
            WebViewShareActivity share = Robolectric.buildActivity(WebViewShareActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
            android.webkit.WebView shown = (android.webkit.WebView) ((WebView) ((ViewGroup) share.findViewById(com.evnotra.core.R.id.baseContent)).getChildAt(0)).getView();
            assertEquals("http://www.nhc.gov.cn/", shadowOf(shown).getLastLoadedUrl());
            assertNull(shadowOf(shown).getJavascriptInterface("dealJsListner"));
        } finally {
            item.put("publishTime", published);
        }
    }

    private static int rows(android.widget.ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Counts only the wrapped rows, leaving out the header and footer, and returns 0 before an
        // adapter is set.
        return adapter == null ? 0 : ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
    }

    private static JSONObject news(long id) {
        // Returns the live seeded object rather than a copy, so tests can change it and read the
        // server's updates on it; an unknown id fails with an AssertionError.
        for (Object o : TestSupport.server().store.seed("news")) {
            if (((JSONObject) o).getLongValue("id") == id) {
                return (JSONObject) o;
            }
        }
        throw new AssertionError("no news " + id);
    }
}
