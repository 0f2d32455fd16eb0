/*
 * Builds a horizontal bar with an icon followed by a points value in white text on a shape
 * background. The constructor adds the children in order, so the icon sits left of the text. The
 * text starts as 250 until setIntegral replaces it.
 */
package com.fenralia.app.reslib.view.plugin

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenralia.app.reslib.R
import org.jetbrains.anko.backgroundDrawable

class BarIntegralView : LinearLayout {

    /**
     * Assigned in the constructor, so it is ready before setIntegral can be called.
     */
    lateinit var textView:TextView

    constructor(context: Context) : this(context,null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        orientation = HORIZONTAL

        var laLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
        laLayoutParams.apply {
            gravity = Gravity.CENTER_VERTICAL
        }

        //图标
        var icon = ImageView(context)

        addView(icon,laLayoutParams)

        //积分值
        textView = TextView(context)
        textView.apply {
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            // The dimension is read in pixels, so the size is set in pixel units to avoid scaling
            // it a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.dimen17) * 1F)
            backgroundDrawable = ContextCompat.getDrawable(context,R.drawable._score_shape)
            text = "250"
        }

        // A new params object is needed because the first one is already attached to the icon.
        laLayoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
        laLayoutParams.apply {
            gravity = Gravity.CENTER_VERTICAL
        }

        addView(textView,laLayoutParams)
    }

    fun setIntegral(integral: String) {
        textView.text = integral
    }
}
