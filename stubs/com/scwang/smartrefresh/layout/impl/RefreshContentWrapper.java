package com.scwang.smartrefresh.layout.impl;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smartrefresh.layout.api.RefreshContent;

import java.util.ArrayDeque;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshContentWrapper: wraps the content view of a
 * refresh layout, translates it by the spinner and finds the scrolling view inside it to tell
 * whether it sits at its top or bottom.
 */
public class RefreshContentWrapper implements RefreshContent {
    protected View mContentView;
    protected View mOriginalContentView;
    protected View mScrollableView;
    /** Views kept in place of the content while it moves; none unless a subclass sets them. */
    protected View mFixedHeader;
    protected View mFixedFooter;

    public RefreshContentWrapper(View view) {
        mContentView = mOriginalContentView = view;
    }

    @Override
    public View getView() {
        return mContentView;
    }

    @Override
    public View getScrollableView() {
        if (mScrollableView == null || !isInside(mScrollableView)) {
            mScrollableView = findScrollable(mContentView);
        }
        return mScrollableView;
    }

    @Override
    public void moveSpinner(int spinner, int headerTranslationViewId, int footerTranslationViewId) {
        View moved = mOriginalContentView;
        int id = spinner > 0 ? headerTranslationViewId : spinner < 0 ? footerTranslationViewId : -1;
        if (id != -1) {
            View child = mOriginalContentView.findViewById(id);
            if (child != null) moved = child;
        }
        moved.setTranslationY(spinner);
        if (mFixedHeader != null) mFixedHeader.setTranslationY(Math.max(0, spinner));
        if (mFixedFooter != null) mFixedFooter.setTranslationY(Math.min(0, spinner));
    }

    @Override
    public boolean canRefresh() {
        View v = getScrollableView();
        return v.getVisibility() != View.VISIBLE || !v.canScrollVertically(-1);
    }

    @Override
    public boolean canLoadMore() {
        View v = getScrollableView();
        return v.getVisibility() != View.VISIBLE || !v.canScrollVertically(1);
    }

    private boolean isInside(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == mContentView) return true;
        }
        return false;
    }

    private static boolean isScrolling(View view) {
        if (view instanceof RecyclerView) {
            RecyclerView.LayoutManager lm = ((RecyclerView) view).getLayoutManager();
            return lm != null && lm.canScrollVertically();
        }
        return view instanceof AbsListView || view instanceof ScrollView || view instanceof ScrollingView
                || view instanceof WebView;
    }

    /** Horizontal pagers: only the page under the middle of the pager counts. */
    private static boolean isPager(View view) {
        return view instanceof ViewPager || view instanceof RecyclerView;
    }

    /** Breadth-first search for the first visible scrolling view; the content itself if none. */
    private static View findScrollable(View content) {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(content);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (isScrolling(v) && v.getVisibility() == View.VISIBLE) return v;
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                int middle = g.getScrollX() + g.getWidth() / 2;
                for (int i = 0; i < g.getChildCount(); i++) {
                    View child = g.getChildAt(i);
                    if (!isPager(g) || (child.getLeft() <= middle && middle < child.getRight())) queue.add(child);
                }
            }
        }
        return content;
    }
}
