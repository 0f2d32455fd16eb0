/*
 * Renders each program in a series as a numbered chip. Its background and text color follow the
 * item's selection flag, and no padding depends on position.
 */
package com.fenralia.app.newsmodule.drama

import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.model.DramaDetailResponse

class DianshujuMoreAdapter(layoutResId: Int) : BaseQuickAdapter<DramaDetailResponse.DramaDetailBean.SeriesDtoBean.ProgramListBean, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: DramaDetailResponse.DramaDetailBean.SeriesDtoBean.ProgramListBean?) {
        val textNum = helper.getView<TextView>(R.id.text_num)
        // A null item gives the text "null", because the nullable value's toString is used.
        textNum.text = item?.orderNumber.toString()
        // Both branches reset the background and the color, so a reused holder does not keep an
        // earlier item's look. item and isSelected must be non-null, or !! throws.
        if (item?.isSelected!!) {
            textNum.background = mContext.resources.getDrawable(R.drawable.bg_dianshiju_selected)
            textNum.setTextColor(Color.parseColor("#3385FF"))
        } else {
            textNum.background = mContext.resources.getDrawable(R.drawable.bg_dianshiju_normal)
            textNum.setTextColor(Color.parseColor("#00001E"))
        }
    }
}
