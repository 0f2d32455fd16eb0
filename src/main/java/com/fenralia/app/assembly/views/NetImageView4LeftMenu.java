/*
 * A NetImageViewX subtype that only forwards the three standard view constructors, so it inherits
 * all loading, placeholder and background fields unchanged.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;

public class NetImageView4LeftMenu extends NetImageViewX {
    public NetImageView4LeftMenu(Context context) {
        super(context);
    }

    public NetImageView4LeftMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageView4LeftMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
