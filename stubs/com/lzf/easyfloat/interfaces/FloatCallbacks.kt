// Stand-in for EasyFloat's FloatCallbacks (com.lzf.easyfloat, not served): the callbacks a float
// reports touches, drags and its dismissal to, filled through the registerCallback { } DSL.
package com.lzf.easyfloat.interfaces

import android.view.MotionEvent
import android.view.View

class FloatCallbacks {
    internal var touchEvent: ((View, MotionEvent) -> Unit)? = null
    internal var drag: ((View, MotionEvent) -> Unit)? = null
    internal var dragEnd: ((View) -> Unit)? = null
    internal var dismiss: (() -> Unit)? = null

    /**
     * Unlike EasyFloat's, this builder has no createResult, show or hide.
     */
    inner class Builder {
        /** Every touch event on the float. */
        fun touchEvent(action: (View, MotionEvent) -> Unit) {
            touchEvent = action
        }

        /** Each move while the float is dragged. */
        fun drag(action: (View, MotionEvent) -> Unit) {
            drag = action
        }

        /** The finger is lifted after a drag. */
        fun dragEnd(action: (View) -> Unit) {
            dragEnd = action
        }

        /** The float was dismissed. */
        fun dismiss(action: () -> Unit) {
            dismiss = action
        }
    }
}
