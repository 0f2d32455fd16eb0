/*
 * Opens the short-video player through its static start method from a plain activity and builds
 * the Intent that the method starts. The first test checks that the chosen index selects the clip
 * that plays. The second makes the first media player creation throw and checks that playback
 * still begins. The media server runs around each test.
 */
package com.torvarex.project.shanshipin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.MediaServer;

import java.util.Collections;

import appserver.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TikTokActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = MediaServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** As the short-video search results open it: the tapped video plays in its page. */
    @Test
    public void tappedShortVideoPlaysInItsPage() throws Exception {
        String url = "http://127.0.0.1:8080/vod/7701-short.mp4";
        // The registered info gives a 15-second clip (15,000 ms) with no preparation delay; only
        // this clip's URL is registered.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(15_000, 0));
        Activity results = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem clip = new ArticleItem();
        clip.setId(7701);
        clip.setType(5);
        clip.setTitle("Gulls over the pier");
        clip.setVideo("{\"mp4Address\":[{\"title\":\"HD\",\"url\":\"" + url + "\"}]}");
        ArticleItem first = new ArticleItem();
        first.setId(7700);
        first.setType(5);
        first.setTitle("Fishing boats at dawn");
        first.setVideo("{\"mp4Address\":[{\"title\":\"HD\",\"url\":\"http://127.0.0.1:8080/vod/7700-short.mp4\"}]}");
        // The list holds two items and index 1 picks the second, so the clip, not the first item,
        // must end up as the page's article.
        TikTokActivity.startActivity(results, java.util.Arrays.asList(first, clip), 1, "501", 1, 0);
        Intent opened = shadowOf(results).getNextStartedActivity();
        TikTokActivity activity = Robolectric.buildActivity(TikTokActivity.class, opened).setup().get();

        // Playback starts asynchronously; the title check then confirms it is the tapped item that
        // plays.
        MediaServer.await(() -> activity.mVideoView.isPlaying());
        assertTrue(activity.mVideoView.isPlaying());
        assertEquals("Gulls over the pier", activity.getArticleItem().getTitle());
    }

    /** When the first player cannot be made, the address comes a second time, and the video still plays. */
    @Test
    public void shortVideoPlaysWhenItsFirstPlayerFails() throws Exception {
        String url = "http://127.0.0.1:8080/vod/7702-short.mp4";
        // Registered so that the second player created can prepare this URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(15_000, 0));
        // A one-slot array lets the lambda flip the flag, since a captured local must be
        // effectively final.
        boolean[] failed = {false};
        // The listener runs on each player creation: the first throws, and later ones pass.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            if (!failed[0]) {
                failed[0] = true;
                throw new IllegalStateException("no player");
            }
        });
        Activity results = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem clip = new ArticleItem();
        clip.setId(7702);
        clip.setType(5);
        clip.setTitle("Kites on the dunes");
        clip.setVideo("{\"mp4Address\":[{\"title\":\"HD\",\"url\":\"" + url + "\"}]}");
        // Index 0 of a one-item list, so the clip is the only candidate to play.
        TikTokActivity.startActivity(results, Collections.singletonList(clip), 0, "501", 1, 0);
        TikTokActivity activity = Robolectric.buildActivity(TikTokActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();

        MediaServer.await(() -> activity.mVideoView.isPlaying());
        // Playing alone could come from a first try that never failed, so the flag proves the
        // failure path was taken.
        assertTrue(failed[0]);
    }
}
