/*
 * Opens XMLDetailActivity for type 15 live items under Robolectric, with MediaServer serving each
 * live's detail. openLive builds the Intent with the item under the data extra, as a feed row
 * hands it on. The tests then wait on what the screen shows once the server has answered: the
 * welcome row in the comment room, or the video header in place of the placeholder rows.
 */
package com.fenralia.app.newsmodule.activity.microlive.x;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.MediaServer;

import appserver.AppServer;
import appserver.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class XMLDetailActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = MediaServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Nothing in the app opens this micro-live detail, so it is opened as a feed row would hand it on. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void liveImageTextDetailOpensOnTheCommentRoomWithItsWelcomeRow() throws Exception {
        // The w360dp-h760dp qualifier runs the screen at a phone-sized portrait size.
        XMLDetailActivity activity = openLive(7603, "Lantern night live");
        View root = activity.getWindow().getDecorView();

        // The welcome row starts with the live's title, "Lantern night live", then a full-width
        // colon and the room's fixed notice.
        String welcome = "Lantern night live：欢迎来到直播间，直播间提倡健康的直播环境，对直播内容24小时巡查，任何传播违法、违规、低俗等不良信息时即将被封号。";
        MediaServer.await(() -> Waits.find(root, welcome) != null);
        assertNotNull(Waits.find(root, welcome));
    }

    /** A playing live whose detail gives no start time still opens on its video. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void playingLiveWithoutAStartTimeOpensOnItsVideo() throws Exception {
        // The stage stream is registered with the shadow player at duration 0, so the header
        // player can open its address.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8080/live/stage7604.m3u8"), new ShadowMediaPlayer.MediaInfo(0, 0));
        XMLDetailActivity activity = openLive(7604, "Harbour stage live");

        // the placeholder rows give way once the video header is set up
        View placeholder = activity.findViewById(com.ralrevo.app.R.id.broccoliLayout);
        // The header is set up only after the detail arrives, so the test waits for the
        // placeholder to hide before it checks the player.
        MediaServer.await(() -> !placeholder.isShown());
        assertFalse(placeholder.isShown());
        assertTrue(activity.findViewById(com.ralrevo.app.R.id.xmHeaderVideoPlayer).isShown());
        assertFalse(activity.isFinishing());
    }

    /** The detail screen of a type-15 live (图文直播) as its row opens it. */
    private static XMLDetailActivity openLive(int id, String title) {
        ArticleItem item = new ArticleItem();
        item.setId(id);
        item.setType(15);
        item.setTitle(title);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XMLDetailActivity.class).putExtra("data", item);
        return Robolectric.buildActivity(XMLDetailActivity.class, intent).setup().get();
    }
}
