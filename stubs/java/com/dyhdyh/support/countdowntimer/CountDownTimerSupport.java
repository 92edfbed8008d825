// Stand-in for com.dyhdyh.support:count-down-timer's CountDownTimerSupport (not served): the
// members the app calls, over Android's CountDownTimer.
package com.dyhdyh.support.countdowntimer;

import android.os.CountDownTimer;

/**
 * Nothing here starts mTimer, so the listener never gets ticks or finish, unlike the library's
 * start().
 */
public class CountDownTimerSupport {
    private final CountDownTimer mTimer;
    private OnCountDownTimerListener mListener;

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        mTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        mListener = listener;
    }

    public void stop() {
        mTimer.cancel();
    }
}
