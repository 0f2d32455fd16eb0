/*
 * Adapts android.media.MediaPlayer to IMediaKernel by forwarding each call to one player created
 * with this object. Its listener methods turn MediaPlayer callbacks into IMediaPlayerListener and
 * IVideoPlayerListener calls.
 */
package com.fenralia.app.assembly.widget.media

import android.media.MediaPlayer
import android.view.Surface
import android.view.SurfaceHolder
import java.io.IOException

class AndroidKernel : IMediaKernel {
    val player = MediaPlayer()

    override fun setEnableMediaCodec(isEnable: Boolean) {

    }

    override fun setLooping(looping: Boolean) {
        player.isLooping = looping
    }

    @Throws(IOException::class)
    override fun setDataSource(url: String?) {
        player.setDataSource(url)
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

    override fun reset() {
        player.reset()
    }

    override fun seekTo(msec: Long) {
        // msec is narrowed with toInt, so values above Int.MAX_VALUE do not keep their value.
        player.seekTo(msec.toInt())
    }

    override val currentPosition: Long
        get() = player.currentPosition.toLong()

    override val duration: Long
        get() = player.duration.toLong()

    override val currentState: Int
        get() = -1

    override fun setDisplay(holder: SurfaceHolder) {
        player.setDisplay(holder)
    }

    override fun setMediaPlayerListener(listener: IMediaPlayerListener) {
        // Registers all five callbacks at once. Calling this again replaces the listeners set
        // earlier.
        player.setOnPreparedListener {
            listener.onPrepared()
        }

        player.setOnSeekCompleteListener {
            listener.onSeekComplete()
        }

        player.setOnCompletionListener {
            listener.onCompletion()
        }

        player.setOnErrorListener { mp, what, extra ->
            return@setOnErrorListener listener.onError(what, extra)
        }

        player.setOnBufferingUpdateListener { mp, percent ->
            listener.onBufferingUpdate(percent)
        }
    }

    override fun setOnVideoSizeChangedListener(listener: IVideoPlayerListener) {
        player.setOnVideoSizeChangedListener { mp, width, height ->
            val vWidth = player.videoWidth
            val vHeight = player.videoHeight
            if (vWidth != 0 && vHeight != 0) {
                listener.onVideoSizeChanged(vWidth, vHeight)
            }
        }
    }

    override fun setSurface(surface: Surface?) {
        player.setSurface(surface)
    }

}
