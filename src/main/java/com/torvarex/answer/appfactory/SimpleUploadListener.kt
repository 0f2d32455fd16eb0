package com.torvarex.answer.appfactory

import com.torvarex.richeditor.MediaPack

/**
 * Outcome of each upload of SimpleUploadService, reported on the main thread.
 */
interface SimpleUploadListener {
    fun onUploadSuccess(mediaData: MediaPack)
    fun onUploadFail(mediaData: MediaPack)
    /**
     * A separate outcome from onUploadFail, for a failed bit-rate conversion.
     */
    fun onBitRateConvertFail(mediaData: MediaPack)
}
