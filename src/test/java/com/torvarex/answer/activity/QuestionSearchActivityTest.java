/*
 * Checks the question search screen against the local mock server on port 8080, with user u7
 * stored. Each test types a keyword, fires the IME search action on the text box as the keyboard
 * would, and waits for a served question title. The first test also taps the found title and
 * checks the intent Robolectric recorded for it, because no activity is actually launched.
 */
package com.torvarex.answer.activity;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.fenralia.app.user.model.UserInfo;
import com.google.android.answer.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import appserver.AppServer;

/** Community Q&A search: the keyword goes to the server, the list shows what it found, a title opens the question. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class QuestionSearchActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(new File("src/test/resources/server/modules"));
        server.start(8080);
        appStarted();
        // Only userid and nickname are stored; the search does not need an avatar.
        UserInfo.saveUserInfo(new JSONObject("{\"userid\":\"u7\",\"nickname\":\"Ann\"}"), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void searchShowsMatchingQuestionAndOpensIt() throws Exception {
        QuestionSearchActivity activity = Robolectric.buildActivity(QuestionSearchActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        EditText search = activity.findViewById(R.id.searchText);
        search.setText("大桥");
        // setText alone does not search; the editor action with IME_ACTION_SEARCH is what sends
        // the keyword.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> find(root, "新大桥什么时候通车？") != null);
        // The other fixture question must be absent, so the list holds only the matches for 大桥 and
        // not every question.
        assertNull(find(root, "Where can I renew a library card?"));

        tap(find(root, "新大桥什么时候通车？"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerListActivity.class.getName(), opened.getComponent().getClassName());
        // 71 is the same interaction id that AnswerListActivityTest opens, so the found title
        // leads to that question.
        assertEquals(71, opened.getIntExtra("interaction_id", -1));
    }

    /** A found question whose top answer is a picture only shows with that answer's author and votes. */
    @Test
    public void searchShowsQuestionWhoseTopAnswerIsAPicture() throws Exception {
        QuestionSearchActivity activity = Robolectric.buildActivity(QuestionSearchActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        EditText search = activity.findViewById(R.id.searchText);
        search.setText("夜景");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> find(root, "大桥夜景在哪里拍最好？") != null);
        // Hal and "4 赞同" come from the top answer, so a picture-only answer still shows its author
        // and vote row.
        assertNotNull(find(root, "Hal"));
        assertNotNull(find(root, "4 赞同"));
    }
}
