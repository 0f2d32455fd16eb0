package com.fenralia.app.sb.sbplayer.interfaces;

/**
 * Playback callbacks of a player P; onError and onInfo return true when they handled the event.
 */
public interface IMediaPlayerListener<P> {
    /**
     * mp is the player that raised the event, so one listener can serve several players.
     */
    void onPrepared(P mp);

    void onCompletion(P mp);

    boolean onError(P mp, int what, int extra);

    boolean onInfo(P mp, int what, int extra);

    void onBufferingUpdate(P mp, int percent);

    void onSeekComplete(P mp);

    void onVideoSizeChanged(P mp, int width, int height);
}
