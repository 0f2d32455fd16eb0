/*
 * Backs an endlessly scrolling image strip: the item count is `Integer.MAX_VALUE` and positions
 * are mapped onto the real data by modulo. Each image is loaded with rounded corners, using
 * `dimen5` as the radius, and the default drawable as the placeholder.
 */
package com.fenralia.app.newsmodule.adaptor

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.views.GlideRoundTransform
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

/*
滚动
 */
class GungboAdapter(layoutResId: Int) :
    BaseQuickAdapter<ArticleItem, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: ArticleItem?) {
        val img = helper.getView<ImageView>(R.id.img_guangbo)
        val transform = GlideRoundTransform(mContext, mContext.resources.getDimension(R.dimen.dimen5))
        GlideUtils.loadUrl(item?.logo, img, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),false, false, transform)
    }

    override fun getItemViewType(position: Int): Int {
        // Wraps the position, e.g. with 3 items position 7 maps to 1. An empty list uses modulo 1,
        // so every position maps to 0.
        return super.getItemViewType(position % if (data.size>0) data.size else 1);
    }

    override fun getItem(position: Int): ArticleItem? {
        // With no data the raw position is passed to `super` unchanged.
        if (data.size==0){
            return super.getItem(position)
        }
        return super.getItem(position % data.size)
    }

    override fun getItemCount(): Int {
        return Integer.MAX_VALUE
    }
}
