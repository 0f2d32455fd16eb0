/*
 * Suspending request that logs the publish parameters and sends them to the save short-video
 * endpoint. It returns the raw Retrofit response so the caller can check the status and body.
 * Because execute() throws an IOException on a network failure, that exception reaches the caller.
 */
package com.fenralia.app.newsmodule.fragment.ugc.publish

import android.util.Log

import com.fenralia.app.reslib.util.DataInvokeUtil

import org.json.JSONObject

import retrofit2.Response

internal class LiveAvPublishActivitySaveVideoRequest(
    private val param: Map<String, String>
) : suspend () -> Response<JSONObject> {
    /**
     * Logs every request parameter as one key=value pair per line, then runs the save call
     * synchronously.
     */
    override suspend fun invoke(): Response<JSONObject> {
        // For the params {a=1, b=2}, the logged text is "\na=1\nb=2\n", in the map's iteration
        // order.
        val sb = StringBuffer()
        sb.append("\n")
        param.entries.forEach {
            sb.append(it.key)
            sb.append("=")
            sb.append(it.value)
            sb.append("\n")
        }

        Log.d("LiveAvPublish", sb.toString())
        // execute() blocks, so this must run off the main thread.
        return DataInvokeUtil.lanmeLorApi
            .saveShortVideo(param)
            .execute()
    }
}
