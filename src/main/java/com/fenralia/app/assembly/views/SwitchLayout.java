/*
 * Stacks its children and shows only the one at currentItem, setting every other child to GONE.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Pages that are switched one at a time: only the current child shows.
 */
public class SwitchLayout extends FrameLayout {

    private int currentItem;

    public SwitchLayout(Context context) {
        super(context);
    }

    public SwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // Clamps into 0..childCount-1. With no children, min gives -1 and max lifts it to 0, and
        // the loop does nothing. Children added later keep their own visibility until the next
        // call.
        currentItem = Math.max(0, Math.min(index, getChildCount() - 1));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == currentItem ? VISIBLE : GONE);
        }
    }
}
