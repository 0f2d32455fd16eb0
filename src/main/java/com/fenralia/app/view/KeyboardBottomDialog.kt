/*
 * Shows keyboard_dialog as a cancelable bottom sheet in the MBottomSheetDialog style, with a close
 * button that dismisses it and the sheet container tinted light grey. The result callback passed
 * to the constructor is not called here.
 */
package com.fenralia.app.view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenralia.app.reslib.R

class KeyboardBottomDialog(context: Context, result: (String) -> Unit) :
    BottomSheetDialog(context, R.style.MBottomSheetDialog) {

    init {
        val inflate = View.inflate(context, R.layout.keyboard_dialog, null)
        inflate.findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }

        // If the container is not found the tint is skipped rather than failing.
        val view = delegate.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        view?.setBackgroundColor(Color.parseColor("#D4D5DC"))
        setContentView(inflate)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

}
