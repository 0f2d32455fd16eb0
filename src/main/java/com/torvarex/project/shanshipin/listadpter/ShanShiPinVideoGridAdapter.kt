/*
 * Shows ArticleItem entries as grid cells: each holder is a ShanShiPinProLibHolder built from the
 * grid-item layout, and binding runs the base adapter's step before passing the item at that
 * position to the holder.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX

class ShanShiPinVideoGridAdapter(context: Context?) : BaseRecyclerAdapterX<ArticleItem>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflate(R.layout.shanshipin_videolibpro_griditem, parent)
        return ShanShiPinProLibHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (holder is ShanShiPinProLibHolder) {
            // Only a ShanShiPinProLibHolder receives item data; any other holder keeps what the
            // base binding did.
            holder.setBaseNewsItemData(getItem(position))
        }
    }
}
