/*
 * Drives the article editor and the draft box as a user would, against a WriterSession created
 * before each test and closed after it. The first test crosses both screens: text typed in the
 * editor leaves through the back-button dialog as a posted form, and the draft box opened
 * afterwards shows it as its first row. The second test stays in the editor and checks its input
 * checks.
 */
package com.talberio.tools;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.writelibrary.WriterSession;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talberio.assistantwrite.ui.DraftBoxActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.wordpress.aztec.AztecText;

/** The writer opens the article editor, writes, leaves saving a draft, and finds it in the draft box. */
@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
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
    public void savesDraftThenDraftBoxListsIt() {
        // The session builds the Intent, and the assertion pins index 0 to the editor, so a
        // changed mapping fails here rather than at the build below.
        Intent intent = session.open(0);
        assertEquals(EditorActivity.class.getName(), intent.getComponent().getClassName());
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();

        ((EditText) editor.findViewById(R.id.writeTitleEditText)).setText("Harbour fog");
        ((AztecText) editor.findViewById(R.id.aztecEditor)).setText("Ships wait outside the port.");
        // With text entered, backing out raises a bottom sheet, taken here as the most recently
        // shown dialog.
        editor.onBackPressed();
        BottomSheetDialog dialog = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        TextView save = dialog.findViewById(R.id.action_save_manuscript);
        assertEquals("保存草稿", save.getText().toString());
        tap(save);

        // Read only after the tap. The form posted to the article path must carry the typed title,
        // type 1, is_publish 0 and the session's token as user.
        Map<String, String> form = WriterSession.form(session.posted("/convergent/article"));
        assertEquals("Harbour fog", form.get("title"));
        assertEquals("1", form.get("type"));
        assertEquals("0", form.get("is_publish"));
        assertEquals(WriterSession.TOKEN, form.get("user"));
        WriterSession.await(editor::isFinishing);

        Intent drafts = session.open(3);
        DraftBoxActivity box = Robolectric.buildActivity(DraftBoxActivity.class, drafts).setup().get();
        RecyclerView list = box.findViewById(com.talberio.assistantwrite.R.id.recyclerView);
        // The list fills in the background, so the test waits for exactly three rows before laying
        // it out.
        WriterSession.await(() -> list.getAdapter().getItemCount() == 3);
        // Views are not laid out by themselves here, and without a layout pass the RecyclerView
        // binds no holders, so findViewHolderForAdapterPosition would return null. Spec 0 is
        // UNSPECIFIED, and 1000 by 2000 pixels leaves room for the rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.talberio.assistantwrite.R.id.draftListTitle);
        assertEquals("Harbour fog", title.getText().toString());
    }

    /**
     * The title is checked before the content. With both fields empty, the title message shows.
     * Once a title is set, the content message shows, and no screen is started.
     */
    @Test
    public void nextStepNeedsTitleThenContent() {
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, session.open(0)).setup().get();
        tap(editor.findViewById(R.id.nextStep));
        assertEquals(editor.getString(R.string.title_cant_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.writeTitleEditText)).setText("Harbour fog");
        tap(editor.findViewById(R.id.nextStep));
        assertEquals(editor.getString(R.string.content_cant_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
