package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Stand-in for Android-PullToRefresh's PullToRefreshScrollView: pull to refresh around a
 * ScrollView; children declared inside it in a layout go into the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {
    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setId(View.generateViewId());
        return scrollView;
    }

    /** Layout children go into the ScrollView (the rows and the ScrollView itself are added by the base). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (getRefreshableView() == null || child == getRefreshableView()) {
            super.addView(child, index, params);
        } else {
            getRefreshableView().addView(child, params);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scrollView = getRefreshableView();
        View child = scrollView.getChildAt(0);
        // With no child this stub allows a pull up; the library's PullToRefreshScrollView does
        // not.
        return child == null || scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
    }
}
