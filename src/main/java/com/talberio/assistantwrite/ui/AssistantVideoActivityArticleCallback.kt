/*
 * Loads a saved video article into AssistantVideoActivity. The response body is parsed with Gson
 * into an ArticleResponse, and its data goes to setData, which fills the title and video. The
 * loading dialog opened by initBundleData closes first on either outcome.
 */
package com.talberio.assistantwrite.ui

import com.talberio.assistantwrite.bean.response.ArticleResponse
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * OkHttp callback for the video article request; failure only closes the loading dialog.
 */
class AssistantVideoActivityArticleCallback(private val activity: AssistantVideoActivity) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        activity.dismissDialog()
    }

    override fun onResponse(call: Call, response: Response) {
        activity.dismissDialog()
        // No body gives a null json, which Gson turns into a null result, so setData is not
        // called.
        val json = response.body()?.string()
        // A parse error is caught here, so bad JSON leaves no articles to show
        // instead of throwing out of onResponse.
        val articles = try {
            Gson().fromJson(json, ArticleResponse::class.java)
        } catch (e: JsonParseException) {
            null
        }
        articles?.data?.let {
            // Callbacks run off the main thread, so setData is posted to the UI thread.
            activity.runOnUiThread {
                activity.setData(it)
            }
        }
    }
}
