/*
 * Handles the picture picked for the back of the ID card. The first result's path, compressed when
 * available, is shown in img_card_fang and stored in the activity's sfzFangPath. The activity's
 * shared pictureAndVideoSelectUtils is cleared after every result.
 */
package com.fenralia.app.appfactory.activity.auth

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fenralia.app.appfactory.R
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState
import com.fenralia.app.newsmodule.utils.PictureAndVideoSelectUtils

/**
 * 身份证反面监听
 */
class AuthActivityIdCardBackSelectListener(private val activity: AuthActivity) : PictureAndVideoSelectUtils.OnSelectResultListener{
    /**
     * An empty list changes neither the preview nor sfzFangPath; only the clear at the end still
     * runs.
     */
    override fun selectResult(totalList: List<LocalMediaWithState>) {
        if (totalList != null) {
            if (totalList.size != 0) {
                // Same rule as the front side: compressed path when available, else the original
                // path.
                val compressFile = if (totalList[0].localMedia.isCompressed) totalList[0].localMedia.compressPath else totalList[0].localMedia.realPath
                Glide.with(activity).load(compressFile).into(activity.findViewById<ImageView>(R.id.img_card_fang))
                // sfzFangPath changes only when at least one item was selected.
                activity.sfzFangPath = compressFile
            }
        }
        // Runs even when nothing was selected, so the shared selector never keeps stale items.
        activity.pictureAndVideoSelectUtils.clearData()
    }
}
