/*
 * Checks that Tools turns a count of seconds into an hours:minutes:seconds string and reads such
 * strings back into seconds, with a negative count, a two-field string and an empty string as edge
 * cases.
 */
package com.norretra.vrplay.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void playTimesAreWrittenAndReadAsHoursMinutesSeconds() {
        assertEquals("00:00:00", Tools.convertTimeFormat(-5));
        assertEquals("00:01:15", Tools.convertTimeFormat(75));
        // 90061 = 25×3600 + 61, so hours go past 24 without wrapping.
        assertEquals("25:01:01", Tools.convertTimeFormat(90061));
        assertEquals(330, Tools.formatDuartion2Int("05:30"));
        assertEquals(3930, Tools.formatDuartion2Int("01:05:30"));
        assertEquals(-1, Tools.formatDuartion2Int(""));
    }
}
