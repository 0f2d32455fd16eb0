/*
 * Header row for the voice-search list: setTitle shows the related-apps label for type 3 and the
 * related-news label for any other type.
 */
package com.fenralia.app.asr

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R

class AsrSearchResultGroupTitle(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var groupTitle: TextView = itemView.findViewById(R.id.groupTitle)

    fun setTitle(type: Int) {
        when (type) {
            3 -> {
                groupTitle.text = "相关应用："
            }
            else -> {
                groupTitle.text = "相关新闻："
            }
        }
    }
}
