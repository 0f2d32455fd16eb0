package com.fenralia.app.sb.sbplayer.ijkplayer.impl;

import com.fenralia.app.sb.sbplayer.interfaces.ISBPlayerListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A listener of the ijk engine: SBIjkPlayer hands each callback of its IjkMediaPlayer to it.
 */
public interface ISBIjkPlayerListener extends ISBPlayerListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener {
}
