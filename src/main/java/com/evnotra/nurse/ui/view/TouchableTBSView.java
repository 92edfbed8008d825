/*
 * A Tencent TBS WebView whose constructors all pass straight through to the SDK's WebView; only
 * touch handling changes.
 */
package com.evnotra.nurse.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class TouchableTBSView extends WebView {

    public TouchableTBSView(Context context) {
        super(context);
    }

    public TouchableTBSView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableTBSView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchableTBSView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public TouchableTBSView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, javaScriptInterfaces, privateBrowsing);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Asking every ancestor not to intercept keeps a scrolling parent from taking the gesture,
        // so swipes reach the page; parents reset this flag at each new ACTION_DOWN, so it is
        // requested again on every event.
        this.requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(ev);
    }
}
