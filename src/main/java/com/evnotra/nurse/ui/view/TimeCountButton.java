/*
 * Runs the countdown on a "send verification code" button: each tick disables it, applies the
 * selected background and grey text, and shows the seconds left; on finish it restores the send
 * label, the unselected background, the other text colour and clickability.
 */
package com.evnotra.nurse.ui.view;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;

public class TimeCountButton extends CountDownTimer {
    private Button btn;
    private int selectedbg;
    private int noselectbg;

    public TimeCountButton(Button btn, long millisInFuture, long countDownInterval,
                           int noselectbg, int selectedbg) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.noselectbg = noselectbg;
        this.selectedbg = selectedbg;
    }

    @Override
    public void onFinish() {
        btn.setText("发送验证码");
        // A background id of 0 keeps the current background.
        if(noselectbg != 0){
            btn.setBackgroundResource(noselectbg);
        }
        btn.setTextColor(Color.parseColor("#5874F3"));
        btn.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setClickable(false);
        if(selectedbg != 0){
            btn.setBackgroundResource(selectedbg);
        }
        btn.setTextColor(Color.parseColor("#9b9b9b"));
        // Integer division truncates, so 4999 ms left shows 4 seconds.
        btn.setText("重新发送" + millisUntilFinished / 1000 + "秒");
    }

}
