/*
 * Holder for a news item row that shows a rounded logo, a title with a pay label, a view count and
 * a publish date. Its one rounded-corner transform is built at construction, and every later bind
 * reuses it.
 */
package com.torvarex.project.shanshipin.listadpter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions
import com.fenralia.app.assembly.util.load
import com.fenralia.app.assembly.views.GlideRoundTransform
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.payTips
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder

class ShanShiPinBaseStyle(view: View, catalogItem: CatalogItem) : BaseViewHolder(view) {

    var logo: ImageView = view.findViewById(R.id.logo);
    var title: TextView = view.findViewById(R.id.title);
    var hitCount: TextView = view.findViewById(R.id.hitCount);
    var publish: TextView = view.findViewById(R.id.publish);
    /**
     * The corner radius comes from the dimen2 resource.
     */
    var trans: GlideRoundTransform

    init {
        trans = GlideRoundTransform(itemView.context, itemView.resources.getDimension(R.dimen.dimen2));
    }

    /**
     * The logo is loaded with the rounded transform. payTips gets the pay label text and its pixel
     * size and background radius. The count is followed by "观看", so hitCount 350 shows "350观看".
     */
    fun setBaseNewsItemData(articleItem: ArticleItem, showComment: Boolean, isLeftImgMode: Boolean) {
        val options = RequestOptions().transform(trans);
        logo.load(articleItem.logo, options);
        title.payTips(
            itemView.resources.getText(R.string.pay_a_pei),
            articleItem,
            itemView.resources.getDimensionPixelSize(R.dimen.pay_label_size).toFloat(),
            itemView.resources.getDimensionPixelSize(R.dimen.pay_label_bgradius)
        );
        hitCount.text = "${articleItem.hitCount}观看";
        publish.text = "${articleItem.publishdate_format}"
    }
}
