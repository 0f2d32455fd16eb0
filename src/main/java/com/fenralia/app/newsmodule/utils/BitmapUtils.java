/*
 * Blurs a mutable ARGB_8888 copy of the given bitmap, trying the RenderScript blur first and the
 * pure-Java FastBlur on any exception.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;
import android.graphics.Bitmap;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

/**
 * 图片处理
 */
public class BitmapUtils {

    /**
     * 高斯模糊，返回新图，原图不变；RenderScript 不可用时改用 FastBlur
     *
     * @param radius 模糊半径，1 到 25
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int radius) {
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        try {
            return RSBlur.blur(context, copy, radius);
        } catch (Exception e) {
            // FastBlur is called with canReuseInBitmap true, so it may write into the copy instead
            // of allocating another bitmap.
            return FastBlur.blur(copy, radius, true);
        }
    }
}
