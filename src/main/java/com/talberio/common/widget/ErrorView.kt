/*
 * A vertical LinearLayout that builds its own children in code: an image, a message text and a
 * retry button, stacked and centered horizontally. Every constructor goes through doInit, so the
 * three children exist before any setter can run. The public setters only restyle or toggle those
 * views, and a button click is passed to whichever callback setOnRetryListener stored last.
 */
package com.talberio.common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.talberio.common.R
import com.google.android.material.button.MaterialButton

class ErrorView : LinearLayout {

    /**
     * Starts as a no-op so a click before setOnRetryListener does nothing instead of failing; each
     * set replaces it, so only one callback is kept.
     */
    private var listener: ((View) -> Unit) = {}

    private lateinit var errorImageView: ImageView
    private lateinit var messageView: TextView

    private lateinit var retryButton: Button

    constructor(context: Context) : super(context) {
        doInit(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        doInit(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        doInit(context)
    }

    private fun doInit(context: Context) {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        errorImageView = ImageView(context)
        var lay = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lay.gravity = Gravity.CENTER_HORIZONTAL
        this.addView(errorImageView, lay)
        errorImageView.setImageResource(R.drawable.empty)
        // Scales dp values to pixels for the margins below; at density 2.0, 8 becomes 16 px and 16
        // becomes 32 px.
        val density = context.resources.displayMetrics.density
        messageView = TextView(context)
        lay.topMargin = (8 * density).toInt()
        this.addView(messageView, lay)
        retryButton = MaterialButton(context)
        retryButton.setText(R.string.action_retry)
        retryButton.setTextColor(Color.WHITE)
        lay.topMargin = (16 * density).toInt()
        this.addView(retryButton, lay)
        retryButton.setOnClickListener {
            // Reads listener at click time, so a callback set after init still receives the button
            // view.
            listener(it)
        }
    }

    fun setMessage(text: String) {
        this.messageView.text = text
    }

    fun setErrorImageTint(color: ColorStateList) {
        errorImageView.imageTintList = color
    }

    fun setRetryButtonTint(color: ColorStateList) {
        retryButton.backgroundTintList = color
    }

    fun setRetryEnabled(enable: Boolean) {
        // GONE also frees the button's layout space, unlike INVISIBLE.
        retryButton.visibility = if (enable) View.VISIBLE else View.GONE
    }

    fun setErrorImage(resId: Int) {
        errorImageView.setImageResource(resId)
    }

    fun setOnRetryListener(e: ((View) -> Unit)) {
        listener = e
    }
}
