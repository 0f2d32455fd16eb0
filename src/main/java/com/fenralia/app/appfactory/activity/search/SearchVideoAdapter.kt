/*
 * Binds search results of the SearchByesitem type. Each row loads the item logo with corners
 * rounded by GlideRoundTransform, shows author and title with the keyword highlighted through
 * SearchListItemRecyclerAdaptor.parseSearchKwData in a fixed blue, and shows hitCount as the like
 * text. The owner sets keyword before rows are bound. Unlike the user adapter, the item is read
 * through safe calls rather than checked once, and no child click target is registered.
 */
package com.fenralia.app.appfactory.activity.search

import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.views.GlideRoundTransform
import com.fenralia.app.newsmodule.adaptor.search.SearchListItemRecyclerAdaptor
import com.fenralia.app.newsmodule.model.SearchByesitem
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class SearchVideoAdapter(layoutResId: Int) :
    BaseQuickAdapter<SearchByesitem, BaseViewHolder>(layoutResId) {


    /**
     * Read on each bind, so changing it affects only rows bound afterwards.
     */
    public var keyword: String? = null
    override fun convert(helper: BaseViewHolder, item: SearchByesitem?) {
        var img_logo = helper.getView<ImageView>(R.id.img_logo)
        var img_avatar = helper.getView<ImageView>(R.id.img_avatar)
        var text_name = helper.getView<TextView>(R.id.text_name)
        var text_title = helper.getView<TextView>(R.id.text_title)
        var text_like = helper.getView<TextView>(R.id.text_like)
        // A new transform is made for each bind, with its corner radius taken from the dimen5
        // resource of the news module.
        val transform = GlideRoundTransform(
            mContext,
            mContext.resources.getDimension(com.fenralia.app.newsmodule.R.dimen.dimen5)
        )
        GlideUtils.loadUrl(
            item?.logo,
            img_logo,
            null,
            AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
            false,
            false,
            transform
        )
        text_name.text = Html.fromHtml(
            SearchListItemRecyclerAdaptor.parseSearchKwData(item?.author, keyword,"#3385FF")
        )
        text_title.text = Html.fromHtml(
            SearchListItemRecyclerAdaptor.parseSearchKwData(item?.title, keyword,"#3385FF")
        )
        text_like.text = item?.hitCount.toString()
    }
}
