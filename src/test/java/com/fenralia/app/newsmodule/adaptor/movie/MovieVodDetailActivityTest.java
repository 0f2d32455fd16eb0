/*
 * Serves the movies fixture, mounts the category 17 tab fragment in a bare AppCompatActivity, and
 * waits for both a filter label and a movie title. Tapping the movie's clickable row must start
 * the movie detail screen, which is then built from that intent. The test waits until the detail's
 * player holds a media item with the served address and checks that the title bar's more container
 * is visible.
 */
package com.fenralia.app.newsmodule.adaptor.movie;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.reslib.enums.Navigate;

import appserver.AppServer;
import appserver.BaseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The movie tab (category 17) lists the served movies and their filters; a tapped movie opens its detail and plays. */
@RunWith(RobolectricTestRunner.class)
public class MovieVodDetailActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = BaseServer.start("movies");
        appStarted();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void movieTabOpensTheTappedMovieAndPlaysIt() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Navigate navigate = new Navigate();
        navigate.setCategory("17");
        navigate.setId("1701");
        Fragment tab = AppModuleUtils.getNavigateFragment(navigate, 0, home);
        // commitNow attaches the fragment at once, so its views exist before the decor view is
        // searched.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = home.getWindow().getDecorView();
        // Both texts must appear, so the wait covers the filter row and the movie list, which need
        // not load together.
        waitFor(() -> find(root, "美国") != null && find(root, "The Lighthouse Keeper") != null);

        View row = find(root, "The Lighthouse Keeper");
        while (!row.isClickable()) row = (View) row.getParent();
        tap(row);
        // The row starts the detail instead of returning it, so its intent is read from the host's
        // started-activity record.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MovieVodDetailActivity.class.getName(), opened.getComponent().getClassName());

        MovieVodDetailActivity detail = Robolectric.buildActivity(MovieVodDetailActivity.class, opened).setup().get();
        // The player's media item is not there right after setup, so it is polled until set before
        // its address is compared.
        waitFor(() -> detail.mBaiduPlayer.getMediaItem() != null);
        // The address points at the local test server, which shows that the player got the URL
        // from the served movie data.
        assertEquals("http://127.0.0.1:8080/vod/1711-hd.mp4", detail.mBaiduPlayer.getMediaItem().getAddress());
        assertEquals(View.VISIBLE, detail.findViewById(com.fenralia.app.newsmodule.R.id.mTitlebar_MoreContainer).getVisibility());
    }
}
