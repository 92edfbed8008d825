/*
 * Home screen built on a TabHost with three tabs, meeting, train and mine, at indexes 0, 1 and 2,
 * each running its own activity. Taps on the custom bottom bar and "SWITCH_MAIN_TAB" local
 * broadcasts both go through setTabOrNot, which opens the mine tab only when logged in and
 * otherwise starts the login screen. The tab-change listener then recolours the bar. Static fields
 * expose this instance and some of its views to other code; they are set in onCreate/initViews and
 * cleared in onDestroy. The back key asks before finishing and logs the exit time.
 */
package com.evnotra.zwini.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.evnotra.core.utils.TransitionUtil;
import com.evnotra.interact.vo.login.ZwiniCacheUtil;
import com.evnotra.login.activity.LoginPasswordActivity;
import com.evnotra.me.activity.HomeMeActivity;
import com.evnotra.meeting.activity.HomeMeetingActivity;
import com.evnotra.nurse.ui.view.AlertDialog;
import com.evnotra.nurse.utils.ActivitiesUtil;
import com.evnotra.nurse.utils.AliyunLogUtil;
import com.evnotra.nurse.utils.BaseUtil;
import com.evnotra.nurse.utils.CommonUtil;
import com.evnotra.nurse.utils.DateUtil;
import com.evnotra.train.activity.HomeExploreActivity;
import com.evnotra.zwini.R;
import com.evnotra.zwini.utils.Constants;
import com.evnotra.zwini.utils.UpDateVersionUtils;
import com.jauker.widget.BadgeView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 首页
 */

@Route(path = "/nurse/activity/MainActivity")
public class MainActivity extends TabActivity implements View.OnClickListener {
    /**
     * Shared statically; it is null until initViews runs and again after onDestroy, so outside
     * callers must allow for null.
     */
    public static TabHost mTabHost;
    private ImageView ivHomeMeeting, ivHomeTrain, ivHomeMine;
    /**
     * Red-dot badge on the mine icon; it starts hidden with empty text, and in this class only
     * onReceiveBadgeMsg changes it (hiding it).
     */
    public static BadgeView badgeHome;
    public static LinearLayout group_top, push_layout;
    private TextView tvHomeMeeting, tvHomeTrain, tvHomeMine;
    public static FrameLayout flTabContent;
    private LinearLayout llHomeMeeting, llHomeTrain, llHomeMine;

    /**
     * Points at the live instance; it is set as the first step of onCreate and cleared in
     * onDestroy only if no newer instance has replaced it.
     */
    public static MainActivity MAIN_ACTIVITY;

    /**
     * Created when the activity is constructed, so it exists by the time onCreate registers it for
     * "RELOAD_BADGE_NEW_MSG_BY_CONDITION".
     */
    private ReloadNewMsgCountByConditionReceiver reloadNewMsgCountByCondition = new ReloadNewMsgCountByConditionReceiver();

    class ReloadNewMsgCountByConditionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    /**
     * Local broadcasts stay inside this app; the same manager registers both receivers in onCreate
     * and unregisters them in onDestroy.
     */
    private LocalBroadcastManager manager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else so the update check below and any other code that reads
        // MAIN_ACTIVITY during setup already see this instance.
        MAIN_ACTIVITY = this;
        // A window feature must be requested before setContentView adds content, or the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        CommonUtil.setWindowStatusBarColor(this, R.color.status_bar_color);

        //检测版本更新
        UpDateVersionUtils.mainUpDateVersion(MAIN_ACTIVITY);


        // Must come before the receivers and EventBus are registered, because their handlers use
        // mTabHost and badgeHome, which initViews creates.
        initViews();

        manager = LocalBroadcastManager.getInstance(this);
        manager.registerReceiver(reloadNewMsgCountByCondition, new IntentFilter("RELOAD_BADGE_NEW_MSG_BY_CONDITION"));

        // switchTabReceiver is a field initialised at construction, so it is non-null here even
        // though it is declared further down.
        manager.registerReceiver(switchTabReceiver, new IntentFilter("SWITCH_MAIN_TAB"));

