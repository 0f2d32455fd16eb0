/*
 * Renders each program in a series as a cell with a logo and a name. The first item in the data
 * list gets a wider left padding. A selected item shows layout_bofangzhong and a blue title, and
 * other items hide it and use black.
 */
package com.fenralia.app.newsmodule.drama

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.GlideUtils
import com.fenralia.app.assembly.views.GlideRoundTransform
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.model.DramaDetailResponse
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class ZongyiAdapter(layoutResId: Int) : BaseQuickAdapter<DramaDetailResponse.DramaDetailBean.SeriesDtoBean.ProgramListBean, BaseViewHolder>(layoutResId) {
    override fun convert(
        helper: BaseViewHolder,
        item: DramaDetailResponse.DramaDetailBean.SeriesDtoBean.ProgramListBean?
    ) {
        val logo = helper.getView<ImageView>(R.id.img_logo)
        val textTitle = helper.getView<TextView>(R.id.text_title)
        val layoutContent = helper.getView<ConstraintLayout>(R.id.layout_content)
        val layoutPlay = helper.getView<ConstraintLayout>(R.id.layout_bofangzhong)
        // indexOf finds the first equal entry. An item missing from data gives -1, so like every
        // index except 0 it gets dimen10.
        val position = data.indexOf(item)
        val max = mContext.resources.getDimensionPixelSize(R.dimen.dimen15)
        val min = mContext.resources.getDimensionPixelSize(R.dimen.dimen10)
        if (position == 0) {
            layoutContent.setPadding(max, 0, 0, 0)
        } else {
            layoutContent.setPadding(min, 0, 0, 0)
        }
        // A new transform built from dimen5 is created on every bind.
        val trans = GlideRoundTransform(mContext, mContext.resources.getDimension(R.dimen.dimen5))
        // A null item passes a null url here, but the !! check below then throws.
        GlideUtils.loadUrl(item?.logo,logo,null,AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),false,false,trans)
        textTitle.text = item?.name
        // Both branches set the visibility and the color, so a recycled holder never keeps the
        // previous item's selected look.
        if (item?.isSelected!!) {
            layoutPlay.visibility = View.VISIBLE
            textTitle.setTextColor(Color.parseColor("#3385FF"))
        } else {
            layoutPlay.visibility = View.GONE
            textTitle.setTextColor(Color.parseColor("#000000"))
        }
    }


}
