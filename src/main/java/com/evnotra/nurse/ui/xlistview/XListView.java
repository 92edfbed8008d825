/*
 * A ListView that grows a header as the user drags down from the top and turns the footer into a
 * load-more trigger. onTouchEvent tracks finger movement through lastY and resizes the header
 * content. On release it either starts a refresh or collapses the header. An upward drag with the
 * last row visible arms footerReady, and the release turns that into startLoadMore. The refreshing
 * and loadingMore flags keep the listener from being called again until stopRefresh or
 * stopLoadMore clears them. The footer is added on the first setAdapter call, so it can only show
 * after that.
 */
package com.evnotra.nurse.ui.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evnotra.nurse.ui.R;

/**
 * ListView with pull-down to refresh (header) and load-more (footer: tap it or pull up at the
 * end). The listener is told once per gesture; stopRefresh/stopLoadMore end the states.
 */
public class XListView extends ListView {
    /**
     * Finger travel is divided by this, so the header grows more slowly than the drag: a 36 px
     * drag adds 20 px of height.
     */
    private static final float OFFSET_RADIO = 1.8f;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    private View header;
    private View headerContent;
    private View headerArrow;
    private View headerProgress;
    private TextView headerHint;
    /**
     * The header's full height, read from the layout before init collapses it to 0. Pulling past
     * it arms a refresh.
     */
    private int headerHeight;
    private View footer;
    private View footerContent;
    private View footerProgress;
    private TextView footerHint;
    private boolean footerAdded;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Set by an upward drag at the end of the list and cleared on every release, so the footer
     * loads only when that drag ends there.
     */
    private boolean footerReady;
    /**
     * -1 means no finger position is known yet; the next event then seeds it.
     */
    private float lastY = -1;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        header = inflater.inflate(R.layout.xlistview_header, this, false);
        headerContent = header.findViewById(R.id.xlistview_header_content);
        headerArrow = header.findViewById(R.id.xlistview_header_arrow);
        headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
        headerHint = header.findViewById(R.id.xlistview_header_hint_textview);
        // Must be read before setHeaderHeight(0) below, which overwrites the same layout height.
        headerHeight = headerContent.getLayoutParams().height;
        setHeaderHeight(0);
        // Added as not selectable, with the header at height 0 so nothing shows until the user
        // pulls.
        addHeaderView(header, null, false);

        footer = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerContent = footer.findViewById(R.id.xlistview_footer_content);
        footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
        footerHint = footer.findViewById(R.id.xlistview_footer_hint_textview);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Load-more starts off: the footer content is hidden and loadingMore is cleared until the
        // caller enables it.
        setPullLoadEnable(false);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after any header views the caller added.
        if (!footerAdded) {
            footerAdded = true;
            // Guarded so a second setAdapter call does not add the footer again.
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            footerContent.setVisibility(View.VISIBLE);
            // Shows the normal hint, or the progress bar if a load is still running.
            setFooterState(false);
        } else {
            loadingMore = false;
            footerContent.setVisibility(View.GONE);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
        }
        headerArrow.setVisibility(View.VISIBLE);
        headerProgress.setVisibility(View.INVISIBLE);
        headerHint.setText(R.string.xlistview_header_hint_normal);
        // Collapses the header whether or not a refresh was running.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        loadingMore = false;
        // With load-more off the footer content is hidden, so there is nothing to redraw.
        if (pullLoadEnable) {
            setFooterState(false);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContent.getLayoutParams();
        // Clamped so dragging back up past the top leaves the header at 0 instead of a negative
        // height.
        params.height = Math.max(0, height);
        headerContent.setLayoutParams(params);
    }

    private int getHeaderHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setFooterState(boolean ready) {
        footerReady = ready;
        // The hint and the progress bar swap on loadingMore; ready only picks the hint text.
        footerProgress.setVisibility(loadingMore ? View.VISIBLE : View.INVISIBLE);
        footerHint.setVisibility(loadingMore ? View.INVISIBLE : View.VISIBLE);
        footerHint.setText(ready ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
    }

    private void startRefresh() {
        refreshing = true;
        // Snaps the header to exactly its full height while the refresh runs.
        setHeaderHeight(headerHeight);
        headerArrow.setVisibility(View.INVISIBLE);
        headerProgress.setVisibility(View.VISIBLE);
        headerHint.setText(R.string.xlistview_header_hint_loading);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Both the footer tap and the pull-up end here. This check makes either one a no-op while
        // a load is running or when load-more is off.
        if (!pullLoadEnable || loadingMore) {
            return;
        }
        loadingMore = true;
        setFooterState(false);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first event seen may not be ACTION_DOWN, so the position is seeded here to keep the
        // first delta at 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Resizes the header when the top row is shown and the header is either already
                // open or the finger moves down. An upward move on an open header shrinks it.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    // Example with a 60 px header: a 126 px drag adds 70 px, which passes 60, so
                    // the hint reads ready and a release starts the refresh.
                    headerHint.setText(getHeaderHeight() > headerHeight
                            ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                    // Keeps the list pinned at the top. Returning true stops the ListView from
                    // also scrolling for this move.
                    setSelection(0);
                    return true;
                } else if (pullLoadEnable && !loadingMore && getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    setFooterState(true);
                }
                break;
            // Every other action, including up and cancel, ends the gesture.
            default:
                lastY = -1;
                if (!refreshing && getFirstVisiblePosition() == 0 && getHeaderHeight() > 0) {
                    // A header pulled past its full height starts a refresh. A shorter pull, or
                    // any pull with refresh disabled, collapses the header.
                    if (pullRefreshEnable && getHeaderHeight() > headerHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                if (footerReady && getLastVisiblePosition() == getCount() - 1) {
                    startLoadMore();
                }
                footerReady = false;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
