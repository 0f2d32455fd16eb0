/*
 * Builds and shows a Material bottom sheet from the bottom_dialog layout, with one tappable text
 * row per Module, 1-pixel dividers between rows, and a cancel row from the layout. The two show
 * overloads differ only in the title, which one sets and the other hides, and in the cancel row,
 * which calls cancel() in the titled version and dismiss() in the other. Each call creates a new
 * dialog and shows it at once; nothing is kept between calls.
 */
package com.utils

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.fenralia.app.newsmodule.R
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.textColor

object BottomSheet {
    /**
     * One sheet row. color must be a string Color.parseColor accepts, such as "#333333", or
     * building the sheet throws IllegalArgumentException. A null click only closes the sheet.
     */
    class Module(
            val title: String,
            val color: String,
            val click: View.OnClickListener? = null
    )

    fun show(context: Context, title: String, vararg items: Module) {
        val dialog = BottomSheetDialog(context, R.style.ThemeOverlay_App_BottomSheetDialog)
        /**
         * Inflated with no parent; the sheet takes the view through setContentView below.
         */
        val layout = LayoutInflater.from(context).inflate(R.layout.bottom_dialog, null)
        val sheetItemContainer = layout.findViewById<LinearLayout>(R.id.sheetItemContainer)
        layout.findViewById<TextView>(R.id.titleTextView).text = title
        layout.findViewById<TextView>(R.id.cancelTextView).setOnClickListener {
            dialog.cancel()
        }
        for ((index, item) in items.withIndex()) {
            val textView = TextView(context)
            textView.text = item.title
            textView.textColor = Color.parseColor(item.color)
            textView.textSize = 18f
            textView.gravity = Gravity.CENTER
            val padding = dpToPx(context, 15f)
            textView.setPadding(0, padding, 0, padding)
            textView.backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.bottom_shape)
            // The sheet is dismissed before the row's listener runs, so the handler acts after the
            // sheet closes.
            textView.setOnClickListener {
                dialog.dismiss()
                item.click?.onClick(it)
            }
            sheetItemContainer.addView(textView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Dividers go only between rows: three items get two dividers, and one item gets none.
            if (index < items.size - 1) {
                val lineView = View(context)
                lineView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                lineView.setBackgroundColor(Color.parseColor("#eeeeee"))
                sheetItemContainer.addView(lineView)
            }
        }
        dialog.setContentView(layout)
        dialog.show()
    }

    fun show(context: Context, vararg items: Module) {
        val dialog = BottomSheetDialog(context, R.style.ThemeOverlay_App_BottomSheetDialog)
        val layout = LayoutInflater.from(context).inflate(R.layout.bottom_dialog, null)
        val sheetItemContainer = layout.findViewById<LinearLayout>(R.id.sheetItemContainer)
        // Without a title, only the rows and the cancel row appear.
        layout.findViewById<TextView>(R.id.titleTextView).visibility = View.GONE
        layout.findViewById<TextView>(R.id.cancelTextView).setOnClickListener {
            dialog.dismiss()
        }
        for ((index, item) in items.withIndex()) {
            val textView = TextView(context)
            textView.text = item.title
            textView.textColor = Color.parseColor(item.color)
            textView.textSize = 18f
            textView.gravity = Gravity.CENTER
            val padding = dpToPx(context, 15f)
            textView.setPadding(0, padding, 0, padding)
            textView.backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.bottom_shape)
            textView.setOnClickListener {
                dialog.dismiss()
                item.click?.onClick(it)
            }
            sheetItemContainer.addView(textView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            if (index < items.size - 1) {
                val lineView = View(context)
                lineView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
                lineView.setBackgroundColor(Color.parseColor("#eeeeee"))
                sheetItemContainer.addView(lineView)
            }
        }
        dialog.setContentView(layout)
        dialog.show()
    }

    /**
     * Rounds to the nearest pixel: 15dp at density 2.75 gives 41.25 + 0.5 = 41.75, truncated to
     * 41.
     */
    private fun dpToPx(context: Context, dpValue: Float): Int {
        val scale: Float = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
