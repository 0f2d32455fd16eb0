/*
 * Bottom-sheet fragment asking the user to confirm cancelling a binding, with the bound name taken
 * from the fragment arguments. The close icon and the cancel text both just dismiss; only the
 * confirm text dismisses and then calls the listener the host set.
 */
package com.fenralia.app.appfactory.activity.redenvelopex.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.fenralia.app.appfactory.R
import com.fenralia.app.model.fragment.LBottomSheetFragment

class UnBindWechatBottomSheet: LBottomSheetFragment() {

    fun interface UnBindWechatListener{
        fun onUnBindWechatSheetClicked()
    }

    var listener : UnBindWechatListener? = null;

    override fun onLayoutRes(): Int {
        return R.layout.bottom_sheet_bind_cancel_wechat
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the "WECHAT_NAME" argument; with no arguments or no such key, the label gets null
        // text and shows nothing.
        requireView().findViewById<TextView>(R.id.wechat_number).text = arguments?.getString("WECHAT_NAME")

        requireView().findViewById<ImageView>(R.id.cancelIV).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.cancelTV).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.confirmTV).setOnClickListener {
            dismiss()
            listener?.onUnBindWechatSheetClicked()
        }
    }

    override fun draggable(): Boolean {
        return false
    }

    override fun onViewCreated(mRootView: View) {

    }
}
