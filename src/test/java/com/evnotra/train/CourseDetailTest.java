/*
 * Robolectric tests of the course detail page (TrainCourseBuyActivity) against the stub server.
 * Each page is built with a courseId extra and then polled until the course name has loaded. After
 * that the test taps views and checks texts, toasts, started activities and the server's in-memory
 * "train" and "pay" bags. Setup fixes every media file at 150 s and reports Wi-Fi. Playback time
 * passes only when idle() advances the main looper. The seeded course objects are the server's
 * live data, so changes to them are visible to the page, and orders a test adds are removed again
 * in finally.
 */
package com.evnotra.train;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.evnotra.TestSupport;
import com.evnotra.explore.R;
import com.evnotra.login.activity.LoginPasswordActivity;
import com.evnotra.nurse.utils.CommonCacheUtil;
import com.evnotra.train.activity.TrainCourseBuyActivity;
import com.evnotra.train.utils.TrainCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A course's detail, watching its lessons, collecting, rating and buying it. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    /**
     * Runs before every test: MediaInfo(150_000, 0) gives each source a 150000 ms duration with no
     * preparation delay, and Wi-Fi on lets lessons start without the mobile-data warning.
     */
    @Before
    public void lessonsPlayForTwoAndAHalfMinutes() {
        TestSupport.server();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150_000, 0));
        wifi(true);
    }

    @Test
    public void detailShowsTheCourseItsLessonsByChapterAndTheBuyBarByPayResult() {
        TrainCourseBuyActivity page = open(102);
        assertEquals("ICU危重患者评估", text(page, R.id.tv_course_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_discount_tag).getVisibility());
        assertEquals("评分 8.8", text(page, R.id.tv_score));
        assertEquals(4.5f, ((RatingBar) page.findViewById(R.id.rating_bar)).getRating(), 0.01);
        assertEquals("￥99.00", text(page, R.id.tv_truly_buy_price));
        assertEquals("687人已学", text(page, R.id.tv_study_amount));
        ListView lessons = page.findViewById(R.id.lv_course_file);
        // The 11 rows mix chapter headers with lessons: row 3 is the header of chapter 2 and row 4
        // is that chapter's first lesson, which carries a tv_file_name view.
        assertEquals(11, lessons.getAdapter().getCount());
        assertEquals("第2章 系统评估", ((TextView) lessons.getAdapter().getView(3, null, lessons)).getText().toString());
        assertEquals("课时1:呼吸系统评估", ((TextView) lessons.getAdapter().getView(4, null, lessons)
                .findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals(1, ((ListView) page.findViewById(R.id.lv_course)).getAdapter().getCount());
        assertEquals("购买课程", text(page, R.id.tv_buy_tip));
        assertTrue(page.findViewById(R.id.ll_buy_train_wrapper).isEnabled());

        TrainCourseBuyActivity free = open(104);
        assertEquals("免费", text(free, R.id.tv_truly_buy_price));
        assertEquals("免费课程", text(free, R.id.tv_buy_tip));
        assertFalse(free.findViewById(R.id.ll_buy_train_wrapper).isEnabled());

        // Bought only by a paid order: the test's own record of one.
        TrainTestSupport.login(901);
        // The order's type 0 with sourceId "102" ties it to this course; status 1 marks it paid,
        // while status 0 later marks an unpaid one.
        JSONObject order = new JSONObject();
        order.put("userId", "901");
        order.put("type", 0);
        order.put("sourceId", "102");
        order.put("status", 1);
        orders().add(order);
        // The order sits in the server's shared list, so finally removes it to keep course 102
        // unbought for other tests, even when an assertion fails.
        try {
            TrainCourseBuyActivity bought = open(102);
            assertEquals("已购买", text(bought, R.id.tv_buy_tip));
            assertFalse(bought.findViewById(R.id.ll_buy_train_wrapper).isEnabled());
        } finally {
            orders().remove(order);
        }

        // a page closed before it ever showed (the player never resumed) closes cleanly
        Robolectric.buildActivity(TrainCourseBuyActivity.class, new Intent().putExtra("courseId", 101L)).create().destroy();
    }

    @Test
    public void lessonsNeedLoginAnUnboughtCoursePlaysTwoMinutesThenOffersTheCourse() {
        ActivityController<TrainCourseBuyActivity> controller = controller(105);
        TrainCourseBuyActivity page = controller.get();
        // Without a login, tapping a lesson toasts, starts the login screen and creates no video
        // view.
        lesson(page, 1).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginPasswordActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.mVideoView == null);

        TrainTestSupport.login(902);
        page.findViewById(R.id.iv_play_video).performClick();
        // The page writes the play limit into its own intent: 120000 ms (two minutes) for a course
        // the user has not bought.
        assertEquals(120_000L, page.getIntent().getLongExtra("limitTime", 0));
        // After 60 s the playback is still under the 120 s limit. The first fullscreen tap asks
        // for landscape and hides the bottom bar, and the second tap switches back.
        idle(Duration.ofSeconds(60));
        assertTrue(page.mVideoView.isPlaying());
        page.findViewById(R.id.tv_switch_video_full).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.getRequestedOrientation());
        assertEquals(View.GONE, page.findViewById(R.id.ll_bottom).getVisibility());
        page.findViewById(R.id.tv_switch_video_full).performClick();

        // 60 s plus 65 s makes 125 s, which passes the 120 s limit. The page has toasted, shown
        // the buy overlay and paused, and a trial watch of an unbought course leaves no entry in
        // the watched map.
        idle(Duration.ofSeconds(65));
        assertEquals("购买课程可以观看完整视频哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_buy_on_screen).getVisibility());
        assertFalse(page.mVideoView.isPlaying());
        assertTrue(watched(902).isEmpty());
    }

    @Test
    public void aFreeCoursePlaysOnRecordsTheWatchKeepsProgressAndWarnsOffWifi() {
        TrainTestSupport.login(903);
        // course(101) returns the server's live object, so its learnNum can be compared before and
        // after the lesson opens.
        JSONObject course = TrainTestSupport.course(101);
        int learners = course.getIntValue("learnNum");
        ActivityController<TrainCourseBuyActivity> controller = controller(101);
        TrainCourseBuyActivity page = controller.get();
        lesson(page, 2).performClick();
        // Opening a lesson of a free course records the watch under the course id and adds one
        // learner on the server.
        TestSupport.waitUntil(() -> watched(903).containsKey("101"));
        assertEquals(learners + 1, course.getIntValue("learnNum"));
        // Long.MAX_VALUE means a free course has no play limit.
        assertEquals(Long.MAX_VALUE, page.getIntent().getLongExtra("limitTime", 0));
        // 130 s of playback goes past the 120 s trial limit, but no overlay appears and the
        // position has reached at least 120000 ms.
        idle(Duration.ofSeconds(130));
        assertEquals(View.GONE, page.findViewById(R.id.rl_buy_on_screen).getVisibility());
        int position = page.mVideoView.getCurrentPosition();
        assertTrue(position >= 120_000);
        // Pausing saves the position under "userId:courseId:lessonId"; 10102 is the id of the
        // lesson in row 2.
        controller.pause();
        String key = CommonCacheUtil.getUserId() + ":101:10102";
        assertEquals(String.valueOf(position), TrainCacheUtil.getUserTrainCourseBuyVideoProgress(key).getValue());

        // Again later, off Wi-Fi: the warning first, then "play anyway" goes on where it was.
        wifi(false);
        TrainCourseBuyActivity again = open(101);
        lesson(again, 2).performClick();
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_wifi_alert).getVisibility());
        assertTrue(again.mVideoView == null);
        again.findViewById(R.id.tv_play_not_wifi).performClick();
        idle(Duration.ofSeconds(2));
        assertEquals(View.GONE, again.findViewById(R.id.rl_wifi_alert).getVisibility());
        assertTrue(again.mVideoView.isPlaying());

        wifi(true);
        TrainCourseBuyActivity third = open(101);
        lesson(third, 2).performClick();
        idle(Duration.ofSeconds(1));
        // Back on Wi-Fi, a new page resumes at the saved position or later, instead of starting
        // from zero.
        assertTrue(third.mVideoView.getCurrentPosition() >= position);
    }

    @Test
    public void collectRateAndBuyGoThroughTheServer() {
        TrainCourseBuyActivity page = open(103);
        // Collecting also needs a login and answers with a toast.
        page.findViewById(R.id.ll_collect).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        TrainTestSupport.login(904);
        page.findViewById(R.id.ll_collect).performClick();
        TestSupport.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The icon is checked by the resource id its background drawable was created from:
        // collect_ed after collecting, collect_ing after uncollecting.
        assertEquals(R.drawable.collect_ed, shadowOf(page.findViewById(R.id.iv_collect).getBackground()).getCreatedFromResId());
        assertTrue(userMap("favorites", 904).containsKey("103"));
        page.findViewById(R.id.ll_collect).performClick();
        TestSupport.waitUntil(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(userMap("favorites", 904).containsKey("103"));
        assertEquals(R.drawable.collect_ing, shadowOf(page.findViewById(R.id.iv_collect).getBackground()).getCreatedFromResId());

        page.findViewById(R.id.ll_judge_score).performClick();
        // Confirming the rating dialog with zero stars only toasts and leaves the dialog open.
        Dialog rating = ShadowDialog.getLatestDialog();
        rating.findViewById(com.evnotra.core.R.id.btn_positive).performClick();
        assertEquals("请至少选择一颗星星", ShadowToast.getTextOfLatestToast());
        assertTrue(rating.isShowing());
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(4);
        rating.findViewById(com.evnotra.core.R.id.btn_positive).performClick();
        TestSupport.waitUntil(() -> "已评分".equals(text(page, R.id.tv_judge_score)));
        // Once rated, the entry is disabled. The server re-averages the score: (8.5 × 8 + 8) / 9 ≈
        // 8.44, and the check allows only 8.4 ± 0.001, so the stored score is kept to one decimal
        // place.
        assertFalse(page.findViewById(R.id.ll_judge_score).isEnabled());
        // 8.5 over 8 ratings, with 4 stars (8 of 10) added
        assertEquals(8.4, TrainTestSupport.course(103).getDoubleValue("score"), 0.001);

        page.findViewById(R.id.ll_buy_train_wrapper).performClick();
        page.findViewById(R.id.ll_buy_train_wrapper).performClick();                // a quick second tap: a second sheet
        // Both taps are waited for as two showing dialogs with a pay button; the sheet read below
        // is the one the fragment manager finds under PAY_FRAGMENT.
        TestSupport.waitUntil(() -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(com.evnotra.pay.R.id.btn_pay) != null).count() == 2);
        Dialog sheet = ((DialogFragment) page.getFragmentManager().findFragmentByTag("PAY_FRAGMENT")).getDialog();
        assertNotNull(sheet);
        // Course 103 costs 59, unlike course 102 at 99.
        assertEquals("¥ 59.00", ((TextView) sheet.findViewById(com.evnotra.pay.R.id.tv_money)).getText().toString());
        // Paying makes an unpaid course order; no payment goes through here, so it stays unbought.
        sheet.findViewById(com.evnotra.pay.R.id.btn_pay).performClick();
        // Polls the pay bag for an order that matches the user, type 0, course 103, status 0 and
        // cost 59.0, because the order is written by an asynchronous request.
        TestSupport.waitUntil(() -> orders().stream().anyMatch(o -> "904".equals(((JSONObject) o).getString("userId"))
                && ((JSONObject) o).getIntValue("type") == 0 && "103".equals(((JSONObject) o).getString("sourceId"))
                && ((JSONObject) o).getIntValue("status") == 0 && ((JSONObject) o).getDoubleValue("cost") == 59.0));
        // A fresh page still offers the purchase, because only an order with status 1 counts as
        // bought.
        assertEquals("购买课程", text(open(103), R.id.tv_buy_tip));
    }

    private static TrainCourseBuyActivity open(long courseId) {
        return controller(courseId).get();
    }

    /**
     * setup() drives create, start and resume. Polling for a non-empty course name waits until the
     * detail response has been applied, so the callers' assertions don't race the request.
     */
    private static ActivityController<TrainCourseBuyActivity> controller(long courseId) {
        ActivityController<TrainCourseBuyActivity> controller = Robolectric.buildActivity(TrainCourseBuyActivity.class,
                new Intent().putExtra("courseId", courseId)).setup();
        TrainCourseBuyActivity page = controller.get();
        TestSupport.waitUntil(() -> ((TextView) page.findViewById(R.id.tv_course_name)).getText().length() > 0);
        return controller;
    }

    /**
     * getChildAt counts only rows that are currently laid out, so the position is relative to the
     * first visible row and works for rows near the top.
     */
    private static View lesson(TrainCourseBuyActivity page, int position) {
        ListView lessons = page.findViewById(R.id.lv_course_file);
        return lessons.getChildAt(position);
    }

    private static String text(TrainCourseBuyActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void idle(Duration time) {
        // Advances the paused main looper's clock and runs every task that falls due in that span,
        // so playback position and the limit checks move forward.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    private static void wifi(boolean on) {
        // Replaces the active network with a connected one of Wi-Fi or mobile type, which is all
        // the page checks when deciding on the data warning.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                on ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> orders() {
        // Returns the live "orders" list in the pay bag, creating it empty when missing, so adding
        // and removing here changes what the server sees.
        return (List<Object>) TestSupport.server().store.bag("pay").computeIfAbsent("orders", k -> new ArrayList<>());
    }

    private static Map<String, Object> watched(long userId) {
        return userMap("watched", userId);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> userMap(String name, long userId) {
        // The "train" bag maps a name to maps keyed by user-id string. When either level is
        // missing, a new empty map is returned, and writes to it never reach the server.
        Map<String, Map<String, Object>> byUser = (Map<String, Map<String, Object>>) TestSupport.server().store.bag("train").get(name);
        return byUser == null || !byUser.containsKey(String.valueOf(userId)) ? new java.util.HashMap<>() : byUser.get(String.valueOf(userId));
    }
}
