/*
 * Binds each image string to the CornerBlurView with id image in the given layout, with rounded
 * corners whose radius is the dimen2 dimension in whole pixels.
 */
package com.gardavia.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.newsmodule.R

class HeBeiLiveItemDetailAdapter(var layoutResId: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: String) {
        val logo = helper.getView<CornerBlurView>(R.id.image)
        val roundingRadius =
            logo.context.resources.getDimensionPixelOffset(R.dimen.dimen2)
        logo.load(item, roundingRadius)
    }
}
