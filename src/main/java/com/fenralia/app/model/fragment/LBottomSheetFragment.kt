/*
 * Base class for bottom-sheet dialog fragments, where a subclass supplies the layout and fills it
 * in once it exists. onCreateView inflates onLayoutRes() into mRootView, and the framework
 * onViewCreated then passes that same view to the abstract one-argument hook. onStart hides the
 * soft keyboard and opens the sheet expanded. It also applies the draggable and skipCollapsed
 * overrides and, after the first layout pass, sets the peek height to the content's measured
 * height.
 */
package com.fenralia.app.model.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.fenralia.app.reslib.R

abstract class LBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mRootView: View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (context != null) {
            // Uses the transparent sheet style from the resource library.
            BottomSheetDialog(requireContext(), R.style.transparentBottomSheetStyleX)
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = inflater.inflate(onLayoutRes(), container, false)
        return mRootView
    }

    abstract fun onViewCreated(mRootView: View)


    /**
     * Subclasses return false to stop the user dragging the sheet.
     */
    open fun draggable() = true


    open fun skipCollapsed() = true

    @LayoutRes
    abstract fun onLayoutRes():Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(mRootView)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        val mDialog = getDialog() as BottomSheetDialog?
        val delegate = mDialog!!.delegate
        // The material library's sheet container; the behavior is set only when it is found.
        val sheet = delegate.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (sheet != null) {
            val behavior = BottomSheetBehavior.from(sheet)
            // Once laid out, use the content's measured height as the peek height
            mRootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed at once, so only the first layout pass sets the peek height.
                    mRootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    behavior.peekHeight = mRootView.measuredHeight
                }
            })
            // The sheet expands now, before the listener fires, so the later peek height only
            // affects collapsing.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.setSkipCollapsed(skipCollapsed())
            behavior.isDraggable = draggable()
        }
    }

}
