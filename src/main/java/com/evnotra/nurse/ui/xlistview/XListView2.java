package com.evnotra.nurse.ui.xlistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same pull-to-refresh and load-more list as XListView, used by the explore home page.
 */
public class XListView2 extends XListView {
    public XListView2(Context context) {
        super(context);
    }

    public XListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
