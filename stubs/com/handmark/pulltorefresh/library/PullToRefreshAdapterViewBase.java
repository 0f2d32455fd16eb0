/*
 * Wires the adapter, item clicks and the last-item callback to the inner list; unlike the library,
 * it has no setOnScrollListener, so a listener set directly on the inner view replaces the one
 * installed here and last-item callbacks stop.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Stand-in for Android-PullToRefresh's PullToRefreshAdapterViewBase: pull to refresh around a
 * list or grid; it takes the adapter and the item click listener for the inner view and reports
 * when the last item comes into view.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {
    private OnLastItemVisibleListener mOnLastItemVisibleListener;
    private boolean mLastItemVisible;

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && mLastItemVisible && mOnLastItemVisibleListener != null) {
                    mOnLastItemVisibleListener.onLastItemVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mLastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        mOnLastItemVisibleListener = listener;
    }

    @Override
    protected boolean isReadyForPullStart() {
        T list = getRefreshableView();
        if (list.getCount() == 0 || list.getChildCount() == 0) return true;
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T list = getRefreshableView();
        if (list.getCount() == 0 || list.getChildCount() == 0) return true;
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == list.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
