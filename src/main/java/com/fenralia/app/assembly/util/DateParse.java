package com.fenralia.app.assembly.util;

import android.content.Context;

import com.fenralia.app.reslib.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the servers send them ("yyyy-MM-dd HH:mm:ss" unless a format is given).
 */
public class DateParse {

    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * SimpleDateFormat is not thread-safe, so this shared instance must not be used from several
     * threads at once. The helpers below make a new one per call, using the locale at the time of
     * that call.
     */
    public static SimpleDateFormat mDateFormat = new SimpleDateFormat(DEFAULT_FORMAT, Locale.getDefault());

    /**
     * A null pattern means DEFAULT_FORMAT.
     */
    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern == null ? DEFAULT_FORMAT : pattern, Locale.getDefault());
    }

    /** The date the text stands for, or null when it does not match the format. */
    public static Date parseDate(String date, String pattern) {
        if (date == null) return null;
        try {
            // The parse is lenient and ignores trailing text. For example, month 13 rolls into the
            // next year.
            return format(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The current time as text. */
    public static String getNowDate(String pattern) {
        return format(pattern).format(new Date());
    }

    /**
     * Millis since the epoch, written in the device's time zone.
     */
    public static String formatDate(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    /**
     * The date text (in inPattern) moved by the given years, months, days and hours, written in
     * outPattern; null when it cannot be read.
     */
    public static String getDate(int years, int months, int days, int hours, String date, String inPattern, String outPattern) {
        Date d = parseDate(date, inPattern);
        if (d == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // Larger units are added first. A month end is clamped, so the 31st plus one month lands
        // on the last day of a shorter month before the days are added.
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        return format(outPattern).format(calendar.getTime());
    }

    /** The day of the week, 1 for Sunday to 7 for Saturday. */
    public static int getWeek(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** "Today" for a date of today, else the day as yyyy-MM-dd; used to group history by day. */
    public static String individualTime2(String date, String pattern, Context context) {
        Date d = parseDate(date, pattern);
        // Text that cannot be read comes back unchanged.
        if (d == null) return date;
        // Compared as day strings in the default time zone, so any time today counts as today.
        String day = format("yyyy-MM-dd").format(d);
        if (day.equals(format("yyyy-MM-dd").format(new Date()))) {
            return context.getString(R.string.today);
        }
        return day;
    }
}
