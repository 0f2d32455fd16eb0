/*
 * Shows PoliticsAuthorItem entries as picture rows styled by one shared listStyle. listStyle must
 * be set before the first view holder is created, because both creation and binding use !! on it.
 * On bind, a holder whose style differs from the adapter's current one is restyled through
 * initView, so a new listStyle also reaches recycled holders.
 */
package com.dralania.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.PoliticsTypeListViewHolder
import com.fenralia.app.newsmodule.adaptor.RecyclerWithHolderAdapter
import com.dralania.model.PoliticsMediaNumberArticleListData
import com.dralania.model.filter.PoliticsAuthorItem

class PoliticsMediaNumberRecyclerAdapter(context: Context) :
    RecyclerWithHolderAdapter<PoliticsAuthorItem>(context) {
    var listStyle: PoliticsMediaNumberArticleListData.PoliticsSpiderListStyle? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PoliticsTypeListViewHolder<PoliticsAuthorItem> {
        var view = inflate(R.layout.politics_media_number_list_picitem, parent)
        return PoliticsMediaNumberViewHolder(view, listStyle!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        (holder as PoliticsMediaNumberViewHolder).run {
            // != compares the two styles with equals, so an equal new style object does not
            // trigger a restyle.
            if (this.listStyle != this@PoliticsMediaNumberRecyclerAdapter.listStyle) {
                initView(this@PoliticsMediaNumberRecyclerAdapter.listStyle!!)
            }
        }
    }
}
