/*
 * Parses a publish time, then picks a wording by how long ago it was. The nearest spans are
 * checked first, so the first matching rule wins.
 */
package com.fenralia.appcloud.project.gxapp.model.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Publish times of the gxapp lists, told relative to now.
 */
public class TimeUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd HH:mm") as "刚刚", "n分钟前", "n小时前", "昨天 HH:mm",
     * "MM-dd" this year or "yyyy-MM-dd" before; text that is not such a date is returned as given.
     */
    public static String friendlyTimeFormat(String time) {
        if (time == null) {
            return "";
        }
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // A time in the future is shown as its full date rather than as a negative span.
        if (diff < 0) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        }
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // Counts whole minutes, rounded down, so 45.5 minutes ago gives "45分钟前".
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // Hours are told only while the time is under 24 hours old and on today's day of year. For
        // example, 90 minutes ago on the same day gives "1小时前".
        if (diff < 24 * 60 * 60 * 1000L && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static Date parse(String time) {
        // The pattern with seconds is tried first. A time without seconds fails it and is read by
        // the second pattern, and text matching neither yields null.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
