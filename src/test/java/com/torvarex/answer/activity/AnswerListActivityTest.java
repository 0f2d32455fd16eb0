/*
 * Drives the answer list screen with Robolectric against a local mock server, which setUp starts
 * on port 8080 from the module fixtures before storing a logged-in user. Each test builds the
 * activity for an interaction id and waits for served text to appear in its view tree. It then
 * acts through taps and checks either the intent Robolectric recorded or the requests the server
 * received. answerPost skips requests to /api/collect, so usage events posted at the same time do
 * not disturb the checks on the answer or report post. setUp must run before any activity is
 * built, and tearDown shuts the server that setUp bound to the port.
 */
package com.torvarex.answer.activity;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenralia.app.user.model.UserInfo;
import com.google.android.answer.R;
import com.lanmelor.details.ReportDialogFragment;
import com.torvarex.richeditor.EditorView;

import java.io.File;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import appserver.AppServer;

/** A community question shows with its answers; answering it through the rich editor posts the answer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AnswerListActivityTest {

    /**
     * Replaced by a new instance in every setUp, so each test reads the requests of its own
     * server.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(new File("src/test/resources/server/modules"));
        server.start(8080);
        appStarted();
        // Stores user u7 in the application before any activity is built, so the screens built
        // later find a logged-in user.
        UserInfo.saveUserInfo(new JSONObject("{\"userid\":\"u7\",\"nickname\":\"Ann\",\"avatar\":\"a.png\"}"), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void questionShowsAnswersAndEditorPostsAnswer() throws Exception {
        // The editor intent checked below must carry this same id, 71, forward.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerListActivity.class).putExtra("interaction_id", 71);
        AnswerListActivity activity = Robolectric.buildActivity(AnswerListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // The answer text and the question title are awaited separately, so the test holds
        // whichever of the two arrives first.
        waitFor(() -> find(root, "The council says it opens in April.") != null);
        waitFor(() -> find(root, "新大桥什么时候通车？") != null);

        tap(activity.findViewById(R.id.text_add_answer));
        // Under Robolectric a tap records the start instead of launching, so the editor is built
        // by hand from the recorded intent.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        // The default of -1 makes a missing extra fail here instead of matching by chance.
        assertEquals(71, edit.getIntExtra("interaction_id", -1));
        RichEditorActivity editor = Robolectric.buildActivity(RichEditorActivity.class, edit).setup().get();
        ((EditorView) editor.findViewById(R.id.mEditorView)).getEditText().setText("It opens in April.");
        tap(editor.findViewById(R.id.submit));
        // Usage events the app batches to /api/collect may be posted meanwhile; the answer is the post to add-answer.
        waitFor(() -> answerPost() != null);
        RecordedRequest post = answerPost();
        assertEquals("/api/question-answer/add-answer", post.getRequestUrl().encodedPath());
        String body = post.getBody().readUtf8();
        assertTrue(body, body.contains("interaction_id=71"));
        // The body is form-encoded, so the typed "It opens in April." arrives with each space as
        // %20.
        assertTrue(body, body.contains("It%20opens%20in%20April."));
        // Waits for the editor to finish, the end of the submit flow.
        waitFor(editor::isFinishing);
    }

    /** The question's menu reports its asker: the served reasons show as rows a finger picks, and 举报 sends the picked one. */
    @Test
    public void questionMenuReportsWithAPickedReason() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerListActivity.class).putExtra("interaction_id", 71);
        AnswerListActivity activity = Robolectric.buildActivity(AnswerListActivity.class, intent).setup().get();
        waitFor(() -> find(activity.getWindow().getDecorView(), "新大桥什么时候通车？") != null);
        // The question menu opens as a plain dialog, so it is reached through
        // ShadowDialog.getLatestDialog.
        tap(activity.findViewById(R.id.image_option_activity));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报"));
        // The report sheet is a DialogFragment, found by its class name used as the fragment tag.
        View report = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ReportDialogFragment.class.getName())).getDialog().getWindow().getDecorView();
        waitFor(() -> find(report, "内容不实") != null);
        TextView reason = (TextView) find(report, "内容不实");
        // For example, at density 2 the 40 dp minimum below means a row at least 80 px high.
        float dp = reason.getResources().getDisplayMetrics().density;
        // The text layout fitting inside the view's width and height means the reason label is not
        // clipped.
        assertTrue(reason.isShown() && reason.getHeight() >= 40 * dp && reason.getLayout().getWidth() <= reason.getWidth() && reason.getLayout().getHeight() <= reason.getHeight());
        tap(reason);
        assertTrue(reason.isSelected());
        View submit = report.findViewById(R.id.submitReport);
        assertTrue(submit.getHeight() >= 40 * dp && "举报".contentEquals(((TextView) submit).getText()));
        tap(submit);
        waitFor(() -> answerPost() != null);
        RecordedRequest post = answerPost();
        // answerPost is reused here: the report is the first request that is not to /api/collect.
        assertEquals("/api/content/report", post.getRequestUrl().encodedPath());
        String body = post.getBody().readUtf8();
        // reported_id=2 with type user is the asker of question 71 as the fixture serves it.
        assertTrue(body, body.contains("reported_id=2") && body.contains("reported_type=user"));
        waitFor(() -> !report.isShown()); // the report's reply closes the sheet here, not in the next test
    }

    /** Before the question's details have come (here they do not come), its menu's 不想看此条 leaves the answers on screen. */
    @Test
    public void questionMenuBeforeDetailsKeepsTheAnswers() throws Exception {
        // Interaction 74 has answers in the fixture but no question details.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerListActivity.class).putExtra("interaction_id", 74);
        AnswerListActivity activity = Robolectric.buildActivity(AnswerListActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "The council says it opens in April.") != null);
        tap(activity.findViewById(R.id.image_option_activity));
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "不想看此条"));
        // Runs the main-looper tasks queued by the menu choice, so a finish or list clearing would
        // already have happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNotNull(find(root, "The council says it opens in April."));
    }

    /**
     * Scans the recorded requests in order and returns the first one not sent to /api/collect, or
     * null when there is none yet; both the answer and the report test rely on it.
     */
    private RecordedRequest answerPost() {
        for (RecordedRequest r : server.posted()) {
            if (!"/api/collect".equals(r.getRequestUrl().encodedPath())) return r;
        }
        return null;
    }
}
