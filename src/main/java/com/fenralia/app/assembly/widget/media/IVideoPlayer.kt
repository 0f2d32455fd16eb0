/*
 * Adds the two kinds of render target a video player accepts: a SurfaceHolder or a Surface.
 */
package com.fenralia.app.assembly.widget.media

import android.view.Surface
import android.view.SurfaceHolder

interface IVideoPlayer : IMediaPlayer {
    fun setDisplay(holder: SurfaceHolder)

    fun setSurface(surface: Surface?)
}
