/*
 * Callback pair for reporting play and pause actions.
 */
package com.telbefen.publiclibrary.audio

interface PlayControlListener {
    fun onPlay()
    fun onPause()
}
