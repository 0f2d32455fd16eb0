package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for Android-PullToRefresh's PullToRefreshGridView: pull to refresh around a grid; the
 * grid takes its column settings from the layout's attributes.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<HeaderGridView> {
    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
        // The library gives its grid the id R.id.gridview.
        HeaderGridView grid = new HeaderGridView(context, attrs);
        grid.setId(android.R.id.list);
        return grid;
    }
}
