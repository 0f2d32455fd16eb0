/*
 * Blurs images loaded through Glide. It first draws the source into a bitmap shrunk by mSampling,
 * then blurs that with RSBlur on API 18 and up, or with FastBlur on older devices or when
 * RenderScript throws. Equality, the hash and the disk cache key all derive from radius and
 * sampling, so Glide treats instances with equal values as the same transformation. Constructors
 * without a pool use Glide's shared BitmapPool, and the defaults for radius and sampling are both
 * 15.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

/**
 * 带缩放比例 [sampling] 的模糊变换
 */
public class BlurTransformation extends BitmapTransformation {

    private static String STRING_CHARSET_NAME = "UTF-8";
    private static Charset CHARSET = Charset.forName(STRING_CHARSET_NAME);

    /**
     * ID_BYTES, the radius and the sampling are the inputs to the disk cache key.
     */
    private static final String ID = "com.example.glidetest.BlurTransformation";
    /**
     * Encoded once and fed first into every disk cache key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private static int MAX_RADIUS = 15;
    private static int DEFAULT_DOWN_SAMPLING = 15;

    private Context mContext;
    /**
     * The bitmap is taken from this stored pool, not from the pool argument that transform
     * receives.
     */
    private BitmapPool mBitmapPool;
    private int mRadius;
    private int mSampling;

    public BlurTransformation(Context context) {
        this(context, Glide.get(context).getBitmapPool(), MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    public BlurTransformation(Context context, BitmapPool pool) {
        this(context, pool, MAX_RADIUS, DEFAULT_DOWN_SAMPLING);
    }

    public BlurTransformation(Context context, BitmapPool pool, int radius) {
        this(context, pool, radius, DEFAULT_DOWN_SAMPLING);
    }


    public BlurTransformation(Context context, int radius) {
        this(context, Glide.get(context).getBitmapPool(), radius, DEFAULT_DOWN_SAMPLING);
    }

    public BlurTransformation(Context context, int radius, int sampling) {
        this(context, Glide.get(context).getBitmapPool(), radius, sampling);
    }

    public BlurTransformation(Context context, BitmapPool bitmapPool, int radius, int sampling) {
        // Keeps the application context, which outlives any single Activity.
        this.mContext = context.getApplicationContext();
        this.mBitmapPool = bitmapPool;
        this.mRadius = radius;
        this.mSampling = sampling;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int transWidth = toTransform.getWidth();
        int transHeight = toTransform.getHeight();

        // Integer division: a 1080×720 source with sampling 15 becomes 72×48. A sampling of 0
        // throws ArithmeticException.
        int sampledWidth = transWidth / mSampling;
        int sampledHeight = transHeight / mSampling;
        Bitmap bitmap = mBitmapPool.get(sampledWidth, sampledHeight, Bitmap.Config.ARGB_8888);
        // Falls back to a new bitmap when the pool returns null.
        if (bitmap == null)
            bitmap = Bitmap.createBitmap(sampledWidth, sampledHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling lets the full-size source, drawn at 0,0, fill the small
        // bitmap. FILTER_BITMAP_FLAG smooths that downscale.
        canvas.scale(1.0f / mSampling, 1.0f / mSampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // RenderScript is used from API 18; an RSRuntimeException falls back to the CPU blur on
        // the same small bitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                return RSBlur.blur(mContext, bitmap, mRadius);
            } catch (RSRuntimeException e) {
                return FastBlur.blur(bitmap, mRadius, true);
            }
        } else {
            return FastBlur.blur(bitmap, mRadius, true);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality, the hash and the cache key include radius and sampling, so only instances
        // with the same values count as the same transformation.
        return o instanceof BlurTransformation
                && ((BlurTransformation) o).mRadius == mRadius
                && ((BlurTransformation) o).mSampling == mSampling;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // With radius 25 and sampling 4 the key adds the bytes of "radius=25sampling=4" after
        // ID_BYTES.
        messageDigest.update(("radius=" + mRadius + "sampling=" + mSampling).getBytes(CHARSET));
    }

    @Override
    public int hashCode() {
        // Derived from radius and sampling, which keeps it consistent with equals.
        return -1101041951 + mRadius * 1000 + mSampling * 10;
    }
}
