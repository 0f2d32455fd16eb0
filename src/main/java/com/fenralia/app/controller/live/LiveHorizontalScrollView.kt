/*
 * Horizontal scroll view that shows the player controller while a finger is down and hides it on
 * release or cancel. Apart from those listener calls, it scrolls like a normal
 * HorizontalScrollView.
 */
package com.fenralia.app.controller.live

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

import com.fenralia.app.controller.IControllerListener

class LiveHorizontalScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    var listener: IControllerListener? = null;
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> listener?.showController();
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> listener?.hideController();
        }
        // Passing every event on keeps normal scrolling, so the listener calls only add visibility
        // side effects.
        return super.onTouchEvent(ev);
    }
}
