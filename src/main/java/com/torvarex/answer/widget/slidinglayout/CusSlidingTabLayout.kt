package com.torvarex.answer.widget.slidinglayout

import android.content.Context
import android.util.AttributeSet
import com.flyco.tablayout.SlidingTabLayout

/**
 * The tab strip of the "mine" Q&A screen (fragment_zhihu): a SlidingTabLayout styled from code.
 */
class CusSlidingTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SlidingTabLayout(context, attrs, defStyleAttr)
