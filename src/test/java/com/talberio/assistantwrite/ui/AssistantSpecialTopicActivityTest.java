package com.talberio.assistantwrite.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

/** The special topic editor takes a title and a topic chosen from the server's list, and hands a type 8 manuscript on. */
@RunWith(RobolectricTestRunner.class)
public class AssistantSpecialTopicActivityTest {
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
    public void choosesTopicThenGoesToSettings() {
        AssistantSpecialTopicActivity editor = Robolectric.buildActivity(AssistantSpecialTopicActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.ed_special_title)).setText("Harbour week");
        editor.findViewById(R.id.tv_select_special).performClick();
        View panel = editor.findViewById(R.id.linear_special_root);
        WriterSession.clickRow((RecyclerView) panel.findViewById(R.id.recyclerView), 1);
        panel.findViewById(R.id.tv_sure).performClick();
        assertEquals("Sport", ((TextView) editor.findViewById(R.id.tv_select_special)).getText().toString());

        editor.findViewById(R.id.nextStep).performClick();
        Manuscript manuscript = shadowOf(editor).getNextStartedActivity().getParcelableExtra("manuscript");
        assertEquals(8, manuscript.getType());
        assertEquals("13", manuscript.getSpecial_id());
        assertEquals("http://topics.invalid/sport", manuscript.getSpecial_url());
        assertEquals("Harbour week", manuscript.getTitle());
    }
}
