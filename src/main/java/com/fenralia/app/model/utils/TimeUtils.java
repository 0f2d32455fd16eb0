/*
 * Static conversions between dates, millisecond values and text. Each call builds a new
 * SimpleDateFormat in the default locale.
 */
package com.fenralia.app.model.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间与字符串的互相转换
 */
public class TimeUtils {

    public static String date2String(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String toFormat(long millis, String pattern) {
        return date2String(new Date(millis), pattern);
    }

    /**
     * 毫秒数字符串按 pattern 格式化；无法解析时原样返回
     */
    public static String toFormat(String millis, String pattern) {
        try {
            // A non-numeric string makes parseLong throw, and the input comes back unchanged, so
            // "abc" stays "abc".
            return toFormat(Long.parseLong(millis), pattern);
        } catch (Exception e) {
            return millis;
        }
    }

    /**
     * 按 pattern 解析为毫秒，无法解析时返回 -1
     */
    public static long string2Millis(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            // Reached for a null time or for text that does not fit the pattern.
            return -1;
        }
    }
}
