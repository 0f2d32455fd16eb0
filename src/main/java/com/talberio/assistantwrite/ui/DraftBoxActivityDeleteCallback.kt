/*
 * Turns the result of a draft delete request into UI work. Network errors and unparsable bodies
 * post DraftBoxActivityDeleteFailedTask. A parsed body posts DraftBoxActivityDeleteResultTask with
 * its state flag. Both tasks receive this callback and read activity and position from it.
 */
package com.talberio.assistantwrite.ui

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * OkHttp callback for a delete request; the list position is kept so the UI-thread follow-up can
 * act on that row.
 */
class DraftBoxActivityDeleteCallback(
        val activity: DraftBoxActivity,
        val position: Int
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        // OkHttp calls back off the main thread, so view work is posted to the UI thread.
        activity.runOnUiThread(DraftBoxActivityDeleteFailedTask(this))
    }

    /**
     * Declares IOException because reading the body with string() can throw it.
     */
    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        // A null body skips the UI update entirely; malformed JSON is handled like a failed
        // request.
        val responseBody = response.body()?.string()
        if (responseBody != null) {
            val jsonObject = try {
                JSONObject(responseBody)
            } catch (e: JSONException) {
                activity.runOnUiThread(DraftBoxActivityDeleteFailedTask(this))
                return
            }
            // A missing or non-boolean "state" reads as false.
            val state = jsonObject.optBoolean("state")
            activity.runOnUiThread(DraftBoxActivityDeleteResultTask(state, this))
        }
    }
}
