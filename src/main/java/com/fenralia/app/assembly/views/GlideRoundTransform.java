/*
 * Rounds a bitmap's corners through Glide's TransformationUtils and identifies itself to Glide's
 * caches by ID plus radius. equals, hashCode and updateDiskCacheKey all depend only on the radius,
 * so two instances with the same radius share cached results.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the picture's corners by a radius in pixels.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.fenralia.app.assembly.views.GlideRoundTransform";

    private final int radius;

    public GlideRoundTransform(Context context) {
        // The default radius is 4 density units: 12 px at density 3.
        this(context, 4 * context.getResources().getDisplayMetrics().density);
    }

    public GlideRoundTransform(Context context, float radius) {
        // Rounded to the nearest pixel: 10.6 becomes 11.
        this.radius = Math.round(radius);
    }

    public GlideRoundTransform(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A radius of 0 or less returns the input bitmap unchanged.
        if (radius <= 0) return toTransform;
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key must change with the radius, or images rounded with one radius would be served
        // from cache for another.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
