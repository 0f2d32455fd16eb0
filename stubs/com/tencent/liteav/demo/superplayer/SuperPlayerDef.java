// Stand-in for SuperPlayerDef of Tencent's SuperPlayer module (LiteAV demo source module; the tree holds only
// part of it): the play modes and player states the project's VideoPlayer uses.
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerDef {
    /**
     * No FLOAT mode, unlike SuperPlayer.
     */
    public enum PlayerMode {
        WINDOW,
        FULLSCREEN
    }

    /** SETTING_FINISH: a model is set and loading is about to start. */
    public enum PlayerState {
        INIT,
        SETTING_FINISH,
        LOADING,
        PLAYING,
        PAUSE,
        END
    }
}
