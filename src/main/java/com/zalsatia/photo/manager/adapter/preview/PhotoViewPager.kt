/*
 * Wraps ViewPager so that an IllegalArgumentException thrown while intercepting touch events is
 * printed and swallowed instead of crashing the app.
 */
package com.zalsatia.photo.manager.adapter.preview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * 照片预览 ViewPager
 * 用于优雅的捕获异常
 */
class PhotoViewPager : ViewPager {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            // Returning false leaves the gesture with the child view, such as a zoomable photo,
            // instead of starting a page drag.
            false
        }
    }

}
