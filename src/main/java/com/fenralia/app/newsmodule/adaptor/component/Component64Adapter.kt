/*
 * Renders each ArticleItem as a logo loaded into a CornerBlurView and a title, within the row
 * layout given to the constructor.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.utils.DisplayUtil

class Component64Adapter(var layoutResId: Int) :
    BaseQuickAdapter<ArticleItem, BaseViewHolder>(layoutResId) {


    override fun convert(helper: BaseViewHolder, item: ArticleItem) {
        val imageView = helper.getView<CornerBlurView>(R.id.iv_logo)
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        // Dropping the font padding removes the extra space above and below the title glyphs.
        tvTitle?.includeFontPadding = false;
        // The second argument is 10 dp converted to pixels for the current screen density.
        imageView?.load(item.logo,DisplayUtil.dip2px(mContext,10f))
        tvTitle?.text = item.title
    }
}
