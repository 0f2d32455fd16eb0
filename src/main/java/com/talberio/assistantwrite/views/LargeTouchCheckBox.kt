package com.talberio.assistantwrite.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.TouchDelegate
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox

/**
 * A check box whose touch area reaches 16dp past its bounds on every side, through a touch
 * delegate on its parent.
 */
class LargeTouchCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    /**
     * 16dp in pixels; at density 3 this is 48px.
     */
    private val extra = (16 * resources.displayMetrics.density).toInt()

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val parentView = parent as? View ?: return
        val bounds = Rect()
        getHitRect(bounds)
        // A negative inset grows the rectangle on every side.
        bounds.inset(-extra, -extra)
        // A parent holds only one delegate, so this replaces any other. It is reset on each layout
        // so the area follows the box.
        parentView.touchDelegate = TouchDelegate(bounds, this)
    }
}
