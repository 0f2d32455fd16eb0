package com.talberio.assistantwrite.ui

import com.talberio.assistantwrite.bean.response.ArticleResponse
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * OkHttp callback for the video article request; failure only closes the loading dialog.
 */
class AssistantVideoActivityInitBundleDataInlinedLetLambda1(private val activity: AssistantVideoActivity) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        activity.dismissDialog()
    }

    override fun onResponse(call: Call, response: Response) {
        activity.dismissDialog()
        val json = response.body()?.string()
        // Unlike the special topic callback, nothing catches a parse error here, so bad JSON
        // throws out of onResponse.
        val articles = Gson().fromJson(json, ArticleResponse::class.java)
        articles?.data?.let {
            // Callbacks run off the main thread, so setData is posted to the UI thread.
            activity.runOnUiThread {
                activity.setData(it)
            }
        }
    }
}
