/*
 * Drives MusicPlayer through Robolectric's ShadowMediaPlayer over a two-item list: one address has
 * known media info and the other's data source throws. A listener logs prepared, complete, error,
 * pause and stop events with their positions, and the test compares that log after each step.
 * Pause then start resumes without a new prepare, and stop then start prepares again. Moving to
 * the broken item reports an error at its index, and idling the main looper lets the posted player
 * callbacks run.
 */
package com.fenralia.app.cloud.ijkplayersdk.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenralia.app.cloud.ijkplayers.listener.PlayerListener;
import com.fenralia.app.cloud.ijkplayersdk.obj.MediaMusicItem;
import com.fenralia.app.newsmodule.service.AudioItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    /**
     * Events in call order, such as "prepared 0"; buffering and seek callbacks are not logged, so
     * they cannot change the expected lists.
     */
    private final List<String> events = new ArrayList<>();

    private final PlayerListener listener = new PlayerListener() {
        @Override public void onPrepared(int pos) { events.add("prepared " + pos); }
        @Override public void onstartBuffer(int pos) { }
        @Override public void oncomplete(int pos) { events.add("complete " + pos); }
        @Override public void onSeek(int type, long pos, long duration) { }
        @Override public void onSeekComplete(int pos) { }
        @Override public void onEndBuffer(int pos) { }
        @Override public void onPlayingBufferCache(int percent, int position) { }
        @Override public void onError(int what, int extra, int posin) { events.add("error " + posin); }
        @Override public void onpause(int pos) { events.add("pause " + pos); }
        @Override public void onstop(int pos) { events.add("stop " + pos); }
    };

    /**
     * AudioItem is a MediaMusicItem, and only its url is set.
     */
    private static MediaMusicItem item(String url) {
        AudioItem item = new AudioItem();
        item.url = url;
        return item;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pauseResumesInPlaceWhileStopAndErrorsMakeTheNextStartReopen() {
        String ok = "http://127.0.0.1:8080/audio/a.mp3";
        String broken = "http://127.0.0.1:8080/audio/broken.mp3";
        // Gives a duration of 60 000 ms and no preparation delay, so preparing finishes as soon as
        // the looper idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ok), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Setting this address as a data source throws the IOException, which the player then
        // reports as an error.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken), new IOException("no such stream"));
        MusicPlayer player = new MusicPlayer(RuntimeEnvironment.getApplication());
        player.setOnPlayerListener(listener);
        player.addMediaObjs(Arrays.asList(item(ok), item(broken)));

        player.play(0);
        idle();
        assertTrue(player.isPlaying());
        player.pause();
        assertFalse(player.isPlaying());
        // Resuming after pause adds no prepared event, so the player carried on with the same
        // prepared source.
        player.start();
        idle();
        assertTrue(player.isPlaying());
        assertEquals(Arrays.asList("prepared 0", "pause 0"), events);

        player.stop();
        // After stop, start reopens the source, which shows up as a second "prepared 0".
        player.start();
        idle();
        assertTrue(player.isPlaying());
        assertEquals(Arrays.asList("prepared 0", "pause 0", "stop 0", "prepared 0"), events);

        // The next item is the broken one: the player does not play, reports "error 1", and its
        // current index still moves to 1.
        player.playnext();
        idle();
        assertFalse(player.isPlaying());
        assertEquals("error 1", events.get(events.size() - 1));
        assertEquals(1, player.getCurrentMediaIndex());
    }
}
