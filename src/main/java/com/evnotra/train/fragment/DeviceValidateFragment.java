/*
 * A non-cancellable dialog fragment for entering a verification code, with send, cancel and
 * confirm actions. newInstance stores the code in the arguments, and createDialog copies it into
 * mCode. onCreateDialog builds a titleless, transparent, full-width dialog. It then calls
 * initViews, which finds the views and registers this fragment as their click listener. Last it
 * calls createDialog, which sets up a 60-second countdown whose ticks rewrite the send label. The
 * host must be a TrainCourseBuyActivity, because onAttach casts to that type.
 */
package com.evnotra.train.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.evnotra.explore.R;
import com.evnotra.train.activity.TrainCourseBuyActivity;
import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;
import com.dyhdyh.support.countdowntimer.OnCountDownTimerListener;

public class DeviceValidateFragment extends DialogFragment implements View.OnClickListener{
    /**
     * Starts empty and is replaced by the "code" argument in createDialog.
     */
    private String mCode = "";
    private TextView tvSend;
    private TextView tvCancel;
    private TextView tvSure;
    private EditText etCode;
    private TrainCourseBuyActivity activity;
    /**
     * Counts down 60,000 ms in 1,000 ms steps, driving the text of tvSend.
     */
    private CountDownTimerSupport timer;


    /**
     * The key "code" must match the one createDialog reads back; that read falls back to an empty
     * string if the key is absent.
     */
    public static DeviceValidateFragment newInstance(String code) {
        DeviceValidateFragment instance = new DeviceValidateFragment();
        Bundle args = new Bundle();
        args.putString("code", code);
        instance.setArguments(args);
        return instance;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Blocks dismissal by the back key. Together with setCanceledOnTouchOutside(false) below,
        // this leaves the cancel button as the only way the user can close the dialog.
        setCancelable(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Throws ClassCastException if the fragment is attached to any other activity.
        this.activity = (TrainCourseBuyActivity) activity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background show in place of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.train_fragment_device_validate);
        dialog.setCanceledOnTouchOutside(false);
        // Applied after setContentView: the window spans the screen width and is as tall as its
        // content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The views must be found before createDialog, because the timer callbacks write to
        // tvSend.
        initViews(dialog);
        createDialog(dialog);
        return dialog;
    }

    protected void initViews(Dialog dialog) {
        tvSend = dialog.findViewById(R.id.tv_send);
        tvCancel = dialog.findViewById(R.id.tv_cancel);
        tvSure = dialog.findViewById(R.id.tv_sure);
        etCode = dialog.findViewById(R.id.et_code);

        tvSend.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    protected void createDialog(Dialog dialog) {
        // getArguments() is null if the fragment was not created through newInstance, so this line
        // requires that factory.
        mCode = getArguments().getString("code", "");

        timer = new CountDownTimerSupport(60 * 1000, 1000);
        timer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: with 45,300 ms remaining, the label shows 45
                // followed by the fixed resend suffix.
                int time = (int) (millisUntilFinished/1000);
                tvSend.setText(time + "s后重新发送");

            }

            @Override
            public void onFinish() {
                tvSend.setText("重新发送");
                // When the countdown ends, the label returns to its resend text and the view is
                // made clickable again.
                tvSend.setClickable(true);
            }
        });

    }

    @Override
    public void onClick(View view) {
       int id = view.getId();
       if (id == R.id.tv_send) {
       } else if (id == R.id.tv_cancel) {
           // Unlike dismiss(), this does not throw IllegalStateException when the activity has
           // already saved its state.
           dismissAllowingStateLoss();
       } else if (id == R.id.tv_sure) {
       }
    }

}
