/*
 * Handles the result of a follow request for one account. On success it marks every bound view
 * selected, tells the optional IAttentionCall, shows a success toast and reports the follow
 * through ReportManager with the access token. On either error it only shows a failure toast. The
 * views, callback, user id and token are all fixed when the listener is built.
 */
package com.fenralia.app.newsmodule.utils.spider

import android.content.Context
import android.view.View
import com.quaroTo.ReportManager
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.lanmelor.interfaces.ILanmeLorAttention

/**
 * 关注接口监听
 */
class SpiderKitFollowListener(private val spiderAttention: Array<out View>,private val call: IAttentionCall?, val context: Context, val attentionUserId: String,private val accessToken:String) : ILanmeLorAttention {

    /**
     * Success is shown and reported as "followed" whatever hasAttention holds, since every view is
     * selected and the callback receives true.
     */
    override fun updateAttention(hasAttention: Boolean) {
        for (next in spiderAttention){
            next.isSelected = true
        }
        // call may be null; in that case the views, toast and report still go ahead.
        call?.onAttentionResult(true)
        ToastUtil.showToast(context, context.resources.getString(R.string.add_attention_success),
                R.drawable.color_chosed)
        // The followed user's id fills both the first and third arguments of the report.
        ReportManager.getInstance().follow_user(attentionUserId,"号关注",attentionUserId,accessToken)
    }

    /**
     * The description is not shown. On error the views and the callback are left alone, so a
     * failed follow keeps the earlier selection.
     */
    override fun updateAttentionError(description: String) {
        ToastUtil.showToast(context, context.resources.getString(R.string.sub_fail),
                R.drawable.attention_failed)
    }

    /**
     * Both error variants show the same toast; the description text is never displayed.
     */
    override fun updateAttentionError() {
        ToastUtil.showToast(context, context.resources.getString(R.string.sub_fail),
                R.drawable.attention_failed)
    }
}
