/*
 * Popup window that inflates the cash-out tip layout and closes itself when the cancel view is
 * clicked; it has no listener, so no click is reported back.
 */
package com.fenralia.app.appfactory.activity.redenvelopex.view

import android.content.Context
import android.view.View

import com.torvarex.moudle_live.view.QuickPopWindow
import com.fenralia.app.appfactory.R

class CashOutTipPop(context: Context):QuickPopWindow(context) {
    override fun onResLayout(): Int {
        return R.layout.pop_layout_cash_out_tip
    }

    override fun setView() {
        mRootView.findViewById<View>(R.id.cancel).setOnClickListener {
            dismiss()
        }
    }

    override fun isFullAlpha(): Boolean {
        return true
    }
}
