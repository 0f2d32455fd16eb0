/*
 * Opens audio rows through NewsItemClickUtils.OpenItemNewsHandle from a bare activity, checks
 * which detail activity the intent names, and builds that activity so it loads from MediaServer.
 * The first test follows playback: with AUTO_PLAY on and Wi-Fi connected, the detail starts a
 * service intent with Action 7 carrying the MP3 URL, and the service built from that intent starts
 * playing. The second test opens the related-audio sheet with Choreographer frames paused. The
 * third sets audio_style to 1 and also opens NewAudioLiveActivity with its chat room open.
 * AUTO_PLAY, the running audio tasks and the paused Choreographer outlive a test, so tearDown
 * resets all three.
 */
package com.fenralia.app.newsmodule.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.MediaServer;
import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.service.AudioVodPlayService;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioVodDetailActivityTest {
    /**
     * A new server for each test, shut down in tearDown.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // MediaServer.start also runs the app's network and request setup, so the activities
        // opened here can load from it.
        server = MediaServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // Clears the audio tasks the opened detail screens registered, so none carries into the
        // next test.
        VideoAudioActivityRunningTask.clearAllAudioTask();
        // The first test turns AUTO_PLAY on, so it is turned off again here.
        MMKV.defaultMMKV().encode("AUTO_PLAY", false);
        // The related-audio test pauses Choreographer frames; unpausing them here keeps later
        // tests from running with frames held back.
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        server.shutdown();
    }

    @Test
    public void audioRowOpensTheDetailWhichShowsTheServedTitleAndPlaysItsLine() throws Exception {
        String url = "http://127.0.0.1:8080/audio/7201.mp3";
        // Registers the MP3 URL with ShadowMediaPlayer as 60,000 ms long with no preparation
        // delay, so the player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // With AUTO_PLAY on, the detail starts playback without a tap.
        MMKV.defaultMMKV().encode("AUTO_PLAY", true);
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network, so the detail is opened as if online over
        // Wi-Fi.
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem row = new ArticleItem();
        row.setId(7201);
        row.setType(11);
        // Type 11 routes the row to AudioVodDetailActivity, as the next assertion checks.
        NewsItemClickUtils.OpenItemNewsHandle(feed, 11, row, new CatalogItem());
        Intent opened = shadowOf(feed).getNextStartedActivity();
        assertEquals(AudioVodDetailActivity.class.getName(), opened.getComponent().getClassName());
        AudioVodDetailActivity activity = Robolectric.buildActivity(AudioVodDetailActivity.class, opened).setup().get();

        // Waits for the served title, which shows the detail has loaded.
        MediaServer.await(() -> Waits.find(activity.getWindow().getDecorView(), "Callers on the new harbour ferry") != null);
        assertNotNull(Waits.find(activity.getWindow().getDecorView(), "Callers on the new harbour ferry"));
        Intent play = null;
        // Reads started services in order until one carries Action 7, skipping any other service
        // the screen started; the loop ends at the first match or when none is left.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); i != null && play == null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            // Intents without an Action extra read as 0 and are skipped.
            if (i.getIntExtra("Action", 0) == 7) play = i;
        }
        assertNotNull(play);
        assertEquals(url, play.getStringExtra("url"));
        // Builds the service from the play intent and runs startCommand with flags 0 and start id
        // 1, so it handles the play action as the system would deliver it.
        AudioVodPlayService service = Robolectric.buildService(AudioVodPlayService.class, play).create().startCommand(0, 1).get();
        // The binder exposes isPlay, which the wait below polls.
        AbsAudioPlayService.AudioPlayBinder binder = (AbsAudioPlayService.AudioPlayBinder) service.onBind(play);
        MediaServer.await(binder::isPlay);
        assertTrue(binder.isPlay());
    }

    @Test
    public void relatedButtonListsTheServedRelatedAudio() throws Exception {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Same connected Wi-Fi network as the playback test.
        shadowOf(net).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem row = new ArticleItem();
        row.setId(7201);
        // This row carries only its id, with no type or title set.
        NewsItemClickUtils.OpenItemNewsHandle(feed, 11, row, new CatalogItem());
        AudioVodDetailActivity activity = Robolectric.buildActivity(AudioVodDetailActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        MediaServer.await(() -> Waits.find(activity.getWindow().getDecorView(), "Callers on the new harbour ferry") != null);

        // the button shows its word (推荐) and opens the sheet of related audio; the sheet asks for a layout on every
        // frame, so once the tap is in, frames come with the clock, as a device's do
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> org.robolectric.shadows.ShadowChoreographer.setPaused(true));
        android.widget.ImageButton related = activity.findViewById(com.ralrevo.app.R.id.vodRelevant);
        // The button is drawn from a drawable, so the check is that one is set.
        assertNotNull(related.getDrawable());
        UserServerTestBase.tap(related);
        // Read right after the tap, so the wait below also guards against the sheet being null.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // While frames are paused, await's idleFor moves the clock forward in 20 ms steps, and
        // frames come only with that clock.
        MediaServer.await(() -> sheet != null && Waits.find(sheet.getWindow().getDecorView(), "Weekend phone-in") != null);
        // Once the first related title is found, the second is checked directly.
        assertNotNull(Waits.find(sheet.getWindow().getDecorView(), "Evening radio talk"));
    }

    @Test
    public void halfStyleAudioRowsOpenTheirDetailsWithTheServedTitles() throws Exception {
        // Changes audio_style on the loaded config object, so type 11 rows open
        // AudioVodDetailActivityHalf instead.
        com.fenralia.app.reslib.enums.AppFactoryGlobalConfig.getAppServerConfigInfo(RuntimeEnvironment.getApplication()).audio_style = 1;
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem row = new ArticleItem();
        row.setId(7201);
        row.setTitle("Morning radio talk");
        NewsItemClickUtils.OpenItemNewsHandle(feed, 11, row, new CatalogItem());
        Intent opened = shadowOf(feed).getNextStartedActivity();
        assertEquals(AudioVodDetailActivityHalf.class.getName(), opened.getComponent().getClassName());
        AudioVodDetailActivityHalf vod = Robolectric.buildActivity(AudioVodDetailActivityHalf.class, opened).setup().get();
        MediaServer.await(() -> Waits.find(vod.getWindow().getDecorView(), "Callers on the new harbour ferry") != null);
        assertNotNull(Waits.find(vod.getWindow().getDecorView(), "Callers on the new harbour ferry"));
        // Finishes the half detail before opening the live room.
        vod.finish();

        // the live row as the feed hands it on once the server says its chat room is open
        ArticleItem live = new ArticleItem();
        live.setId(7202);
        live.setTitle("Harbour FM live");
        // Type 10 and ChatRoomOpen true are the extras the live room is opened with here.
        Intent chat = new Intent(feed, NewAudioLiveActivity.class).putExtra("data", live).putExtra("type", 10).putExtra("ChatRoomOpen", true);
        NewAudioLiveActivity room = Robolectric.buildActivity(NewAudioLiveActivity.class, chat).setup().get();
        // Waits until the room shows the live row's title.
        MediaServer.await(() -> Waits.find(room.getWindow().getDecorView(), "Harbour FM live") != null);
        assertNotNull(Waits.find(room.getWindow().getDecorView(), "Harbour FM live"));
    }
}
