/*
 * Robolectric tests that drive the app's start screens and its three home tabs against the server
 * object from TestSupport.server(). Each test builds activities with Robolectric, taps views, and
 * waits with waitUntil until the app's asynchronous requests show up in adapters, toasts, dialogs
 * or started intents. Tests that need other server data edit the seeded JSON arrays in place and
 * put the original entries back in a finally block, so each change lasts for that test only. Small
 * helpers unwrap list adapters, read TextViews, and take the next started intent while checking
 * its target class.
 */
package com.evnotra.zwini;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evnotra.TestSupport;
import com.evnotra.core.base.BaseActivity;
import com.evnotra.login.activity.LoginPasswordActivity;
import com.evnotra.me.activity.HomeMeActivity;
import com.evnotra.meeting.activity.HomeMeetingActivity;
import com.evnotra.nurse.ui.view.HorizontalListView;
import com.evnotra.nurse.ui.view.MyGridView;
import com.evnotra.train.activity.HomeExploreActivity;
import com.evnotra.zwini.activity.MainActivity;
import com.evnotra.zwini.activity.PermissionRequestActivity;
import com.evnotra.zwini.activity.SplashActivity;
import com.evnotra.zwini.activity.translucent.TranslucentUpDateVersionActivity;
import com.evnotra.zwini.utils.UpDateVersionUtils;
import com.evnotra.zwini.vo.AndrAppUpgradeInfoRespDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.evnotra.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the three tabs with the server's data, and the update check at start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Robolectric's application; its shadow keeps a queue of started activity intents and holds
     * the granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void server() {
        // Runs before each test so the server object exists before any activity sends a request;
        // the returned value is not kept.
        TestSupport.server();
    }

    @Test
    public void launcherAsksForMissingPermissionsThenGoesThroughTheSplashToThreeTabs() {
        PermissionRequestActivity gate = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
        // Right after setup() the permission panel is shown and nothing has been started, so the
        // launcher waits for the confirm tap.
        assertEquals(View.VISIBLE, gate.findViewById(R.id.rl_permit).getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());

        gate.findViewById(R.id.tv_confirm).performClick();
        // The confirm tap leaves a permission request on the activity's shadow; exactly four
        // permissions must be asked for.
        String[] asked = shadowOf(gate).getLastRequestedPermission().requestedPermissions;
        assertEquals(4, asked.length);
        // Robolectric answers no permission dialog, so the test grants the permissions on the
        // shadow app and then delivers the result itself, with the same request code and one
        // GRANTED entry for each of the four asked permissions.
        shadowOf(app).grantPermissions(asked);
        gate.onRequestPermissionsResult(shadowOf(gate).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED,
                        PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(gate.isFinishing());
        // next() takes the intent the gate started, so the splash is built from that intent with
        // whatever extras it carried.
        Robolectric.buildActivity(SplashActivity.class, next(SplashActivity.class)).setup();
        // Moves the main looper's clock one second ahead and runs the delayed steps due by then;
        // the splash must have started MainActivity by that point or next() fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup().get();

        assertEquals(3, main.getTabHost().getTabWidget().getTabCount());
        assertTrue(main.getCurrentActivity() instanceof HomeMeetingActivity);
    }

    @Test
    public void tabsSwitchByTapAndBroadcastMineAsksForLoginBackAsksBeforeLeaving() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_train_layout).performClick();
        assertTrue(main.getCurrentActivity() instanceof HomeExploreActivity);
        ImageView trainIcon = (ImageView) main.findViewById(R.id.home_train_iv);
        // Checks which resource the icon's drawable was made from, so an icon left in its
        // unselected image fails here.
        assertEquals(R.drawable.train_icon_light, shadowOf(trainIcon.getDrawable()).getCreatedFromResId());

        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("SWITCH_MAIN_TAB").putExtra("tabIndex", 0));
        // The local broadcast is delivered through the main looper; without idle() the tab check
        // would run before the receiver does.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurrentActivity() instanceof HomeMeetingActivity);

        main.findViewById(R.id.home_mine_layout).performClick();
        // While logged out, the mine tap leaves the meeting tab current and starts the login
        // screen instead; next() takes that intent off the queue.
        assertTrue(main.getCurrentActivity() instanceof HomeMeetingActivity);
        next(LoginPasswordActivity.class);

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        // Back opens a confirmation dialog first; only its positive button finishes the activity.
        assertTrue(exit.isShowing());
        assertFalse(main.isFinishing());
        exit.findViewById(R.id.btn_positive).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void meetingTabShowsTheServersMeetingsPageByPage() {
        // seed() hands back the meetings array the test then edits; seeded keeps the entries that
        // finally puts back.
        JSONArray meetings = TestSupport.server().store.seed("meetings");
        List<Object> seeded = new ArrayList<>(meetings);
        // Appends clones of the fourth seeded meeting, each with its own id and a January 2025
        // start, until the array holds 18: with 5 seeded, i runs 0 to 12 and dates reach
        // 2025-01-22. At least four meetings must be seeded.
        for (int i = 0; meetings.size() < 18; i++) {
            JSONObject copy = (JSONObject) ((JSONObject) seeded.get(3)).clone();
            copy.put("id", "older" + i);
            copy.put("startTime", "2025-01-" + (10 + i) + " 09:00:00");
            meetings.add(copy);
        }
        try {
            ListView list = meetingList();
            // rows() is null until an adapter is set; 15 rows means the first page holds 15 of the
            // 18 meetings.
            waitUntil(() -> rows(list) != null && rows(list).getCount() == 15);
            View first = rows(list).getView(0, null, list);
            assertEquals("2027全国护理管理高峰论坛", text(first, R.id.tv_meeting_name));
            assertEquals("主办方 中华护理学会", text(first, R.id.tv_meeting_host));
            assertEquals("2027-04-16", text(first, R.id.tv_meeting_time));
            assertEquals("北京 北京市", text(first, R.id.tv_meeting_location));
            assertEquals(View.VISIBLE, first.findViewById(R.id.iv_meeting_status).getVisibility());
            assertEquals(View.GONE, rows(list).getView(2, null, list).findViewById(R.id.iv_meeting_status).getVisibility());

            // The footer is the wrapping adapter's last item, so it is fetched from
            // list.getAdapter() rather than rows().
            View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)
                    .findViewById(R.id.xlistview_footer_content);
            meetings.add("not a meeting"); // the server fails the next page
            footer.performClick();
            // The first click asks for the failing page; a toast shows the failure reached the
            // user.
            waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            meetings.remove("not a meeting");
            // With the bad entry gone, the second click loads the last 3 meetings, and the hidden
            // footer shows there is no further page.
            footer.performClick();
            waitUntil(() -> rows(list).getCount() == 18);
            assertEquals(View.GONE, footer.getVisibility());
        } finally {
            // Runs whether or not the asserts pass; clearing first drops the clones and any bad
            // entry before the seeded entries go back.
            meetings.clear();
            meetings.addAll(seeded);
        }
    }

    @Test
    public void meetingTabShowsTheEmptyViewWhenTheServerHasNone() {
        JSONArray meetings = TestSupport.server().store.seed("meetings");
        List<Object> seeded = new ArrayList<>(meetings);
        meetings.clear();
        try {
            ListView list = meetingList();
            Activity tab = (Activity) list.getContext();
            // With no meetings the tab shows its empty layout and hides the list.
            waitUntil(() -> tab.findViewById(R.id.ll_empty_layout).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, list.getVisibility());
        } finally {
            meetings.addAll(seeded);
        }
    }

    @Test
    public void trainTabShowsTheServersBannersCategoriesAndCourses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_train_layout).performClick();
        Activity train = main.getCurrentActivity();
        // The list's id comes from the explore module's R class, not this package's.
        ListView list = (ListView) train.findViewById(com.evnotra.explore.R.id.lv_home_explore);
        // categories, the "newest" tag, the newest courses and three recommended cards
        waitUntil(() -> rows(list) != null && rows(list).getCount() == 6);
        // Once the server's banners arrive, the slideshow is shown and the default picture hidden.
        assertEquals(View.VISIBLE, train.findViewById(R.id.ss_advertise).getVisibility());
        assertEquals(View.GONE, train.findViewById(R.id.iv_default_advertise).getVisibility());

        // Row 0 holds the category grid, row 1 the tag title, row 2 the horizontal list of newest
        // courses and row 3 the first recommended card.
        MyGridView menu = (MyGridView) rows(list).getView(0, null, list).findViewById(R.id.grid_view_menu);
        assertEquals(4, menu.getAdapter().getCount());
        assertEquals("基础护理", text(menu.getAdapter().getView(0, null, menu), R.id.tv_menu_item_name));
        assertEquals("最新课程", text(rows(list).getView(1, null, list), R.id.tv_tag_title));
        HorizontalListView newest = (HorizontalListView) rows(list).getView(2, null, list).findViewById(R.id.hlv_new_course);
        assertEquals(6, newest.getAdapter().getCount());
        View newestFirst = newest.getAdapter().getView(0, null, newest);
        assertEquals("护患沟通技巧", text(newestFirst, R.id.tv_title));
        assertEquals("免费", text(newestFirst, R.id.tv_price));
        View card = rows(list).getView(3, null, list);
        assertEquals("ICU危重患者评估", text(card, R.id.tv_course_name));
        assertEquals("687人已学", text(card, R.id.tv_watch_number));
    }

    @Test
    public void mineTabLoggedOutShowsNoUserAndSendsEveryRowToLogin() {
        // Built on its own, outside MainActivity, with no account saved, so the screen starts
        // logged out.
        HomeMeActivity mine = Robolectric.buildActivity(HomeMeActivity.class).setup().get();
        assertEquals("未登录", text(mine.getWindow().getDecorView(), R.id.tv_nurse_name));
        mine.findViewById(R.id.rl_2).performClick();
        assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
        next(LoginPasswordActivity.class);
    }

    @Test
    public void aNewerVersionOnTheServerOpensTheUpdateScreenTheSameVersionDoesNot() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits 1.5 seconds of wall-clock time for the start-up version check; with only the
        // seeded versions nothing may be started.
        long until = System.currentTimeMillis() + 1500;
        waitUntil(() -> System.currentTimeMillis() > until);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Adds a record with a later release and version, a forced upgrade and an APK URL on the
        // test server; finally removes it again.
        JSONArray versions = TestSupport.server().store.seed("appVersions");
        JSONObject newer = new JSONObject();
        newer.put("appName", "zwhyy");
        newer.put("type", "ANDROID");
        newer.put("release", 3);
        newer.put("version", "1.1.0");
        newer.put("mustUpgrade", "YES");
        newer.put("url", TestSupport.server().baseUrl() + "/files/zwini-1.1.0.apk");
        newer.put("changeLog", "修复已知问题");
        versions.add(newer);
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // peek leaves the intent in the queue, so next() can still check its target.
            waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent update = next(TranslucentUpDateVersionActivity.class);
            assertEquals("修复已知问题", update.getStringExtra("title"));
            // mustUpgrade "YES" reaches the update screen as extra "yes" with the value "yes";
            // changeLog arrives as "title".
            assertEquals("yes", update.getStringExtra("yes"));
        } finally {
            versions.remove(newer);
        }
    }

    /** A page of the app's own kind, to host the update dialog. */
    public static class Host extends BaseActivity {
        /**
         * Only gives the page a blank content view; updateVersion needs an activity of the app's
         * base class, not a layout.
         */
        @Override
        public void setUpUI(Bundle savedInstanceState) {
            setContentView(new View(this));
        }
    }

    @Test
    public void aFailedUpdateDownloadSaysSoAndLeavesNoNotification() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AndrAppUpgradeInfoRespDTO upgrade = new AndrAppUpgradeInfoRespDTO();
        upgrade.setLatestVersion("1.1.0");
        upgrade.setUpgradeApkUrl(TestSupport.server().baseUrl() + "/files/missing.apk");
        UpDateVersionUtils.updateVersion(host, upgrade);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(host.isFinishing());
        // After the failed download no notification is left posted.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    private ListView meetingList() {
        // Builds a new MainActivity on each call; the meeting tab is current at start, so the list
        // is looked up there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (ListView) main.getCurrentActivity().findViewById(R.id.xlv_home_meeting);
    }

    /** The app's own rows of a pull-to-refresh list (without its header and footer). */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // A list with a header or footer wraps the app's adapter in a HeaderViewListAdapter;
        // unwrapping gives counts and positions without those extra rows.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private Intent next(Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent from the queue, so each call checks a
        // different launch; with none started, intent is null and getComponent throws
        // NullPointerException instead of an assertion failure.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
