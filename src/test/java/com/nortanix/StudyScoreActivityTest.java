/*
 * Drives the study-points score and rank screens under Robolectric against a local AppServer that
 * serves the documents under src/test/resources/server/modules, so every run sees the same points,
 * level and ranking. Before each test, setUp starts the server on port 8080, calls appStarted, and
 * then saves a user (userid u7, token t7) for the screens to load as. After each test, tearDown
 * shuts the server down. The score and rank tests build their activity and poll its decor view
 * until the expected texts appear. The offline test stops the server before the rank screen is
 * built.
 */
package com.nortanix;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;

import android.view.View;

import com.fenralia.app.user.model.UserInfo;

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

/** Study points: the score screen shows the user's points and level; the rank screen shows the top three. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StudyScoreActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(new File("src/test/resources/server/modules"));
        server.start(8080);
        appStarted();
        UserInfo.saveUserInfo(new JSONObject("{\"userid\":\"u7\",\"nickname\":\"Ann\",\"token\":\"t7\"}"), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void scoreScreenShowsPointsAndLevel() throws Exception {
        StudyScoreActivity activity = Robolectric.buildActivity(StudyScoreActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Each text is awaited rather than asserted straight after setup, because the screen may
        // fill in only after its request to the server returns.
        waitFor(() -> find(root, "135") != null);
        waitFor(() -> find(root, "Scholar") != null);
    }

    @Test
    public void rankScreenShowsTopThree() throws Exception {
        YftRankActivity activity = Robolectric.buildActivity(YftRankActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "Ivy") != null);
        waitFor(() -> find(root, "980") != null);
        waitFor(() -> find(root, "Jon") != null);
    }

    @Test
    public void rankScreenWithoutNetworkTakesDownItsLoadingView() throws Exception {
        // The server is stopped before the activity exists, so the rank request cannot be
        // answered; the test then only needs the loading view to end up GONE instead of staying
        // up.
        server.shutdown();
        YftRankActivity activity = Robolectric.buildActivity(YftRankActivity.class).setup().get();
        View loading = activity.findViewById(com.fenralia.app.newsmodule.R.id.mLoadingView);
        waitFor(() -> loading.getVisibility() == View.GONE);
    }
}
