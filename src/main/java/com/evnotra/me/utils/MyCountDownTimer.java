/*
 * Runs an Android countdown that shows minutes and seconds in a text view when type is 1. When it
 * finishes, it changes the labels according to type and asks the orders screen to reload its first
 * page.
 */
package com.evnotra.me.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.evnotra.me.activity.MyOrdersActivity;

public class MyCountDownTimer extends CountDownTimer {

    TextView tv;
    private Context activity;
    TextView tvTitle;

    int type;
    private LocalBroadcastManager manager;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView tv, int type, Context activity, TextView tvTitle) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
        this.type=type;
        this.tvTitle=tvTitle;
        this.activity=activity;
        manager=LocalBroadcastManager.getInstance(activity);
        this.countDownInterval = countDownInterval;
    }

    long countDownInterval;

    @Override
    public void onTick(long millisUntilFinished) {

        // Converts to whole seconds, then splits; for example, 125,400 ms gives 125 s, so minute
        // is 2 and s is 5, shown as "02:05".
        long second = millisUntilFinished / 1000;
        long day = (second / 3600) / 24;
        long hour = (second / 3600) % 24;
        long minute = (second / 60) % 60;
        long s = second % 60;
        // 只有 type 为 1 时显示 分:秒 倒计时
        if (type==1){
            tv.setText(String.format("%02d", minute) + ":"+String.format("%02d", s));
        }
    }

    /**
     * The context must be a MyOrdersActivity, because it is cast to reload its first page after
     * any type.
     */
    @Override
    public void onFinish() {
        // Type 0 only shows the started notice here, since onTick writes nothing for it; type 1
        // hides the countdown and its title.
        if (type==0){
            tv.setText("已开始，请刷新状态");
        }else if (type==1){
            tv.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
        }

        ((MyOrdersActivity)activity).setPageNum(1);
        ((MyOrdersActivity)activity).getData();
    }
}
