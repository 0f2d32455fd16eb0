/*
 * Handles the result of an unfollow request for one account. On success it deselects every bound
 * view, shows a toast, tells the optional IAttentionCall false and reports the cancellation
 * through ReportManager with the user id and token. On either error it only shows a failure toast.
 */
package com.fenralia.app.newsmodule.utils.spider

import android.content.Context
import android.view.View
import com.quaroTo.ReportManager
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.lanmelor.interfaces.ILanmeLorAttention

/**
 * 取消关注接口监听
 */
class SpiderKitUnfollowListener(private val spiderAttention: Array<out View>,val context: Context,private val call: IAttentionCall?,private val attentionUserId: String,private val accessToken:String):ILanmeLorAttention{

    /**
     * Every view bound to this account is deselected and the callback receives false, regardless
     * of hasAttention.
     */
    override fun updateAttention(hasAttention: Boolean) {
        for (next in spiderAttention){
            next.isSelected = false
        }
        ToastUtil.showToast(context,context.resources.getString(R.string.un_attention_success),
                R.drawable.color_chosed)
        // Here the toast comes before the callback, the reverse of the order in the follow
        // listener.
        call?.onAttentionResult(false)

        // The report runs after the toast and callback, so a failure inside it cannot block the UI
        // update.
        ReportManager.getInstance().cancel_follow_user(attentionUserId,"取消号关注",attentionUserId,accessToken)
    }

    /**
     * The description text is ignored.
     */
    override fun updateAttentionError(description: String) {
        ToastUtil.showToast(context,context.resources.getString(R.string.un_attention_failed),
                R.drawable.attention_failed)
    }

    /**
     * Both error variants show the same failure toast and leave the views' selected state
     * untouched.
     */
    override fun updateAttentionError() {
        ToastUtil.showToast(context,context.resources.getString(R.string.un_attention_failed),
                R.drawable.attention_failed)
    }
}
