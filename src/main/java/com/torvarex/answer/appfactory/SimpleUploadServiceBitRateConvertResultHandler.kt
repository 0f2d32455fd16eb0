/*
 * Handles the conversion call's outcome. A successful HTTP response is parsed with Gson into
 * VideoBitRateConvertResponse. When its success flag is set, the first data entry supplies the
 * pack's poster and videoAudioId, the task is removed from the service's uploadList, and
 * onUploadSuccess fires. A null response, a non-2xx status, a false flag or any thrown exception
 * all end in onBitRateConvertFail.
 */
package com.torvarex.answer.appfactory

import android.content.Context
import android.util.Log
import com.torvarex.richeditor.MediaPack
import com.google.gson.Gson
import okhttp3.Response

// 视频转码回调 主线程
internal class SimpleUploadServiceBitRateConvertResultHandler(
    private val response: Response?,
    private val service: SimpleUploadService,
    private val mediaPack: MediaPack
) : (Context) -> Unit {

    /**
     * The Context is not used, and every outcome is reported through service.uploadListener; when
     * that listener is null, nothing is reported at all.
     */
    override fun invoke(context: Context) {
        try {
            if (response != null) {
                if (response.isSuccessful) {
                    // With a null body the run block is skipped, so neither listener method is
                    // called.
                    response.body()?.run {
                        // Reads the body once via string(), so it cannot be read again afterwards;
                        // a malformed body throws and lands in the catch below.
                        val videoBitRateConvertResponse = Gson().fromJson(string().apply { Log.i("SimpleUploadService", "Api response 视频转码:${this}") }, VideoBitRateConvertResponse::class.java)
                        if (videoBitRateConvertResponse.success) {
                            videoBitRateConvertResponse.data?.apply {
                                // An empty or null data list still counts as success, leaving
                                // poster and videoAudioId unchanged.
                                if (this.isNotEmpty()) {
                                    mediaPack.poster = this[0].videoFramUrl
                                    mediaPack.videoAudioId = this[0].id
                                }
                            }
                            // The task leaves uploadList only on success; every failure path keeps
                            // it there.
                            service.uploadList.remove(mediaPack.taskId)
                            service.uploadListener?.onUploadSuccess(mediaPack)
                        } else {
                            service.uploadListener?.onBitRateConvertFail(mediaPack)
                        }
                    }
                } else {
                    service.uploadListener?.onBitRateConvertFail(mediaPack)
                }
            } else { // 异常回调
                service.uploadListener?.onBitRateConvertFail(mediaPack)
            }
        } catch (e: Exception) {
            // Parse or listener exceptions are also reported as conversion failure.
            e.printStackTrace()
            service.uploadListener?.onBitRateConvertFail(mediaPack)
        }

    }

}
