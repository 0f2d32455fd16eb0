/*
 * Playback controls shared by the player interfaces. setUrl and retry have empty defaults, so
 * implementers may leave them out.
 */
package com.fenralia.app.assembly.widget.media

interface IMediaControlApi {
    fun start()

    fun pause()

    fun stop()

    fun release()

    fun reset()

    fun seekTo(msec: Long)

    val currentPosition: Long

    val duration: Long

    val currentState: Int

    fun setLooping(looping: Boolean)

    /**
     * 设置是否使用外部统一设置的播放MediaCodec
     */
    fun setEnableMediaCodec(isEnable: Boolean)

    fun setUrl(url: String?) {}

    fun retry() {}
}
