package com.fenralia.app.sb.sbplayer.interfaces;

import android.view.Surface;

/**
 * A player that keeps its stream address: play() plays it (from the start the first time, then
 * resumes), play(url) loads a new one. Positions and duration are in milliseconds.
 */
public interface IBaseMediaPlayer {
    void setSurface(Surface surface);

    String getStreamAddress();

    void setStreamAddress(String url);

    void play();

    void play(String url);

    void pause();

    void resume();

    /** True from play until stop, also while paused or preparing. */
    boolean hasPlay();

    void stop();

    /** Stops and, with destroy, releases the player and drops the listener. */
    void stop(boolean destroy);

    void start();

    long getDuration();

    void setAutoPlay(boolean play);

    long getCurrentPosition();

    int getVideoOrginWidth();

    int getVideoOrginHeight();

    /**
     * The listener receives this player as its P, so it can call back into it.
     */
    void setMediaListener(IMediaPlayerListener<IBaseMediaPlayer> mediaPlayerListener);

    IMediaPlayerListener getMediaListener();

    /**
     * An int here, unlike the float left/right pair of ISBPlayer. The conversion belongs to the
     * implementing class.
     */
    void setVolume(int volume);
}
