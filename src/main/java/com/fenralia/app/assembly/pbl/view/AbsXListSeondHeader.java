package com.fenralia.app.assembly.pbl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A second header of a pull list that opens with the pull: the list sets how much of it shows.
 */
public abstract class AbsXListSeondHeader extends LinearLayout {

    /**
     * The list drives the header through setVisiableHeight and reads it back through
     * getVisibleHeight, so the getter should report what the last call set.
     */
    public AbsXListSeondHeader(Context context) {
        super(context);
    }

    public AbsXListSeondHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsXListSeondHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows this much of the header, in pixels. */
    public abstract void setVisiableHeight(int height);

    /** How much of the header shows now, in pixels. */
    public abstract int getVisibleHeight();
}
