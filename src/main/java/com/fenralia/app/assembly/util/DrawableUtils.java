/*
 * Builds a GradientDrawable through chained setters, each applying its value to the one drawable
 * held since construction and returning the builder; create hands out that same drawable. It
 * starts either empty or from a shape resource, whose drawable is mutated first so the changes
 * stay off other users of that resource.
 */
package com.fenralia.app.assembly.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

/**
 * Shape drawables built in code.
 */
public class DrawableUtils {

    /** Builds a GradientDrawable, fresh or from a copy of a shape resource. */
    public static class GradientDrawableBuilder {
        private final GradientDrawable drawable;

        public GradientDrawableBuilder() {
            drawable = new GradientDrawable();
        }

        public GradientDrawableBuilder(Context context, int shapeRes) {
            Drawable d = ContextCompat.getDrawable(context, shapeRes);
            // Anything other than a GradientDrawable, null included, falls back to an empty one,
            // so the setters always have a drawable to change.
            drawable = d instanceof GradientDrawable ? (GradientDrawable) d.mutate() : new GradientDrawable();
        }

        public GradientDrawableBuilder setColor(int color) {
            drawable.setColor(color);
            return this;
        }

        public GradientDrawableBuilder setRadius(int radius) {
            drawable.setCornerRadius(radius);
            return this;
        }

        public GradientDrawableBuilder setStroke(int width, int color) {
            drawable.setStroke(width, color);
            return this;
        }

        public GradientDrawableBuilder setShape(int shape) {
            drawable.setShape(shape);
            return this;
        }

        public GradientDrawable create() {
            return drawable;
        }
    }
}
