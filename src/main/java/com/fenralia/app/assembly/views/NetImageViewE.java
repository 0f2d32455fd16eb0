/*
 * Another NetImageViewX subtype that only forwards the three standard view constructors and adds
 * no behaviour of its own.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;

public class NetImageViewE extends NetImageViewX {

    public NetImageViewE(Context context) {
        super(context);
    }

    public NetImageViewE(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageViewE(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
