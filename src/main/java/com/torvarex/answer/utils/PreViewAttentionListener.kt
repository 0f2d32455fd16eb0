/*
 * Callback asked to act on a user id and update the given TextView.
 */
package com.torvarex.answer.utils

import android.widget.TextView

interface PreViewAttentionListener {
    fun onPreAttention(
        userId: Int,
        textView: TextView
    )
}
