/*
 * Receives the special-topic article response from OkHttp. It parses the body into an
 * ArticleResponse with Gson and hands its data to the activity's setData on the UI thread.
 */
package com.talberio.assistantwrite.ui

import com.talberio.assistantwrite.bean.response.ArticleResponse
import com.google.gson.Gson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * OkHttp callback for the article request; both outcomes close the activity's loading dialog.
 */
class AssistantSpecialTopicActivityArticleCallback(private val activity: AssistantSpecialTopicActivity) : Callback {
    /**
     * A network failure only closes the dialog; no error is shown to the user.
     */
    override fun onFailure(call: Call, e: IOException) {
        activity.dismissDialog()
    }

    override fun onResponse(call: Call, response: Response) {
        activity.dismissDialog()
        // string() reads the whole body once; a missing body gives a null json.
        val json = response.body()?.string()
        try {
            // Gson or a malformed body can throw here; the catch only logs it, so the screen keeps
            // its previous data.
            val articles = Gson().fromJson(json, ArticleResponse::class.java)
            // A null parse result or null data skips setData.
            articles?.data?.let {
                // OkHttp calls back on a worker thread, so view updates are posted to the main
                // thread.
                activity.runOnUiThread {
                    activity.setData(it)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
