/*
 * AdapterView that puts every adapter item in one row and scrolls by shifting all children left by
 * offset, which stays between 0 and maxOffset. Data changes only set dataChanged and request a
 * layout. The next onLayout rebuilds the children from the adapter, places them and recomputes
 * maxOffset. Each touch goes to the children first and then to the GestureDetector. Drags scroll,
 * flings start the Scroller that flinger steps frame by frame, and taps are mapped to the child
 * under the finger.
 */
package com.evnotra.nurse.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list laid out left to right that scrolls and flings sideways; a tap on an item reaches the
 * OnItemClickListener even when the item view handles clicks itself.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private boolean dataChanged;
    /**
     * Pixels scrolled from the left; each child is laid out at its row position minus this value.
     */
    private int offset;
    private int maxOffset;
    private final Scroller scroller;
    private final GestureDetector detector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private final Runnable flinger = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the fling ends or onDown has forced it to
            // finish, and that stops the reposting.
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX());
                post(this);
            }
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is positive when the finger moves left, so adding it moves the content
                // left: with offset 100 and distanceX 15 the target is 115, which scrollTo then
                // clamps.
                scrollTo(offset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling, with negative velocityX, has to
                // raise offset; the 0 to maxOffset bounds keep the fling inside the content.
                scroller.fling(offset, 0, (int) -velocityX, 0, 0, maxOffset, 0, 0);
                post(flinger);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // The child index equals the adapter position because onLayout adds one
                        // child per item, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        offset = 0;
        dataChanged = true;
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void scrollTo(int x) {
        // Clamps to 0..maxOffset: with maxOffset 300, x = -20 gives 0 and x = 350 gives 300. The
        // move shows in the next onLayout.
        offset = Math.max(0, Math.min(x, maxOffset));
        requestLayout();
    }

    /** Without an exact height the list is as tall as its first item. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
            View first = adapter.getView(0, null, this);
            // resolveSize caps the first item's height by an AT_MOST limit: an 80 px item under
            // AT_MOST 60 gives 60.
            first.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setMeasuredDimension(getMeasuredWidth(), resolveSize(first.getMeasuredHeight(), heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int height = bottom - top;
        if (dataChanged) {
            dataChanged = false;
            removeAllViewsInLayout();
            int count = adapter == null ? 0 : adapter.getCount();
            for (int i = 0; i < count; i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, params, true);
            }
        }
        // x sums the widths of the earlier children: widths 120, 80 and 100 start at 0, 120 and
        // 200 before offset is subtracted. Their total of 300 in a 200 px view then gives a
        // maxOffset of 100.
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            child.layout(x - offset, 0, x - offset + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        maxOffset = Math.max(0, x - (right - left));
        // If the content shrank, the offset is pulled back so the last item ends at the right
        // edge; scrollTo requests another layout for that.
        if (offset > maxOffset) {
            scrollTo(maxOffset);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first, so their own presses still work. The detector then sees
        // every event whatever they returned, which is how taps on clickable items still reach
        // performItemClick.
        boolean handled = super.dispatchTouchEvent(ev);
        return detector.onTouchEvent(ev) || handled;
    }
}
