package com.talberio.assistantwrite.ui.window

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A full-screen popup over a dimmed background, built from the subclass's layout; the subclass
 * binds its views in onView.
 */
abstract class BasePopWin(val context: Context) : PopupWindow(context) {

    abstract fun layout(): Int

    abstract fun onView(mRootView: View)

    /**
     * layout() and onView() are called from this superclass constructor. Properties a subclass
     * sets in its own declarations are not yet set when they run.
     */
    init {
        val root = LayoutInflater.from(context).inflate(layout(), null)
        contentView = root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        onView(root)
    }
}
