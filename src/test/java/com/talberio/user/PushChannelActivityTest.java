/*
 * Opens the push channel list through its settings entry, using the Intent that the settings
 * screen starts rather than one built by hand, so the test also covers that link. The list is then
 * waited on, laid out and read, with a fresh WriterSession around each run.
 */
package com.talberio.user;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.writelibrary.WriterSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** From the writer's settings, the push channels bound to the account are listed from the server. */
@RunWith(RobolectricTestRunner.class)
public class PushChannelActivityTest {
    private WriterSession session;

    @Before
    public void setUp() throws Exception {
        session = new WriterSession();
    }

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    @Test
    public void listsBoundChannels() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        tap(settings.findViewById(R.id.pushChannelView));
        // Robolectric records the Intent instead of launching it, so the next screen is built from
        // it.
        Intent open = shadowOf(settings).getNextStartedActivity();
        PushChannelActivity channels = Robolectric.buildActivity(PushChannelActivity.class, open).setup().get();
        RecyclerView list = channels.findViewById(R.id.recyclerView);
        // Loading is asynchronous, so the test waits for exactly two rows.
        WriterSession.await(() -> list.getAdapter().getItemCount() == 2);
        // A manual measure and layout make the RecyclerView bind its holders; the second row
        // (position 1) must show the expected channel name.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("Harbour Daily", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.nameView)).getText().toString());
    }
}
