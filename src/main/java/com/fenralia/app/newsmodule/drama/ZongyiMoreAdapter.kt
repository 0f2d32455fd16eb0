/*
 * Renders each program in a series as a cell with a logo and a name, like the other variety list.
 * The first item in the data list gets a wider left padding. The selection flag shows or hides
 * layout_bofangzhong and switches the title between blue and black.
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

class ZongyiMoreAdapter(layoutResId: Int) : BaseQuickAdapter<DramaDetailResponse.DramaDetailBean.SeriesDtoBean.ProgramListBean, BaseViewHolder>(layoutResId) {
    override fun convert(
        helper: BaseViewHolder,
        item: DramaDetailResponse.DramaDetailBean.SeriesDtoBean.ProgramListBean?
    ) {
        val logo = helper.getView<ImageView>(R.id.img_logo)
        val textTitle = helper.getView<TextView>(R.id.text_title)
        val layoutContent = helper.getView<ConstraintLayout>(R.id.layout_content)
        val layoutPlay = helper.getView<ConstraintLayout>(R.id.layout_bofangzhong)
        val textHit = helper.getView<TextView>(R.id.text_hit)
        // indexOf returns the first equal entry, so duplicates share a position. An item not found
        // gives -1.
        val position = data.indexOf(item)
        val max = mContext.resources.getDimensionPixelSize(R.dimen.dimen15)
        val min = mContext.resources.getDimensionPixelSize(R.dimen.dimen10)
        // Only index 0 gets dimen15. Every other index, and -1, gets dimen10. Padding is set in
        // both branches because holders are reused.
        if (position == 0) {
            layoutContent.setPadding(max, 0, 0, 0)
        } else {
            layoutContent.setPadding(min, 0, 0, 0)
        }
        // The transform uses dimen5 and is rebuilt on each bind.
        val trans = GlideRoundTransform(mContext, mContext.resources.getDimension(R.dimen.dimen5))
        // For a null item the url is null, and the !! check below then throws.
        GlideUtils.loadUrl(item?.logo,logo,null,AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),false,false,trans)
        textTitle.text = item?.name
        // item and isSelected must be non-null. Each branch sets both the visibility and the title
        // color, so no earlier state carries over.
        if (item?.isSelected!!) {
            layoutPlay.visibility = View.VISIBLE
            textTitle.setTextColor(Color.parseColor("#3385FF"))
        } else {
            layoutPlay.visibility = View.GONE
            textTitle.setTextColor(Color.parseColor("#000000"))
        }
    }


}
