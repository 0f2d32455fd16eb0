/*
 * Builds a two-state drawable: unSelected for the unselected state, and for the selected state a
 * tinted new instance of either selected or, when none is given, unSelected.
 */
package com.google.android.graphics

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

import com.fenralia.app.assembly.util.Utility

class SelectStateDrawable(unSelected: Drawable, selected: Drawable? = null, selectColor: Int = 0) : StateListDrawable() {
    val STATE_UNSELECTED = intArrayOf(-android.R.attr.state_selected)
    val STATE_SELECTED = intArrayOf(android.R.attr.state_selected)


    init {
        if (selected != null) {
            addState(STATE_SELECTED, Utility.tintDrawable(selectColor, selected.constantState?.newDrawable()))
        } else {
            // A new instance is tinted here, so unSelected, used below for the unselected state,
            // is not itself the drawable passed to tintDrawable.
            addState(STATE_SELECTED, Utility.tintDrawable(selectColor, unSelected.constantState?.newDrawable()))
        }
        addState(STATE_UNSELECTED, unSelected)
    }

}
