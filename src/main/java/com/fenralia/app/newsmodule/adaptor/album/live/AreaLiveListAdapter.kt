/*
 * Binds each ArticleItem to a live-channel row showing a rounded logo, the channel name passed
 * through payTips, a formatted hit count and the current program name from the item's raw JSON.
 * Each view is null-checked, so a layout lacking one of these ids still binds the rest.
 */
package com.fenralia.app.newsmodule.adaptor.album.live

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.payTips
import com.fenralia.app.newsmodule.R
import com.utils.DisplayUtil

import org.json.JSONObject

class AreaLiveListAdapter(data: List<ArticleItem>) : BaseQuickAdapter<ArticleItem, BaseViewHolder>(R.layout.item_area_live_list, data) {

    override fun convert(helper: BaseViewHolder, item: ArticleItem) {
        val channelLogo = helper.getView<CornerBlurView>(R.id.channelLogo)
        val channelName = helper.getView<TextView>(R.id.channelName)
        val channelProgram = helper.getView<TextView>(R.id.channelProgram)
        val tv_count = helper.getView<TextView>(R.id.tv_count)

        if (channelLogo != null)
            // The corner radius is 10dp converted to pixels for the current screen density.
            channelLogo.load(item.logo, DisplayUtil.dip2px(mContext, 10.0f))

        if (channelName != null)
            // payTips receives the label string, the item, and the label size and background
            // radius, both read as pixel dimensions from resources.
            channelName.payTips(mContext.resources.getText(R.string.pay_a_pei), item, mContext.resources.getDimensionPixelSize(R.dimen.pay_label_size).toFloat(),
                    mContext.resources.getDimensionPixelSize(R.dimen.pay_label_bgradius))

        if (tv_count != null) {
            tv_count.text = item.getHitCount_format()
        }

        // The program line is set from the raw data's nowPlayBill object; otherwise it is
        // cleared so the recycled row does not keep its previous text.
        val nowPlayBill: JSONObject? = item.orginDataObject?.optJSONObject("nowPlayBill")

        nowPlayBill?.let {
            // optString returns an empty string when "name" is absent, so the row shows a blank
            // program instead of failing.
            val name = nowPlayBill?.optString("name")
            if (channelProgram!=null)
                channelProgram.text = name
        }
        if (nowPlayBill == null && channelProgram != null)
            channelProgram.text = ""
    }
}
