/*
 * Builds a two-state drawable: the unchecked drawable for the unchecked state, and for the checked
 * state either a tinted copy of the checked drawable or the unchecked drawable tinted with
 * checkedColor.
 */
package com.google.android.graphics

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

import com.fenralia.app.assembly.util.Utility

class CheckStateDrawable(unChecked: Drawable, checked: Drawable? = null, checkedColor: Int = 0) : StateListDrawable() {
    val STATE_UNCHECKED = intArrayOf(-android.R.attr.state_checked)
    val STATE_CHECKED = intArrayOf(android.R.attr.state_checked)


    init {
        if (checked != null) {
            // Tints a new instance from the constant state rather than the caller's drawable.
            addState(STATE_CHECKED, Utility.tintDrawable(checkedColor, checked.constantState?.newDrawable()))
        } else {
            addState(STATE_CHECKED, Utility.tintDrawable(checkedColor, unChecked))
        }
        addState(STATE_UNCHECKED, unChecked)
    }

}
