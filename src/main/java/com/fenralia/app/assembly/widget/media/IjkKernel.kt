/*
 * Adapts an IjkMediaPlayer to the IMediaKernel interface by forwarding each playback call to one
 * player created at construction. Looping and the hardware-decoding flag are mirrored in fields so
 * that reset() can reapply them to the player. Player callbacks are translated into
 * IMediaPlayerListener calls. Video-size events reach IVideoPlayerListener only when both
 * dimensions are non-zero.
 */
package com.fenralia.app.assembly.widget.media

import android.view.Surface
import android.view.SurfaceHolder
import tv.danmaku.ijk.media.player.IjkMediaPlayer

/**
 * IJKPlayer 内核
 *
 * 开启硬解码模式：setEnableMediaCodec(true);如果是false为软解码。
 */
class IjkKernel : IMediaKernel {
    /**
     * Assigned once in init and never replaced, so every method, including those called after
     * release(), targets this same instance.
     */
    val player: IjkMediaPlayer
    /**
     * Remembered so that reset() can write the same decoder choice back to the player.
     */
    var mIsEnableMediaCodec = false
    var mIsLooping = false
    override fun setLooping(looping: Boolean) {
        mIsLooping = looping
        player.isLooping = looping
    }

    override fun setDataSource(url: String?) {
        player.dataSource = url
    }

    override fun prepareAsync() {
        player.prepareAsync()
    }

    override fun start() {
        player.start()
    }

    override fun pause() {
        player.pause()
    }

    override fun stop() {
        player.stop()
    }

    override fun release() {
        player.release()
    }

    /**
     * The saved looping flag and codec options are reapplied right after the player reset, so a
     * reset kernel keeps the configuration chosen before it.
     */
    override fun reset() {
        player.reset()
        player.isLooping = mIsLooping
        setEnableMediaCodec(mIsEnableMediaCodec)
    }

    override fun seekTo(msec: Long) {
        player.seekTo(msec)
    }

    override val currentState: Int
        get() = -1

    override val currentPosition: Long
        get() = player.currentPosition

    override val duration: Long
        get() = player.duration

    override fun setDisplay(holder: SurfaceHolder) {
        player.setDisplay(holder)
    }

    override fun setMediaPlayerListener(listener: IMediaPlayerListener) {
        player.setOnPreparedListener { listener.onPrepared() }
        player.setOnSeekCompleteListener { listener.onSeekComplete() }
        player.setOnCompletionListener { listener.onCompletion() }
        // The value returned by listener.onError is handed back to the player unchanged.
        player.setOnErrorListener { _, i, i1 ->
            listener.onError(i, i1)
        }
        player.setOnBufferingUpdateListener { _, i -> listener.onBufferingUpdate(i) }
    }

    override fun setSurface(surface: Surface?) {
        player.setSurface(surface)
    }

    override fun setOnVideoSizeChangedListener(listener: IVideoPlayerListener) {
        // The callback's own size arguments are ignored, and the size is read back from the
        // player. A zero in either dimension, for example 1920x0, suppresses the event.
        player.setOnVideoSizeChangedListener { _, _, _, _, _ ->
            val mVideoWidth = player.videoWidth
            val mVideoHeight = player.videoHeight
            if (mVideoWidth != 0 && mVideoHeight != 0) {
                listener.onVideoSizeChanged(mVideoWidth, mVideoHeight)
            }
        }
    }

    /**
     * The flag becomes 1 or 0 for the three mediacodec player options. The format and player
     * options after them use fixed values and are written again on every call, including each call
     * made from reset().
     */
    override fun setEnableMediaCodec(isEnable: Boolean) {
        mIsEnableMediaCodec = isEnable
        val value = if (isEnable) 1L else 0L
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", value)
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", value)
        player.setOption(
            IjkMediaPlayer.OPT_CATEGORY_PLAYER,
            "mediacodec-handle-resolution-change",
            value
        )
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L)
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 200L)
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L)
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L)
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L)
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 30L)
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L)
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 5L)
    }

    init {
        player = IjkMediaPlayer()
    }
}
