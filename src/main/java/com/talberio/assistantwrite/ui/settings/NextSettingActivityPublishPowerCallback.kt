/*
 * Handles the add-article power request started in NextSettingActivity.initBundleData. It parses
 * the body with Gson into PublishPowerResponse and stores the outcome in the shared companion
 * field PUBLISH.
 */
package com.talberio.assistantwrite.ui.settings

import android.util.Log
import com.talberio.assistantwrite.bean.response.PublishPowerResponse
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

/**
 * Sets NextSettingActivity.PUBLISH from the server's publish-power reply. A failed call leaves
 * PUBLISH unchanged, and so does a reply that fails to parse.
 */
class NextSettingActivityPublishPowerCallback internal constructor() : Callback {
    override fun onFailure(call: Call, e: IOException) {}

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        // OkHttp's string() consumes the body, so it is read exactly once, here.
        val jsType = response.body()?.string()
        Log.e("ZALSATIA", jsType)
        // A null body, or a true state with no data, also throws inside this try, so in those
        // cases PUBLISH keeps its earlier value too.
        try {
            val responseMessage =
                Gson().fromJson(
                    jsType,
                    PublishPowerResponse::class.java
                )
            // PUBLISH becomes -1 when the reply reports a false state, otherwise the server's
            // is_publish value.
            NextSettingActivity.PUBLISH =
                if (responseMessage.isState) responseMessage.data.is_publish else -1
        } catch (ex: Exception) {
        }
    }
}
