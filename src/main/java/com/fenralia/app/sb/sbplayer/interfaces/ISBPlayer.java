/*
 * Declares the engine operations the video player drives: loading a source, the prepare, start,
 * pause, stop, reset and release steps, position and seeking, output surface and audio settings,
 * and one setter for each playback event. The listener setters take the engine-neutral
 * ISBPlayerListener, but an engine may require a narrower type, as the ijk engine does.
 */
package com.fenralia.app.sb.sbplayer.interfaces;

import android.view.Surface;

import java.io.IOException;
import java.util.Map;

/**
 * A player engine behind the video player (see PlayerTools.createPlayer). Positions and duration
 * are in milliseconds.
 */
public interface ISBPlayer {
    void setDataSource(String url) throws IOException;

    /**
     * headers may be null; they are sent with the request for the url.
     */
    void setDataSource(String url, Map<String, String> headers) throws IOException;

    void prepareAsync();

    void start();

    void pause();

    void stop();

    void reset();

    void release();

    boolean isPlaying();

    Long getCurrentPositionX();

    Long getDurationX();

    void seekToX(long msec);

    void setSurface(Surface surface);

    void setScreenOnWhilePlaying(boolean screenOn);

    void setAudioStreamType(int streamType);

    void setVolume(float leftVolume, float rightVolume);

    void setOnPreparedListener(ISBPlayerListener listener);

    void setOnCompletionListener(ISBPlayerListener listener);

    void setOnBufferingUpdateListener(ISBPlayerListener listener);

    void setOnSeekCompleteListener(ISBPlayerListener listener);

    void setOnVideoSizeChangedListener(ISBPlayerListener listener);

    void setOnErrorListener(ISBPlayerListener listener);

    void setOnInfoListener(ISBPlayerListener listener);
}
