/*
 * Follows a feed row into the live room and checks the room's comments and stream. A row carrying
 * custom parameters goes through the shared click handler, the Intent it starts is built into the
 * live screen, and the test waits for both the served comment and the player's playing state. The
 * media server runs for each test.
 */
package com.torvarex.moudle_live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.MediaServer;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import appserver.AppServer;
import appserver.Waits;
import xyz.doikki.videoplayer.player.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LivePlayActivityTest {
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
    public void anchorLiveRowOpensTheLandscapeRoomWithItsCommentsAndPlaysTheStream() throws Exception {
        String url = "http://127.0.0.1:8080/live/stage7601.m3u8";
        // MediaInfo takes a duration and a preparation delay, so the stream is ten minutes long
        // (600,000 ms) and prepares at once. The URL must match the one the room plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(600_000, 0));
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem row = new ArticleItem();
        row.setId(7601);
        row.setType(15);
        row.setTitle("Harbour festival stage");
        row.setAppCustomParams("{\"movie\":{\"liveStyle\":2,\"screenStyleFlag\":1}}");
        // The row's type and the type argument are both 15; the handler picks the screen, and the
        // next line asserts which one it was.
        NewsItemClickUtils.OpenItemNewsHandle(feed, 15, row, new CatalogItem());
        Intent opened = shadowOf(feed).getNextStartedActivity();
        assertEquals(LivePlayActivity.class.getName(), opened.getComponent().getClassName());
        LivePlayActivity activity = Robolectric.buildActivity(LivePlayActivity.class, opened).setup().get();
        View root = activity.getWindow().getDecorView();

        // Comments load asynchronously; once the text appears, the commenter label with its
        // full-width colon must be present as well.
        MediaServer.await(() -> Waits.find(root, "Great view from the pier") != null);
        assertNotNull(Waits.find(root, "Wei："));
        assertNotNull(Waits.find(root, "Great view from the pier"));
        VideoView player = activity.findViewById(R.id.player);
        // Playing is reached through the player's state machine, so the test waits rather than
        // reading the state once.
        MediaServer.await(() -> player.getCurrentPlayState() == VideoView.STATE_PLAYING);
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());
    }
}
