/*
 * RelativeLayout whose intercept flag, when true, takes every touch event away from its children.
 */
package com.fenralia.app.newsmodule.pay

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

//拦截事件
class InterceptEventRelativeLayout(context: Context?, attrs: AttributeSet?) :
    RelativeLayout(context, attrs) {
    var intercept = false
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Returning true routes the gesture to this layout's own onTouchEvent.
        return if (intercept) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }
}
