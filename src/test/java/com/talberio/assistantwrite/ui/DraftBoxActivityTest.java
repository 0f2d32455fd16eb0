/*
 * Opens the draft box with the session's open(4) intent and waits for its rows. It taps the first
 * title to raise the action sheet and picks abandon there. It then checks the delete form that
 * reached the session's server and waits for the success toast.
 */
package com.talberio.assistantwrite.ui;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.writelibrary.WriterSession;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talberio.assistantwrite.R;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** In the work library (openWrite 4) the writer taps a piece and deletes it: the server is told and the row goes. */
@RunWith(RobolectricTestRunner.class)
public class DraftBoxActivityTest {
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
    public void deletesWorkFromLibrary() {
        Intent open = session.open(4);
        DraftBoxActivity works = Robolectric.buildActivity(DraftBoxActivity.class, open).setup().get();
        RecyclerView list = works.findViewById(R.id.recyclerView);
        // The rows come from the server after setup, so tapping before all three have loaded could
        // miss row 0.
        WriterSession.await(() -> list.getAdapter().getItemCount() == 3);
        WriterSession.tapInRow(list, 0, R.id.draftListTitle);
        // The tap raises a BottomSheetDialog, and the latest dialog is taken as that sheet.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.action_abandon));

        Map<String, String> form = WriterSession.form(session.posted("/convergent/article/delete"));
        assertEquals("501", form.get("article_id"));
        // The request carries the session's user token under own_user.
        assertEquals(WriterSession.TOKEN, form.get("own_user"));
        String deleted = works.getString(R.string.delete_success);
        // The toast may appear only after the server answers, so it is awaited rather than read
        // once.
        WriterSession.await(() -> deleted.equals(ShadowToast.getTextOfLatestToast()));
    }
}
