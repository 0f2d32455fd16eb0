/*
 * Handles the OkHttp response of one upload as a suspend function. It parses the JSON body, then
 * marks the ImageBeen either as uploaded with the returned URL or as failed. On a first-pass
 * upload it publishes the activity once every adapter image reports status 1. It shares status,
 * url, adapter, dialog and isPublish with the Retrofit upload callback, so both kinds of upload
 * feed the same publish gate. Every failure path sets status 0, redraws that image's row and
 * closes the dialog.
 */
package com.gardavia

import com.gardavia.bean.ImageBeen

import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

/**
 * OkHttp variant of the upload callback; a null response counts as a failed upload.
 */
internal class MicroLivePublishImgTextActivityVideoUploadHandler constructor(val img: ImageBeen, val activity: MicroLivePublishImgTextActivity, val retry: Boolean) : suspend (Response?) -> Unit {

    override suspend fun invoke(response: Response?) {
        if (response != null) {
            // flag starts true and is cleared by the first adapter image that is not at status 1.
            var flag = true

            // The body can be read only once, so it is parsed here and reused below.
            val jsonData = try {
                // A missing body becomes the text "null" through toString(). That text is not a
                // JSON object, so it takes the catch path as a failed upload.
                JSONObject(response.body()?.string().toString())
            } catch (e: JSONException) {
                img.status = 0
                activity.adapter?.notifyItemChanged(img.position)
                activity.dialog?.dismiss()
                return
            }

            // Success needs both state 200 and success true; the uploaded URL comes from the
            // "data" string.
            if (jsonData.optInt("state") == 200 && jsonData.optBoolean("success")) {
                img.status = 1
                img.url = jsonData.optString("data")
            } else {
                img.status = 0
                activity.adapter?.notifyItemChanged(img.position)
                activity.dialog?.dismiss()
            }

            // A retry never publishes; it only closes the dialog.
            if (retry) {
                activity.dialog?.dismiss()
            } else {
                // Same publish gate as the other upload callback: all images at status 1 and
                // isPublish not yet set.
                val images = activity.adapter?.images
                if (images != null) {
                    // publish once every image has been uploaded
                    for (imgTmp in images) {
                        if (imgTmp.status != 1) {
                            flag = false
                            break
                        }
                    }
                    if (flag && !activity.isPublish) {
                        activity.isPublish = true
                        activity.publish()
                    }
                }
            }

        } else {
            activity.dialog?.dismiss()
            img.status = 0
            activity.adapter?.notifyItemChanged(img.position)
        }
    }

}
