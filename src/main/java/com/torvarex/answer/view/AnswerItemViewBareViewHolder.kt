package com.torvarex.answer.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds an item view with no bound fields; the internal constructor keeps creation inside this
 * module.
 */
class AnswerItemViewBareViewHolder internal constructor(view: View) :
        RecyclerView.ViewHolder(view) {

}
