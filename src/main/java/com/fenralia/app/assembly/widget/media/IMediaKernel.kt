/*
 * A video player that also registers the listeners for playback events and video size changes.
 */
package com.fenralia.app.assembly.widget.media

interface IMediaKernel : IVideoPlayer {
    fun setMediaPlayerListener(listener: IMediaPlayerListener)
    fun setOnVideoSizeChangedListener(listener: IVideoPlayerListener)
}
