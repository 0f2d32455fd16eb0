/*
 * Shows one cover image beside the shared author, title and footer bindings. It uses the article's
 * logo when the item has an article, otherwise the global default drawable. The photo badge is
 * hidden on every bind of this layout.
 */
package com.lanmelor.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.fenralia.app.assembly.util.load
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.lanmelor.model.listitem.LanmeLorListItem

class LanmeLor2DynamicLeftRightStyle internal constructor(itemView: View)
    : LanmeLor2DynamicBaseViewHolder(itemView){
    val videoImage: ImageView = itemView.findViewById(R.id.videoImage)
    val photoFlag: View
    val photoNumb: TextView

    init {
        photoFlag = itemView.findViewById(R.id.photoFlag)
        photoNumb = itemView.findViewById(R.id.photoNumb)
        videoImage.scaleType = ImageView.ScaleType.CENTER_CROP
    }

    override fun update(lanmeLorListItem: LanmeLorListItem) {
        super.update(lanmeLorListItem)
        photoFlag.visibility=View.GONE
        val articleItem = lanmeLorListItem.articleItem
        // Dynamic posts without an article show the default image on a recycled row.
        if (articleItem != null) {
            videoImage.load(articleItem.logo)
        } else {
            videoImage.load(AppFactoryGlobalConfig.getDefaultImageLoadDrawable())
        }
    }
}
