/*
 * Two-button dialog. The constructor inflates a layout, drops the window title and finds the
 * title, message and button views by id; the setters then fill those views. setDisplayMsg returns
 * the dialog so it can be chained at creation, while each button gets its text and listener
 * separately. Listeners are attached as given, so closing the dialog on a click is up to the
 * listener.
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

/**
 * Dialog with a title, a message and a negative and a positive button.
 */
public class AlertDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvMsg;
    private Button btnNegative;
    private Button btnPositive;

    public AlertDialog(Context context) {
        this(context, R.layout.dialog_base);
    }

    /**
     * Subclasses pass another layout here. Any of the four ids missing from it leaves that field
     * null.
     */
    protected AlertDialog(Context context, int layout) {
        super(context, R.style.alert_dialog);
        View v = LayoutInflater.from(context).inflate(layout, null);
        // Window features must be requested before setContentView, which comes next.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(v);
        tvTitle = v.findViewById(R.id.tv_title);
        tvMsg = v.findViewById(R.id.tv_msg);
        btnNegative = v.findViewById(R.id.btn_negative);
        btnPositive = v.findViewById(R.id.btn_positive);
    }

    /**
     * An empty title or message hides its view; cancelable governs the back key and outside taps.
     */
    public AlertDialog setDisplayMsg(CharSequence title, CharSequence msg, boolean cancelable) {
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        tvMsg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        tvMsg.setText(msg);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void setNegative(String text, View.OnClickListener listener) {
        btnNegative.setText(text);
        btnNegative.setOnClickListener(listener);
    }

    public void setPositive(String text, View.OnClickListener listener) {
        btnPositive.setText(text);
        btnPositive.setOnClickListener(listener);
    }
}
