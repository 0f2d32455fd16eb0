/*
 * Callback contract that AudioService calls on preparation, on each progress tick and on
 * completion.
 */
package com.telbefen.publiclibrary.audio

import android.media.MediaPlayer

interface AudioListener {
    fun onComplete()

    fun onProgress(progress: Int, total: Int)

    fun onPrepared(mp: MediaPlayer)
}
