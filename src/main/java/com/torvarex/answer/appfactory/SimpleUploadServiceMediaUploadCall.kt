/*
 * Posts a multipart body to the given url and returns the blocking Response, or null on failure.
 * The request is built fresh on each call and sent through SimpleUploadUtils.instance, and the
 * scope argument is not used.
 */
package com.torvarex.answer.appfactory

import kotlinx.coroutines.CoroutineScope
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.Response

// 音视频上传
internal class SimpleUploadServiceMediaUploadCall(
    private val url: String,
    private val body: MultipartBody
) : suspend (CoroutineScope) -> Response? {

    override suspend fun invoke(scope: CoroutineScope): Response? {
        return try {
            // Runs a blocking OkHttp call; any exception, including a network failure, becomes
            // null, so callers must treat null as failure.
            SimpleUploadUtils.instance.newCall(Request.Builder().url(url).post(body).build()).execute()
        } catch (e : Exception) {
            null
        }
    }
}
