/*
 * Hosts every page inside one shared base layout. onCreate installs activity_base through the
 * superclass, looks up the title bar views, wires the back button to finish and only then calls
 * setUpUI. The overridden content methods route the subclass's views into baseContent, and
 * placeContent shifts them below the title bar. Touches pass through dispatchTouchEvent first for
 * the edge swipe, and onDestroy closes the loading dialog and clears the annotation handlers'
 * entries for the page.
 */
package com.evnotra.core.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnotra.core.R;
import com.evnotra.core.annotation.AbstractGuideViewHandler;
import com.evnotra.core.annotation.AbstractNoDataHandler;

/**
 * Base of the app's activities: a title bar over the content frame R.id.baseContent, which takes
 * every setContentView and addContentView, plus toasts, a loading dialog and a swipe from the left
 * edge that closes the page.
 */
public abstract class BaseActivity extends FragmentActivity {
    private FrameLayout baseContent;
    private View titleLayout;
    private TextView titleNameTxt;
    private TextView rightText;
    private ImageView rightImageView;
    private View contentView;
    private Dialog progressDialog;
    private boolean slideBack = true;
    /**
     * The x of the last down event inside the left edge zone, or -1 when the current gesture did
     * not start there.
     */
    private float downX = -1;

    public abstract void setUpUI(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The superclass method is needed here because the overrides below insert into
        // baseContent, which has not been looked up yet.
        super.setContentView(R.layout.activity_base);
        baseContent = findViewById(R.id.baseContent);
        titleLayout = findViewById(R.id.title_layout_id);
        titleNameTxt = findViewById(R.id.title_name_txt);
        rightText = findViewById(R.id.right_text);
        rightImageView = findViewById(R.id.right_imageview);
        findViewById(R.id.title_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs last so the subclass's setContentView and title bar calls find all the views above.
        setUpUI(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates against baseContent without attaching, then goes through setContentView(View),
        // so the root is given match-parent size like any other content view.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, baseContent, false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Only one content view is kept: a second call removes the previous one, while views from
        // addContentView stay.
        if (contentView != null) {
            baseContent.removeView(contentView);
        }
        contentView = view;
        // Index 0 keeps the content under views added by addContentView, since FrameLayout draws
        // later children on top. The params are converted because placeContent casts them to
        // FrameLayout.LayoutParams.
        baseContent.addView(view, 0, params instanceof FrameLayout.LayoutParams ? params : new FrameLayout.LayoutParams(params));
        placeContent();
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        baseContent.addView(view, params);
    }

    /** The content starts below the title bar while the bar is shown. */
    private void placeContent() {
        if (contentView != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            // Only GONE drops the offset; an INVISIBLE bar still reserves its height.
            params.topMargin = titleLayout.getVisibility() == View.GONE ? 0 : getResources().getDimensionPixelSize(R.dimen.title_bar_size);
            contentView.setLayoutParams(params);
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // titleNameTxt is null until onCreate finds the views, so an earlier title change only
        // reaches the superclass.
        if (titleNameTxt != null) {
            titleNameTxt.setText(title);
        }
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    public void setTitleVisibility(int visibility) {
        titleLayout.setVisibility(visibility);
        placeContent();
    }

    public void setRightText(String text) {
        // Text and image share the right side of the bar, so showing the text hides the image.
        rightImageView.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(text);
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setRightTextGone() {
        rightText.setVisibility(View.GONE);
    }

    public ImageView getRightImageView() {
        rightImageView.setVisibility(View.VISIBLE);
        return rightImageView;
    }

    public void setRightImageViewClickListener(View.OnClickListener listener) {
        rightImageView.setOnClickListener(listener);
    }

    public View getCompoundTitleLayout() {
        return findViewById(R.id.compound_title_layout);
    }

    public TextView getCompoundTitleNameTxt() {
        return findViewById(R.id.compound_title_name_txt);
    }

    /** The intent's extras; an empty bundle when there are none. */
    public Bundle getBundle() {
        Bundle extras = getIntent().getExtras();
        return extras != null ? extras : new Bundle();
    }

    public void disableSlideBack() {
        slideBack = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (slideBack) {
            // The edge zone is 20 dp; at density 3 that is 60 px from the left side.
            float edge = 20 * getResources().getDisplayMetrics().density;
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX() < edge ? ev.getX() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0
                    && ev.getX() - downX > getWindow().getDecorView().getWidth() / 3) {
                // The swipe counts when the finger lifts more than a third of the window width to
                // the right of where it went down. On a 1080 px window, a down at 30 px needs an
                // up beyond 390 px. The up is consumed, so the views below never receive it.
                downX = -1;
                finish();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public void showToastLong(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void showLoading2(String msg) {
        showProgressDialog(msg, true);
    }

    public void showLoading2Uncanceled(String msg) {
        showProgressDialog(msg, false);
    }

    private void showProgressDialog(String msg, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        // The dialog is built once and reused; later calls only update its message and
        // cancelability.
        if (progressDialog == null) {
            // A tab page's own window has no token; its dialogs belong to the tab host.
            Context context = getParent() != null ? getParent() : this;
            progressDialog = new Dialog(context, R.style.customProgressDialog);
            progressDialog.setContentView(R.layout.loading_pro);
        }
        TextView tvMsg = progressDialog.findViewById(R.id.id_tv_loadingmsg);
        tvMsg.setText(msg);
        // A null or empty message hides the text line and leaves the rest of the loading layout.
        tvMsg.setVisibility(msg == null || msg.length() == 0 ? View.GONE : View.VISIBLE);
        // showLoading2 lets the back key cancel the dialog and showLoading2Uncanceled does not; a
        // touch outside never cancels it.
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed first so a dialog still showing is not left attached to the activity being
        // destroyed.
        dismissProgressDialog();
        // The annotation handlers keep each page's empty or guide view until it is removed.
        AbstractNoDataHandler.ViewHelper.remove(this);
        AbstractGuideViewHandler.ViewHelper.remove(this);
        super.onDestroy();
    }
}
