/*
 * Shows full-screen popup dialogs built on PopupWindow. chose() fills popkit_chose_layout with an
 * optional title, a message and a row of equal-width buttons, and returns a window that
 * buildPopupWindow has already shown centered. When alpha is below 1, the host Activity window is
 * dimmed on show, and the dismiss override restores it to 1 before calling any dismiss listener.
 */
package com.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.PopupWindow.OnDismissListener
import android.widget.TextView
import com.fenralia.app.newsmodule.R

object PopKit {
    /**
     * One button. color is a resolved color int passed straight to setTextColor, not a resource
     * id.
     */
    class ChoseItem(
            val title: String,
            val color: Int,
            val click: View.OnClickListener
    )

    fun chose(context: Context, title: String?, content: String, vararg items: ChoseItem): PopupWindow {
        val contextLayout = LayoutInflater.from(context).inflate(R.layout.popkit_chose_layout, null) as View
        val pw = buildPopupWindow(context, contextLayout, alpha = 0.6f)
        val tv_title = contextLayout.findViewById<View>(R.id.tx_title) as TextView
        /**
         * A null title hides the title view; an empty string would still show it.
         */
        if (title == null) {
            tv_title.visibility = View.GONE
        } else {
            tv_title.text = title
        }
        val tx_content = contextLayout.findViewById<View>(R.id.tx_content) as TextView
        tx_content.text = content
        val layout_root = contextLayout.findViewById<LinearLayout>(R.id.itemLayout)
        for ((index, it) in items.withIndex()) {
            val tx = TextView(context)
            tx.textSize = 17f
            tx.text = it.title
            tx.gravity = Gravity.CENTER
            tx.setTextColor(it.color)
            // Dismissing first restores the window alpha before the caller's listener runs.
            tx.setOnClickListener { v ->
                pw.dismiss()
                it.click.onClick(v)
            }
            // Zero width with weight 1 splits the row evenly: two buttons each get half the width
            // left after dividers.
            val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1f
            layout_root.addView(tx, layoutParams)
            if (index < items.size - 1) {
                val v = View(context)
                v.setBackgroundColor(Color.parseColor("#cccccc"))
                // This addView overload takes width then height, giving a 1-pixel-wide,
                // full-height vertical divider.
                layout_root.addView(v, 1, LinearLayout.LayoutParams.MATCH_PARENT)
            }
        }
        return pw
    }

    private fun buildPopupWindow(context: Context, view: View, alpha: Float = 1.0f, onDismissListener: OnDismissListener? = null): PopupWindow {
        val o = object : PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true) {
            override fun dismiss() {
                super.dismiss()
                if (alpha != 1f)
                    alpha(context, 1f)
                onDismissListener?.onDismiss()
            }
        }
        o.showAtLocation(view, Gravity.CENTER, 0, 0)
        if (alpha != 1f)
            alpha(context, alpha)
        o.isOutsideTouchable = true// 设置外部可点击
        o.isFocusable = true
        o.setBackgroundDrawable(ColorDrawable())
        return o
    }

    /**
     * Non-Activity contexts are ignored, so no dimming happens for them.
     */
    fun alpha(context: Context, alpha: Float) {
        if (context is Activity) {
            val lp = context.window.attributes
            lp.alpha = alpha
            context.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            context.window.attributes = lp
        }
    }
}
