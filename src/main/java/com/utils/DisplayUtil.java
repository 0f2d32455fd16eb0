/*
 * Converts between dp and px with the display density, rounding half up by adding 0.5 before
 * truncating to int.
 */
package com.utils;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dip2px(Context context, int dpValue) {
        return dip2px(context, (float) dpValue);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // For example, 100 px at density 3 gives 33.33 + 0.5, truncated to 33dp.
        return (int) (pxValue / scale + 0.5f);
    }
}
