/*
 * Bottom-sheet fragment that shows the bind prompt and reports its action button to a listener the
 * host sets. The cancel icon only dismisses; the action button dismisses first and then calls the
 * listener, so with a null listener the tap just closes the sheet.
 */
package com.fenralia.app.appfactory.activity.redenvelopex.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.fenralia.app.appfactory.R
import com.fenralia.app.model.fragment.LBottomSheetFragment

class BindWechatBottomSheet : LBottomSheetFragment() {
    /**
     * Read at click time, so it can be assigned at any point before the action button is tapped.
     */
    var listener : BindWechatListener? = null

    fun interface BindWechatListener{
        fun onBindWechatSheetClicked()
    }

    override fun draggable(): Boolean {
        return false
    }

    override fun onLayoutRes(): Int {
        return R.layout.bottom_sheet_bind_wechat
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.cancelIV).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.bindActionTv).setOnClickListener {
                dismiss()
                listener?.onBindWechatSheetClicked()
            }
    }

    override fun onViewCreated(mRootView: View) {

    }
}
