/*
 * Adds loading a data source and asynchronous preparation before playback starts.
 */
package com.fenralia.app.assembly.widget.media

import java.io.IOException

interface IMediaPlayer : IMediaControlApi {
    @Throws(IOException::class)
    fun setDataSource(url: String?)

    fun prepareAsync()
}
