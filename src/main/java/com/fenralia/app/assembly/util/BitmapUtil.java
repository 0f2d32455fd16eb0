package com.fenralia.app.assembly.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Bitmap scaling and conversion.
 */
public class BitmapUtil {

    /** The bitmap scaled to the given width and height. */
    public static Bitmap zoomBitmap(Bitmap bitmap, float width, float height) {
        if (bitmap == null) return null;
        Matrix matrix = new Matrix();
        // Each factor is target over source, so the aspect ratio is not kept. For example, 200x100
        // scaled to 100x100 gives 0.5 across and 1.0 down.
        matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
        // Filtering smooths the scaling. With both factors 1, the source bitmap itself may come
        // back.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap scaled by the factor on both sides. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        // Unlike zoomBitmap, a null bitmap throws here, because its width is read first. For
        // example, 400x300 at 0.5 becomes 200x150.
        return zoomBitmap(bitmap, bitmap.getWidth() * scale, bitmap.getHeight() * scale);
    }

    /** A drawable resource decoded and scaled to the given size. */
    public static Bitmap zoomImage(Resources res, int resId, int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
        // decodeResource gives null for drawables that are not bitmaps, such as vector or shape
        // XML. Those are drawn at their intrinsic size instead.
        if (bitmap == null) {
            Drawable drawable = res.getDrawable(resId);
            bitmap = drawableToBitmap(drawable);
        }
        return zoomBitmap(bitmap, width, height);
    }

    /**
     * A bitmap of the drawable. A BitmapDrawable gives its own bitmap, shared and not copied; any
     * other drawable is drawn into a new ARGB_8888 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as plain colors, report -1. The floor of 1
        // keeps createBitmap from throwing and gives a 1x1 bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This changes the drawable's own bounds, which stay set after this call.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** What the view shows, drawn into a bitmap of its laid-out size; null before layout. */
    public static Bitmap convertViewToBitmap(View view) {
        // Width and height stay 0 until layout, and createBitmap throws for 0.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Re-encodes the picture at the path as JPEG of the given quality in the app's cache folder
     * and returns the new path; the old path when it cannot.
     */
    public static String compressImage(Context context, String path, int quality) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return path;
        // Each call makes a new cache file, named by the current time in milliseconds.
        File out = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            // Quality runs from 0, the smallest file, to 100, the best picture.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
    }
}