        // Pairs with the unregister call in onDestroy; EventBus rejects a second register of the
        // same subscriber.
        EventBus.getDefault().register(this);
    }



    /**
     * A non-empty "className" extra wins and starts that activity by class name. Otherwise a
     * "position" above 0 clicks the tab view at that index. For example, position 1 with no
     * className selects the train tab, while a missing position (default 0) does nothing. The
     * image and colour changes below run after the click's tab change, so for the meeting and mine
     * entries they replace what the tab-change listener has just set.
     */
    private void dealNotification(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            int position = bundle.getInt("position", 0);
            String className = bundle.getString("className", "");

            if (!BaseUtil.isEmpty(className)) {
                Intent targetIntent = new Intent();
                targetIntent.setClassName(MainActivity.this, className);
                startActivity(targetIntent);
            } else if (position > 0) {
                mTabHost.getTabWidget().getChildTabViewAt(position).performClick();

                ivHomeMeeting.setImageResource(R.drawable.navigate_icon2_gray);
                ivHomeMine.setImageResource(R.drawable.navigate_icon4_gray);
                tvHomeMeeting.setTextColor(getResources().getColor(R.color.main_gray));
                tvHomeMine.setTextColor(getResources().getColor(R.color.main_gray));

            }
        }
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        //搭建选项卡架构
        mTabHost = getTabHost();
        // The tags are the ids that onTabChanged compares. The order of addTab below fixes the
        // indexes 0, 1 and 2 that onClick and setTabOrNot use.
        TabHost.TabSpec t_home = mTabHost.newTabSpec("meeting");
        TabHost.TabSpec t_discover = mTabHost.newTabSpec("train");
        TabHost.TabSpec t_me = mTabHost.newTabSpec("mine");

        t_home.setIndicator("meeting").setContent(new Intent(this, HomeMeetingActivity.class));
        t_discover.setIndicator("train").setContent(new Intent(this, HomeExploreActivity.class));
        t_me.setIndicator("mine").setContent(new Intent(this, HomeMeActivity.class));

        mTabHost.addTab(t_home);
        mTabHost.addTab(t_discover);
        mTabHost.addTab(t_me);


        ivHomeMeeting = findViewById(R.id.home_meeting_iv);
        ivHomeTrain = findViewById(R.id.home_train_iv);
        ivHomeMine = findViewById(R.id.home_mine_iv);
        tvHomeMeeting = findViewById(R.id.home_meeting_tv);
        tvHomeTrain = findViewById(R.id.home_train_tv);
        tvHomeMine = findViewById(R.id.home_mine_tv);

        group_top = findViewById(R.id.group_top);
        push_layout = findViewById(R.id.push_layout);
        // Looked up by tag across the whole decor view; it is null if no view carries the
        // "FOR_GUIDE" tag.
        flTabContent = (FrameLayout) getWindow().getDecorView().findViewWithTag("FOR_GUIDE");

        llHomeMeeting = findViewById(R.id.home_meeting_layout);
        llHomeTrain = findViewById(R.id.home_train_layout);
        llHomeMine = findViewById(R.id.home_mine_layout);

        //设置"我"上面的消息小圆点
        badgeHome = new BadgeView(this);
        badgeHome.setTargetView(ivHomeMine);
        badgeHome.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        badgeHome.setText("");
        badgeHome.setTextSize(6);
        badgeHome.setVisibility(View.GONE);

        //点击事件
        ivHomeMeeting.setOnClickListener(this);
        ivHomeTrain.setOnClickListener(this);
        ivHomeMine.setOnClickListener(this);
        llHomeMeeting.setOnClickListener(this);
        llHomeTrain.setOnClickListener(this);
        llHomeMine.setOnClickListener(this);


        // The selected tab gets the light icon and the selected text colour, and the other two get
        // gray. Any tag other than "meeting" or "train" is treated as mine.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("meeting")) {
                    ivHomeMeeting.setImageResource(R.drawable.meeting_icon_light);
                    ivHomeTrain.setImageResource(R.drawable.train_icon_gray);
                    ivHomeMine.setImageResource(R.drawable.user_icon_gray);
                    tvHomeMeeting.setTextColor(getResources().getColor(R.color.blue_font_selected));
                    tvHomeTrain.setTextColor(getResources().getColor(R.color.blue_font_noselect));
                    tvHomeMine.setTextColor(getResources().getColor(R.color.blue_font_noselect));
                } else if (tabId.equals("train")) {
                    ivHomeMeeting.setImageResource(R.drawable.meeting_icon_gray);
                    ivHomeTrain.setImageResource(R.drawable.train_icon_light);
                    ivHomeMine.setImageResource(R.drawable.user_icon_gray);
                    tvHomeMeeting.setTextColor(getResources().getColor(R.color.blue_font_noselect));
                    tvHomeTrain.setTextColor(getResources().getColor(R.color.blue_font_selected));
                    tvHomeMine.setTextColor(getResources().getColor(R.color.blue_font_noselect));
                } else {
                    ivHomeMeeting.setImageResource(R.drawable.meeting_icon_gray);
                    ivHomeTrain.setImageResource(R.drawable.train_icon_gray);
                    ivHomeMine.setImageResource(R.drawable.user_icon_light);
                    tvHomeMeeting.setTextColor(getResources().getColor(R.color.blue_font_noselect));
                    tvHomeTrain.setTextColor(getResources().getColor(R.color.blue_font_noselect));
                    tvHomeMine.setTextColor(getResources().getColor(R.color.blue_font_selected));
                }
            }
        });

    }

    /**
     * initBaiduPush
     */
    private void initBaiduPush() {

        // The brand compare ignores case, so on any Samsung device push is not started at all.
        if("samsung".equalsIgnoreCase(Build.BRAND)){
            //三星手机不启动百度推送
        }else{
            PushManager.startWork(this.getApplicationContext(), 0, Constants.BAIDU_PUSH_API_KEY);
        }

    }

    /**
     * 发送阿里云日志
     */
    private void sendLogExit() {
        //发送阿里云日志
        Map<String, String> map = new HashMap<>();
        // The current time, formatted with DateUtil's timestamp pattern, is the only entry in the
        // map sent with the log.
        String exitTime = DateUtil.formatDate(DateUtil.TIMESTAMP_PATTERN, new Date());
        map.put("exit_time", exitTime);
        AliyunLogUtil.sendSystemConfigLog(this, "317hu_android_app_version", "bz_317hu_prod_app_version", map);
    }

    @Override
    public void onClick(View v) {
        // The icon and its surrounding layout map to the same tab index, so a tap on either
        // behaves the same way.
        switch (v.getId()) {
            case R.id.home_meeting_layout:
            case R.id.home_meeting_iv:
                setTabOrNot(0);
                break;
            case R.id.home_train_layout:
            case R.id.home_train_iv:
                setTabOrNot(1);
                break;
            case R.id.home_mine_layout:
            case R.id.home_mine_iv:
                setTabOrNot(2);
                break;
            default:
                break;
        }
    }

    /**
     * Indexes 0 and 1 always pass the login gate. For index 2, a logged-out user gets
     * LoginPasswordActivity and the current tab stays as it is. Re-selecting the current tab is
     * skipped, so the change listener does not fire again.
     */
    private void setTabOrNot(int position) {
        if (ZwiniCacheUtil.getLoginState() || position != 2) {
            if (mTabHost.getCurrentTab() != position) {
                mTabHost.setCurrentTab(position);
            }
        } else {
            TransitionUtil.startActivity(this, LoginPasswordActivity.class);
        }
    }


    /**
     * 监听按键，主页点击返回选择退出应用程序，或者继续操作
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of back is caught, and it never reaches super, so the default back
        // handling does not run for that event. Each press builds and shows a new dialog.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            final AlertDialog alertDialog = new AlertDialog(this).
                    setDisplayMsg("请确认", "确定要退出吗？", false);
            alertDialog.setNegative("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.setPositive("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();

                    // The exit log is sent before finish, while this activity can still serve as
                    // the context.
                    sendLogExit();

                    finish();
                }
            });
            alertDialog.show();

            return false;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }


    /**
     * Reads "tabIndex" (default 0) from the broadcast and sends it through the same login gate as
     * taps. For example, tabIndex 2 while logged out opens the login screen.
     */
    class SwitchTabReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int tabIndex = intent.getIntExtra("tabIndex", 0);
            setTabOrNot(tabIndex);
        }
    }

    private SwitchTabReceiver switchTabReceiver = new SwitchTabReceiver();

    /**
     * Delivered on the main thread so it can touch the view. A false value hides the badge; true
     * leaves it unchanged here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBadgeMsg(Boolean showBadge) {
        if (!showBadge) {
            badgeHome.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        StatService.onResume(this);

        // Registered on every resume; onDestroy removes it again.
        ActivitiesUtil.add(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each registration made in onCreate is undone here, EventBus first and then both local
        // receivers.
        EventBus.getDefault().unregister(this);
        ActivitiesUtil.remove(this);
        manager.unregisterReceiver(reloadNewMsgCountByCondition);
        manager.unregisterReceiver(switchTabReceiver);
        // The static fields let go of this activity and its views, unless a newer one took them.
        if (MAIN_ACTIVITY == this) {
            MAIN_ACTIVITY = null;
            mTabHost = null;
            badgeHome = null;
            group_top = push_layout = null;
            flTabContent = null;
        }
    }
}
