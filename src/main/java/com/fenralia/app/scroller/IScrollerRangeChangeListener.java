/*
 * Single-method callback that is handed an integer scroll range.
 */
package com.fenralia.app.scroller;

public interface IScrollerRangeChangeListener {
    void onScrollRangeChange(int range);
}
