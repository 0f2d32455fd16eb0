/*
 * Shows the channel column, binding each CatalogItem to a ChannelItemHolder with a flag telling
 * whether its position equals currentIndex.
 */
package com.fenralia.app.newsmodule.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.databinding.TxqcVideovodChannelitemBinding

class TxqcVideoVodChannelItemAdapter(
  context: Context
) : BaseRecyclerAdapterX<CatalogItem>(context) {
  /**
   * Index of the selected channel. It starts at 0, which matches the first catalog picked on load,
   * and callers must notify the adapter after changing it so the highlight moves.
   */
  var currentIndex = 0

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding =
      TxqcVideovodChannelitemBinding.inflate(LayoutInflater.from(context), parent, false)
    return ChannelItemHolder(binding)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    super.onBindViewHolder(holder, position)
    (holder as ChannelItemHolder).setData(getItem(position), currentIndex == position)
  }

}
