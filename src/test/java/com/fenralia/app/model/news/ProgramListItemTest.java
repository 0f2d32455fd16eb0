/*
 * Checks how ProgramListItem.getItemState classifies a guide entry from its start and end times,
 * measured against the current clock, and from its booking flag. It also checks that
 * LiveProgramListReciver parses a day's playbill from JSON into items whose times can be read
 * back. The item helper writes epoch milliseconds as formatted strings, so every window in the
 * first test is relative to the test's own now.
 */
package com.fenralia.app.model.news;

import static org.junit.Assert.assertEquals;

import com.fenralia.app.assembly.util.DateParse;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgramListItemTest {
    /**
     * One hour in milliseconds: 3,600 seconds times 1,000.
     */
    private static final long HOUR = 3600_000L;

    /**
     * Builds an entry from epoch times by formatting them with DateParse.formatDate, so
     * getItemState has to parse them back from the same string fields the JSON parser fills.
     */
    private static ProgramListItem item(long start, long end, boolean booked) {
        ProgramListItem item = new ProgramListItem();
        item.setStarttime(DateParse.formatDate(start, null));
        item.setEndtime(DateParse.formatDate(end, null));
        item.setAppointment(booked);
        return item;
    }

    @Test
    public void guideStateFollowsTheClockAndTheBooking() {
        long now = System.currentTimeMillis();
        // Each window is an hour wide and at least an hour from now, so the few milliseconds
        // between building and checking cannot push an entry across a boundary.
        assertEquals(ProgramListItem.GuideItemState.REPLAY, ProgramListItem.getItemState(item(now - 2 * HOUR, now - HOUR, false)));
        assertEquals(ProgramListItem.GuideItemState.LIVE, ProgramListItem.getItemState(item(now - HOUR, now + HOUR, false)));
        assertEquals(ProgramListItem.GuideItemState.COMING_SOON, ProgramListItem.getItemState(item(now + HOUR, now + 2 * HOUR, false)));
        // Same future window as the COMING_SOON case; only the booking flag differs, and the
        // booked entry reports APPOINTMENTED.
        assertEquals(ProgramListItem.GuideItemState.APPOINTMENTED, ProgramListItem.getItemState(item(now + HOUR, now + 2 * HOUR, true)));
        ProgramListItem unknown = new ProgramListItem();
        // A start time that cannot be parsed gives NONE, even though the end time is valid and far
        // in the future.
        unknown.setStarttime("tonight");
        unknown.setEndtime("2099-01-01 00:00:00");
        assertEquals(ProgramListItem.GuideItemState.NONE, ProgramListItem.getItemState(unknown));
        // A null item also maps to NONE.
        assertEquals(ProgramListItem.GuideItemState.NONE, ProgramListItem.getItemState(null));
    }

    @Test
    public void weeklyGuideParsesEachDaysPlaybillAndItsTimes() throws Exception {
        LiveProgramListReciver guide = new LiveProgramListReciver();
        // The response nests a list of days under data, and each day holds its programmes under
        // playbill.
        guide.readFromJson(new JSONObject("{\"state\":true,\"data\":[{\"title\":\"6 Jan\",\"playbill\":["
                + "{\"id\":1,\"name\":\"Morning news\",\"starttime\":\"2020-01-06 07:00:00\",\"endtime\":\"2020-01-06 08:30:00\"}]}]}"));
        List<ProgramListItem> day = guide.programListItems.get(0).programList;
        assertEquals("Morning news", day.get(0).getName());
        // 07:00 to 08:30 is 90 minutes, so the parsed end minus start is 5,400,000 ms.
        assertEquals(90 * 60_000L, day.get(0).getEndLong() - day.get(0).getStartLong());
        // With all offsets zero, getDate reformats the stored start string with the HH:mm pattern.
        assertEquals("07:00", DateParse.getDate(0, 0, 0, 0, day.get(0).getStarttime(), null, "HH:mm"));
        // The fixed date lies in the past, so the parsed entry is a REPLAY.
        assertEquals(ProgramListItem.GuideItemState.REPLAY, ProgramListItem.getItemState(day.get(0)));
    }
}
