/*
 * Adds a pull header above the rows and a tappable footer below them. A downward drag while the
 * first row is visible grows the header by the finger travel divided by 1.8. Releasing past the 60
 * dp threshold sets refreshing, holds the header at the threshold and calls onRefresh; otherwise
 * the header collapses. A footer tap, or scrolling until the last row is visible, calls onLoadMore
 * only when setPullLoadEnable(true) was called and neither flag is set. The flags stay set until
 * stopRefresh or stopLoadMore, and a running refresh also blocks load-more.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that refreshes when pulled down past its header and loads more when its footer is
 * tapped or scrolled into view. The caller ends each with stopRefresh / stopLoadMore.
 */
public class XRefreashListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private IXListViewListener listener;
    /**
     * The caller's scroll listener; this list stays registered as the real one and forwards every
     * event to it.
     */
    private OnScrollListener scrollListener;
    private final PullHeader header;
    private final TextView footer;
    private boolean pullRefreshEnable = true;
    /**
     * Off by default, so the footer stays hidden and no load-more starts.
     */
    private boolean pullLoadEnable = false;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no touch is in progress; a move that arrives without a recorded down starts
     * measuring from that move.
     */
    private float lastY = -1;

    public XRefreashListView(Context context) {
        this(context, null);
    }

    public XRefreashListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XRefreashListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        header = new PullHeader(context);
        // The header row is not selectable and carries no data object.
        addHeaderView(header, null, false);
        footer = new TextView(context);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.setGravity(Gravity.CENTER);
        footer.setText("加载更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.setVisibility(GONE);
        // Registers this list as its own listener through super, because the override below only
        // stores the caller's listener.
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(android.widget.ListAdapter adapter) {
        // The footer is added once, on the first setAdapter. If any footer is already present,
        // including one the caller added, this footer is not added and so never appears.
        if (getFooterViewsCount() == 0) addFooterView(footer, null, false);
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Disabling collapses the header but leaves the refreshing flag as it is.
        if (!enable) header.setPull(0);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
        // Resets the footer label even during a load, while the loading flag keeps its value.
        footer.setText("加载更多");
    }

    /** The time of the last refresh shown under the header text; null shows none. */
    public void setRefreshTime(String time) {
        header.time.setText(time == null ? "" : time);
        header.time.setVisibility(time == null ? GONE : VISIBLE);
    }

    public void stopRefresh() {
        // Clears the flag, collapses the header and resets its label; until this runs, pulls are
        // ignored.
        refreshing = false;
        header.setPull(0);
        header.label.setText("下拉刷新");
    }

    public void stopLoadMore() {
        loading = false;
        footer.setText("加载更多");
    }

    private void startLoadMore() {
        // The guard keeps onScroll, which fires on every scroll event while the list end is
        // visible, from calling onLoadMore again during a load.
        if (!pullLoadEnable || loading || refreshing) return;
        loading = true;
        footer.setText("正在加载...");
        if (listener != null) listener.onLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used for the drag.
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) lastY = ev.getRawY();
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Handles the pull only while position 0, the header, is the first visible row and
                // either the header is already open or the finger moves down, so an upward move
                // first shrinks an open header. For example, a 90 px move adds 50 px; the int cast
                // truncates, so a 1 px move adds 0.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (header.pull > 0 || dy > 0)) {
                    header.setPull(header.pull + (int) (dy / 1.8f));
                    header.label.setText(header.pull > header.threshold ? "松开刷新" : "下拉刷新");
                    // Pins the list to its top row; returning true keeps the list from also
                    // scrolling on this move.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // Any other action, including up and cancel, ends the drag.
                lastY = -1;
                // With a threshold of 120 px at density 2, releasing at 130 px starts a refresh
                // and holds the header at 120, while releasing at 100 px collapses it.
                if (pullRefreshEnable && !refreshing && header.pull > header.threshold) {
                    refreshing = true;
                    header.setPull(header.threshold);
                    header.label.setText("正在刷新...");
                    if (listener != null) listener.onRefresh();
                } else if (!refreshing) {
                    header.setPull(0);
                }
                break;
        }
        // Down and release events, and moves not taken by the pull, still reach ListView's own
        // handling.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stored; the constructor already made this list its own scroll listener.
        scrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) scrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the header and footer rows, so this fires when the last row is
        // visible and the footer is shown and attached to a parent.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && footer.getVisibility() == VISIBLE && footer.getParent() != null) {
            startLoadMore();
        }
        if (scrollListener != null) scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /** The pull-down header: its height follows the pull. */
    static class PullHeader extends LinearLayout {
        final TextView label;
        final TextView time;
        /**
         * The pull, in pixels, past which a release starts a refresh (60 dp).
         */
        final int threshold;
        /**
         * The current header height in pixels, never below 0.
         */
        int pull;

        PullHeader(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            threshold = (int) (60 * getResources().getDisplayMetrics().density);
            label = new TextView(context);
            label.setText("下拉刷新");
            time = new TextView(context);
            time.setVisibility(GONE);
            addView(label);
            addView(time);
            setPull(0);
        }

        void setPull(int height) {
            pull = Math.max(0, height);
            // The list's own params are kept: they mark this view as a header, which the list never hands to the adapter as a row to reuse.
            android.view.ViewGroup.LayoutParams lp = getLayoutParams() != null ? getLayoutParams() : new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 1);
            // A closed header keeps a 1 px height and is made INVISIBLE rather than GONE.
            lp.height = Math.max(1, pull);
            setLayoutParams(lp);
            setVisibility(pull > 0 ? VISIBLE : INVISIBLE);
        }
    }
}
