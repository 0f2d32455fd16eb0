// Stand-in for Tencent LiteAV's com.tencent.rtmp.TXVodPlayer (native on-demand player, not served by any
// registry here). It hands playback on to android.media.MediaPlayer and renders nothing; times are in
// seconds and the volume runs from 0 to 100, as the SuperPlayer callers use them. PlayListener hears
// prepared, begin (first start), end and error.
package com.tencent.rtmp;

import android.media.MediaPlayer;

import java.io.IOException;

public class TXVodPlayer {
    public interface PlayListener {
        void onPrepared();

        void onBegin();

        void onEnd();

        void onError(int what, int extra);
    }

    private final MediaPlayer player = new MediaPlayer();
    private PlayListener listener;
    private boolean autoPlay = true;
    private boolean playWhenReady;
    private boolean prepared;
    private boolean begun;

    public TXVodPlayer() {
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (listener != null) listener.onPrepared();
            if (playWhenReady) resume();
        });
        player.setOnCompletionListener(mp -> {
            playWhenReady = false;
            if (listener != null) listener.onEnd();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            playWhenReady = false;
            if (listener != null) listener.onError(what, extra);
            return true;
        });
    }

    public void setPlayListener(PlayListener listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /** Loads url; it starts once prepared when auto play is on. Returns 0, or -1 when url cannot be opened. */
    public int startPlay(String url) {
        player.reset();
        prepared = false;
        begun = false;
        playWhenReady = autoPlay;
        try {
            player.setDataSource(url);
            player.prepareAsync();
            return 0;
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            playWhenReady = false;
            return -1;
        }
    }

    public void pause() {
        playWhenReady = false;
        if (prepared && player.isPlaying()) player.pause();
    }

    /** Starts or continues playback; before the media is prepared it starts once it is. */
    public void resume() {
        playWhenReady = true;
        if (!prepared || player.isPlaying()) return;
        player.start();
        if (!begun) {
            begun = true;
            if (listener != null) listener.onBegin();
        }
    }

    /**
     * clearLastFrame is ignored here, as nothing is ever drawn; in LiteAV, true also clears the
     * last video frame from the view.
     */
    public int stopPlay(boolean clearLastFrame) {
        playWhenReady = false;
        prepared = false;
        player.reset();
        return 0;
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int seek(int seconds) {
        if (!prepared) return -1;
        player.seekTo(seconds * 1000);
        return 0;
    }

    public float getDuration() {
        return prepared ? Math.max(0, player.getDuration()) / 1000f : 0;
    }

    public float getCurrentPlaybackTime() {
        return prepared ? player.getCurrentPosition() / 1000f : 0;
    }

    public void setAudioPlayoutVolume(int volume) {
        float level = volume / 100f;
        player.setVolume(level, level);
    }

    public void release() {
        listener = null;
        player.release();
    }
}
