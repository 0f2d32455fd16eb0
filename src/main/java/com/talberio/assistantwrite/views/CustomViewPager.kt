/*
 * A ViewPager whose paging can be switched off: while scroll is false it neither intercepts nor
 * consumes touches, leaving them to children and parents.
 */
package com.talberio.assistantwrite.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    /**
     * Starts true, so the pager swipes normally until this is set false.
     */
    var scroll = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (scroll) { super.onInterceptTouchEvent(ev) } else { false }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (scroll) { super.onTouchEvent(ev) } else { false }
    }
}
