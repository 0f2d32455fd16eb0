/*
 * Robolectric tests for the question detail screen and the reply thread it opens, run against a
 * local AppServer on port 8080 seeded from the modules folder. Each test starts the detail with a
 * different question id, and each id leads to a different served detail: one with a reply, one
 * with progress entries, one where the comment bar ends hidden. The h2000dp qualifier gives the
 * configured device a tall screen height.
 */
package com.dralania.activity;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.started;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;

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

import appserver.AppServer;

/** A politics question's detail shows it with the department's reply and its progress; the reply thread takes a follow-up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PoliticsItemDetailActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(new File("src/test/resources/server/modules"));
        // The port is fixed, so tearDown must shut this server down before the next test starts
        // one.
        server.start(8080);
        appStarted();
        Application app = RuntimeEnvironment.getApplication();
        UserInfo.saveUserInfo(new JSONObject("{\"userid\":\"u2\",\"nickname\":\"Bo\",\"avatar\":\"a.png\"}"), app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void detailShowsReplyAndThreadPostsFollowUp() throws Exception {
        CatalogItem catalog = new CatalogItem();
        Intent intent = started(from -> PoliticsItemDetailActivity.startActivity(501L, from, "", catalog));
        PoliticsItemDetailActivity detail = Robolectric.buildActivity(PoliticsItemDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        // The detail loads asynchronously. The test waits for the reply text, then checks that the
        // question's own text is there too.
        waitFor(() -> find(root, "Repairs are booked for Friday.") != null);
        assertTrue(find(root, "Three lights have been dark for a week.") != null);

        View reply = find(root, "Repairs are booked for Friday.");
        while (reply.getTag(R.id.recyclerItemData) == null) reply = (View) reply.getParent();
        tap(reply);
        // The row's tap starts the reply thread, and its Intent is built into the reply activity
        // below.
        Intent thread = shadowOf(detail).getNextStartedActivity();
        PoliticsReplyActivity replies = Robolectric.buildActivity(PoliticsReplyActivity.class, thread).setup().get();
        View replyRoot = replies.getWindow().getDecorView();
        // Thread entries show the writer's nickname, a full-width colon, then the text.
        waitFor(() -> find(replyRoot, "Bo：Thank you.") != null);
        // The publish bar being visible shows the thread takes a follow-up.
        assertEquals(View.VISIBLE, replies.findViewById(R.id.appfacPublish).getVisibility());

        ((EditText) replies.findViewById(R.id.appfacComment)).setText("Still dark tonight.");
        tap(replies.findViewById(R.id.appfacIcon));
        // Other posts may be recorded as well, so the reply post is picked out by its path rather
        // than taken as the first post.
        waitFor(() -> server.posted().stream().anyMatch(r -> r.getPath().startsWith("/api/politics/politics-reply")));
        RecordedRequest post = server.posted().stream().filter(r -> r.getPath().startsWith("/api/politics/politics-reply")).findFirst().get();
        assertEquals("/api/politics/politics-reply", post.getRequestUrl().encodedPath());
        String body = post.getBody().readUtf8();
        // interactionId is the id the detail was started with; parentId is expected to be r9, from
        // the served data.
        assertTrue(body, body.contains("interactionId=501"));
        assertTrue(body, body.contains("parentId=r9"));
        // Only percent encoding of the spaces is accepted here.
        assertTrue(body, body.contains("content=Still%20dark%20tonight."));
    }

    @Test
    public void detailShowsProgressEntries() throws Exception {
        Intent intent = started(from -> PoliticsItemDetailActivity.startActivity(503L, from, "", new CatalogItem()));
        PoliticsItemDetailActivity detail = Robolectric.buildActivity(PoliticsItemDetailActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        // The test waits for one progress entry, then checks the others without further waiting.
        waitFor(() -> find(root, "Passed to the Roads Office") != null);
        assertTrue(find(root, "Question received") != null);
        assertTrue(find(root, "2026-11-21 10:30") != null);
    }

    @Test
    public void detailWithoutItemHidesTheCommentBar() throws Exception {
        Intent intent = started(from -> PoliticsItemDetailActivity.startActivity(505L, from, "", new CatalogItem()));
        PoliticsItemDetailActivity detail = Robolectric.buildActivity(PoliticsItemDetailActivity.class, intent).setup().get();
        // The bar is hidden only after the answer arrives, so the test waits for GONE rather than
        // checking once.
        waitFor(() -> detail.findViewById(R.id.sayLayout).getVisibility() == View.GONE);
    }
}
