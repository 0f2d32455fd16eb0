/*
 * Pairs an upload id and its Media with a mutable status code. It relays progress, response and
 * failure callbacks to an optional UploadListener. Callbacks that arrive before uploadListener is
 * set are dropped.
 */
package com.talberio.assistantwrite.service

import com.talberio.assistantwrite.interfaces.OnResponseListener
import com.talberio.assistantwrite.interfaces.ProgressListener
import com.talberio.assistantwrite.interfaces.UploadListener
import com.zalsatia.photo.manager.bean.Media

import java.io.IOException

import okhttp3.Response

/**
 * As a data class, equals and hashCode use id, media and status, so changing status changes them;
 * uploadListener is left out of both.
 */
data class UFile(var id: String, var media: Media, var status: Int = STATE_WAITING) : ProgressListener,
    OnResponseListener {

    var uploadListener: UploadListener? = null

    companion object {
        const val STATE_CANCELED = -1
        const val STATE_WAITING = 1
        const val STATE_UPLOADING = 2
        const val STATE_FAILED = 3
        const val STATE_SUCCESS = 4
        const val STATE_FINISHED = 5
    }

    override fun onFail(e: IOException) {
        uploadListener?.onFail(e)
    }

    override fun onResponse(response: Response) {
        uploadListener?.onResponse(response)
    }

    override fun onProgress(currentBytes: Long, contentLength: Long, done: Boolean) {
        uploadListener?.onProgress(currentBytes, contentLength, done)
    }

}
