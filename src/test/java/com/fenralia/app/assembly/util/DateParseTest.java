/*
 * Checks DateParse's formatting of server date strings, including a shift across a year end and a
 * non-date input, and the day labels individualTime2 gives.
 */
package com.fenralia.app.assembly.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Server dates: programme times shown as hours, moved dates, and history grouped by day with "today" first. */
@RunWith(RobolectricTestRunner.class)
public class DateParseTest {

    @Test
    public void formatsMovesAndGroupsDates() {
        assertEquals("19:30", DateParse.getDate(0, 0, 0, 0, "2026-12-13 19:30:00", null, "HH:mm"));
        // The expected value is 26 hours after 23:00 on the last day of the year: adding 2 hours
        // gives 01:00 on the first, and one more day gives the second of January.
        assertEquals("2027-01-02 01", DateParse.getDate(0, 0, 1, 2, "2026-12-31 23:00:00", null, "yyyy-MM-dd HH"));
        // A bare number does not match the date pattern, so getDate gives null.
        assertNull(DateParse.getDate(0, 0, 0, 0, "1765650600", null, "HH:mm"));

        Context context = RuntimeEnvironment.getApplication();
        // The current time in DEFAULT_FORMAT must come back as the today string, while an older
        // date comes back as the date alone and non-date text comes back unchanged.
        String now = new SimpleDateFormat(DateParse.DEFAULT_FORMAT, Locale.getDefault()).format(new Date());
        assertEquals(context.getString(com.ralrevo.app.R.string.today), DateParse.individualTime2(now, null, context));
        assertEquals("2020-02-29", DateParse.individualTime2("2020-02-29 08:00:00", null, context));
        assertEquals("昨天", DateParse.individualTime2("昨天", null, context));
    }
}
