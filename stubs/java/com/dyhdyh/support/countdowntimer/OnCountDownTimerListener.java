// Stand-in for com.dyhdyh.support:count-down-timer's OnCountDownTimerListener (not served).
package com.dyhdyh.support.countdowntimer;

public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
