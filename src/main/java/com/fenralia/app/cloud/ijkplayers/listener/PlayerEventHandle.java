package com.fenralia.app.cloud.ijkplayers.listener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 事件响应类
 */
public interface PlayerEventHandle
        extends IMediaPlayer.OnPreparedListener, IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener
{

}
