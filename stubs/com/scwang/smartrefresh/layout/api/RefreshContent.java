package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * Stand-in for SmartRefreshLayout 1.x's RefreshContent: the content view of a refresh layout,
 * moved by the spinner and asked whether it is scrolled to its top or bottom.
 */
public interface RefreshContent {
    View getView();

    /** The view inside the content that scrolls (the content itself when it scrolls). */
    View getScrollableView();

    /** Moves the content by spinner pixels; the ids name child views to move instead (-1: none). */
    void moveSpinner(int spinner, int headerTranslationViewId, int footerTranslationViewId);

    /** True when the content is at its top, so a pull down belongs to the header. */
    boolean canRefresh();

    /** True when the content is at its bottom, so a pull up belongs to the footer. */
    boolean canLoadMore();
}
