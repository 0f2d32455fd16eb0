/*
 * Static helpers for the UI: a centered short toast, dp to pixel and percent conversions, seconds
 * to clock text and back, a ten-second window check, status bar height, drawable tinting, and a
 * check whether the current local time lies between two timestamp strings. That last check formats
 * now with DATE_STYLE and compares strings, so both bounds must be written in that same pattern.
 */
package com.norretra.vrplay.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * class purpose: 工具类
 */
public class Tools {

    /**
     * Every field in this pattern is fixed width and zero padded, and the fields run from largest
     * unit to smallest, so string order matches time order.
     */
    private static String DATE_STYLE = "yyyy-MM-dd HH:mm:ss";


    /**
     * True while fewer than 10,000 ms separate the two times: start 5,000 and current 14,999 gives
     * true, current 15,000 gives false, and a current earlier than start also gives true.
     */
    public static boolean isGetEndAd(long startTime, long currentTime) {
        if (currentTime - startTime < 10 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * 展示提示消息
     *
     * @param ctx ctx上下文
     * @param msg 展示消息
     */
    public static void show(Context ctx, String msg) {
        Toast msgToast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        msgToast.setGravity(Gravity.CENTER, 0, 0);
        msgToast.show();
    }

    /**
     * 比较时间，判断当前时间是否在区间内
     *
     * @param date1 开始时间
     * @param date2 结束时间
     * @return true 当前时间在区间内，false 不在区间内
     */
    public static boolean getItemState(String date1, String date2) {
        // Null or empty bounds return false before any comparison is made.
        if (date1 == null || date1.equals("") || date2 == null || date2.equals(""))
            return false;
        // Both bounds are inclusive: now must not sort after date2 and must not sort before date1.
        if (compareToDate(date2) <= 0) {
            if (compareToDate(date1) >= 0)
                return true;
            else
                return false;
        } else {
            return false;
        }
    }


    public static int dpToPx(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 1 dp at density 1.5 gives 2.0,
        // so 2 px.
        return (int) (dp * density + 0.5f);
    }

    //获取百分比
    public static int Percent(int a, int b) {
        // A zero on either side returns 0, which also avoids dividing by zero; otherwise the ratio
        // is rounded, so 2 of 3 gives 66.67, then 67.
        if (a == 0 || b == 0) return 0;
        double d = (a * 100) / ((double) b);
        return (int) Math.round(d);
    }

    /**
     * 格式化时间（HH:mm:ss）
     *
     * @param ms 时间（秒）
     * @return HH:mm:ss
     */
    public static String convertTimeFormat(int ms) {
        return convertTimeFormat(ms, false);
    }

    /**
     * 格式化时间（HH:mm:ss）
     *
     * @param ms      时间（秒）
     * @param isFirst 未使用
     * @return HH:mm:ss
     */
    public static String convertTimeFormat(int ms, boolean isFirst) {
        // Negative input prints as 00:00:00; hours are not wrapped, so 3725 gives 01:02:05 and
        // 90000 gives 25:00:00.
        ms = ms < 0 ? 0 : ms;
        int h = ms / (3600);
        int m = (ms % (3600)) / (60);
        int s = ms % 60;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
    }

    public static int formatDuartion2Int(String s) {
        int time = 0;
        if (TextUtils.isEmpty(s)) {
            return -1;
        }
        // Fields are read from the end as mm:ss or HH:mm:ss, so "01:02:05" gives 5 + 120 + 3600 =
        // 3725 and "2:30" gives 150; a non-numeric field makes Integer.valueOf throw
        // NumberFormatException.
        String[] timeList = s.split(":");
        if (timeList.length == 2) {
            time = time + Integer.valueOf(timeList[timeList.length - 1]);
            time = time + Integer.valueOf(timeList[timeList.length - 2]) * 60;
        } else if (timeList.length == 3) {
            time = time + Integer.valueOf(timeList[timeList.length - 1]);
            time = time + Integer.valueOf(timeList[timeList.length - 2]) * 60;
            time = time + Integer.valueOf(timeList[0]) * 60 * 60;
        }
        // Any other field count leaves time at 0, and a zero total such as "00:00" is reported as
        // -1 too.
        if (time == 0) {
            time = -1;
        }

        return time;
    }

    public static String formatDate() {
        // Uses the device's default locale and time zone.
        SimpleDateFormat f = new SimpleDateFormat(DATE_STYLE);
        String date = f.format(new Date());
        return date;
    }

    public static int compareToDate(String s2) {
        // Plain String comparison: negative when now sorts before s2, zero when equal, positive
        // when after.
        return formatDate().compareTo(s2);
    }

    public static int getheightPixels(Context context) {
        int heightPixels = context.getResources().getDisplayMetrics().heightPixels;
        return heightPixels;
    }

    /**
     * 状态栏高度（px），系统没有给出时为0
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 给图片着色；先mutate，同一资源的其它图片不受影响
     */
    public static Drawable tintDrawable(int color, Drawable drawable) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, ColorStateList.valueOf(color));
        // The tint is set on the wrapper, so the caller must use the returned drawable.
        return wrapped;
    }
}
