/*
 * Handles the Retrofit result of one image upload. It marks the image as uploaded or failed, and
 * on a first-pass upload it checks whether the whole set is done so the activity can publish. The
 * callback writes status and url onto the ImageBeen it was built with. It reads the activity's
 * adapter, dialog and isPublish flag, which every upload callback of that activity shares. A
 * failed image is redrawn through notifyItemChanged at its position.
 */
package com.gardavia

import com.gardavia.bean.ImageBeen
import com.fenralia.app.quanzi.model.BaseDataBean
import com.fenralia.app.quanzi.model.UploadImageData

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback for one image upload. Status 1 means uploaded, 0 means failed; retry uploads
 * only close the dialog instead of triggering publish.
 */
class MicroLivePublishImgTextActivityImageUploadCallback constructor(val img: ImageBeen, val activity: MicroLivePublishImgTextActivity, val retry: Boolean) : Callback<BaseDataBean<UploadImageData>> {
    /**
     * A transport failure is handled the same way as a rejected response: the dialog closes,
     * status becomes 0 and the row is redrawn.
     */
    override fun onFailure(call: Call<BaseDataBean<UploadImageData>>, t: Throwable) {
        activity.dialog?.dismiss()
        img.status = 0
        activity.adapter?.notifyItemChanged(img.position)
    }

    override fun onResponse(call: Call<BaseDataBean<UploadImageData>>, response: Response<BaseDataBean<UploadImageData>>) {
        if (response.body()?.isSuccess == true) {
            img.status = 1
            // Only the first returned path is kept for this image.
            img.url = response.body()?.data?.returnPaths?.get(0)
        } else {
            activity.dialog?.dismiss()
            img.status = 0
            activity.adapter?.notifyItemChanged(img.position)
        }

        // After a failed first-pass upload the check below still runs. It cannot publish, because
        // this image is now at status 0.
        if (retry) {
            activity.dialog?.dismiss()
        } else {
            // Publish runs once, when every image in the adapter reports status 1; isPublish stops
            // a second callback from publishing again.
            val images = activity.adapter?.images
            if (images != null) {
                // publish once every image has been uploaded
                var flag = true
                for (img in images) {
                    if (img.status != 1) {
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
    }
}
