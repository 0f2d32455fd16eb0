/*
 * Builds media players on the ijk engine: createPlayer wraps the IjkMediaPlayer made by
 * createIJKPlayer in an SBIjkPlayer, and the boolean passed down decides whether the ijk options
 * turn on MediaCodec decoding.
 */
package com.norretra.vrplay.ui;

import android.content.Context;

import com.fenralia.app.sb.sbplayer.ijkplayer.impl.SBIjkPlayer;
import com.fenralia.app.sb.sbplayer.interfaces.ISBPlayer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PlayerTools {
    /** The engine a player is made with. */
    public enum PlayerType {
        IJK
    }

    /**
     * A player of the given engine (ijk is the only one); allowHardDecode turns on hardware
     * decoding.
     */
    public static ISBPlayer createPlayer(Context context, PlayerType playerType, boolean allowHardDecode) {
        return new SBIjkPlayer(createIJKPlayer(allowHardDecode));
    }

    /**
     * Each call returns a new IjkMediaPlayer with its options already set; the caller sets the
     * data source and prepares it afterwards, which is when these options take effect.
     */
    public static IjkMediaPlayer createIJKPlayer(boolean isH265HardDeode) {
        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
        // A static call, so the debug log level is not tied to this one instance.
        IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);//enable(1)/disable(0) Mediacodec handle resolution change
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        // With start-on-prepared set to 1, playback begins as soon as preparation finishes,
        // without a separate start call.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
        //--------------------------------------硬解码-------------------------
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", isH265HardDeode ? 1 : 0);
        // The generic MediaCodec switch and its HEVC switch follow the same flag, so one boolean
        // turns both on or off together.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-hevc", isH265HardDeode ? 1 : 0);
        //视频的颜色格式
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        //允许丢帧
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        return ijkMediaPlayer;
    }


}
