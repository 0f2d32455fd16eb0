/*
 * Shows full-screen popup dialogs built from layout resources, fills in a title and a message, and
 * reports button taps through NoticeActionListener. showPositivePop has a single confirm button
 * and calls onPositive once the popup is dismissed. showChoicePop leaves dismissal to the listener
 * and passes it the popup from both buttons.
 */
package com.talberio.common

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

object NoticeUtils {
    /**
     * The listener is optional. The confirm button only dismisses the popup, and onPositive fires
     * from the dismiss listener, so dismissing the popup by any route also triggers it.
     */
    fun showPositivePop(context: Context,title: String,content: String,listener: NoticeActionListener? = null) {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_bgs, null)
        // MATCH_PARENT in both directions makes the popup cover the whole window, and the last
        // argument makes it focusable when it is created.
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = false
        popupWindow.setBackgroundDrawable(ColorDrawable())

        val tvMakeSure = view.findViewById<TextView>(R.id.tx_make_sure)
        val tvContent = view.findViewById<TextView>(R.id.tx_content)
        val tvTitle = view.findViewById<TextView>(R.id.tx_title)
        tvTitle.text = title
        tvContent.text = content
        tvMakeSure.setOnClickListener {
            popupWindow.dismiss()
        }
        popupWindow.setOnDismissListener {
            listener?.onPositive(popupWindow)
        }
    }

    /**
     * Neither button dismisses the popup itself; the listener receives the popup and must call
     * dismiss, or it stays on screen.
     */
    fun showChoicePop(context: Context,title: String,content: String,listener: NoticeActionListener) {
        val view = LayoutInflater.from(context).inflate(R.layout.pop_choice_bgs, null)
        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true)
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0)
        popupWindow.isOutsideTouchable = false
        popupWindow.isFocusable = false
        popupWindow.setBackgroundDrawable(ColorDrawable())

        val tvMakeSure = view.findViewById<TextView>(R.id.tx_make_sure)
        val tvCancel = view.findViewById<TextView>(R.id.tx_cancel)
        val tvContent = view.findViewById<TextView>(R.id.tx_content)
        val tvTitle = view.findViewById<TextView>(R.id.tx_title)
        tvTitle.text = title
        tvContent.text = content
        tvMakeSure.setOnClickListener {
            listener.onPositive(popupWindow)
        }
        tvCancel.setOnClickListener {
            listener.onNegative(popupWindow)
        }
    }

    interface NoticeActionListener{
        fun onNegative(pop: PopupWindow)
        fun onPositive(pop:PopupWindow)
    }
}
