/*
 * Caches the views of one video grid cell when the holder is created, and fills them from an
 * ArticleItem in setViewHolderData.
 */
package com.fenralia.app.newsmodule.fragment.ugc

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.fenralia.app.assembly.util.loadRound
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder

class LiteAvItemHolder(view: View) :BaseViewHolder(view){
    val logo: CornerBlurView = view.findViewById(R.id.logo)
    val duration: TextView = view.findViewById(R.id.duration)
    val like: TextView = view.findViewById(R.id.like)
    val title: TextView = view.findViewById(R.id.title)
    val avatar: ImageView = view.findViewById(R.id.avatar)
    val author: TextView = view.findViewById(R.id.author)
    val catalog: TextView = view.findViewById(R.id.catalog)

    fun setViewHolderData(item: ArticleItem) {
        logo.load(item.tipImage,true)
        duration.text = item.duration
        // The formatted like count is shown with a fixed text suffix appended.
        like.text = item.favorCount_format + "赞"
        title.text = item.title
        avatar.loadRound(item.avatar)
        author.text = item.tipPerson
        // Visibility is set in both branches because holders are reused, and a cell hidden for one
        // item must reappear for the next; a shown name gets a "#" prefix.
        if(item.catalogName.isNullOrEmpty()){
            catalog.visibility = View.GONE
        }else{
            catalog.visibility = View.VISIBLE
            catalog.text = "#"+item.catalogName
        }
    }
}
