/*
 * Loads the audio material screen, finds the page whose fragment has INDEX 0, and deletes its
 * first row twice through the row's unfold panel and the confirm dialog. Each deletion must post
 * the id of the audio in row 0 at that moment to the delete endpoint.
 */
package com.talberio.assistantwrite.ui;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.writelibrary.WriterSession;
import com.talberio.assistantwrite.R;
import com.talberio.assistantwrite.fragment.AudioLibraryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** In the audio material library the writer deletes an audio, then the one that moved up into its row. */
@RunWith(RobolectricTestRunner.class)
public class AudioMaterialActivityTest {
    /**
     * A new session per test, created in setUp and closed in tearDown.
     */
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
    public void deletesTheAudioThatMovedUp() {
        AudioMaterialActivity screen = Robolectric.buildActivity(AudioMaterialActivity.class).setup().get();
        // await keeps calling the lambda until it returns a non-null value and returns that value;
        // the lambda yields the list only once the INDEX 0 page exists and shows two audios.
        RecyclerView list = WriterSession.await(() -> {
            View page = screen.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof AudioLibraryFragment && f.requireArguments().getInt("INDEX") == 0)
                    .findFirst().map(f -> f.getView()).orElse(null);
            RecyclerView r = page == null ? null : page.findViewById(R.id.recyclerView);
            return r != null && r.getAdapter() != null && r.getAdapter().getItemCount() == 2 ? r : null;
        });
        delete(list);
        // The first deletion posts the form field audio_id as "a77".
        assertEquals("a77", WriterSession.form(session.posted("/convergent/material/audio/del")).get("audio_id"));
        // The second delete is started only after the list has shrunk to one, so row 0 is then the
        // audio that moved up.
        WriterSession.await(() -> list.getAdapter().getItemCount() == 1);
        delete(list);
        WriterSession.await(() -> list.getAdapter().getItemCount() == 0);
        // The second post carries "a78", the id of the audio that moved up into row 0.
        assertEquals("a78", WriterSession.form(session.posted("/convergent/material/audio/del")).get("audio_id"));
    }

    /** Opens the first row's panel, taps its delete and confirms. */
    private static void delete(RecyclerView list) {
        // The delete button is tapped after the row's unfold control, so the row's panel is open
        // first.
        WriterSession.tapInRow(list, 0, R.id.unfoldAdvance);
        WriterSession.tapInRow(list, 0, R.id.itemDelete);
        // Confirms in the dialog most recently shown, which the row's delete opened.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_delete));
    }
}
