/*
 * Lets IScrollerRangeChangeListener callbacks be added to and removed from a range source.
 */
package com.fenralia.app.scroller;

public interface IScrollerRangeChangeObserver {
    void registerScrollerRangeChangeListener(IScrollerRangeChangeListener listener);
    void unregisterScrollerRangeChangeListener(IScrollerRangeChangeListener listener);
}
