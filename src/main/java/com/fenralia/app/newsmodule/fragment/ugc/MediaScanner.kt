package com.fenralia.app.newsmodule.fragment.ugc

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri

import java.io.File

/**
 * Adds a file saved by the app (a camera recording) to the system media library, so the gallery
 * shows it; a null mime type lets the scanner tell it from the file name.
 */
class MediaScanner(context: Context) : MediaScannerConnection.MediaScannerConnectionClient {
    /**
     * The application context, so the connection holds no activity.
     */
    private val connection = MediaScannerConnection(context.applicationContext, this)
    private var path: String? = null
    private var mimeType: String? = null

    fun scanFile(file: File?, mimeType: String?) {
        if (file == null) return
        path = file.absolutePath
        this.mimeType = mimeType
        // Scanning waits for the connection; onMediaScannerConnected starts it.
        connection.connect()
    }

    override fun onMediaScannerConnected() {
        // Uses the path and type stored by the latest scanFile call.
        connection.scanFile(path, mimeType)
    }

    override fun onScanCompleted(path: String?, uri: Uri?) {
        // Unbinds after the one file, so the scanner service is not kept connected.
        connection.disconnect()
    }
}
