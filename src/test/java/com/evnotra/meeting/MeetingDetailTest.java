/*
 * Checks the meeting detail screen under Robolectric against the stub server: its sections, the
 * apply button in each state, its response to the pay-outcome broadcast, and the file list's open,
 * download and cancel paths. open starts the screen and waits for the bottom bar as the sign that
 * the detail has loaded; rows unwraps the list's adapter to reach the typed rows. The file test
 * adds a local HttpServer, with one held response and one cut-short response, to drive cancel and
 * failure. Some tests log in first, while others open the screen logged out.
 */
package com.evnotra.meeting;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evnotra.TestSupport;
import com.evnotra.core.activity.PdfViewerActivity;
import com.evnotra.core.activity.webview.WebViewActivity;
import com.evnotra.interact.vo.meeting.AdMeetingFile;
import com.evnotra.interact.vo.meeting.AdMeetingItem;
import com.evnotra.interact.vo.meeting.MeetingPayDTO;
import com.evnotra.meeting.activity.EnrolmentActivity;
import com.evnotra.meeting.activity.HomeMeetingDetailActicity;
import com.evnotra.meeting.adapter.HomeMeetingDetailAdapter;
import com.evnotra.meeting.adapter.MeetingFileAdapter;
import com.evnotra.nurse.ui.view.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import static com.evnotra.meeting.MeetingTests.login;
import static com.evnotra.meeting.MeetingTests.text;
import static com.evnotra.meeting.MeetingTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The meeting detail, its files and the apply button, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class MeetingDetailTest {

    /**
     * The bottom bar turns visible only after the detail has loaded, so every assert after open
     * relies on this wait.
     */
    private static HomeMeetingDetailActicity open(String meetingId) {
        HomeMeetingDetailActicity a = MeetingTests.start(HomeMeetingDetailActicity.class, "meetingId", meetingId);
        TestSupport.waitUntil(() -> a.findViewById(R.id.ll_detail_bottom).getVisibility() == View.VISIBLE);
        return a;
    }

    /**
     * The list carries header views, so its adapter is a HeaderViewListAdapter and must be
     * unwrapped to reach the detail adapter.
     */
    private static HomeMeetingDetailAdapter rows(HomeMeetingDetailActicity a) {
        ListView list = a.findViewById(R.id.xlv_home_meeting_detail);
        return (HomeMeetingDetailAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void detailShowsEverySectionAndApplyOpensEnrolment() {
        login("detail-1");
        HomeMeetingDetailActicity a = open("m1001");
        HomeMeetingDetailAdapter rows = rows(a);
        // There are seven rows, and the row at index i has type value i, so the sections come in
        // type order.
        assertEquals(7, rows.getCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(i, rows.getItem(i).getItemType().getValue());
        }
        assertEquals("2027全国护理管理高峰论坛", text(a, R.id.tv_meeting_name));
        assertEquals("主办:中华护理学会", text(a, R.id.tv_meeting_host));
        // Only the prefix is checked, because the remaining time keeps changing.
        assertTrue(text(a, R.id.tv_meeting_countdown).startsWith("倒计时:"));
        // the introduction's HTML in the X5 web view (here on Android's own), read as a data URL
        // reads it: base64 whole, otherwise only up to a '#' (the fragment)
        android.webkit.WebView intro = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(R.id.wb_meeting_introduce)).getView();
        ShadowWebView.LoadData page = shadowOf(intro).getLastLoadData();
        String html = "base64".equals(page.encoding) ? new String(Base64.decode(page.data, Base64.DEFAULT), StandardCharsets.UTF_8) : page.data.split("#")[0];
        assertTrue(html.contains("<b>护理管理</b>"));
        // pay rules grouped by period, on-site last
        ListView periods = a.findViewById(R.id.lv_meeting_pay);
        assertEquals(3, periods.getAdapter().getCount());
        assertEquals("2026-06-01至2026-10-31", ((MeetingPayDTO) periods.getAdapter().getItem(1)).getMeetingPayTime());
        assertEquals("现场", ((MeetingPayDTO) periods.getAdapter().getItem(2)).getMeetingPayTime());
        // agenda: a tab per hall; the first hall's page has its 2 days as headers with their items
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("主会场", tabs.getTabAt(0).getText().toString());
        // The schedule list only exists once the first tab's page is built, so the test waits for
        // it.
        TestSupport.waitUntil(() -> a.findViewById(R.id.nsl_schedule) != null);
        ListView schedule = a.findViewById(R.id.nsl_schedule);
        // The five entries are two day headers, at index 0 and index 3, each followed by its own
        // items.
        assertEquals(5, schedule.getAdapter().getCount());
        assertEquals("2027-04-16", ((AdMeetingItem) schedule.getAdapter().getItem(0)).getDateStr());
        assertEquals("2027-04-17", ((AdMeetingItem) schedule.getAdapter().getItem(3)).getDateStr());
        // lecturers: the first is shown, a tap shows another
        assertEquals("主任护师，长期从事护理管理研究。", text(a, R.id.tv_lecturer_interduce));
        HorizontalListView lecturers = a.findViewById(R.id.hlv_lecturer);
        // Tapping position 1 swaps the shown introduction to the second lecturer.
        lecturers.performItemClick(null, 1, 0);
        assertEquals("教授，护理教育专家。", text(a, R.id.tv_lecturer_interduce));
        // contacts: a phone tap dials
        ListView contacts = a.findViewById(R.id.nsl_contacts);
        assertEquals(2, contacts.getAdapter().getCount());
        contacts.getChildAt(0).findViewById(R.id.tv_contacts_mobile).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        assertEquals("2027年04月10日截止", text(a, R.id.tv_meeting_endtime));
        // The pattern accepts any count from 300 to 399 out of 800.
        assertTrue(text(a, R.id.tv_meeting_applynum).matches("已报名：3\\d\\d/800"));
        assertEquals("报名", text(a, R.id.btn_meeting_apply));
        // Apply opens enrolment with the meeting id and the contact phone, split into area code
        // and number.
        a.findViewById(R.id.btn_meeting_apply).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(EnrolmentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1001", next.getStringExtra("meetingId"));
        assertEquals("55501234", next.getStringExtra("phone"));
        assertEquals("010", next.getStringExtra("phoneAreaCode"));
    }

    @Test
    public void emptySectionsAreLeftOutAndTheButtonFollowsTheStatus() {
        login("detail-2");
        HomeMeetingDetailActicity none = open("m1003");
        // This meeting's empty sections are left out, so only one row remains, and apply stops at
        // a toast saying no ticket type is available.
        assertEquals(1, rows(none).getCount());
        none.findViewById(R.id.btn_meeting_apply).performClick();
        assertEquals("当前没有可选票种，无法报名", toast());

        HomeMeetingDetailActicity ended = open("m1004");
        assertEquals("报名已结束", text(ended, R.id.btn_meeting_apply));
        // A meeting whose signup has ended gets a gray button, and tapping it starts nothing.
        assertEquals(color(ended, R.color.graya5), ((ColorDrawable) ended.findViewById(R.id.btn_meeting_apply).getBackground()).getColor());
        ended.findViewById(R.id.btn_meeting_apply).performClick();
        assertNull(shadowOf(ended).getNextStartedActivity());

        // the pay outcome broadcast: unpaid -> "完成报名", paid -> "已报名"; the count grows by one
        HomeMeetingDetailActicity a = open("m1002");
        // Pulls N out of "已报名：N/300" so the later check can expect N + 1.
        int count = Integer.parseInt(text(a, R.id.tv_meeting_applynum).replaceAll("已报名：(\\d+)/300", "$1"));
        assertEquals(color(a, R.color.zwini_main_color), ((ColorDrawable) a.findViewById(R.id.btn_meeting_apply).getBackground()).getColor());
        // sendBroadcastSync delivers before it returns, so the button can be checked right away.
        // payState 404 gives the yellow "完成报名" state, and 200 gives "已报名" and adds one to the
        // count.
        LocalBroadcastManager.getInstance(a).sendBroadcastSync(new Intent("RELOAD_ORDER_STATE").putExtra("payState", 404));
        assertEquals("完成报名", text(a, R.id.btn_meeting_apply));
        assertEquals(color(a, R.color.pay_yellow_color), ((ColorDrawable) a.findViewById(R.id.btn_meeting_apply).getBackground()).getColor());
        LocalBroadcastManager.getInstance(a).sendBroadcastSync(new Intent("RELOAD_ORDER_STATE").putExtra("payState", 200));
        assertEquals("已报名", text(a, R.id.btn_meeting_apply));
        assertEquals("已报名：" + (count + 1) + "/300", text(a, R.id.tv_meeting_applynum));
    }

    @Test
    public void aClosedDetailNoLongerCountsDownNorHearsThePayOutcome() {
        // The screen is built here, logged out, instead of through MeetingTests.start, so the
        // controller can drive its lifecycle.
        ActivityController<HomeMeetingDetailActicity> screen = Robolectric.buildActivity(HomeMeetingDetailActicity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeMeetingDetailActicity.class).putExtra("meetingId", "m1001")).setup();
        HomeMeetingDetailActicity a = screen.get();
        TestSupport.waitUntil(() -> a.findViewById(R.id.ll_detail_bottom).getVisibility() == View.VISIBLE);
        String countdown = text(a, R.id.tv_meeting_countdown);
        // closed: the countdown stops and a pay outcome no longer reaches the screen
        screen.pause().stop().destroy();
        LocalBroadcastManager.getInstance(a).sendBroadcastSync(new Intent("RELOAD_ORDER_STATE").putExtra("payState", 200));
        // Idling three seconds of main-looper time runs any delayed countdown ticks. The unchanged
        // text shows that none ran after destroy.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(countdown, text(a, R.id.tv_meeting_countdown));
        assertEquals("报名", text(a, R.id.btn_meeting_apply));
    }

    @Test
    public void applyingLoggedOutAsksToLogIn() {
        HomeMeetingDetailActicity a = open("m1001");
        assertEquals("报名", text(a, R.id.btn_meeting_apply));
        a.findViewById(R.id.btn_meeting_apply).performClick();
        assertEquals("请先登录！", toast());
        Intent next = shadowOf(a).getNextStartedActivity();
        // A login screen or no screen at all may follow; only enrolment must not start.
        assertTrue(next == null || !EnrolmentActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    @Test
    public void filesOpenByTypeAndDownloadAfterTheMobileDataWarning() throws Exception {
        HomeMeetingDetailActicity a = open("m1001");
        ListView files = a.findViewById(R.id.nsl_meeting_file);
        MeetingFileAdapter adapter = (MeetingFileAdapter) files.getAdapter();
        // Three files show until "more" is tapped.
        assertEquals(3, adapter.getCount());
        TextView more = a.findViewById(R.id.tv_watch_more);
        more.performClick();
        assertEquals(5, adapter.getCount());
        assertEquals("收起", more.getText().toString());
        // size from a HEAD request, in KB
        TestSupport.waitUntil(() -> adapter.getItem(1).getSize() == 2);

        // The row 0 name opens the PDF viewer, and the row 1 name opens the web view.
        String[] names = {PdfViewerActivity.class.getName(), WebViewActivity.class.getName()};
        for (int i = 0; i < 2; i++) {
            tapName(a, files, i);
            Intent opened = shadowOf(a).getNextStartedActivity();
            assertEquals(names[i], opened.getComponent().getClassName());
        }
        tapName(a, files, 0);
        // The PDF viewer gets the file's URL directly.
        assertEquals(TestSupport.server().baseUrl() + "/files/meeting-guide.pdf", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        tapName(a, files, 1);
        // The document is opened through an online office viewer, with the file URL as its src
        // parameter.
        assertEquals("https://view.officeapps.live.com/op/view.aspx?src=" + TestSupport.server().baseUrl() + "/files/meeting-agenda.docx",
                shadowOf(a).getNextStartedActivity().getStringExtra("webUrl"));
        tapName(a, files, 2);
        // The row 2 file is opened from its local copy as text/plain.
        Intent text = shadowOf(a).getNextStartedActivity();
        assertEquals("text/plain", text.getType());
        assertEquals(new File(adapter.getItem(2).getFileNameLocal()).getPath(), text.getData().getPath());
        tapName(a, files, 4);
        // The row 4 file type has no opener, so it only toasts a format error.
        assertEquals("文件格式有误", toast());

        AdMeetingFile notice = adapter.getItem(2);
        // Deleting the local copy makes the row offer a download again. Off wifi, the download
        // first asks through a warning dialog.
        new File(notice.getFileNameLocal()).delete();
        files.getChildAt(2).findViewById(R.id.iv_file_down).performClick();
        android.app.Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) warning.findViewById(R.id.tv_msg)).getText().toString().startsWith("当前处于非wifi网络"));
        warning.findViewById(R.id.btn_positive).performClick();
        // The test waits for status 3 and then requires the saved file to be non-empty.
        TestSupport.waitUntil(() -> notice.getDownloadStatus() == 3);
        assertTrue(new File(notice.getFileNameLocal()).length() > 0);

        // a tap on the ring while a file downloads stops it and leaves no file: this server sends
        // the first bytes and then holds the rest
        CountDownLatch hold = new CountDownLatch(1);
        // Port 0 lets the system pick a free loopback port.
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", ex -> {
            // The response declares 1 << 20 = 1048576 bytes but sends 8192, then blocks on the
            // latch, so the download stays in progress.
            ex.sendResponseHeaders(200, 1 << 20);
            ex.getResponseBody().write(new byte[8192]);
            ex.getResponseBody().flush();
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
            ex.close();
        });
        // and this one breaks off after the first bytes
        slow.createContext("/broken", ex -> {
            // This response closes after 8192 of the 1048576 declared bytes, so the body ends
            // short.
            ex.sendResponseHeaders(200, 1 << 20);
            ex.getResponseBody().write(new byte[8192]);
            ex.getResponseBody().flush();
            ex.close();
        });
        slow.start();
        try {
            // File row 3 is pointed at the local server.
            AdMeetingFile hotels = adapter.getItem(3);
            hotels.setUrl("http://127.0.0.1:" + slow.getAddress().getPort() + "/meeting-hotels.xlsx");
            files.getChildAt(3).findViewById(R.id.iv_file_down).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
            TestSupport.waitUntil(() -> hotels.getDownloadStatus() == 1);
            layOut(files);
            // Tapping the progress ring while the download runs asks it to cancel.
            files.getChildAt(3).findViewById(R.id.tv_progress).performClick();
            assertEquals("下载任务取消中", toast());
            TestSupport.waitUntil(() -> hotels.getDownloadStatus() == 0);
            // After the cancel, neither the final file nor its temp file may remain.
            assertFalse(new File(hotels.getFileNameLocal()).exists() || new File(hotels.getTmpFileNameLocal()).exists());
            // a download that breaks off offers the button again (the held answer ends first: this
            // server answers one request at a time)
            hold.countDown();
            hotels.setUrl("http://127.0.0.1:" + slow.getAddress().getPort() + "/broken/meeting-hotels.xlsx");
            layOut(files);
            files.getChildAt(3).findViewById(R.id.iv_file_down).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
            TestSupport.waitUntil(() -> "下载失败".equals(toast()));
            layOut(files);
            assertEquals(View.VISIBLE, files.getChildAt(3).findViewById(R.id.iv_file_down).getVisibility());
        } finally {
            // Releasing the latch lets a held handler return before stop(0), which closes the
            // server without waiting.
            hold.countDown();
            slow.stop(0);
        }
    }

    /**
     * Lays out the list first so the tapped row matches the adapter's current data.
     */
    private static void tapName(HomeMeetingDetailActicity a, ListView files, int row) {
        layOut(files);
        files.getChildAt(row).findViewById(R.id.tv_file_name).performClick();
    }

    /** Binds the rows again after the adapter changed. */
    private static void layOut(ListView files) {
        // The 800px exact width and unbounded height give the list a size, and the layout call
        // then binds its child views.
        files.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        files.layout(0, 0, files.getMeasuredWidth(), files.getMeasuredHeight());
    }

    /**
     * Resolves a color resource so it can be compared with a ColorDrawable's color.
     */
    private static int color(HomeMeetingDetailActicity a, int id) {
        return a.getResources().getColor(id);
    }
}
