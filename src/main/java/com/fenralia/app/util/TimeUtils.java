package com.fenralia.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day checks on date texts.
 */
public class TimeUtils {

    public static final String YYYYMMDD_2_FORMAT = "yyyy-MM-dd";

    /** True when the date text, read in the format, falls on today. */
    public static boolean isToday(String date, String format) {
        if (date == null) return false;
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            Date d = sdf.parse(date);
            // The date and today are compared as calendar-day texts in the default time zone, so
            // the time of day is dropped and any moment of today matches.
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            return day.format(d).equals(day.format(new Date()));
        } catch (ParseException e) {
            // Text that does not parse in the given format counts as not today, so callers never
            // see the exception.
            return false;
        }
    }
}
