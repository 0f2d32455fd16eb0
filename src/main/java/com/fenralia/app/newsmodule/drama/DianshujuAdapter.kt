/*
 * Renders each program in a series as a numbered chip. The order number is its text. The first
 * item in the data list gets a wider left padding, and the selection flag picks the chip's
 * background and text color.
 */
package com.fenralia.app.newsmodule.drama

import android.graphics.Color
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.model.DramaDetailResponse

class DianshujuAdapter(layoutResId: Int) : BaseQuickAdapter<DramaDetailResponse.DramaDetailBean.SeriesDtoBean.ProgramListBean, BaseViewHolder>(layoutResId) {
    override fun convert(
        helper: BaseViewHolder,
        item: DramaDetailResponse.DramaDetailBean.SeriesDtoBean.ProgramListBean?
    ) {
        val textNum = helper.getView<TextView>(R.id.text_num)
        val layoutContent = helper.getView<ConstraintLayout>(R.id.layout_content)
        // A null item or order number gives the text "null", because toString is called on the
        // nullable value.
        textNum.text = item?.orderNumber.toString()
        // indexOf returns the first equal entry. An item missing from data gives -1 and so gets
        // the narrower padding.
        val position = data.indexOf(item)
        val max = mContext.resources.getDimensionPixelSize(R.dimen.dimen15)
        val min = mContext.resources.getDimensionPixelSize(R.dimen.dimen10)
        // Only index 0 gets dimen15 on the left. Both branches set padding, so a reused holder
        // does not keep an earlier item's inset.
        if (position == 0) {
            layoutContent.setPadding(max, 0, 0, 0)
        } else {
            layoutContent.setPadding(min, 0, 0, 0)
        }
        // item and its isSelected must be non-null, since !! throws otherwise.
        if (item?.isSelected!!) {
            textNum.background = mContext.resources.getDrawable(R.drawable.bg_dianshiju_selected)
            textNum.setTextColor(Color.parseColor("#3385FF"))
        } else {
            textNum.background = mContext.resources.getDrawable(R.drawable.bg_dianshiju_normal)
            textNum.setTextColor(Color.parseColor("#00001E"))
        }
    }


}
