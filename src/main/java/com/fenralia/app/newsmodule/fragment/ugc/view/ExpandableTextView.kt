package com.fenralia.app.newsmodule.fragment.ugc.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that shows its first lines only and opens to its full length on a tap, and closes again
 * on the next one.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var expanded = false

    init {
        // Collapsed at first, at two lines.
        maxLines = COLLAPSED_LINES
        // Each tap flips between collapsed and full length.
        setOnClickListener {
            expanded = !expanded
            // Int.MAX_VALUE lifts the line limit.
            maxLines = if (expanded) Int.MAX_VALUE else COLLAPSED_LINES
        }
    }

    companion object {
        const val COLLAPSED_LINES = 2
    }
}
