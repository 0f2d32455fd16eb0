/*
 * Starts the news test server, saves a signed-in user, opens the interest picker and waits for its
 * grid to hold the three served tags. Tapping the first and third rows and then the confirm button
 * must send a POST to the member tag path whose form body lists both picks and the user id.
 */
package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static com.fenralia.app.appfactory.UserServerTestBase.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import appserver.AppServer;
import com.fenralia.app.newsmodule.NewsTestKit;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.user.model.UserInfo;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.net.URLDecoder;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Interests: the server's tags are offered, and the ones a user picks are posted when the screen is confirmed. */
@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {
    private AppServer server;

    @After
    public void stop() throws Exception {
        // The server is only set inside the test, so it is still null if startServer throws, and
        // this check keeps teardown from failing as well.
        if (server != null) server.shutdown();
    }

    @Test
    public void postsPickedTags() throws Exception {
        server = NewsTestKit.startServer();
        // The id u1 saved here is the user_id the posted body is checked for at the end.
        UserInfo.saveUserInfo("{\"userid\":\"u1\",\"nickname\":\"Ann\"}", RuntimeEnvironment.getApplication());
        FollowActivity activity = Robolectric.buildActivity(FollowActivity.class).setup().get();
        // The grid sits inside a pull-to-refresh wrapper, and getRefreshableView returns the inner
        // GridView that owns the adapter.
        GridView grid = ((PullToRefreshGridView) activity.findViewById(R.id.follow_gridView)).getRefreshableView();
        NewsTestKit.waitFor("tags", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

        android.widget.TextView sure = activity.findViewById(R.id.follow_sure);
        assertEquals(activity.getString(R.string.sure), sure.getText().toString());
        tapRow(grid, 0);
        // Rows 0 and 2 are expected to post as Sports,Travel, the two picks in row order joined by
        // a comma.
        tapRow(grid, 2);
        tap(sure);
        NewsTestKit.waitFor("tags post", () -> !server.posted().isEmpty());

        RecordedRequest post = server.posted().get(0);
        assertEquals("/api/member/tag", post.getRequestUrl().encodedPath());
        // The body is URL-encoded, so without decoding the comma would read %2C and the contains
        // checks would miss.
        String body = URLDecoder.decode(post.getBody().readUtf8(), "UTF-8");
        // Passing the body as the message prints the whole posted form if a check fails.
        assertTrue(body, body.contains("preference=Sports,Travel"));
        assertTrue(body, body.contains("user_id=u1"));
    }
}
