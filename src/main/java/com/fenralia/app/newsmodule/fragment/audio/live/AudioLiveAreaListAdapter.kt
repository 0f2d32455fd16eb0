/*
 * Shows ArticleItem entries in SmallVideoHolder rows inflated from item_audio_live_area. Item
 * storage and inflate come from BaseRecyclerAdapterX.
 */
package com.fenralia.app.newsmodule.fragment.audio.live

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

class AudioLiveAreaListAdapter(context: Context?) : BaseRecyclerAdapterX<ArticleItem>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
           val view: View = inflate(R.layout.item_audio_live_area, parent)
           return SmallVideoHolder(view, context)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int)
    {
        super.onBindViewHolder(viewHolder, position)
        if (viewHolder is  SmallVideoHolder){
            // Only SmallVideoHolder instances get bound. The item at the position is cast to
            // ArticleItem before it is handed over.
            viewHolder.setBaseNewsItemData(getItem(position) as ArticleItem)
        }
    }
}
