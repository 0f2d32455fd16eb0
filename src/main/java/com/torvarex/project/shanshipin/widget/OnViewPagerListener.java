package com.torvarex.project.shanshipin.widget;

/**
 * Page events of a PagesnapLayoutManager list, one full-width item per page.
 */
public interface OnViewPagerListener {

    /**
     * The first page has been laid out.
     */
    void onInitComplete();

    /**
     * The page at position has left the screen; isNext tells whether the list moved forward.
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * The list has settled on the page at position; isBottom tells whether it is the last one.
     */
    void onPageSelected(int position, boolean isBottom);
}
