// Stand-in for SuperPlayerImpl of Tencent's SuperPlayer module (LiteAV demo source module; the tree holds
// only part of it). It drives the TXVodPlayer stand-in, keeps the player state, counts quality and
// full-screen switches, and reports each change as the Integer codes SuperPlayerView's play callback
// carries: -1 error, 0 prepared, 1 paused, 2 stopped or ended, 8 first frame.
package com.tencent.liteav.demo.superplayer.model;

import com.tencent.liteav.demo.superplayer.SuperPlayerDef.PlayerState;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.rtmp.TXVodPlayer;

public class SuperPlayerImpl implements TXVodPlayer.PlayListener {
    public static final int EVENT_ERROR = -1;
    public static final int EVENT_PREPARED = 0;
    public static final int EVENT_PAUSE = 1;
    public static final int EVENT_END = 2;
    public static final int EVENT_FIRST_FRAME = 8;

    /** Set when stop() ends playback, so that EVENT_END can be told apart from reaching the end. */
    public boolean isCallStop;
    private final TXVodPlayer vodPlayer = new TXVodPlayer();
    private final SuperPlayerView.CodeSnippet events;
    private PlayerState state = PlayerState.INIT;
    private int changeQuaCount;
    private int switchHorCount;
    private int resumeAtSeconds;

    public SuperPlayerImpl(SuperPlayerView.CodeSnippet events) {
        this.events = events;
        vodPlayer.setPlayListener(this);
    }

    public TXVodPlayer getmVodPlayer() {
        return vodPlayer;
    }

    public void setAutoPlay(boolean autoPlay) {
        vodPlayer.setAutoPlay(autoPlay);
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public int getChangeQuaCount() {
        return changeQuaCount;
    }

    public int getSwitchHorCount() {
        return switchHorCount;
    }

    public void play(String url) {
        resumeAtSeconds = 0;
        load(url);
    }

    /** Plays another quality of the same video from the current position. */
    public void switchQuality(String url) {
        changeQuaCount++;
        resumeAtSeconds = (int) vodPlayer.getCurrentPlaybackTime();
        load(url);
    }

    public void onSwitchToFullScreen() {
        switchHorCount++;
    }

    private void load(String url) {
        state = PlayerState.SETTING_FINISH;
        if (url == null || url.isEmpty() || vodPlayer.startPlay(url) != 0) {
            state = PlayerState.END;
            events.code(EVENT_ERROR);
            return;
        }
        state = PlayerState.LOADING;
    }

    public void pause() {
        if (state != PlayerState.PLAYING && state != PlayerState.LOADING && state != PlayerState.SETTING_FINISH) return;
        vodPlayer.pause();
        state = PlayerState.PAUSE;
        events.code(EVENT_PAUSE);
    }

    public void resume() {
        if (state != PlayerState.PAUSE) return;
        vodPlayer.resume();
        state = vodPlayer.isPlaying() ? PlayerState.PLAYING : PlayerState.LOADING;
    }

    public void stop() {
        if (state == PlayerState.INIT || state == PlayerState.END) return;
        isCallStop = true;
        vodPlayer.stopPlay(true);
        state = PlayerState.END;
        events.code(EVENT_END);
    }

    /** Stops without reporting, back to the initial state. */
    public void reset() {
        vodPlayer.stopPlay(true);
        state = PlayerState.INIT;
    }

    public void release() {
        vodPlayer.release();
    }

    @Override
    public void onPrepared() {
        if (resumeAtSeconds > 0) vodPlayer.seek(resumeAtSeconds);
        resumeAtSeconds = 0;
        if (state == PlayerState.LOADING) state = PlayerState.PAUSE;
        events.code(EVENT_PREPARED);
    }

    @Override
    public void onBegin() {
        state = PlayerState.PLAYING;
        events.code(EVENT_FIRST_FRAME);
    }

    @Override
    public void onEnd() {
        state = PlayerState.END;
        events.code(EVENT_END);
    }

    @Override
    public void onError(int what, int extra) {
        state = PlayerState.END;
        events.code(EVENT_ERROR);
    }
}
