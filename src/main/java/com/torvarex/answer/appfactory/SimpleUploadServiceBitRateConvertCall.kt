/*
 * Executes the given request synchronously through SimpleUploadUtils.instance and returns its
 * Response, or null if any exception is thrown; the scope parameter is not used.
 */
package com.torvarex.answer.appfactory

import kotlinx.coroutines.CoroutineScope
import okhttp3.Request
import okhttp3.Response

// 视频转码
internal class SimpleUploadServiceBitRateConvertCall(
    private val request: Request
) : suspend (CoroutineScope) -> Response? {

    override suspend fun invoke(scope: CoroutineScope): Response? {
        return try {
            // Blocking execute; an exception yields null rather than propagating, and the callback
            // then reports conversion failure.
            SimpleUploadUtils.instance.newCall(request).execute()
        } catch (e : Exception) {
            null
        }
    }
}
