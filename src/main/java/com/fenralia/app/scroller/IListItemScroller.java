/*
 * Contract of two no-argument scroll callbacks, each answering with a boolean.
 */
package com.fenralia.app.scroller;

public interface IListItemScroller {

    boolean dispatchScroller();
    boolean handleScroller();
}
