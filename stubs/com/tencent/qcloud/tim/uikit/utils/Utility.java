/* Stand-in for Tencent TUIKit's Utility (not served): drawable tinting. */
package com.tencent.qcloud.tim.uikit.utils;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class Utility {
    private Utility() {
    }

    /** A tinted copy of the drawable (its own state is left alone); null stays null. */
    public static Drawable tintDrawable(int color, Drawable drawable) {
        if (drawable == null) return null;
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
