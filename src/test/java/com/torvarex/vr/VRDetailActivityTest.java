/*
 * Opens the VR detail screen for id 7501 and drives its player through the no-Wi-Fi notice, play,
 * pause and back. It checks the title, the data source handed to the player, the play button's
 * drawable state, the centre play control and the back button's size. The media server runs around
 * each test.
 */
package com.torvarex.vr;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenralia.app.newsmodule.MediaServer;
import com.norretra.vrplay.ui.VRPlayer;
import com.ralrevo.app.R;

import appserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VRDetailActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = MediaServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void vrDetailLoadsTheSeededVideoIntoTheVrPlayer() throws Exception {
        String url = "http://127.0.0.1:8080/vod/7501-vr.mp4";
        // Gives the seeded URL a 60-second duration (60,000 ms) with no preparation delay, so the
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VRDetailActivity.class).putExtra("id", "7501");
        VRDetailActivity activity = Robolectric.buildActivity(VRDetailActivity.class, intent).setup().get();
        VRPlayer player = activity.findViewById(R.id.vrPlayer);
        View noWifi = player.findViewById(R.id.noWifiView);

        // The screen waits on network state before playing; the notice must appear before
        // continuePlay can be tapped.
        MediaServer.await(() -> noWifi.getVisibility() == View.VISIBLE);
        tap(player.findViewById(R.id.continuePlay));
        assertEquals("Harbour in 360", ((TextView) player.findViewById(R.id.videoTitle)).getText().toString());
        android.widget.ImageView play = player.findViewById(R.id.playButtonView);
        android.graphics.drawable.Drawable stopped = play.getDrawable().getCurrent(); // the button shows, and shows its state
        tap(play);
        // Checked right after the tap, showing that play hands the seeded address to the player.
        assertEquals(url, player.getIjk().getDataSource());
        MediaServer.await(() -> player.getIjk().isPlaying());
        // A state-driven drawable returns a different current drawable object once playing, so the
        // same object would mean the button did not update.
        assertNotSame(stopped, play.getDrawable().getCurrent());
        tap(player.findViewById(R.id.playButtonView)); // a pause shows the centre play, which plays on
        tap(player.findViewById(R.id.centerPlay));
        // The centre play hides once tapped, and the player resumes.
        assertFalse(player.findViewById(R.id.centerPlay).isShown());
        assertTrue(player.getIjk().isPlaying());
        View back = player.findViewById(R.id.backView);
        tap(back); // the full-screen-only player's back leaves the page
        // Taking 44 density-independent pixels times density: at density 1.0 the minimum is 44
        // pixels, and at 2.0 it is 88.
        assertTrue(back.getHeight() >= 44 * back.getResources().getDisplayMetrics().density); // finger-sized
        assertTrue(activity.isFinishing());
    }
}
