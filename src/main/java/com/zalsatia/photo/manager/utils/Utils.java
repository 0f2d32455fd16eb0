package com.zalsatia.photo.manager.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Small conversions used by the pickers and upload lists.
 */
public class Utils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 1.5 gives 15,
        // and 1.3dp gives 2.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Seconds as mm:ss, or hh:mm:ss from one hour on; 65 gives "01:05".
     */
    public static String getFormatMusicTime(int seconds) {
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * The value with the given number of decimal places; 1.5 with 2 gives "1.50".
     */
    public static String formatPoint(double value, int scale) {
        // Locale.US keeps a dot as the decimal mark whatever the device locale is.
        return String.format(Locale.US, "%." + scale + "f", value);
    }
}
