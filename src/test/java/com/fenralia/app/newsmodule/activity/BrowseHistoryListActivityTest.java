/*
 * Signs in through the shared user-server base, opens the browse history screen, waits for its
 * recycler adapter to reach five rows, then lays the list out and checks that a served title is
 * drawn.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.newsmodule.R;

import appserver.Waits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Browse history lists what the user read on screen, under one heading per day. */
@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryListActivityTest extends UserServerTestBase {

    @Test
    public void listsHistoryGroupedByDay() throws Exception {
        signIn();
        BrowseHistoryListActivity screen = Robolectric.buildActivity(BrowseHistoryListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The rows are not there right after setup, so the count is polled until it reaches five
        // before it is asserted.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // 2026-11-20, two articles, 2026-11-19, one video
        assertEquals(5, list.getAdapter().getItemCount());
        // A RecyclerView creates row views only after a measure and layout pass; without it the
        // text search below would find no rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertNotNull(Waits.find(list, "Bridge opens on Monday"));
    }
}
