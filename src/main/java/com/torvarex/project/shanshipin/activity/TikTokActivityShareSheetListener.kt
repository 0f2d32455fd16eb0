/*
 * Handles the share sheet's extra actions for TikTokActivity on its current articleItem. Praise
 * goes to the like presenter's invoke object, comment opens the shared comment popup, and collect
 * goes to the collection controller. Results come back through the activity's callbacks, which
 * update isSupport, isCollected and the collect icon; this class keeps no state of its own.
 */
package com.torvarex.project.shanshipin.activity

import android.widget.ImageView
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.share.OnShareClickListener
import com.fenralia.app.user.model.UserInfo

class TikTokActivityShareSheetListener internal constructor(private val activity: TikTokActivity) :
    OnShareClickListener {
    /**
     * Toggles the like: a liked item (isSupport) is un-liked, otherwise liked. Logged-out users
     * are sent to login instead, and nothing is changed.
     */
    override fun onSharePraiseClick() {
        if (UserInfo.isLogin(activity)) {
            if (activity.isSupport) {
                // With no presenter or invoke object, the safe calls make the tap do nothing.
                activity.newsLikePresenter?.addLikeDataInvoke?.cancelNewsLike(
                    activity.articleItem.id,
                    ""
                )
            } else {
                // The reply reaches the activity's updateLikesSuccess, which flips isSupport only
                // when its state is true.
                activity.newsLikePresenter?.addLikeDataInvoke?.addNewsLike(
                    activity,
                    activity.articleItem,
                    ""
                )
            }
        } else {
            LoginUtils.invokeLogin(activity)
        }
    }

    /**
     * Mirrors the activity's own comment container tap, using a lambda where that tap uses
     * TikTokActivityCommentDismissResumer.
     */
    override fun onShareCommentClick() {
        activity.commentDialogFram.articleItem = activity.articleItem
        activity.commentDialogFram.show(activity.mRootView)
        // Playback is paused while the comment dialog is open. The dismiss listener below resumes
        // it, so both halves must stay together.
        activity.mVideoView.pause()
        activity.commentDialogFram.setOnDismissListener {
            activity.mVideoView.resume()
        }
    }

    override fun onShareCollectionClick() {

        if (UserInfo.isLogin(activity)) {
            val findViewById = activity.findViewById<ImageView>(R.id.collectImage)
            // Disables the collect icon so repeated taps don't send duplicate requests. Nothing
            // here enables it again.
            findViewById?.isEnabled = false
            // The activity's onCollectionStatus or onCollectionErr enables the icon again once a
            // reply arrives.
            activity.collectionController?.collection()
        } else {
            LoginUtils.invokeLogin(activity)
        }
    }
}
