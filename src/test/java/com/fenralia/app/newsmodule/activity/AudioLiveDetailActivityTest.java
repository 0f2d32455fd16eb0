/*
 * Checks the audio live room end to end under Robolectric, with MediaServer serving the live rows
 * and ShadowMediaPlayer given each stream's media info. A tap on a type 10 row goes through
 * NewsItemClickUtils.OpenItemNewsHandle from a bare feed activity, and the Intent it starts is
 * captured and used to build AudioLiveDetailActivity. The play button starts a service with an
 * Action extra rather than playing in the activity. The tests therefore pick that Intent out of
 * the started services, and the first test also runs AudioLivePlayService with it until its binder
 * reports playing.
 */
package com.fenralia.app.newsmodule.activity;

import static com.fenralia.app.appfactory.UserServerTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenralia.app.appfactory.UserServerTestBase;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.MediaServer;
import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.service.AudioLivePlayService;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;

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
public class AudioLiveDetailActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = MediaServer.start();
    }

    @After
    public void tearDown() throws Exception {
        // Runs before the server stops, so the next test does not begin with audio tasks that this
        // one registered.
        VideoAudioActivityRunningTask.clearAllAudioTask();
        server.shutdown();
    }

    @Test
    public void audioLiveRowOpensTheLiveRoomWhichShowsItsAnchorAndPlaysTheStream() throws Exception {
        String url = "http://127.0.0.1:8080/live/fm7202.m3u8";
        // Registers the stream address as 60,000 ms long with no preparation delay, so the player
        // the service opens for this url can prepare it at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem row = new ArticleItem();
        row.setId(7202);
        row.setType(10);
        row.setTitle("Harbour FM live");
        row.Author = "Li Na";
        NewsItemClickUtils.OpenItemNewsHandle(feed, 10, row, new CatalogItem());
        // The row opens asynchronously, so the test waits until an activity start is queued; peek
        // leaves it in the queue for getNextStartedActivity to take next.
        MediaServer.await(() -> shadowOf(feed).peekNextStartedActivity() != null);
        Intent opened = shadowOf(feed).getNextStartedActivity();
        assertEquals(AudioLiveDetailActivity.class.getName(), opened.getComponent().getClassName());
        AudioLiveDetailActivity activity = Robolectric.buildActivity(AudioLiveDetailActivity.class, opened).setup().get();

        MediaServer.await(() -> Waits.find(activity.getWindow().getDecorView(), "Harbour FM live") != null);
        assertNotNull(Waits.find(activity.getWindow().getDecorView(), "Li Na"));
        tap(activity.findViewById(com.ralrevo.app.R.id.togglePauseBtn));
        Intent play = null;
        // Each getNextStartedService call removes one queued start. The loop therefore drains them
        // in order and stops at the first whose Action extra is 1, or at null if there is none.
        // Service starts queued before it are dropped.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); i != null && play == null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            if (i.getIntExtra("Action", 0) == 1) play = i;
        }
        assertNotNull(play);
        assertEquals(url, play.getStringExtra("url"));
        // Robolectric does not run started services by itself, so the service is built from the
        // captured Intent and given onStartCommand with flags 0 and start id 1.
        AudioLivePlayService service = Robolectric.buildService(AudioLivePlayService.class, play).create().startCommand(0, 1).get();
        AbsAudioPlayService.AudioPlayBinder binder = (AbsAudioPlayService.AudioPlayBinder) service.onBind(play);
        // Playback begins only after the shadow player prepares, hence the wait on the binder
        // before the assertion.
        MediaServer.await(binder::isPlay);
        assertTrue(binder.isPlay());
    }

    /** With autoplay off and the first of two stream lines saved, the first tap on play starts that line. */
    @Test
    public void firstPlayStartsTheSavedStreamLine() throws Exception {
        java.util.Map<String, Integer> saved = new java.util.HashMap<>();
        // The saved value maps the activity's canonical name to a line index. Index 0 picks the
        // first of live 7203's two lines, the HD address the play Intent must carry below.
        saved.put(AudioLiveDetailActivity.class.getCanonicalName(), 0);
        com.fenralia.app.reslib.shared.AppSharePreference.saveData(AudioLiveDetailActivity.class.getCanonicalName(), saved, RuntimeEnvironment.getApplication());
        AudioLiveDetailActivity activity = openLive(7203);
        MediaServer.await(() -> Waits.find(activity.getWindow().getDecorView(), "Bay FM live") != null);

        tap(activity.findViewById(com.ralrevo.app.R.id.togglePauseBtn));
        Intent play = null;
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); i != null && play == null;
                i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            if (i.getIntExtra("Action", 0) == 1) play = i;
        }
        assertNotNull(play);
        assertEquals("http://127.0.0.1:8080/live/fm7203-hd.m3u8", play.getStringExtra("url"));
    }

    @Test
    public void programmeButtonShowsTheServedProgrammes() throws Exception {
        AudioLiveDetailActivity activity = openLive(7202);
        android.view.View page = activity.getWindow().getDecorView();
        MediaServer.await(() -> Waits.find(page, "Harbour FM live") != null);

        // the button shows its word (节目) and opens the programme panel, the day's programmes in it
        android.widget.ImageButton programmes = activity.findViewById(com.ralrevo.app.R.id.programBtn);
        assertNotNull(programmes.getDrawable());
        UserServerTestBase.tap(programmes);
        // Programme rows arrive from the server after the tap, so the first title is awaited and
        // the second is checked only once the panel has filled.
        MediaServer.await(() -> Waits.find(page, "Harbour music hour") != null);
        assertNotNull(Waits.find(page, "Morning call-in"));
    }

    /** Opens the live room of audio live row id as a tap on the row in a feed does. */
    private static AudioLiveDetailActivity openLive(int id) throws Exception {
        // A plain Activity plays the feed, giving OpenItemNewsHandle a context whose started
        // Intents the shadow records.
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        ArticleItem row = new ArticleItem();
        row.setId(id);
        row.setType(10);
        NewsItemClickUtils.OpenItemNewsHandle(feed, 10, row, new CatalogItem());
        MediaServer.await(() -> shadowOf(feed).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(AudioLiveDetailActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
    }
}
