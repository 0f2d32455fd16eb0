/*
 * Checks the on-demand audio service against Robolectric's clock. A five-second fake clip is
 * registered for the URL, a PlayVod start command begins playback, and virtual time is advanced
 * twice. The first advance inspects the latest time update while the clip is playing. The second
 * runs past the clip's end to see the completion broadcast and the stopped binder state.
 */
package com.fenralia.app.newsmodule.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.broadcast.AudioVodBroadcast;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioVodPlayServiceTest {

    /**
     * Returns the last intent with the given action, or null if none matches, so a later broadcast
     * wins over an earlier one.
     */
    private static Intent last(List<Intent> intents, String action) {
        Intent found = null;
        for (Intent i : intents) if (action.equals(i.getAction())) found = i;
        return found;
    }

    @Test
    public void playVodPlaysTheUrlReportsTimeWhilePlayingAndCompletionAtTheEnd() {
        Application app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:8080/audio/7201.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ArticleItem article = new ArticleItem();
        article.setId(7201);
        article.setTitle("Morning bulletin");
        Intent play = new Intent(app, AudioVodPlayService.class)
                .putExtra(AudioConst.Action, AudioConst.PlayVod).putExtra("url", url).putExtra("data", article);

        AudioVodPlayService service = Robolectric.buildService(AudioVodPlayService.class, play).create().startCommand(0, 1).get();
        // At 2100 ms of looper time playback has begun, so the latest update should report at
        // least 1000 ms played of the 5000 ms total.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        Intent time = last(shadowOf(app).getBroadcastIntents(), AudioVodBroadcast.Audio_UpdateTime);
        assertEquals(7201L, time.getLongExtra(Intent.EXTRA_LOCUS_ID, 0));
        assertEquals(5000L, time.getLongExtra("total", 0));
        assertTrue(time.getLongExtra("time", 0) >= 1000);
        assertTrue(((AbsAudioPlayService.AudioPlayBinder) service.onBind(play)).isPlay());

        // Four more seconds brings virtual time to 6100 ms, beyond the 5000 ms duration, so the
        // shadow player completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent complete = last(shadowOf(app).getBroadcastIntents(), AudioVodBroadcast.AudioComplete);
        assertEquals(7201L, complete.getLongExtra(Intent.EXTRA_LOCUS_ID, 0));
        assertTrue(!((AbsAudioPlayService.AudioPlayBinder) service.onBind(play)).isPlay());
    }
}
