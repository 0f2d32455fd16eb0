package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round network image (the user icon of a shared comment card).
 */
public class RoundImageViewX extends CircularImageViewX {

    /**
     * All drawing and behaviour come from CircularImageViewX; this class only gives it another
     * name for layouts.
     */
    public RoundImageViewX(Context context) {
        super(context);
    }

    public RoundImageViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageViewX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
