/*
 * Exercises the video detail screens under Robolectric, with MediaServer serving article data and
 * ShadowMediaPlayer given each stream's address and length. The plain VOD tests open
 * VideoVodDetailActivity for video 7101 and inspect its mBaiduPlayer. The others open detail
 * screens through NewsItemClickUtils.OpenItemNewsHandle from a bare feed activity and build
 * whichever activity it starts. Autoplay is read from the AUTO_PLAY key in the default MMKV store,
 * which outlives a single test, so the tests that turn it on rely on tearDown to turn it off
 * again.
 */
package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.MediaServer;
import com.ralrevo.app.R;
import com.tencent.mmkv.MMKV;

import appserver.AppServer;
import appserver.Waits;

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
public class VideoVodDetailActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = MediaServer.start();
    }

    @After
    public void tearDown() throws Exception {
        MMKV.defaultMMKV().encode("AUTO_PLAY", false);
        server.shutdown();
    }

    @Test
    public void detailLoadsTheSeededVideoAndHandsItsFirstLineToThePlayer() throws Exception {
        String hd = "http://127.0.0.1:8080/vod/7101-hd.mp4";
        // The HD address is registered as 60,000 ms long with no preparation delay, so the player
        // can prepare and start it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(hd), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MMKV.defaultMMKV().encode("AUTO_PLAY", true);
        VideoVodDetailActivity activity = openHarbourVideo();

        // The title and the media item are both filled in from the server after setup, so the wait
        // needs both before any comparison.
        MediaServer.await(() -> "Harbour at dawn".equals(activity.getArticleItem().getTitle()) && activity.mBaiduPlayer.getMediaItem() != null);
        assertEquals("Harbour at dawn", activity.getArticleItem().getTitle());
        assertEquals(hd, activity.mBaiduPlayer.getMediaItem().getAddress());
        MediaServer.await(() -> activity.mBaiduPlayer.isPlaying());
        assertTrue(activity.mBaiduPlayer.isPlaying());
    }

    @Test
    public void aLineThatFailsWhilePlayingGivesWayToTheNextLine() throws Exception {
        String hd = "http://127.0.0.1:8080/vod/7101-hd.mp4", sd = "http://127.0.0.1:8080/vod/7101-sd.mp4";
        ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(60_000, 0);
        // At 500 ms into playback the shadow raises an error with what 1 and extra -1004, which
        // MediaPlayer names MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_IO. The SD line is registered as a
        // normal 60,000 ms stream for the player to move on to.
        broken.scheduleErrorAtOffset(500, 1, -1004);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(hd), broken);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sd), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        MMKV.defaultMMKV().encode("AUTO_PLAY", true);
        VideoVodDetailActivity activity = openHarbourVideo();

        // the HD line breaks off as it starts; playback goes on with the SD line
        MediaServer.await(() -> activity.mBaiduPlayer.getMediaItem() != null
                && sd.equals(activity.mBaiduPlayer.getMediaItem().getAddress()) && activity.mBaiduPlayer.isPlaying());
        assertEquals(sd, activity.mBaiduPlayer.getMediaItem().getAddress());
        assertTrue(activity.mBaiduPlayer.isPlaying());
    }

    @Test
    public void relatedVideosComponentShowsItsTitleAndTheServedRows() throws Exception {
        VideoVodDetailActivity activity = openHarbourVideo();

        android.view.View root = activity.getWindow().getDecorView();
        // Related rows come from the server after setup, so the component's title is checked only
        // once a row has arrived.
        MediaServer.await(() -> Waits.find(root, "Harbour at noon") != null);
        assertNotNull(Waits.find(root, "More harbour videos"));
        assertNotNull(Waits.find(root, "Harbour at noon"));
    }

    @Test
    public void vrRowsOpenTheirDetailScreens() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8080/vod/7501-vr.mp4"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // The VR file is 60,000 ms long, which the player shows below as 00:01:00; the live
        // address is registered with duration 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8080/live/ch7401.m3u8"), new ShadowMediaPlayer.MediaInfo(0, 0));
        android.app.Activity feed = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ArticleItem vr = new ArticleItem();
        vr.setId(7501);
        com.fenralia.app.newsmodule.utils.NewsItemClickUtils.OpenItemNewsHandle(feed, 13, vr, new com.fenralia.app.model.news.CatalogItem());
        // No wait comes before this read, so OpenItemNewsHandle with type 13 must start the VR
        // detail within the call itself.
        Intent opened = org.robolectric.Shadows.shadowOf(feed).getNextStartedActivity();
        VideoVodVRDetailActivity vod = Robolectric.buildActivity(VideoVodVRDetailActivity.class, opened).setup().get();
        MediaServer.await(() -> Waits.find(vod.getWindow().getDecorView(), "Harbour in 360") != null);
        assertNotNull(Waits.find(vod.getWindow().getDecorView(), "Harbour in 360"));
        // the player's controls, on screen: play past the no-Wi-Fi notice shows the length, full screen turns the screen
        MediaServer.await(() -> vod.vrPlayer.findViewById(R.id.noWifiView).isShown());
        // continuePlay dismisses the no-Wi-Fi notice before playButtonView is tapped to start
        // playback.
        tap(vod.vrPlayer.findViewById(R.id.continuePlay));
        tap(vod.vrPlayer.findViewById(R.id.playButtonView));
        MediaServer.await(() -> "00:01:00".contentEquals(((TextView) vod.vrPlayer.findViewById(R.id.duration)).getText()));
        assertEquals("00:01:00", ((TextView) vod.vrPlayer.findViewById(R.id.duration)).getText().toString());
        // inline keeps the player's position in the normal layout, to compare with back once full
        // screen has been left.
        int[] inline = new int[2], back = new int[2];
        vod.vrPlayer.getLocationInWindow(inline);
        assertFalse(vod.vrPlayer.getErrorTip().isShown()); // no error tip while nothing failed
        tap(vod.vrPlayer.findViewById(R.id.fullscreen));
        // Full screen only requests landscape, and Robolectric does not resize the window. The
        // lines below therefore measure and lay out the decor view at 1280 by 720 by hand before
        // any position is read.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, vod.getRequestedOrientation());
        android.view.View screen = vod.getWindow().getDecorView(), play = vod.vrPlayer.findViewById(R.id.playButtonView);
        screen.measure(android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1280, 720); // the landscape screen
        int[] player = new int[2], row = new int[2];
        vod.vrPlayer.getLocationInWindow(player);
        play.getLocationInWindow(row);
        // The bottom edges are compared: the player's top plus its height must equal the play
        // row's top plus its height.
        assertEquals(player[1] + vod.vrPlayer.getHeight(), row[1] + play.getHeight()); // the controls sit at the player's bottom
        tap(vod.vrPlayer.findViewById(R.id.fullscreen));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, vod.getRequestedOrientation());
        vod.vrPlayer.getLocationInWindow(back);
        assertEquals(inline[1], back[1]); // back in its place above the intro
        // Full screen is entered a third time so that leaving it through the player's own back
        // view can be checked.
        tap(vod.vrPlayer.findViewById(R.id.fullscreen));
        android.view.View backView = vod.vrPlayer.findViewById(R.id.backView);
        tap(backView); // the player's back leaves full screen
        // 44 dp converted to pixels: at density 1.0 that is 44 px, at 2.0 it is 88 px.
        assertTrue(backView.getHeight() >= 44 * backView.getResources().getDisplayMetrics().density); // finger-sized
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, vod.getRequestedOrientation());
        assertFalse(vod.isFinishing());

        Thread.sleep(1600);
        ArticleItem live = new ArticleItem();
        live.setId(7401);
        // Type 12 with id 7401 opens the live VR detail, read back from the feed's shadow like the
        // VR row above.
        com.fenralia.app.newsmodule.utils.NewsItemClickUtils.OpenItemNewsHandle(feed, 12, live, new com.fenralia.app.model.news.CatalogItem());
        opened = org.robolectric.Shadows.shadowOf(feed).getNextStartedActivity();
        VideoLiveVRDetailActivity detail = Robolectric.buildActivity(VideoLiveVRDetailActivity.class, opened).setup().get();
        assertFalse(detail.isFinishing());
        // The player and the bottom back bar must both be visible before the programme guide and
        // playback are checked.
        assertEquals(android.view.View.VISIBLE, detail.findViewById(com.ralrevo.app.R.id.vrPlayer).getVisibility());
        assertEquals(android.view.View.VISIBLE, detail.findViewById(com.ralrevo.app.R.id.linear_news_bottom_back_bar).getVisibility());
        MediaServer.await(() -> Waits.find(detail.getWindow().getDecorView(), "Morning news") != null);
        assertNotNull(Waits.find(detail.getWindow().getDecorView(), "Morning news")); // the served programme guide (widget 1006) below the player
        MediaServer.await(() -> detail.vrPlayer.findViewById(R.id.noWifiView).isShown());
        tap(detail.vrPlayer.findViewById(R.id.continuePlay));
        tap(detail.vrPlayer.findViewById(R.id.centerPlay)); // the centre 播放 starts the live
        // The loading view hides once the shadow player has prepared the live stream, so its going
        // away marks the stream as ready.
        MediaServer.await(() -> !detail.vrPlayer.findViewById(R.id.loadingView).isShown()); // the stream is ready
        assertFalse(detail.vrPlayer.findViewById(R.id.loadingView).isShown());
    }

    @Test
    public void landscapeVideoRowOpensTheHorizontalStyleDetail() throws Exception {
        // video_style 1 together with a video_info wider than tall (1280 by 720) is the case under
        // test, and the row should then start the horizontal style activity built below.
        com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.getAppServerConfigInfo(RuntimeEnvironment.getApplication()).video_style = 1;
        android.app.Activity feed = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        String json = "{\"id\":7101,\"type\":5,\"video\":{\"video_info\":{\"width\":1280,\"height\":720}}}";
        ArticleItem row = ArticleItem.parse(json);
        // The raw JSON is kept on the row as well as the parsed fields, as it is on a row parsed
        // from a feed.
        row.orginData = json;
        com.fenralia.app.newsmodule.utils.NewsItemClickUtils.OpenItemNewsHandle(feed, 5, row, new com.fenralia.app.model.news.CatalogItem());
        Intent opened = org.robolectric.Shadows.shadowOf(feed).getNextStartedActivity();
        android.app.Activity detail = Robolectric.buildActivity(com.torvarex.project.shanshipin.activity.ShanShiPinVideoVodHorizontalStyleActivity.class, opened).setup().get();
        MediaServer.await(() -> Waits.find(detail.getWindow().getDecorView(), "Harbour at dawn") != null);
        assertNotNull(Waits.find(detail.getWindow().getDecorView(), "Harbour at dawn"));
    }

    /** Opens the detail of video 7101 as a video row hands it on. */
    private static VideoVodDetailActivity openHarbourVideo() {
        ArticleItem item = new ArticleItem();
        item.setId(7101);
        item.setType(5);
        // Only the id and type are set here; the title and the lines checked by the tests come
        // from the server for 7101.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoVodDetailActivity.class).putExtra("data", item);
        return Robolectric.buildActivity(VideoVodDetailActivity.class, intent).setup().get();
    }
}
