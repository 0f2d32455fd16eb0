/*
 * Opens the draft box with session.open(3), taps the second draft's title, and builds the editor
 * from the Intent that tap started. Both tests wait for the server's topic to show before acting,
 * then open the topic panel and confirm it. One test picks another row first and checks the
 * manuscript handed on from Next; the other confirms without a pick.
 */
package com.talberio.assistantwrite.ui;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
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
 * A special topic draft tapped in the draft box (openWrite 3) opens in its editor, with no error panel over it, showing
 * the server's title and topic; another topic chosen from the server's list goes into the type 8 manuscript handed on.
 */
@RunWith(RobolectricTestRunner.class)
public class AssistantSpecialTopicActivityTest {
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
    public void reopensTopicDraftAndChangesTopic() {
        DraftBoxActivity drafts = Robolectric.buildActivity(DraftBoxActivity.class, session.open(3)).setup().get();
        // Taps the title inside row 1, the second draft, which must be the special topic draft.
        WriterSession.tapInRow(drafts.findViewById(R.id.recyclerView), 1, R.id.draftListTitle);
        Intent open = shadowOf(drafts).getNextStartedActivity();
        assertEquals(AssistantSpecialTopicActivity.class.getName(), open.getComponent().getClassName());
        AssistantSpecialTopicActivity editor = Robolectric.buildActivity(AssistantSpecialTopicActivity.class, open).setup().get();
        View error = editor.findViewById(R.id.errorView);
        // Passes whether the layout has no error view at all or has one that is not shown.
        assertTrue(error == null || !error.isShown());
        TextView topic = editor.findViewById(R.id.tv_select_special);
        // The topic name arrives after setup, so the test polls for it; the title field is checked
        // only after that.
        WriterSession.await(() -> "City news".equals(topic.getText().toString()));
        assertEquals("Harbour week", ((EditText) editor.findViewById(R.id.ed_special_title)).getText().toString());

        tap(topic);
        View panel = editor.findViewById(R.id.linear_special_root);
        // Picks the second row of the topic list in the panel that tapping the topic opened.
        WriterSession.clickRow((RecyclerView) panel.findViewById(R.id.recyclerView), 1);
        tap(panel.findViewById(R.id.tv_sure));
        // Confirming writes the picked topic's name into the topic field at once, without
        // awaiting.
        assertEquals("Sport", topic.getText().toString());

        tap(editor.findViewById(R.id.nextStep));
        Manuscript manuscript = shadowOf(editor).getNextStartedActivity().getParcelableExtra("manuscript");
        assertEquals(8, manuscript.getType());
        // The article id comes from the reopened draft, while the special id and URL come from the
        // newly picked topic.
        assertEquals("502", manuscript.getArticle_id());
        assertEquals("13", manuscript.getSpecial_id());
        assertEquals("http://topics.invalid/sport", manuscript.getSpecial_url());
        assertEquals("Harbour week", manuscript.getTitle());
    }

    /** Confirming the topic panel without picking a row keeps the draft's topic. */
    @Test
    public void confirmWithoutPickKeepsTopic() {
        DraftBoxActivity drafts = Robolectric.buildActivity(DraftBoxActivity.class, session.open(3)).setup().get();
        WriterSession.tapInRow(drafts.findViewById(R.id.recyclerView), 1, R.id.draftListTitle);
        AssistantSpecialTopicActivity editor = Robolectric.buildActivity(AssistantSpecialTopicActivity.class,
                shadowOf(drafts).getNextStartedActivity()).setup().get();
        TextView topic = editor.findViewById(R.id.tv_select_special);
        WriterSession.await(() -> "City news".equals(topic.getText().toString()));

        tap(topic);
        // The panel is confirmed with no row clicked, so the topic field must keep the draft's
        // "City news".
        tap(editor.findViewById(R.id.linear_special_root).findViewById(R.id.tv_sure));
        assertEquals("City news", topic.getText().toString());
    }
}
