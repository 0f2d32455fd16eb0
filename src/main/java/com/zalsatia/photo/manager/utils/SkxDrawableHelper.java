/*
 * Tints a drawable through DrawableCompat, either with one color or with a ColorStateList that
 * varies by state. Both methods wrap the drawable first so tinting also works on older platforms,
 * and they return the wrapped drawable, which callers use in place of the original.
 */
package com.zalsatia.photo.manager.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class SkxDrawableHelper {
    public static Drawable tintDrawable(Drawable drawable, int color) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }

    public static Drawable tintListDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }
}
