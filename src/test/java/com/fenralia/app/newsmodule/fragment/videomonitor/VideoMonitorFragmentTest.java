/*
 * Checks the camera tab for navigate 3101 against the "movies" test server. The test waits until
 * the list shows both a camera and an offline label, taps the camera's row, and waits for the
 * video layout to show. It then reads the fragment's player through getPlayerUtil to check the
 * stream address it was given and where its view now sits.
 */
package com.fenralia.app.newsmodule.fragment.videomonitor;

import static appserver.Waits.appStarted;
import static appserver.Waits.find;
import static appserver.Waits.waitFor;
import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.fenralia.app.model.utils.AppModuleUtils;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.Navigate;

import appserver.AppServer;
import appserver.BaseServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The camera tab lists the served cameras; tapping one opens the player above the list with its stream. */
@RunWith(RobolectricTestRunner.class)
public class VideoMonitorFragmentTest {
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
    public void tappedCameraPlaysAboveTheList() throws Exception {
        AppCompatActivity home = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Navigate navigate = new Navigate();
        navigate.setId("3101");
        Fragment tab = Fragment.instantiate(home, VideoMonitorFragment.class.getName(), AppModuleUtils.setNewsFragmentCatalogArgs(navigate, null));
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = home.getWindow().getDecorView();
        // Waiting for both texts means the served cameras, the offline one among them, are bound
        // before any tap.
        waitFor(() -> find(root, "North Gate") != null && find(root, "离线") != null);

        View row = find(root, "North Gate");
        while (!row.isClickable()) row = (View) row.getParent();
        tap(row);
        // The player checks below only hold after this layout turns visible, which marks the tap
        // as handled.
        waitFor(() -> root.findViewById(R.id.layout_video).getVisibility() == View.VISIBLE);
        VideoMonitorFragment camera = (VideoMonitorFragment) tab;
        assertEquals("http://127.0.0.1:8080/vod/3111.m3u8", camera.getPlayerUtil().getPlayer().getMediaItem().getAddress());
        // The player's view must have been moved into the page's video container, above the list.
        assertEquals(root.findViewById(R.id.videoContainer), camera.getPlayerUtil().getPlayer().getParent());
    }
}
