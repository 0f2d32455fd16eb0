/*
 * Handles the picked proof document. The first result's path, compressed when available, is
 * previewed in image_letter through the load extension and stored as the activity's
 * checkProvePath. It shares the activity's pictureAndVideoSelectUtils with the ID card listeners
 * and clears it after each result, so selections never carry over between them.
 */
package com.fenralia.app.appfactory.activity.auth

import android.widget.ImageView
import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState
import com.fenralia.app.newsmodule.utils.PictureAndVideoSelectUtils

/**
 * 证明材料监听
 */
class AuthActivityProofSelectListener (private val activity: AuthActivity): PictureAndVideoSelectUtils.OnSelectResultListener{
    override fun selectResult(totalList: List<LocalMediaWithState>) {
        if (totalList != null) {
            if (totalList.size != 0) {
                // Uses the compressed copy if one exists; extra selected items are ignored.
                val compressFile = if (totalList[0].localMedia.isCompressed) totalList[0].localMedia.compressPath else totalList[0].localMedia.realPath
                // The preview is set before checkProvePath, so both always refer to the same
                // chosen file.
                activity.findViewById<ImageView>(R.id.image_letter).load(compressFile)
                // checkProvePath is left untouched when the result list is null or empty.
                activity.checkProvePath = compressFile
            }
        }
        // Clears the shared selector after every result, whether or not a file was picked.
        activity.pictureAndVideoSelectUtils.clearData()
    }
}
