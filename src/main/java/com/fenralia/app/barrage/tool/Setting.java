package com.fenralia.app.barrage.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 弹幕设置（颜色、字号、位置）与节目提醒闹钟的本地存储
 */
public class Setting {
    private static final String PREFS = "barrage_setting";
    private static final String KEY_COLOR = "color";
    private static final String KEY_SIZE = "size";
    private static final String KEY_LOC = "loc";
    private static final String KEY_ALARM_NAME = "alarm_name";
    private static final String KEY_ALARM_TIME = "alarm_time";

    /** 颜色 0xRRGGBB（不含透明度），默认白色 */
    public static final int DEFAULT_COLOR = 0xFFFFFF;
    /** 字号：1 小，16 中，3 大；默认中 */
    public static final int DEFAULT_SIZE = 16;

    /** 位置：0 全屏，1 顶部，2 中间，3 底部；setLOC 读入后由 getLOC 取 */
    private static int loc;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getColor(Context context) {
        return prefs(context).getInt(KEY_COLOR, DEFAULT_COLOR);
    }

    public static void settingColor(Context context, int color) {
        // apply() writes to disk in the background. A later read through these preferences still
        // sees the new value at once.
        prefs(context).edit().putInt(KEY_COLOR, color).apply();
    }

    public static int getSize(Context context) {
        return prefs(context).getInt(KEY_SIZE, DEFAULT_SIZE);
    }

    public static void settingSize(Context context, int size) {
        prefs(context).edit().putInt(KEY_SIZE, size).apply();
    }

    /** 读入保存的弹幕位置 */
    public static void setLOC(Context context) {
        // Until this runs, getLOC returns the value held in memory, 0 at start, not the stored
        // one.
        loc = prefs(context).getInt(KEY_LOC, 0);
    }

    public static int getLOC() {
        return loc;
    }

    public static void setBarLocConfig(Context context, int postion) {
        // The cached value is updated as well as storage, so getLOC sees it without another
        // setLOC.
        loc = postion;
        prefs(context).edit().putInt(KEY_LOC, postion).apply();
    }

    /** 提醒的节目名称 */
    public static String getAlarmName(Context context) {
        return prefs(context).getString(KEY_ALARM_NAME, "");
    }

    /** 提醒时间 yyyy-MM-dd HH:mm:ss */
    public static String getAlarmTime(Context context) {
        // When nothing is stored this returns an empty string, not null.
        return prefs(context).getString(KEY_ALARM_TIME, "");
    }
}
