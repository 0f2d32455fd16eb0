/*
 * Each test gets a fresh WriterSession, whose open(3) supplies the intent for the draft box. The
 * test then walks the screens by hand, building each started activity from the intent the previous
 * one started. WriterSession.await covers values that arrive from the server after setup returns.
 */
package com.talberio.assistantwrite.ui;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.writelibrary.WriterSession;
import com.talberio.assistantwrite.R;
import com.talberio.repository.model.manuscript.Manuscript;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An audio draft tapped in the draft box (openWrite 3) opens in the audio editor with the server's title; an audio
 * picked from the library replaces its audio, and a type 11 manuscript is handed on.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantAudioActivityTest {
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
    public void reopensAudioDraftAndPicksLibraryAudio() {
        DraftBoxActivity drafts = Robolectric.buildActivity(DraftBoxActivity.class, session.open(3)).setup().get();
        // Taps the title in the third row (index 2), which must open the audio editor.
        WriterSession.tapInRow(drafts.findViewById(R.id.recyclerView), 2, R.id.draftListTitle);
        Intent open = shadowOf(drafts).getNextStartedActivity();
        assertEquals(AssistantAudioActivity.class.getName(), open.getComponent().getClassName());
        AssistantAudioActivity editor = Robolectric.buildActivity(AssistantAudioActivity.class, open).setup().get();
        EditText title = editor.findViewById(R.id.audioTitleEditText);
        // The title is filled in only after the draft is loaded, so the test waits for it instead
        // of reading it once.
        WriterSession.await(() -> "Night harbour".equals(title.getText().toString()));

        tap(editor.findViewById(R.id.addAudioView));
        Intent pickIntent = shadowOf(editor).getNextStartedActivity();
        AudioPickActivity pick = Robolectric.buildActivity(AudioPickActivity.class, pickIntent).setup().get();
        // The picker's list may not exist right after setup, so await returns it once it is found.
        RecyclerView list = WriterSession.await(() -> pick.findViewById(R.id.recyclerView));
        WriterSession.clickRow(list, 0);
        tap(pick.findViewById(R.id.selected_button));

        // The name shows the picked audio's title and its duration, separated by two spaces. No
        // activity result is handed to the editor here.
        assertEquals("Foghorn  02:10", ((TextView) editor.findViewById(R.id.audioNameView)).getText().toString());
        tap(editor.findViewById(R.id.nextStep));
        // The next step starts an activity carrying the built manuscript, whose ids come from the
        // draft and from the picked audio.
        Manuscript manuscript = shadowOf(editor).getNextStartedActivity().getParcelableExtra("manuscript");
        assertEquals(11, manuscript.getType());
        assertEquals("503", manuscript.getArticle_id());
        assertEquals("a77", manuscript.getAudioId());
        assertEquals("Night harbour", manuscript.getTitle());
    }
}
