/*
 * Adapts an IjkMediaPlayer to the ISBPlayer interface: each call goes straight to the wrapped
 * player, with two changes. setDataSource adds a User-Agent header taken from MediaPlayerFactory
 * when that value is non-empty. Each listener setter casts the listener it is given to
 * ISBIjkPlayerListener, since that interface is the one that implements the ijk callback
 * interfaces.
 */
package com.fenralia.app.sb.sbplayer.ijkplayer.impl;

import android.text.TextUtils;
import android.view.Surface;

import com.fenralia.app.cloud.ijkplayersdk.untils.MediaPlayerFactory;
import com.fenralia.app.sb.sbplayer.interfaces.ISBPlayer;
import com.fenralia.app.sb.sbplayer.interfaces.ISBPlayerListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * ISBPlayer over an IjkMediaPlayer. Listeners must be ISBIjkPlayerListeners. An address is
 * requested with the user agent set in MediaPlayerFactory, when there is one.
 */
public class SBIjkPlayer implements ISBPlayer {
    /**
     * Supplied by the caller and never replaced, so every method acts on the same engine.
     */
    private final IjkMediaPlayer player;

    public SBIjkPlayer(IjkMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void setDataSource(String url) throws IOException {
        // A null header map is passed on, so only the user agent, if there is one, is sent.
        setDataSource(url, null);
    }

    @Override
    public void setDataSource(String url, Map<String, String> headers) throws IOException {
        if (!TextUtils.isEmpty(MediaPlayerFactory.mUserAgent)) {
            // Copies the caller's map before adding the header, so the caller's map is left
            // unchanged; an existing User-Agent entry is overwritten.
            headers = headers == null ? new HashMap<>() : new HashMap<>(headers);
            headers.put("User-Agent", MediaPlayerFactory.mUserAgent);
        }
        // With no user agent set, the headers reach the engine exactly as given, possibly null.
        player.setDataSource(url, headers);
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void reset() {
        player.reset();
    }

    @Override
    public void release() {
        player.release();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public Long getCurrentPositionX() {
        // The engine returns a long in milliseconds, which is boxed into a Long here.
        return player.getCurrentPosition();
    }

    @Override
    public Long getDurationX() {
        return player.getDuration();
    }

    @Override
    public void seekToX(long msec) {
        player.seekTo(msec);
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        player.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        player.setAudioStreamType(streamType);
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setOnPreparedListener(ISBPlayerListener listener) {
        // All seven listener setters use the same cast, so one listener object can be registered
        // for every event.
        player.setOnPreparedListener(ijk(listener));
    }

    @Override
    public void setOnCompletionListener(ISBPlayerListener listener) {
        player.setOnCompletionListener(ijk(listener));
    }

    @Override
    public void setOnBufferingUpdateListener(ISBPlayerListener listener) {
        player.setOnBufferingUpdateListener(ijk(listener));
    }

    @Override
    public void setOnSeekCompleteListener(ISBPlayerListener listener) {
        player.setOnSeekCompleteListener(ijk(listener));
    }

    @Override
    public void setOnVideoSizeChangedListener(ISBPlayerListener listener) {
        player.setOnVideoSizeChangedListener(ijk(listener));
    }

    @Override
    public void setOnErrorListener(ISBPlayerListener listener) {
        player.setOnErrorListener(ijk(listener));
    }

    @Override
    public void setOnInfoListener(ISBPlayerListener listener) {
        player.setOnInfoListener(ijk(listener));
    }

    private static ISBIjkPlayerListener ijk(ISBPlayerListener listener) {
        // A listener that is not an ISBIjkPlayerListener makes this throw ClassCastException, so
        // that is the type to pass; null passes through the cast unchanged.
        return (ISBIjkPlayerListener) listener;
    }
}
