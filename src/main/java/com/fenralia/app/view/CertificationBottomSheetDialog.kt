/*
 * Builds a bottom sheet from the apply_for_certification_sheet layout, clears the sheet
 * container's background so the layout's own background shows, and pins the sheet open by forcing
 * it back to expanded whenever a drag starts. The close and tv_cancel views dismiss it. The
 * inflated view is kept in rootView so setSureClickListener can attach a caller's handler after
 * construction.
 */
package com.fenralia.app.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenralia.app.assembly.util.Reflect
import com.fenralia.app.reslib.R

class CertificationBottomSheetDialog : BottomSheetDialog {
    private var rootView: View? = null

    constructor(context: Context, theme: Int) : super(context, theme) {
        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.apply_for_certification_sheet, null)
        setContentView(contentView)

        // The design_bottom_sheet container wraps the content set above, so this lookup must come
        // after setContentView; the safe call skips tinting if it is absent.
        var needWindowBg: View? = delegate.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        needWindowBg?.setBackgroundColor(context.resources.getColor(android.R.color.transparent))

        // Reflect fetches the BottomSheetBehavior under the name "behavior" so the callback below
        // can be registered on it.
        val behavior = Reflect.on(this).get<BottomSheetBehavior<*>>("behavior")
        behavior.setBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only the start of a drag is intercepted; settling, collapsing and hiding reached
                // any other way pass through untouched.
                val handled = newState == BottomSheetBehavior.STATE_DRAGGING
                if (handled) {
                    this@CertificationBottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        contentView.findViewById<View>(R.id.close).setOnClickListener {
            dismiss()
        }

        contentView.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        rootView = contentView
    }

    constructor(context: Context) : this(context, 0)

    /**
     * The listener goes on the inflated root, so it receives taps on the sheet's background and on
     * any child without its own click listener; close and tv_cancel keep dismissing.
     */
    fun setSureClickListener(listener: View.OnClickListener) {
        rootView?.setOnClickListener(listener)
    }
}
