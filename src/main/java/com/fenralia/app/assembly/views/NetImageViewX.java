/*
 * A NetImageView subtype that keeps all its loading behaviour and adds two public background
 * settings: a resource id that stays 0 until set, and a colour that defaults to Color.GRAY.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class NetImageViewX extends NetImageView {

    public NetImageViewX(Context context) {
        super(context);
    }

    public NetImageViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetImageViewX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int defaultBackGroundResId;
    public int defaultBackGroundColor = Color.GRAY;
}
