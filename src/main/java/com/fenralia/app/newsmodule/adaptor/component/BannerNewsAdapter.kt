/*
 * Fills a BaseQuickAdapter row with an article's logo, title, source name and formatted date,
 * looking the four views up by id on every convert call rather than caching them.
 */
package com.fenralia.app.newsmodule.adaptor.component

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.views.NetImageViewX
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import android.widget.TextView

class BannerNewsAdapter(layoutResId: Int) :
    BaseQuickAdapter<ArticleItem?, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: ArticleItem?) {
        val imageView = helper.getView<NetImageViewX>(R.id.guideImg)
        val titleTV = helper.getView<TextView>(R.id.newsTitile)
        val referTV = helper.getView<TextView>(R.id.newsReferNameLabel)
        val dateTV = helper.getView<TextView>(R.id.newsPubdate)

        imageView.setRadius(5)
        // item!! throws NullPointerException for a null entry, even though the adapter's item type
        // allows null.
        imageView.load(item!!.logo)
        titleTV.text = item.title
        referTV.text = item.referName
        dateTV.text = item.publishdate_format
    }
}
