/*
 * Inflates the subclass layout during construction, sets it as wrap-content popup content, and
 * then calls setView, so subclasses wire their views through mRootView. Dimming hangs on the show
 * and dismiss overrides, and the dimmed flag records whether the page alpha has to be restored.
 */
package com.torvarex.moudle_live.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * 弹窗基类：子类给出布局（onResLayout）并在 setView 里从 mRootView 取控件。isFullAlpha 为 true 时，
 * 弹出期间把所在页面调暗，关闭时恢复。
 */
abstract class QuickPopWindow(context: Context) : PopupWindow(context) {

    /**
     * onResLayout and setView run inside the base constructor, before the subclass's own property
     * initialisers, so they must not depend on those properties.
     */
    protected val mRootView: View = LayoutInflater.from(context).inflate(onResLayout(), null)
    private val activity: Activity? = findActivity(context)
    private var dimmed = false

    init {
        contentView = mRootView
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setView()
    }

    abstract fun onResLayout(): Int

    abstract fun setView()

    open fun isFullAlpha(): Boolean = false

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Only showAtLocation dims the page; other ways of showing the popup leave it unchanged.
        if (isFullAlpha()) setPageAlpha(DIM_ALPHA)
    }

    override fun dismiss() {
        super.dismiss()
        if (dimmed) setPageAlpha(1f)
    }

    private fun setPageAlpha(alpha: Float) {
        val window = activity?.window ?: return
        val params = window.attributes
        params.alpha = alpha
        window.attributes = params
        dimmed = alpha < 1f
    }

    private fun findActivity(context: Context): Activity? {
        var current: Context? = context
        // Walks the ContextWrapper chain up to the Activity; if none is found, setPageAlpha
        // returns early and nothing is dimmed.
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    companion object {
        const val DIM_ALPHA = 0.5f
    }
}
