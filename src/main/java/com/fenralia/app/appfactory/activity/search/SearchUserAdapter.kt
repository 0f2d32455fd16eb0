/*
 * Binds search results of the SearchUserItem type: the avatar is loaded through GlideUtils with
 * the default placeholder, the nickname is shown with the keyword highlighted in a fixed blue, and
 * the follow icon is picked from isAttention. The owner sets keyword before rows are bound. The
 * status icon is registered as a child click target, so the owner's child-click listener handles
 * follow taps.
 */
package com.fenralia.app.appfactory.activity.search

import android.text.Html
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.model.SearchUserItem
import com.fenralia.app.newsmodule.adaptor.search.SearchListItemRecyclerAdaptor
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class SearchUserAdapter(layoutResId: Int) :
    BaseQuickAdapter<SearchUserItem, BaseViewHolder>(layoutResId) {
    /**
     * Read at bind time, so rows already shown keep their old highlight until they are bound
     * again.
     */
    public var keyword: String? = null

    override fun convert(helper: BaseViewHolder, item: SearchUserItem?) {
        var img_avatar = helper.getView<ImageView>(R.id.img_avatar)
        var text_name = helper.getView<TextView>(R.id.text_name)
        var imgStatus = helper.getView<ImageView>(R.id.img_status)

        if (item != null) {
            GlideUtils.loadUrl(
                item.avatar,
                img_avatar,
                null,
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
            )
            text_name.text = Html.fromHtml(
                SearchListItemRecyclerAdaptor.parseSearchKwData(item.nickName, keyword,"#3385FF")
            )
            if (item.isAttention) {
                imgStatus.setImageResource(com.fenralia.app.newsmodule.R.drawable.yiguanzhu_yuandian)
            } else {
                imgStatus.setImageResource(com.fenralia.app.newsmodule.R.drawable.guanzhu_yuandian)
            }
            // Without this registration, taps on the icon never reach the adapter's child-click
            // listener.
            helper.addOnClickListener(R.id.img_status)
        }
    }
}
