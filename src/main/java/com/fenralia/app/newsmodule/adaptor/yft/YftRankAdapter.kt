/*
 * Binds each RankModel into a row with a rank number, an avatar, a nickname and a tinted points
 * label. The rank number comes from the item's place in the adapter's data list, not from the
 * model.
 */
package com.fenralia.app.newsmodule.adaptor.yft

import android.graphics.PorterDuff
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.nortanix.mod.RankModel

class YftRankAdapter(layoutResId: Int) : BaseQuickAdapter<RankModel, BaseViewHolder>(layoutResId) {
    override fun convert(helper: BaseViewHolder, item: RankModel?) {
        // A null item leaves every view as the last bind left it.
        if (item != null){
           // The shown number is the list index plus 4, so index 0 shows "4" and index 2 shows
           // "6". indexOf finds the first equal entry, so duplicate items show the same number.
           helper.setText(R.id.text_num,(data.indexOf(item) + 4).toString())
            helper.getView<ImageView>(R.id.image_head).also { imageView ->
                mContext.getDrawable(R.drawable.new_user_logo_login)?.also {
                    imageView.load(item.avatar, it)
                }
            }
            helper.setText(R.id.text_name,item.nickName)
            ContextCompat.getDrawable(helper.itemView.context,R.drawable.point_yft)?.also {
                it.setColorFilter(DefaultBgUtil.getTintColor(helper.itemView.context),PorterDuff.Mode.SRC_ATOP)
            }. also {
                helper.getView<TextView>(R.id.text_point)
                        .setCompoundDrawablesRelativeWithIntrinsicBounds(it, null, null, null)
                helper.setTextColor(R.id.text_point, DefaultBgUtil.getTintColor(helper.itemView.context))
                helper.setText(R.id.text_point,"${item.studyintegral}分")
            }
        }
    }
}
