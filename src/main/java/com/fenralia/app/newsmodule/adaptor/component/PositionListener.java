/*
 * Single-method callback; TableComponentAdapter passes it the clicked item's bound position.
 */
package com.fenralia.app.newsmodule.adaptor.component;

public interface PositionListener {
    void onPosition(int position);
}
