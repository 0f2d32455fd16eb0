/*
 * Shows a bottom sheet dialog built from write_content_sheet, with a close button and five
 * entries. Tapping an entry dismisses the dialog first and then passes that entry's index, 0 to 4,
 * to call if it is set. The sheet's Material container is made transparent. A callback registered
 * on the behavior, which is found by reflection, forces the expanded state as soon as a drag
 * begins, so the sheet does not follow a downward swipe. Set call before the user taps an entry.
 */
package com.fenralia.app.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenralia.app.assembly.util.Reflect
import com.fenralia.app.reslib.R

class WriteBottomSheetDialog @JvmOverloads constructor(context: Context, theme: Int = 0): BottomSheetDialog(context, theme) {
    interface FunCallBack{
        fun onFun(position:Int)
    }

    /**
     * When this is null, tapping an entry only dismisses the dialog.
     */
    var call: FunCallBack? = null

    init {
        val inflate = LayoutInflater.from(context).inflate(R.layout.write_content_sheet, null)
        setContentView(inflate)
        //去除背景
        val bottomSheet = delegate.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // design_bottom_sheet is the Material container wrapping the content; clearing its
        // background leaves only what the inflated layout draws.
        bottomSheet?.setBackgroundColor(context.resources.getColor(android.R.color.transparent))

        // Looks up the field named behavior by reflection to attach the state callback.
        Reflect.on(this).get<BottomSheetBehavior<*>>("behavior").apply {
            setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback(){
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // Returning to expanded the moment dragging starts blocks swipe-down
                        // dismissal; close and the entries still dismiss the dialog.
                        BottomSheetBehavior.STATE_DRAGGING -> this@WriteBottomSheetDialog.behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }

            })
        }

        inflate.findViewById<View>(R.id.close).setOnClickListener { this.dismiss() }

        // write1 through write5 map to positions 0 through 4.
        inflate.findViewById<View>(R.id.write1).setOnClickListener {
            this.dismiss()
            call?.onFun(0)
        }
        inflate.findViewById<View>(R.id.write2).setOnClickListener {
            this.dismiss()
            call?.onFun(1)
        }
        inflate.findViewById<View>(R.id.write3).setOnClickListener {
            this.dismiss()
            call?.onFun(2)
        }
        inflate.findViewById<View>(R.id.write4).setOnClickListener {
            this.dismiss()
            call?.onFun(3)
        }
        inflate.findViewById<View>(R.id.write5).setOnClickListener {
            this.dismiss()
            call?.onFun(4)
        }
    }
}
