/*
 * A RecyclerView that wraps the adapter given to setAdapter in a HeaderAndFooterWrapper, so header
 * and footer views can sit around the real items. setAdapter must run first, because it records
 * the original adapter and creates the wrapper. The header and footer methods then change the
 * wrapper and refresh it as a whole. The notify methods take positions in the original adapter and
 * shift them by the current header count before passing them to the wrapper. setLayoutManager also
 * forces fixed size, auto-measure and no nested scrolling on any layout manager it receives.
 */
package com.fenralia.app.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

public class RecyclerViewHF extends SBRecyclerView {
    /**
     * The adapter actually attached to RecyclerView. Each setAdapter call replaces it with a new
     * wrapper, so headers and footers added before that call are not carried over.
     */
    HeaderAndFooterWrapper headerAndFooterWrapper;
    /**
     * The unwrapped adapter from the last setAdapter call; checkAdapter looks only at whether it
     * is null to tell whether setAdapter has run.
     */
    RecyclerView.Adapter orginAdapter;

    public RecyclerViewHF(Context context) {
        super(context);
    }

    public RecyclerViewHF(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHF(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * After adding the view, the whole wrapper is refreshed, so every item position moves down by
     * one header slot.
     */
    public void addHeaderView(View view) {
        checkAdapter();
        headerAndFooterWrapper.addHeaderView(view);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        checkAdapter();
        headerAndFooterWrapper.addFootView(view);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        checkAdapter();
        headerAndFooterWrapper.removeHeaderView(view);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        checkAdapter();
        headerAndFooterWrapper.removeFooterView(view);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * Guards the View-based header and footer methods: it throws before the wrapper is touched
     * when setAdapter has not been called, and the message asks the caller to call setAdapter
     * first.
     */
    protected final void checkAdapter() {
        if (orginAdapter == null) {
            throw new NullPointerException("请在添加header或footer之前先调用setAdapter方法");
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        orginAdapter = adapter;
        // The wrapper, not the given adapter, goes to RecyclerView, so RecyclerView positions
        // count headers first, then items, then footers.
        super.setAdapter(headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter));
    }

    /**
     * Calls the wrapper's no-argument removeHeaderView and then refreshes; unlike the View
     * overload, it does not call checkAdapter first.
     */
    public void removeHeaderView(int viewType) {
        headerAndFooterWrapper.removeHeaderView();
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void removeHeaderView() {
        headerAndFooterWrapper.removeHeaderView();
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void removeFooterView() {
        headerAndFooterWrapper.removeFooterView();
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void removeFooterView(int viewType) {
        headerAndFooterWrapper.removeFooterView();
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // These settings are applied before the manager reaches RecyclerView.
        // setHasFixedSize(true) tells RecyclerView that adapter changes do not resize it, and
        // nested scrolling is turned off for this list.
        setHasFixedSize(true);
        layout.setAutoMeasureEnabled(true);
        setNestedScrollingEnabled(false);
        super.setLayoutManager(layout);
    }

    /**
     * The counts come from the wrapper; getHeadersCount is the offset that maps original-adapter
     * positions to wrapper positions.
     */
    public int getHeadersCount() {
        return headerAndFooterWrapper.getHeadersCount();
    }

    public int getFootersCount() {
        return headerAndFooterWrapper.getFootersCount();
    }

    public final void notifyDataSetChanged() {
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    // Positions below are relative to the original adapter and are shifted past the headers.
    public final void notifyItemChanged(int position) {
        // With 2 headers, original position 0 becomes wrapper position 2.
        headerAndFooterWrapper.notifyItemChanged(headerAndFooterWrapper.getHeadersCount() + position);
    }

    public final void notifyItemChanged(int position, Object payload) {
        headerAndFooterWrapper.notifyItemChanged(headerAndFooterWrapper.getHeadersCount() + position, payload);
    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
        // Only the start is shifted; itemCount is passed on unchanged.
        headerAndFooterWrapper.notifyItemRangeChanged(headerAndFooterWrapper.getHeadersCount() + positionStart, itemCount);
    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
        headerAndFooterWrapper.notifyItemRangeChanged(headerAndFooterWrapper.getHeadersCount() + positionStart, itemCount, payload);
    }

    public final void notifyItemInserted(int position) {
        headerAndFooterWrapper.notifyItemInserted(headerAndFooterWrapper.getHeadersCount() + position);
    }

    public final void notifyItemMoved(int fromPosition, int toPosition) {
        // Both ends are shifted; with 2 headers, a move from 1 to 3 becomes a move from 3 to 5.
        headerAndFooterWrapper.notifyItemMoved(headerAndFooterWrapper.getHeadersCount() + fromPosition, headerAndFooterWrapper.getHeadersCount() + toPosition);
    }

    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
        headerAndFooterWrapper.notifyItemRangeInserted(headerAndFooterWrapper.getHeadersCount() + positionStart, itemCount);
    }

    public final void notifyItemRemoved(int position) {
        headerAndFooterWrapper.notifyItemRemoved(headerAndFooterWrapper.getHeadersCount() + position);
    }

    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        headerAndFooterWrapper.notifyItemRangeRemoved(headerAndFooterWrapper.getHeadersCount() + positionStart, itemCount);
    }

    /**
     * These overrides only forward to RecyclerView without shifting anything, so
     * smoothScrollToPosition takes wrapper positions, and position 0 is the first header when
     * headers exist.
     */
    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        super.smoothScrollBy(dx, dy);
    }

    @Override
    public void smoothScrollBy(int dx, int dy, Interpolator interpolator) {
        super.smoothScrollBy(dx, dy, interpolator);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
    }
}
