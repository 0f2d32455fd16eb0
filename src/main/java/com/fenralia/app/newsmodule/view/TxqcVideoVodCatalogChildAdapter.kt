/*
 * Lists the program items of the active channel. Each row inflates
 * TxqcVideoliveChannelProgramBinding and shows the item's title, summary and logo image. The items
 * sit in the data list of BaseRecyclerAdapterX, which the right-view control clears and fills.
 */
package com.fenralia.app.newsmodule.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.databinding.TxqcVideoliveChannelProgramBinding

class TxqcVideoVodCatalogChildAdapter(context: Context) :
  BaseRecyclerAdapterX<ArticleItem>(context) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = TxqcVideoliveChannelProgramBinding.inflate(
      LayoutInflater
        .from(context), parent, false
    )
    return TxqcVideoliveChannelProgramHolder(binding)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The base bind runs first, and holders of any other type are left to it without being filled
    // here.
    super.onBindViewHolder(holder, position)
    if (holder is TxqcVideoliveChannelProgramHolder) {
      holder.binding.programName.text = getItem(position).title
      holder.binding.des.text = getItem(position).summary
      holder.binding.programLogo.load(getItem(position).logo)
    }
  }
}
