/*
 * Playback event callbacks. onError returns a Boolean, which the kernel passes back to the engine.
 */
package com.fenralia.app.assembly.widget.media

interface IMediaPlayerListener {
    fun onBufferingUpdate(percent: Int)

    fun onCompletion()

    fun onError(what: Int, extra: Int): Boolean

    fun onPrepared()

    fun onSeekComplete()
}
