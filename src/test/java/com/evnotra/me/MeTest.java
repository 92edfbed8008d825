/*
 * Drives the mine screens under Robolectric against the TestSupport stub server, whose Store holds
 * users, uploads and per-module bags such as train, meeting and pay. Most tests first call
 * loginAs, which seeds a fresh user record and logs in through the real login screen, then open()
 * a row of HomeMeActivity and follow the intent it started. Records are seeded either by posting
 * to the server's endpoints with the user's token or by writing into the store's bags directly.
 * Every activity is built through build(), which records its controller so that closeScreens can
 * destroy them all after each test, the most recent first.
 */
package com.evnotra.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evnotra.core.activity.webview.WebViewActivity;
import com.evnotra.login.activity.UserRegisterProtocalActivity;
import com.evnotra.me.activity.AboutZwiniActivity;
import com.evnotra.me.activity.MyMeetingActivity;
import com.evnotra.me.activity.MyOrdersActivity;
import com.evnotra.nurse.ui.view.AlertMeetingDialog;
import com.evnotra.interact.vo.login.ZwiniCacheUtil;
import com.evnotra.login.activity.ForgotPasswordActivity;
import com.evnotra.login.activity.LoginPasswordActivity;
import com.evnotra.me.activity.HomeMeActivity;
import com.evnotra.me.activity.ModifyPersonalInfoActivity;
import com.evnotra.me.activity.MyCollectionActivity;
import com.evnotra.me.activity.MyCourseActivity;
import com.evnotra.me.activity.NicknameActivity;
import com.evnotra.me.activity.SettingActivity;
import com.evnotra.nurse.utils.CommonCacheUtil;
import com.evnotra.train.activity.TrainCourseBuyActivity;
import com.evnotra.nurse.utils.MD5Util;
import com.evnotra.nurse.utils.StaticHolder;
import com.evnotra.stub.Store;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static com.evnotra.TestSupport.server;
import static com.evnotra.TestSupport.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine screens, reached from the mine tab as a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Static so that the static helpers can register controllers; emptied after each test.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();
    private final Store store = server().store;

    @Test
    public void personalInfoPositionAndAvatar() throws Exception {
        // The returned JSONObject is the server's own record, so later edits made through the app
        // can be read from it.
        JSONObject user = loginAs("13922220001");
        ModifyPersonalInfoActivity p = open(R.id.rl_user_head, ModifyPersonalInfoActivity.class);
        // Waits until the loaded nickname appears, then reads the other fields.
        waitUntil(() -> "阿云".equals(text(p, R.id.tv_nickname)));
        assertEquals("赵云", text(p, R.id.tv_name));
        assertEquals("护士", text(p, R.id.tv_post));
        assertEquals("示例医院", text(p, R.id.tv_hosp));
        assertEquals("13922220001", text(p, R.id.tv_mobile));

        p.findViewById(R.id.rl_post).performClick();
        // Row 2 is "护士长", which the server stores as identity 3.
        pick(popup(), R.id.lv_select, 2);
        waitUntil(() -> "护士长".equals(text(p, R.id.tv_post)));
        assertEquals(3, user.getLongValue("identity"));

        // avatar: gallery, crop, upload to the server's Qiniu endpoint, then editAdUser
        p.findViewById(R.id.rl_header_layout).performClick();
        popup().getContentView().findViewById(R.id.takePictureFromLib).performClick();
        ShadowActivity shadow = shadowOf(p);
        // Choosing the gallery starts a pick for a result, which the test answers with a media
        // URI.
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The picked image is then sent to the crop action, whose result carries the bitmap in the
        // "data" extra.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Ends once the server record has a non-empty picId and the cached user holds the same
        // key.
        waitUntil(() -> !user.getString("picId").isEmpty()
                && user.getString("picId").equals(ZwiniCacheUtil.getUserInfo().getPicId()));
        String key = user.getString("picId");
        byte[] uploaded = (byte[]) store.bag("uploads").get(key);
        // The bytes the server stored under the key are what /media serves back.
        assertArrayEquals(uploaded, get("/media/" + key));
        // JPEG data starts with the byte 0xFF.
        assertEquals((byte) 0xFF, uploaded[0]); // a JPEG
    }

    @Test
    public void avatarCameraCancelledAndUploadFailed() {
        JSONObject user = loginAs("13922220011");
        ModifyPersonalInfoActivity p = open(R.id.rl_user_head, ModifyPersonalInfoActivity.class);
        ShadowActivity shadow = shadowOf(p);
        // the camera closed without a photo: nothing to crop (Robolectric can't start the camera
        // intent with its file output, so its result is handed over directly)
        shadow.callOnActivityResult(ModifyPersonalInfoActivity.Const.INSTANCE.getPHOTO_GRAPH(), Activity.RESULT_CANCELED, null);
        // A cancelled photo must not lead to the crop action.
        assertNotEquals("com.android.camera.action.CROP", shadow.getNextStartedActivityForResult().intent.getAction());

        // the upload fails (nothing listens at the upload host): the key is not saved as the avatar
        StaticHolder.getSupport().setUploadManager(new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{"127.0.0.1:1"})).build()));
        p.findViewById(R.id.rl_header_layout).performClick();
        popup().getContentView().findViewById(R.id.takePictureFromLib).performClick();
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        int toasts = ShadowToast.shownToastCount();
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("头像上传失败", ShadowToast.getTextOfLatestToast());
        // After the failed upload the server record keeps an empty picId.
        assertEquals("", user.getString("picId"));
    }

    @Test
    public void nicknameAndHospital() {
        JSONObject user = loginAs("13922220002");
        ModifyPersonalInfoActivity p = open(R.id.rl_user_head, ModifyPersonalInfoActivity.class);
        p.findViewById(R.id.rl_nickname).performClick();
        NicknameActivity n = next(p, NicknameActivity.class);
        EditText field = n.findViewById(R.id.et_nickname);
        assertEquals("阿云", field.getText().toString());
        // The field keeps only the first ten characters.
        field.setText("一二三四五六七八九十百千");
        assertEquals("一二三四五六七八九十", field.getText().toString());
        field.setText("  ");
        // Whitespace alone counts as empty.
        assertEquals("不可为空，不超过10个字", save(n));
        // Surrounding spaces are trimmed before saving.
        field.setText(" 小赵 ");
        assertEquals("修改成功", save(n));
        assertTrue(n.isFinishing());
        assertEquals("小赵", user.getString("nickname"));
        assertEquals("小赵", ZwiniCacheUtil.getUserInfo().getNickname());

        p.findViewById(R.id.rl_hosp).performClick();
        // The hospital row reuses NicknameActivity, here with a 20-character limit.
        NicknameActivity h = next(p, NicknameActivity.class);
        EditText hospital = h.findViewById(R.id.et_nickname);
        hospital.setText("一二三四五六七八九十一二三四五六七八九十多");
        assertEquals(20, hospital.length());
        hospital.setText("");
        assertEquals("不可为空，不超过20个字", save(h));
        hospital.setText("示例第三医院");
        assertEquals("修改成功", save(h));
        assertEquals("示例第三医院", user.getString("unitname"));
        assertEquals("示例第三医院", ZwiniCacheUtil.getUserInfo().getUnitname());
    }

    @Test
    public void myCoursesAndCollection() throws Exception {
        loginAs("13922220003");
        // With no records, the empty view shows the course tip.
        MyCourseActivity empty = open(R.id.rl_4, MyCourseActivity.class);
        waitUntil(() -> empty.findViewById(com.evnotra.core.R.id.ll_render_empty).isShown());
        assertEquals("没有找到相关课程", text(empty, com.evnotra.core.R.id.tv_render_empty));

        // Watches and collects course 101 through the endpoints, using this user's token.
        post("/nurseinfo-web/app/vedio/watchHistory", "vId=101&pId=10101");
        post("/nurseinfo-web/app/vedio/addCollectionRecord", "id=101");
        MyCourseActivity courses = open(R.id.rl_4, MyCourseActivity.class);
        ListView list = courses.findViewById(R.id.xlv_my_course);
        // The list's adapter counts a header and a footer besides the data rows, so position 1 is
        // the first record.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("静脉输液规范操作", text(row, R.id.tv_my_course_name));
        assertEquals("共2章6课时", text(row, R.id.tv_sum));
        assertTrue(text(row, R.id.tv_my_time).startsWith("最近学习：20"));
        row.performClick();
        // The row opens the course screen through ARouter, passing its id as courseId.
        Intent course = nextRouted(courses);
        assertEquals(TrainCourseBuyActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(101L, course.getLongExtra("courseId", 0));

        MyCollectionActivity collection = open(R.id.rl_5, MyCollectionActivity.class);
        ListView favorites = collection.findViewById(R.id.xlv_my_collection);
        waitUntil(() -> favorites.getAdapter() != null && favorites.getAdapter().getCount() > 2);
        row = favorites.getAdapter().getView(1, null, favorites);
        assertEquals("静脉输液规范操作", text(row, R.id.tv_my_course_name));
        assertEquals("免费", text(row, R.id.tv_my_price));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void loadMoreAsksAgainForAFailedPage() {
        // The id is the phone number, stored as a long by loginAs and read back here as a string.
        String userId = loginAs("13922220009").getString("id");
        // Twelve records of each kind, two more than a first page of ten.
        records(userId, "watched", 12);
        records(userId, "favorites", 12);
        // Seventeen saved sign-ups keyed "userId|id", two more than a meeting page of fifteen.
        Map<String, JSONObject> signUps = (Map<String, JSONObject>) store.bag("meeting")
                .computeIfAbsent("signUps", k -> new ConcurrentHashMap<String, JSONObject>());
        for (int i = 10; i < 27; i++) {
            JSONObject signUp = new JSONObject();
            signUp.put("id", "t" + i);
            signUp.put("userId", userId);
            signUp.put("meetingId", "m1001");
            signUp.put("state", "saved");
            signUps.put(userId + "|t" + i, signUp);
        }
        // Courses and collections come in pages of ten, meetings in pages of fifteen; each total
        // includes header and footer.
        loadMoreAfterAFailure(open(R.id.rl_4, MyCourseActivity.class).findViewById(R.id.xlv_my_course), 10, 12);
        loadMoreAfterAFailure(open(R.id.rl_5, MyCollectionActivity.class).findViewById(R.id.xlv_my_collection), 10, 12);
        loadMoreAfterAFailure(open(R.id.rl_1, MyMeetingActivity.class).findViewById(R.id.xlv_my_meeting), 15, 17);
    }

    @Test
    public void settingsClearCacheChangePasswordAndLogOut() {
        loginAs("13922220004");
        SettingActivity s = open(R.id.rl_3, SettingActivity.class);
        // Waits for the computed cache size, which is shown in megabytes.
        waitUntil(() -> text(s, R.id.tv_cacheSize).endsWith("M"));
        s.findViewById(R.id.rl_2).performClick();
        // Confirming the dialog clears the cache.
        ShadowDialog.getLatestDialog().findViewById(com.evnotra.nurse.ui.R.id.btn_positive).performClick();
        assertEquals("0.0M", text(s, R.id.tv_cacheSize));

        // The change-password row opens the forgot-password screen once the main looper runs what
        // the click posted.
        s.findViewById(R.id.rl_1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ForgotPasswordActivity.class.getName(),
                shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        s.findViewById(R.id.rl_4).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling the log-out dialog keeps the user logged in.
        confirm.findViewById(com.evnotra.nurse.ui.R.id.btn_negative).performClick();
        assertTrue(ZwiniCacheUtil.getLoginState());
        s.findViewById(R.id.rl_4).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.evnotra.nurse.ui.R.id.btn_positive).performClick();
        // Confirming closes settings and clears the login state, cached user and token in both
        // caches.
        assertTrue(s.isFinishing());
        assertFalse(ZwiniCacheUtil.getLoginState());
        assertFalse(CommonCacheUtil.getLoginState());
        assertEquals(0, ZwiniCacheUtil.getUserInfo().getId());
        assertEquals("", CommonCacheUtil.getToken());

        // A fresh home screen shows the logged-out label and refuses rows that need a login.
        HomeMeActivity home = build(HomeMeActivity.class, null);
        assertEquals("未登录", text(home, R.id.tv_nurse_name));
        home.findViewById(R.id.rl_1).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myMeetingsAndTheirActions() throws Exception {
        loginAs("13922220005");
        MyMeetingActivity none = open(R.id.rl_1, MyMeetingActivity.class);
        waitUntil(() -> none.findViewById(com.evnotra.core.R.id.ll_render_empty).isShown());
        assertEquals("暂无会议", text(none, com.evnotra.core.R.id.tv_render_empty));

        // Three enrolments: m1003 with the form only, m1002 with ticket r21 and pay type 0, and
        // m1001 with ticket r11 and pay type 1.
        enroll("m1003", null, 0);
        enroll("m1002", "r21", 0);
        enroll("m1001", "r11", 1);
        MyMeetingActivity m = open(R.id.rl_1, MyMeetingActivity.class);
        ListView list = m.findViewById(R.id.xlv_my_meeting);
        // Three meeting rows plus header and footer.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        // Position 1 is the m1001 enrolment and position 2 the m1002 one, as the meetingId checks
        // below confirm.
        View unpaid = list.getAdapter().getView(1, null, list);
        View enrolled = list.getAdapter().getView(2, null, list);
        View saved = list.getAdapter().getView(3, null, list);
        assertEquals("2027全国护理管理高峰论坛", text(unpaid, R.id.tv_meeting_name));
        assertEquals("主办方 中华护理学会", text(unpaid, R.id.tv_meeting_host));
        assertEquals("未完成", text(unpaid, R.id.tv_meeting_status));
        assertEquals("完成报名", text(unpaid, R.id.btn_apply_status));
        assertEquals("已报名", text(enrolled, R.id.tv_meeting_status));
        assertEquals("查看回执", text(enrolled, R.id.btn_apply_status));
        assertEquals(View.VISIBLE, enrolled.findViewById(R.id.btn_reserve_hotel).getVisibility());
        assertEquals("未完成,已无可选票种", text(saved, R.id.tv_meeting_status));

        // continue paying the unpaid enrolment: its order opens the pay sheet
        unpaid.findViewById(R.id.btn_apply_status).performClick();
        // The pay sheet is added as a fragment tagged PAY_FRAGMENT, and it appears once the order
        // request returns.
        waitUntil(() -> m.getFragmentManager().findFragmentByTag("PAY_FRAGMENT") != null);
        // the receipt of an enrolment
        enrolled.findViewById(R.id.btn_apply_status).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertMeetingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // no ticket left to finish the saved one
        saved.findViewById(R.id.btn_apply_status).performClick();
        assertEquals("当前已没有可选票种，无法完成报名", ShadowToast.getTextOfLatestToast());
        // a row opens the meeting; the hotel button opens the booking
        unpaid.findViewById(R.id.ll_meeting_info).performClick();
        assertEquals("m1001", nextRouted(m).getStringExtra("meetingId"));
        enrolled.findViewById(R.id.btn_reserve_hotel).performClick();
        assertEquals("m1002", nextRouted(m).getStringExtra("meetingId"));
    }

    @Test
    public void myOrdersCountDownAndPay() throws Exception {
        loginAs("13922220006");
        MyOrdersActivity none = open(R.id.rl_2, MyOrdersActivity.class);
        waitUntil(() -> none.findViewById(com.evnotra.core.R.id.ll_render_empty).isShown());
        assertEquals("暂无订单", text(none, com.evnotra.core.R.id.tv_render_empty));

        enroll("m1001", "r11", 1);
        // a payment reloads the open empty list: its rows replace the empty view
        LocalBroadcastManager.getInstance(none).sendBroadcast(new Intent("RELOAD_ORDER_STATE").putExtra("payState", 200));
        waitUntil(() -> none.findViewById(R.id.xlv_my_orders).isShown());
        assertFalse(none.findViewById(com.evnotra.core.R.id.ll_render_empty).isShown());
        MyOrdersActivity o = open(R.id.rl_2, MyOrdersActivity.class);
        ListView list = o.findViewById(R.id.xlv_my_orders);
        // One order row plus header and footer.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("会议", text(row, R.id.tv_meeting_type));
        assertEquals("2027全国护理管理高峰论坛", text(row, R.id.tv_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_go_pay).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_del_order).getVisibility());
        TextView countDown = row.findViewById(R.id.tv_time_count);
        // Advances the main looper's clock by a second so the countdown ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String first = countDown.getText().toString();
        // A fresh order shows between 20:00 and 30:59 left, in mm:ss.
        assertTrue(first, first.matches("(2\\d|30):\\d\\d"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds later the text sorts lower, so less time remains.
        assertTrue(countDown.getText().toString().compareTo(first) < 0);

        row.findViewById(R.id.tv_go_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(o.getFragmentManager().findFragmentByTag("PAY_FRAGMENT") != null);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void myOrdersReloadTheFirstPage() {
        String userId = loginAs("13922220010").getString("id");
        List<JSONObject> orders = (List<JSONObject>) store.bag("pay").computeIfAbsent("orders", k -> new ArrayList<JSONObject>());
        for (int i = 1; i <= 11; i++) {
            // Eleven paid orders with distinct times plus the unpaid one make twelve, two more
            // than a page of ten.
            orders.add(order(userId, "p" + i, 2, 1, 1, "2026-12-01 10:" + (10 + i) + ":00"));
        }
        // Created 28 minutes ago, which leaves about two minutes of the 30-minute payment window.
        String made = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 28 * 60_000));
        orders.add(order(userId, "u0", 2, 0, 0, made)); // unpaid, two minutes left
        MyOrdersActivity o = open(R.id.rl_2, MyOrdersActivity.class);
        ListView list = o.findViewById(R.id.xlv_my_orders);
        loadMoreAfterAFailure(list, 10, 12);

        // the invoice screen's result and the end of a count-down reload the first page, not the second
        list.getAdapter().getView(2, null, list).findViewById(R.id.tv_open_invoice).performClick();
        shadowOf(o).receiveResult(nextRouted(o), 100, null);
        // Back to one page of ten rows plus header and footer.
        waitUntil(() -> list.getAdapter().getCount() == 12);
        loadMore(list);
        // Loading more brings back all twelve rows before the countdown is checked.
        waitUntil(() -> list.getAdapter().getCount() == 14);
        list.getAdapter().getView(1, null, list);
        // Binding row 1 starts a countdown; once it has run out, three minutes on, the list drops
        // back to its first page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        waitUntil(() -> list.getAdapter().getCount() == 12);
    }

    @Test
    public void orderRowsPerStatus() throws Exception {
        JSONObject user = loginAs("13922220007");
        String userId = user.getString("id");
        // Books a hotel room through the endpoint, which creates a hotel order for this user in
        // the pay bag.
        post("/nurseinfo-web/app/meeting/signRoomAdd", "meetingId=m1001&name=" + enc("赵云") + "&mobile=13922220007&data="
                + enc("[{\"hotelName\":\"国家会议中心大酒店\",\"inDate\":\"2027/04/16\",\"outDate\":\"2027/04/17\",\"rooms\":[{\"id\":\"rm1121\",\"reserveNum\":1}]}]"));
        @SuppressWarnings("unchecked")
        List<JSONObject> orders = (List<JSONObject>) store.bag("pay").get("orders");
        JSONObject hotel = null;
        // Keeps the last of this user's orders, which is the hotel order just created.
        for (JSONObject order : orders) {
            if (userId.equals(order.getString("userId"))) {
                hotel = order;
            }
        }
        hotel.put("status", 1); // paid (no payment can succeed against the stub server)
        orders.add(order(userId, "x1", 2, 1, 0, "2026-12-01 10:00:00")); // paid meeting with an invoice
        orders.get(orders.size() - 1).put("invoice", 1);
        orders.add(order(userId, "x2", 2, 0, 0, "2026-12-01 09:00:00")); // unpaid 30 minutes on: closed
        orders.add(order(userId, "x3", 4, -1, 0, "2026-12-01 08:00:00")); // failed

        MyOrdersActivity o = open(R.id.rl_2, MyOrdersActivity.class);
        ListView list = o.findViewById(R.id.xlv_my_orders);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        View paidHotel = list.getAdapter().getView(1, null, list);
        View paidMeeting = list.getAdapter().getView(2, null, list);
        View closed = list.getAdapter().getView(3, null, list);
        View failed = list.getAdapter().getView(4, null, list);
        assertEquals("酒店", text(paidHotel, R.id.tv_meeting_type));
        assertEquals("交易成功", text(paidHotel, R.id.tv_order_status));
        assertEquals(View.VISIBLE, paidHotel.findViewById(R.id.tv_check_info).getVisibility());
        assertEquals(View.GONE, paidHotel.findViewById(R.id.tv_open_invoice).getVisibility());
        assertEquals(View.VISIBLE, paidMeeting.findViewById(R.id.tv_open_invoice).getVisibility());
        assertEquals(View.GONE, paidMeeting.findViewById(R.id.tv_check_info).getVisibility());
        assertEquals("交易关闭", text(closed, R.id.tv_order_status));
        assertEquals(View.VISIBLE, closed.findViewById(R.id.tv_del_order).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.tv_go_pay).getVisibility());
        assertEquals("支付失败", text(failed, R.id.tv_order_status));
        // a recycled row shows only the button of its own order's type
        View meetingInHotelRow = list.getAdapter().getView(2, list.getAdapter().getView(1, null, list), list);
        assertEquals(View.GONE, meetingInHotelRow.findViewById(R.id.tv_check_info).getVisibility());
        View hotelInMeetingRow = list.getAdapter().getView(1, list.getAdapter().getView(2, null, list), list);
        assertEquals(View.GONE, hotelInMeetingRow.findViewById(R.id.tv_open_invoice).getVisibility());

        paidHotel.findViewById(R.id.tv_check_info).performClick();
        waitUntil(() -> popup() != null && popup().isShowing());
        // Checking a paid hotel order lists its rooms in a popup.
        ListView rooms = popup().getContentView().findViewById(R.id.lv_pay);
        View booking = rooms.getAdapter().getView(0, null, rooms);
        assertEquals("国家会议中心大酒店", text(booking, R.id.tv_hotel_name));
        assertEquals("标准间*1", text(booking, R.id.tv_room_type1));
        // Check-in on 2027/04/16 and check-out on 04/17 make one night.
        assertEquals("共1晚", text(booking, R.id.tv_count));
        popup().dismiss();

        paidMeeting.findViewById(R.id.tv_open_invoice).performClick();
        Intent invoice = nextRouted(o);
        assertEquals(1, invoice.getIntExtra("invoiceType", 0));
        // The invoice screen receives the order's sourceId, which is "s-" followed by the order
        // id.
        assertEquals("s-x1", invoice.getStringExtra("meetingId"));

        closed.findViewById(R.id.tv_del_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.evnotra.nurse.ui.R.id.btn_positive).performClick();
        // Deleting the closed order removes one row and takes it out of the server's list.
        waitUntil(() -> list.getAdapter().getCount() == 5);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        for (JSONObject order : orders) {
            assertFalse("x2".equals(order.getString("id")));
        }
    }

    @Test
    public void aboutOpensTheSiteAndTheDisclaimer() {
        loginAs("13922220008");
        SettingActivity s = open(R.id.rl_3, SettingActivity.class);
        s.findViewById(R.id.rl_3).performClick();
        AboutZwiniActivity about = next(s, AboutZwiniActivity.class);
        assertEquals("客服电话：010-55501234", text(about, R.id.tv_phone));
        about.findViewById(R.id.rl_1).performClick();
        Intent site = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), site.getComponent().getClassName());
        assertEquals("示例研究院官网", site.getStringExtra("title"));
        about.findViewById(R.id.rl_2).performClick();
        Intent disclaimer = nextRouted(about);
        assertEquals(UserRegisterProtocalActivity.class.getName(), disclaimer.getComponent().getClassName());
        assertEquals("1", disclaimer.getStringExtra("type"));
    }

    // ---- helpers

    /** A fresh account with the phone, logged in through the login screen; its server record. */
    private JSONObject loginAs(String phone) {
        JSONObject user = new JSONObject();
        user.put("id", Long.parseLong(phone));
        user.put("username", phone);
        user.put("password", MD5Util.getMD5Str("abc123"));
        user.put("name", "赵云");
        user.put("nickname", "阿云");
        user.put("identity", 1L);
        user.put("unitname", "示例医院");
        user.put("picId", "");
        store.users.put(phone, user);
        LoginPasswordActivity a = build(LoginPasswordActivity.class, null);
        ((EditText) a.findViewById(com.evnotra.login.R.id.edt_mobile)).setText(phone);
        ((EditText) a.findViewById(com.evnotra.login.R.id.edt_password)).setText("abc123");
        // Logs in through the real screen, so the tokens and caches are set the way the app sets
        // them.
        a.findViewById(com.evnotra.login.R.id.btn_login).performClick();
        waitUntil(a::isFinishing);
        // The cached user id is the phone, because the record's id was set to the phone number.
        assertEquals(phone, CommonCacheUtil.getUserId());
        return user;
    }

    /** Clicks the row of the mine tab and returns the screen it opened. */
    private static <T extends Activity> T open(int row, Class<T> type) {
        HomeMeActivity home = build(HomeMeActivity.class, null);
        home.findViewById(row).performClick();
        return next(home, type);
    }

    private static <T extends Activity> T next(Activity a, Class<T> type) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return build(type, intent);
    }

    /** Started screens are closed after each test, so no receiver of theirs outlives it. */
    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        return controller.get();
    }

    @After
    public void closeScreens() {
        // Destroys screens in reverse start order, the most recent first.
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            STARTED.get(i).pause().stop().destroy();
        }
        STARTED.clear();
    }

    /** Enrols the user through the meeting endpoints: the form, then (ruleId given) the ticket. */
    private static void enroll(String meetingId, String ruleId, int payType) throws Exception {
        JSONObject form = new JSONObject();
        form.put("meetingId", meetingId);
        form.put("name", "赵云");
        form.put("sex", 1);
        form.put("province", "北京市");
        form.put("workUnit", "示例医院");
        form.put("post", "护士");
        form.put("mobile", "13900000000");
        form.put("email", "a@example.com");
        JSONObject data = new JSONObject();
        data.put("type", "1");
        data.put("adMeetingSignUp", form);
        post("/nurseinfo-web/app/meeting/enroll", "data=" + enc(data.toJSONString()));
        // The form is first posted as type 1; when a ruleId is given it is posted again as type 2
        // with the ticket, invoice 0 and pay type.
        if (ruleId != null) {
            form.put("payRuleId", ruleId);
            form.put("invoice", 0);
            data.put("type", "2");
            data.put("payType", payType);
            post("/nurseinfo-web/app/meeting/enroll", "data=" + enc(data.toJSONString()));
        }
    }

    /** n watched or collected course records of the user, as the train endpoints keep them. */
    @SuppressWarnings("unchecked")
    private void records(String userId, String kind, int n) {
        Map<String, Object> byUser = (Map<String, Object>) store.bag("train").computeIfAbsent(kind, k -> new LinkedHashMap<String, Object>());
        Map<String, JSONObject> records = new LinkedHashMap<>();
        for (int i = 0; i < n; i++) {
            JSONObject record = new JSONObject();
            // Course ids cycle through 101 to 107.
            record.put("vId", 101 + i % 7);
            record.put("createDate", "2026-12-01 10:00:00");
            records.put("r" + i, record);
        }
        // Replaces any records this user already had under that kind.
        byUser.put(userId, records);
    }

    /**
     * Waits for the first page, loads the next one while the server refuses it (a token it does not
     * know), then loads again: the list then holds all rows.
     */
    private static void loadMoreAfterAFailure(ListView list, int first, int all) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == first + 2);
        String token = CommonCacheUtil.getToken();
        // The server refuses the next page for an unknown token, and the app reports the refusal
        // with a toast.
        CommonCacheUtil.saveToken("expired");
        int toasts = ShadowToast.shownToastCount();
        loadMore(list);
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        CommonCacheUtil.saveToken(token);
        // With the real token restored, tapping again must fetch the page that failed, not the one
        // after it.
        loadMore(list);
        waitUntil(() -> list.getAdapter().getCount() == all + 2);
    }

    /** Taps the list's footer. */
    private static void loadMore(ListView list) {
        // The footer sits at the adapter's last position.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                .findViewById(com.evnotra.nurse.ui.R.id.xlistview_footer_content).performClick();
    }

    /** An order record as the pay endpoints keep it. */
    private static JSONObject order(String userId, String id, int type, int status, int invoice, String createTime) {
        JSONObject order = new JSONObject();
        order.put("id", id);
        order.put("userId", userId);
        order.put("type", type);
        order.put("sourceId", "s-" + id);
        order.put("sourceIds", "s-" + id);
        order.put("meetingId", "m1001");
        order.put("name", "订单" + id);
        order.put("cost", 100.0);
        order.put("status", status);
        order.put("invoice", invoice);
        order.put("outTradeNo", "T" + id);
        order.put("createTime", createTime);
        order.put("payTime", createTime);
        return order;
    }

    /** The screen an ARouter navigation started. */
    private static Intent nextRouted(Activity a) {
        // Runs pending main-looper work first, so a navigation posted there has started before the
        // next intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    private static String enc(String s) throws Exception {
        return java.net.URLEncoder.encode(s, "UTF-8");
    }

    /** Taps the title bar's "保存" and waits for the toast. */
    private static String save(Activity a) {
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(com.evnotra.core.R.id.right_text).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void pick(PopupWindow popup, int listId, int index) {
        ListView list = popup.getContentView().findViewById(listId);
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** A request with the logged-in user's token, as the app sends it. */
    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Sends the same token header the app sends, so the server ties the record to the
        // logged-in user.
        c.setRequestProperty("token", CommonCacheUtil.getToken());
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        String answer = new String(read(c), StandardCharsets.UTF_8);
        // Fails with the server's answer as the message unless the envelope reports success.
        assertTrue(answer, answer.contains("\"success\":true"));
        return answer;
    }

    private static byte[] get(String path) throws Exception {
        return read((HttpURLConnection) new URL(server().baseUrl() + path).openConnection());
    }

    private static byte[] read(HttpURLConnection c) throws Exception {
        try (java.io.InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
