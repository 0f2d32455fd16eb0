/*
 * Supplies the placeholder row shown when a politics list search has no results. newInstance
 * inflates the layout and loads the server-configured no-content image once, at creation.
 * updateData ignores its item and navigator and only sets an empty click listener, so later binds
 * never change the image.
 */
package com.dralania.holder.list

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.dralania.model.IPoliticsItemHolder
import com.dralania.model.IPoliticsListItem

class PoliticsListItemEmptySearchHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView),
    IPoliticsItemHolder {

    override fun updateData(data: IPoliticsListItem, navigate: ICatalogNav) {
        // consume clicks on the empty placeholder
        itemView.setOnClickListener {

        }
    }

    companion object {
        fun newInstance(parent: ViewGroup): PoliticsListItemEmptySearchHolder {
            val inflate = LayoutInflater.from(parent.context)
                .inflate(R.layout.politics_list_picitem_empty_search, parent, false)

            val emptyIcon: ImageView = inflate.findViewById(R.id.iv_empty)

            // The !! throws a NullPointerException if getDrawable returns null for no_content.
            val errorImgRes: Drawable =
                ContextCompat.getDrawable(parent.context, R.drawable.no_content)!!

            // The image source is read from the app server config on every newInstance call and is
            // not kept in the holder.
            val noContent = AppFactoryGlobalConfig.getAppServerConfigInfo(parent.context).noContent
            emptyIcon.load(noContent, errorImgRes)
            return PoliticsListItemEmptySearchHolder(inflate)
        }
    }
}
