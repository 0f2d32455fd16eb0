/*
 * Shows an image as a pager title for a MagicIndicator navigator, drawing a StateListDrawable that
 * starts empty and is set as the image at construction. Width is forced to a fixed size, and the
 * selection callbacks do nothing.
 */
package com.fenralia.app.fbnavsk

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class SecondImageSelector @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), IPagerTitleView {
    /**
     * A negative attribute id matches when that state is absent, so this set matches an unchecked
     * view.
     */
    val STATE_UNCHECKED = intArrayOf(-android.R.attr.state_checked)
    val STATE_CHECKED = intArrayOf(android.R.attr.state_checked)
    var stateListDrawable = StateListDrawable()

    init {
        setImageDrawable(stateListDrawable)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Always measures exactly 200 pixels wide; height follows the parent's spec.
        super.onMeasure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), heightMeasureSpec)
    }

    override fun onSelected(index: Int, totalCount: Int) {}
    override fun onDeselected(index: Int, totalCount: Int) {}
    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {}
    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {}
}
