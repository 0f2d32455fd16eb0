/*
 * Confirmation popup for unbinding: cancel only dismisses, while confirm dismisses and then
 * notifies the optional listener, which is the only path that reports a confirmation.
 */
package com.fenralia.app.appfactory.activity.redenvelopex.view

import android.content.Context
import android.view.View

import com.torvarex.moudle_live.view.QuickPopWindow
import com.fenralia.app.appfactory.R

class UnBindTipPop(context: Context) : QuickPopWindow(context) {
    fun interface UnBindWechatTipsListener{
        fun onUnBindWechatTipsConfirm()
    }
    /**
     * Looked up when confirm is clicked, so a null value here means confirm just closes the popup.
     */
    var listener : UnBindWechatTipsListener? = null
    override fun onResLayout(): Int {
        return R.layout.pop_layout_unbind_wechat_tip
    }

    override fun setView() {
        mRootView.findViewById<View>(R.id.cancelTv).setOnClickListener {
            dismiss()
        }
        mRootView.findViewById<View>(R.id.confirmTv).setOnClickListener {
            dismiss()
            listener?.onUnBindWechatTipsConfirm()
        }
    }

    override fun isFullAlpha(): Boolean {
        return true
    }

}
