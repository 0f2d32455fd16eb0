/*
 * Handles the picture picked for the front of the ID card. The chosen path is shown in
 * img_card_zheng and kept in the activity's sfzFacePath for later use. Like the other auth
 * listeners, it clears the activity's shared pictureAndVideoSelectUtils after each result, so the
 * next pick starts empty.
 */
package com.fenralia.app.appfactory.activity.auth

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState
import com.fenralia.app.newsmodule.utils.PictureAndVideoSelectUtils

/**
 * 身份证正面监听
 */
class AuthActivityIdCardFrontSelectListener (private val activity: AuthActivity): PictureAndVideoSelectUtils.OnSelectResultListener{
    /**
     * Only the first selected item is used; a null or empty list leaves the preview and
     * sfzFacePath unchanged.
     */
    override fun selectResult(totalList: List<LocalMediaWithState>) {
        if (totalList != null) {
            if (totalList.size != 0) {
                // Prefer the compressed copy when one exists, otherwise fall back to the original
                // path.
                val compressFile = if (totalList[0].localMedia.isCompressed) totalList[0].localMedia.compressPath else totalList[0].localMedia.realPath
                // The preview is set through the load extension and then through Glide, both with
                // the same path.
                activity.findViewById<ImageView>(R.id.img_card_zheng).load(compressFile)
                Glide.with(activity).load(compressFile).into(activity.findViewById<ImageView>(R.id.img_card_zheng))
                // sfzFacePath holds exactly the path that was previewed, whether compressed or
                // original.
                activity.sfzFacePath = compressFile
            }
        }
        // Selection state is cleared on every call, including null or empty results, so the next
        // pick starts fresh.
        activity.pictureAndVideoSelectUtils.clearData()
    }
}
