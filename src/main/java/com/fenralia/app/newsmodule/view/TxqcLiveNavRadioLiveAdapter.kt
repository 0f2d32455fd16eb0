/*
 * Adapter for the radio live rows. Each holder gets the shared play callback, and each bind stores
 * the position in the holder and marks the row as playing when it equals currentIndex.
 */
package com.fenralia.app.newsmodule.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.databinding.TxqcRaidoliveItemBinding

class TxqcLiveNavRadioLiveAdapter(context: Context, var playCallBack: (index:Int) -> Unit) : BaseRecyclerAdapterX<ArticleItem>(context) {
    /**
     * The row shown as playing, or -1 for none. TxqcLiveNavRadioControl writes it and then calls
     * notifyDataSetChanged so the rows redraw.
     */
    var currentIndex = -1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var binding = TxqcRaidoliveItemBinding.inflate(LayoutInflater.from(context), parent, false)
         return RadioHolder(binding,playCallBack)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        var radioHolder = holder as RadioHolder
        radioHolder.index=position
        radioHolder.setData(getItem(position), currentIndex==position)
    }


}
