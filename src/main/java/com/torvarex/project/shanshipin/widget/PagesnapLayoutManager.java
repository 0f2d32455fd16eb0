/*
 * Turns a linear RecyclerView into a pager that reports page events. onAttachedToWindow plugs in
 * the PagerSnapHelper and registers this manager for child attach and detach callbacks, and
 * onDetachedFromWindow removes that registration. Each scroll step stores its requested signed
 * distance in mDrift. onChildViewDetachedFromWindow reads mDrift as the direction for
 * onPageRelease, and onChildViewAttachedToWindow uses it to recognise the first layout. When
 * scrolling goes idle, the position of the snapped view goes to onPageSelected.
 */
package com.torvarex.project.shanshipin.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that snaps one item per page and reports the pages it settles on and
 * leaves to an OnViewPagerListener.
 */
public class PagesnapLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    private final PagerSnapHelper mPagerSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * Set only between attach and detach, so page releases are not reported once the list has left
     * the window.
     */
    private RecyclerView mRecyclerView;
    /**
     * Sign of the last scroll: positive when the list moved forward.
     */
    private int mDrift;

    public PagesnapLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mOnViewPagerListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        mPagerSnapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(this);
        mRecyclerView = null;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnViewPagerListener != null) {
            // findSnapView gives null when nothing is laid out, for example with an empty adapter,
            // and then no page is reported.
            View snapView = mPagerSnapHelper.findSnapView(this);
            if (snapView == null) {
                return;
            }
            int position = getPosition(snapView);
            // isBottom is true only for the last adapter item; with 10 items that is position 9.
            mOnViewPagerListener.onPageSelected(position, position == getItemCount() - 1);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // This stores the requested distance, not what the base actually consumes, so at an end of
        // the list it can be nonzero while nothing moved.
        mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        // The first child attached with nothing scrolled yet is the initial page.
        if (mOnViewPagerListener != null && getChildCount() == 1 && mDrift == 0) {
            mOnViewPagerListener.onInitComplete();
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        if (mOnViewPagerListener != null && mRecyclerView != null) {
            // A zero drift counts as moving forward. getChildAdapterPosition can give
            // RecyclerView.NO_POSITION (-1) for a view whose item is gone, and that value is
            // passed on unchanged.
            mOnViewPagerListener.onPageRelease(mDrift >= 0, mRecyclerView.getChildAdapterPosition(view));
        }
    }
}
