/*
 * Reads this app's label and launcher icon from the PackageManager.
 */
package com.fenralia.app.assembly.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

/**
 * This app's name and launcher icon.
 */
public class AppUtils {

    public static String getAppName(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        // String.valueOf turns the CharSequence label into a String.
        return String.valueOf(pm.getApplicationLabel(info));
    }

    /** The app icon as a bitmap. */
    public static Bitmap getBitmap(Context context) {
        PackageManager pm = context.getPackageManager();
        // drawableToBitmap hands back the drawable's own bitmap when it has one, otherwise it
        // draws the icon into a new one.
        return BitmapUtil.drawableToBitmap(pm.getApplicationIcon(context.getApplicationInfo()));
    }
}
