/*
 * Extends the scroll contract with an interception hook that also returns a boolean.
 */
package com.fenralia.app.scroller;

public interface IListItemScrollerParent extends IListItemScroller {
    boolean onInterceptScroller();
}
