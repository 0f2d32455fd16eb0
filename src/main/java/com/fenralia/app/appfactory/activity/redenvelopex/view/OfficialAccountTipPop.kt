/*
 * Popup over the official-account layout whose two actions go to an optional listener. The first
 * action dismisses the popup and then asks the listener to refresh user info; the second calls
 * onGoAction but does not dismiss.
 */
package com.fenralia.app.appfactory.activity.redenvelopex.view

import android.content.Context
import android.view.View

import com.torvarex.moudle_live.view.QuickPopWindow
import com.fenralia.app.appfactory.R

class OfficialAccountTipPop(context: Context) : QuickPopWindow(context) {

    interface OfficialAccountTipPopListener{
        fun onGoAction()
        fun refreshUserInfo()
    }

    /**
     * Read at click time; when null, action1 still dismisses and action2 does nothing.
     */
    var listener : OfficialAccountTipPopListener? = null
    override fun onResLayout(): Int {
        return R.layout.pop_official_account
    }

    override fun setView() {
        mRootView.findViewById<View>(R.id.action1)
            .setOnClickListener {
                dismiss()
                listener?.refreshUserInfo()
            }
        mRootView.findViewById<View>(R.id.action2)
            .setOnClickListener {
                listener?.onGoAction()
            }
    }

    override fun isFullAlpha(): Boolean {
        return true
    }
}
