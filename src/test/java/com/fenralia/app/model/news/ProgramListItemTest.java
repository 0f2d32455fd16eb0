package com.fenralia.app.model.news;

import static org.junit.Assert.assertEquals;

import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.model.news.ProgramListItem.GuideItemState;

import org.junit.Test;

/** The programme guide marks each programme as replay, live, coming soon or booked from its times. */
public class ProgramListItemTest {

    @Test
    public void stateFollowsTheProgrammeTimes() {
        long now = System.currentTimeMillis();
        assertEquals(GuideItemState.REPLAY, ProgramListItem.getItemState(item(now - 7200000, now - 3600000, false)));
        assertEquals(GuideItemState.LIVE, ProgramListItem.getItemState(item(now - 600000, now + 600000, false)));
        assertEquals(GuideItemState.COMING_SOON, ProgramListItem.getItemState(item(now + 3600000, now + 7200000, false)));
        assertEquals(GuideItemState.APPOINTMENTED, ProgramListItem.getItemState(item(now + 3600000, now + 7200000, true)));
        assertEquals(GuideItemState.NONE, ProgramListItem.getItemState(new ProgramListItem()));
    }

    private static ProgramListItem item(long start, long end, boolean booked) {
        ProgramListItem item = new ProgramListItem();
        item.setStarttime(DateParse.formatDate(start, null));
        item.setEndtime(DateParse.formatDate(end, null));
        item.setAppointment(booked);
        return item;
    }
}
