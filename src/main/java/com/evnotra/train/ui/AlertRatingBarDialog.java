/*
 * A dialog with a rating bar and two buttons whose labels and click handlers come from the caller.
 * The constructor inflates the layout and looks up every view, so the button setters and
 * getRatingBar work right after construction. The caller reads the chosen rating from the
 * RatingBar returned by getRatingBar.
 */
package com.evnotra.train.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;

import com.evnotra.explore.R;

public class AlertRatingBarDialog extends Dialog {
    private RatingBar ratingBar;
    private Button btnNegative;
    private Button btnPositive;
    private Context context;
    private Boolean clearBed;

    public AlertRatingBarDialog(Context context) {
        super(context, R.style.alert_dialog);
        this.context = context;
        // Must run in the constructor: requestWindowFeature inside it is only allowed before any
        // content is set.
        initView();
    }

    private void initView() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.explore_dialog_rating_bar, null);
        // Called before setContentView, because the window rejects feature requests once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView);
        ratingBar = dialogView.findViewById(R.id.ratingBar);

        btnNegative = dialogView.findViewById(R.id.btn_negative);
        btnPositive = dialogView.findViewById(R.id.btn_positive);
    }

    /**
     * 正面按钮
     *
     * @param tip
     * @param listener
     */
    public void setPositive(String tip, View.OnClickListener listener) {
        btnPositive.setText(tip);
        // Replaces any earlier listener. Clicking the button does not dismiss the dialog unless
        // the supplied listener does so.
        btnPositive.setOnClickListener(listener);
    }

    /**
     * 负面按钮
     *
     * @param tip
     * @param listener
     */
    public void setNegative(String tip, View.OnClickListener listener) {
        btnNegative.setText(tip);
        btnNegative.setOnClickListener(listener);
    }


    public void setCancel(boolean canCancel) {
        // Covers both the back key and touches outside the window with one flag.
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
    }


    public RatingBar getRatingBar() {
        return ratingBar;
    }
}
