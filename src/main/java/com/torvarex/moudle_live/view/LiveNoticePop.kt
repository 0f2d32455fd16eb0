/*
 * Builds its content in code: a white vertical panel holding the message above two equal-width
 * buttons, shown in a popup 280 dp wide. Cancel only dismisses; confirm dismisses and then calls
 * the listener set by setListener, if there is one.
 */
package com.torvarex.moudle_live.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

/**
 * 直播管理里删除、开始直播前的确认弹窗：点“确定”回调 OkListener，点“取消”关闭
 */
class LiveNoticePop(context: Context) : PopupWindow(context) {

    interface OkListener {
        fun onOk()
    }

    private var listener: OkListener? = null

    init {
        val density = context.resources.displayMetrics.density
        // Converts dp to pixels: at density 3, 16 dp gives 48 px.
        val pad = (16 * density).toInt()
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setBackgroundColor(Color.WHITE)
        content.setPadding(pad, pad, pad, pad)

        val message = TextView(context)
        message.text = "确定要这样操作吗？"
        message.setTextColor(Color.BLACK)
        message.gravity = Gravity.CENTER
        message.setPadding(0, pad, 0, pad)
        content.addView(message)

        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        // Width 0 with weight 1 on both buttons splits the row in half; -2 is WRAP_CONTENT for the
        // height.
        buttons.addView(button(context, "取消", Color.GRAY) { dismiss() }, LinearLayout.LayoutParams(0, -2, 1f))
        buttons.addView(button(context, "确定", Color.rgb(0x1A, 0x73, 0xE8)) {
            // onOk runs only after the popup has closed.
            dismiss()
            listener?.onOk()
        }, LinearLayout.LayoutParams(0, -2, 1f))
        content.addView(buttons)

        contentView = content
        width = (280 * density).toInt()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable, with outside touch allowed and a background set, so a tap outside the popup
        // or the back key closes it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun button(context: Context, text: String, color: Int, onClick: () -> Unit): TextView {
        val view = TextView(context)
        view.text = text
        view.setTextColor(color)
        view.gravity = Gravity.CENTER
        val pad = (10 * context.resources.displayMetrics.density).toInt()
        view.setPadding(pad, pad, pad, pad)
        view.setOnClickListener { onClick() }
        return view
    }

    fun setListener(listener: OkListener) {
        this.listener = listener
    }
}
