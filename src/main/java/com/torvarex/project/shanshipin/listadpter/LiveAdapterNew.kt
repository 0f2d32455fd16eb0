/*
 * Binds live or audio article cards laid out as a horizontal strip, where each card is almost
 * screen-wide and its side margins depend on where it sits in the list. BaseQuickAdapter calls
 * convert once per bound row. convert reads the poster URL from the item's JSON media string and
 * loads it into the blurred poster view. For type-10 items it also shows an audio background,
 * which is loaded from the shared live_bitmap field.
 */
package com.torvarex.project.shanshipin.listadpter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.load
import com.utils.DisplayUtil
import org.json.JSONObject

class LiveAdapterNew(layoutResId: Int) : BaseQuickAdapter<ArticleItem, BaseViewHolder>(layoutResId) {


    var navigateId: Int = 0

    /**
     * Image source loaded into the audio background of every type-10 row, so changing it affects
     * all audio rows the next time they are bound.
     */
    var live_bitmap = ""
    var poster = ""

    var isFirst = true

    override fun convert(helper: BaseViewHolder, item: ArticleItem) {
        val params =
            helper.itemView.findViewById<ConstraintLayout>(R.id.content_container).layoutParams as RecyclerView.LayoutParams

        helper.getView<TextView>(R.id.tv_title).text = "${item.title} ${item.referName} ${item.orginDataObject?.optJSONObject("nowPlayBill")}"
        val audioBg  = helper.getView<ImageView>(R.id.audioBg)
        // Type 10 takes the poster from the audio JSON and every other type takes it from video;
        // malformed JSON becomes null through runCatching, so no poster is loaded.
        item.run { if (type == 10) audio else video }?.let {
            runCatching { JSONObject(it).optString("poster") }.getOrNull()
        }?.apply {
            helper.getView<CornerBlurView>(R.id.posterView)
                .load(this)
        }
        // Width is the screen width minus 20dp, for example 1080px minus 60px at density 3 gives
        // 1020px.
        params.width = mContext.resources.displayMetrics.widthPixels - DisplayUtil.dip2px(mContext, 20f)

        // indexOf returns the first equal element, so duplicate items all get the margins of the
        // first match.
        val index = data.indexOf(item)

        // The first card gets 10dp at the start, the last gets 10dp at the end and inner cards get
        // 2dp on both sides; a single-item list matches index 0 first, so its end margin is 2dp.
        when (index) {
            0 -> {
                params.marginEnd = DisplayUtil.dip2px(mContext, 2f)
                params.marginStart = DisplayUtil.dip2px(mContext, 10f)
            }
            data.size - 1 -> {
                params.marginEnd = DisplayUtil.dip2px(mContext, 10f)
                params.marginStart = DisplayUtil.dip2px(mContext, 2f)
            }
            else -> {
                params.marginStart = DisplayUtil.dip2px(mContext, 2f)
                params.marginEnd = DisplayUtil.dip2px(mContext, 2f)
            }
        }

        // Assigning the params back makes the view lay out again with the changed width and
        // margins.
        helper.itemView.findViewById<ConstraintLayout>(R.id.content_container).layoutParams = params

        // Both branches set visibility, because recycled holders may still show the audio
        // background from an earlier row.
        if (item.type == 10) {
            audioBg.visibility = View.VISIBLE
            audioBg.load(live_bitmap, false, null)
        }else audioBg.visibility = View.GONE

    }


    /**
     * Maps a position to a fixed video URL; positions 0 to 2 each have their own URL, and any
     * other value, including negatives, falls to the last one.
     */
    fun getTestUrl(pos: Int): String = kotlin.run {
        when(pos){
            0 -> "http://vfx.mtime.cn/Video/2019/02/04/mp4/190204084208765161.mp4"
            1 -> "https://video-bucket.example/b92d429b70dab52b830d99124d908f73.mp4"
            2 -> "https://video-bucket.example/3f4a65314ae666962dd1870d4d390d56.mp4"
            else -> "https://video-bucket.example/f2cd4ce84bc6c8948198c93d74856ffb.mp4"
        }
    }


}
