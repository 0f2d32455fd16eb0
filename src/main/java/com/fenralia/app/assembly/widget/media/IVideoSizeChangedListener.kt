/*
 * Receives the new video width and height each time the video size changes.
 */
package com.fenralia.app.assembly.widget.media

interface IVideoSizeChangedListener {
    fun onVideoSizeChanged(width: Int, height: Int)
}
