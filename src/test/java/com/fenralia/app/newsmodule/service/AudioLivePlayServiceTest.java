/*
 * Drives the live-audio play service under Robolectric. It registers an hour-long fake stream with
 * the shadow media player, starts the service with a PlayLive intent, advances the main looper and
 * reads the broadcasts the application recorded. It then sends more start commands to the same
 * service controller, in a fixed order. These check that a pause from the notification sends a
 * toggle broadcast only while a screen has said it is open; otherwise playback stops with no
 * further toggle.
 */
package com.fenralia.app.newsmodule.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.broadcast.AudioLiveBroadcast;
import com.fenralia.app.newsmodule.service.servicenotification.MediaNotificationManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioLivePlayServiceTest {

    /**
     * Counts recorded broadcasts whose action equals the given one. Broadcasts with no action are
     * skipped, because equals is called on the non-null argument.
     */
    private static int count(Application app, String action) {
        int n = 0;
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (action.equals(i.getAction())) n++;
        return n;
    }

    @Test
    public void liveRadioReportsTimeAndLeavesTheNotificationToggleToAnOpenScreen() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:8080/live/radio7601.m3u8";
        // Media info registered for this exact URL lets the shadow player prepare it: 3_600_000 ms
        // is a one-hour duration and 0 a zero preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        ArticleItem article = new ArticleItem();
        article.setId(7601);
        article.setTitle("City radio");
        Intent play = new Intent(app, AudioLivePlayService.class)
                .putExtra(AudioConst.Action, AudioConst.PlayLive).putExtra("url", url).putExtra("data", article);
        ServiceController<AudioLivePlayService> service = Robolectric.buildService(AudioLivePlayService.class, play).create().startCommand(0, 1);
        // Idling 1100 ms of looper time gives the service room to post a time update before the
        // broadcasts are read; the loop below keeps the last match.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        Intent time = null;
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (AudioLiveBroadcast.Audio_UpdateTime.equals(i.getAction())) time = i;
        assertNotNull(time);
        assertEquals(7601L, time.getLongExtra(Intent.EXTRA_LOCUS_ID, 0));
        // A live stream reports its position without a "total" extra, unlike the on-demand
        // service, where total is the clip length.
        assertFalse(time.hasExtra("total"));

        Intent notificationPause = new Intent(app, AudioLivePlayService.class)
                .putExtra(AudioConst.Action, AudioConst.Pause).putExtra(MediaNotificationManager.FROM_NOTIFICATION, true);
        // CREATE_ACTIVITY marks a screen as open. The notification pause that follows is then
        // expected to produce exactly one TOGGLE_AUDIO broadcast for that screen, while the player
        // keeps playing.
        service.withIntent(new Intent(play).putExtra(AudioConst.Action, AudioConst.CREATE_ACTIVITY)).startCommand(0, 2);
        service.withIntent(notificationPause).startCommand(0, 3);
        assertEquals(1, count(app, AudioLiveBroadcast.TOGGLE_AUDIO));
        // onBind returns the service's binder, used here only to read the playing state.
        assertTrue(((AbsAudioPlayService.AudioPlayBinder) service.get().onBind(play)).isPlay());

        // After DESTROY_ACTIVITY no screen is open, so the same notification pause sends no second
        // toggle (the count stays 1) and playback stops inside the service.
        service.withIntent(new Intent(play).putExtra(AudioConst.Action, AudioConst.DESTROY_ACTIVITY)).startCommand(0, 4);
        service.withIntent(notificationPause).startCommand(0, 5);
        assertEquals(1, count(app, AudioLiveBroadcast.TOGGLE_AUDIO));
        assertFalse(((AbsAudioPlayService.AudioPlayBinder) service.get().onBind(play)).isPlay());
    }
}
