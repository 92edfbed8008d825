/*
 * A title-less dialog showing a title, a message and one positive button from the dialog_meeting
 * layout. setDisplayMsg hides the title or message view when its text is null or empty and returns
 * the dialog for chaining; setPositive sets the button's text and click handler; setCancel ties
 * back-press and outside-tap dismissal to one flag.
 */
package com.evnotra.nurse.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evnotra.nurse.ui.R;

public class AlertMeetingDialog extends Dialog {
    private Context context;
    private TextView tvTitle;
    private TextView tvMsg;
    private Button btnPositive;

    public AlertMeetingDialog(Context context) {
        super(context, R.style.alert_dialog);
        this.context = context;
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(context).inflate(
                R.layout.dialog_meeting, null);
        // requestWindowFeature must run before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(v);
        tvTitle =  v.findViewById(R.id.tv_title);
        tvMsg =  v.findViewById(R.id.tv_msg);
        btnPositive = v.findViewById(R.id.btn_positive);
    }

    public AlertMeetingDialog setDisplayMsg(CharSequence title, CharSequence msg) {
        if(TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title == null ? "" : title);
        }
        if(TextUtils.isEmpty(msg)){
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(msg == null ? "" : msg);
        }
        return this;
    }

    /**
     * The button only runs the given listener; the dialog stays open unless that listener
     * dismisses it.
     */
    public void setPositive(String posistiveStr, View.OnClickListener listener){
        btnPositive.setText(posistiveStr);
        btnPositive.setOnClickListener(listener);
    }

    public void setCancel(boolean canCanceledOnTouchOutside) {
        this.setCancelable(canCanceledOnTouchOutside);
        this.setCanceledOnTouchOutside(canCanceledOnTouchOutside);
    }


}
