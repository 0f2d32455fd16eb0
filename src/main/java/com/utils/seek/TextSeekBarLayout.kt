/*
 * Horizontal, vertically centred row that inflates text_seek_bar_view into itself and exposes the
 * TextSeekBar inside it.
 */
package com.utils.seek

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import com.fenralia.app.newsmodule.R

class TextSeekBarLayout : LinearLayout {

    val textSeekBar: TextSeekBar

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // Inflating with this as root attaches the children and returns this layout, so
        // findViewById searches them.
        textSeekBar = LayoutInflater.from(context).inflate(R.layout.text_seek_bar_view, this)
                .findViewById(R.id.textSeekBar)
    }

    fun updateText(text: String?) {
    }
}
