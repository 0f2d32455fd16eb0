/*
 * Lays out one horizontal metadata row under a news item: a type label, a thin divider, then
 * source, publish date, hit count and interaction count texts, in that order. All six children are
 * built and added in init, and all start hidden. handleArticle then decides each child's
 * visibility and text from the article type, the kind of holder the row is shown in, and the
 * article's mShowSwitch flags. For live-news holders it also narrows the source and sets an
 * explicit date width so that the row fits across the screen.
 */
package com.fenralia.app.newsmodule.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dueeeke.videoplayer.util.PlayerUtils
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.basenews.BaseStyleViewHolder
import com.fenralia.app.newsmodule.adaptor.cmsfieldstyle.CMSFieldOnlyTitleTag
import com.fenralia.app.newsmodule.adaptor.groupimage.GroupPhotoDefaultStyleHolder
import com.fenralia.app.newsmodule.adaptor.imgtxt.ImageTxtListViewDefaultStyleHolder
import com.fenralia.app.newsmodule.adaptor.video.live.LiveNewsDefaultStyleHolder
import com.fenralia.app.newsmodule.adaptor.video.vod.VirtualNewsDefaultStyleHolder

class NewInfoView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * This is the pixel margin put after every child except interactTV, and it is counted five
     * times in the live-holder width sum.
     */
    var space = resources.getDimensionPixelSize(R.dimen.dimen8)
    var typeTV = TextView(context)
    var color= Color.parseColor("#999999")
    val lineView = View(context)
    var sourceTV = TextView(context)
    var dateTV = TextView(context)
    var hitTv = TextView(context)
    var interactTV = TextView(context)
    var childrenWidth = 0

    /**
     * The addView order below fixes the left-to-right order of the row, and every child stays GONE
     * until handleArticle shows it.
     */
    init {
        orientation = HORIZONTAL
        typeTV.maxLines = 1
        sourceTV.maxLines = 1
        dateTV.setLines(1)
        hitTv.setLines(1)
        interactTV.setLines(1)
        // handleArticle lowers this to 4 or 8 for some holders and never sets 15 again, so a
        // reused view keeps the last lowered limit.
        sourceTV.maxEms = 15
        dateTV.ellipsize = TextUtils.TruncateAt.END
        sourceTV.ellipsize = TextUtils.TruncateAt.END

        /**
         * 类型
         */
        typeTV.setTextColor(DefaultBgUtil.getTintColor(context))
        gravity = Gravity.CENTER_VERTICAL
        typeTV.textSize = 12f
        val typeLp = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        typeLp.marginEnd = space
        addView(typeTV, typeLp)
        typeTV.visibility = View.GONE

        /**
         * 线
         */
        lineView.setBackgroundColor(color)
        // The divider width is 1 raw pixel, not dp, so it stays one pixel thick at any density.
        val lineLp = LayoutParams(
            1,
            resources.getDimensionPixelSize(R.dimen.dimen8)
        )
        lineLp.marginEnd = space
        addView(lineView, lineLp)
        lineView.visibility = View.GONE

        /**
         * 信息
         */
        sourceTV.setTextColor(color)
        dateTV.setTextColor(color)
        hitTv.setTextColor(color)
        interactTV.setTextColor(color)
        sourceTV.textSize = 12f
        dateTV.textSize = 12f
        hitTv.textSize = 12f
        interactTV.textSize = 12f

         /**
          * 添加信息
          */

         val sourceLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
         sourceLp.marginEnd = space

         val dateLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
         dateLp.marginEnd = space

        val hitLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        hitLp.marginEnd = space

        // There is no end margin, because interactTV is the last child in the row.
        val interactLp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

        this.addView(sourceTV, sourceLp)
        this.addView(dateTV, dateLp)
        this.addView(hitTv, hitLp)
        this.addView(interactTV, interactLp)
        sourceTV.visibility = View.GONE
        dateTV.visibility = View.GONE
        hitTv.visibility = View.GONE
        interactTV.visibility = View.GONE
    }

    /**
     * Every path sets the visibility of all six children, so a reused view is fully reset.
     * dateTV's width and sourceTV's maxEms are only changed for some holders, and otherwise they
     * keep their earlier values.
     */
    fun handleArticle(article: ArticleItem, holder: BaseStyleViewHolder? = null) {
        Log.e("holder", holder.toString())
        // Types 3 and 10 always show their label with the divider. Types 2, 5, 11 and 15 show it
        // only when the holder is a CMSFieldOnlyTitleTag. Any other type hides both.
        when (article.type) {
            2 -> {
                if (holder is CMSFieldOnlyTitleTag){
                    typeTV.visibility = View.VISIBLE
                    lineView.visibility = View.VISIBLE
                    typeTV.text = "图集"
                }else{
                    typeTV.visibility = View.GONE
                    lineView.visibility = View.GONE
                }
            }
            3 -> {
                typeTV.visibility = View.VISIBLE
                lineView.visibility = View.VISIBLE
                typeTV.text = "电视直播"
            }
            5 -> if (holder is CMSFieldOnlyTitleTag){
                typeTV.visibility = View.VISIBLE
                lineView.visibility = View.VISIBLE
                typeTV.text = "视频"
            }else{
                typeTV.visibility = View.GONE
                lineView.visibility = View.GONE
            }
            10 -> {
                typeTV.visibility = View.VISIBLE
                lineView.visibility = View.VISIBLE
                typeTV.text = "广播直播"
            }
            11 -> {
                if (holder is CMSFieldOnlyTitleTag){
                    typeTV.visibility = View.VISIBLE
                    lineView.visibility = View.VISIBLE

                    typeTV.text = "音频"
                }else{
                    typeTV.visibility = View.GONE
                    lineView.visibility = View.GONE
                }
            }
            15-> if (holder is CMSFieldOnlyTitleTag){
                typeTV.visibility = View.VISIBLE
                lineView.visibility = View.VISIBLE
                typeTV.text = "直播"
            }else{
                typeTV.visibility = View.GONE
                lineView.visibility = View.GONE
            }
            else -> {
                typeTV.visibility = View.GONE
                lineView.visibility = View.GONE
            }
        }
        val showSwitch = article.mShowSwitch
        // When mShowSwitch is null, the source, date, hit and interaction views are hidden.
        if (showSwitch != null) {
            if (showSwitch.allowShowSource) {
                sourceTV.visibility = View.VISIBLE
                // An empty or null referName falls back to the app's label, which is read as a
                // string resource through the package's applicationInfo.
                if (TextUtils.isEmpty(article.referName)) {
                    val resources = context.resources
                    val applicationInfo = context.packageManager.getPackageInfo(
                        context.packageName,
                        0
                    ).applicationInfo
                    val labelRes = applicationInfo.labelRes
                    sourceTV.text = resources.getString(labelRes)
                } else sourceTV.text = article.referName
            } else {
                sourceTV.visibility = View.GONE
            }
            // The date needs both the switch and a publishdate_format that is neither null nor
            // blank.
            if (showSwitch.allowShowPublishDate && article.publishdate_format != null
                && !article.publishdate_format!!.isBlank()
            ) {
                dateTV.visibility = View.VISIBLE
                dateTV.text = article.publishdate_format
            } else {
                dateTV.visibility = View.GONE
            }
            // The hit count needs both the switch and showreadingcountflag equal to 1.
            if (showSwitch.allowShowHitCount && article.showreadingcountflag == 1) {
                hitTv.visibility = View.VISIBLE
                var hitStr = article.hitCount.toString() + " 浏览"
                // Counts from 10000 up are shown in units of ten thousand with one truncated
                // decimal, e.g. 12345 gives "1.2万浏览" and 20999 gives "2万浏览". Smaller counts keep the
                // space before 浏览.
                if (article.hitCount > 9999) {
                    val i1 = article.hitCount / 10000
                    // i2 is the thousands digit left over: for 12345, i1 is 1 and (12345 - 10000)
                    // / 1000 is 2.
                    val i2 = (article.hitCount - 10000 * i1) / 1000
                    val end = if (i2 == 0L) {
                        "$i1"
                    } else {
                        "$i1.$i2"
                    }
                    hitStr = "${end}万浏览"
                }
                hitTv.text = hitStr
            } else {
                hitTv.visibility = View.GONE
            }
            // && binds tighter than ||, so this reads as (allowShowComment and isComment is "1")
            // or allowShowInteractionCount. When the interaction count is allowed it wins, and the
            // comment count is shown only otherwise.
            if (showSwitch.allowShowComment && article.isComment == "1" || showSwitch.allowShowInteractionCount) {
                if (showSwitch.allowShowInteractionCount) {
                    interactTV.visibility = View.VISIBLE
                    interactTV.text =
                        article.interactionCount.toString() + " 互动"
                } else {
                    interactTV.visibility = View.VISIBLE
                    interactTV.text =
                        article.commentCount.toString() + " 评"
                }
            } else {
                interactTV.visibility = View.GONE
            }
        } else {
            sourceTV.visibility = View.GONE
            dateTV.visibility = View.GONE
            hitTv.visibility = View.GONE
            interactTV.visibility = View.GONE
        }
        // For live holders the date gets an explicit width: the screen width minus 138dp, minus
        // the measured text of the type, interaction and hit labels, minus five margins. For
        // example, a width of 1080 px, density 3, text widths of 100, 80 and 120 and a space of 24
        // give 1080 - 414.5 - 300 - 120 = 245.5, which is stored as 245.
        if (holder is LiveNewsDefaultStyleHolder){
            //限制来源长度
            sourceTV.maxEms = 4
                //按其余文本和间距重新计算时间的宽度
                val typeWidth = typeTV.paint.measureText(typeTV.text.toString())
                // measureText uses each view's current text even when that view is GONE, so a
                // hidden label left from an earlier bind still reduces the date width.
                val interactWidth = interactTV.paint.measureText(interactTV.text.toString())
                val hitWidth = hitTv.paint.measureText(hitTv.text.toString())
                val dm = DisplayMetrics()
                val wm = PlayerUtils.getWindowManager(context)
                // getRealMetrics reports the full physical display width, including any area taken
                // by system bars.
                wm.defaultDisplay.getRealMetrics(dm)
                val mScreenWidth = dm.widthPixels.toFloat()

                val childWidth = ((mScreenWidth - dp2px(context,138)
                        - typeWidth
                        - interactWidth
                        - hitWidth
                                //5 个间距的宽度
                        - space * 5)).toInt()

                val mLayoutParams = dateTV.layoutParams
                // The width is changed in place on the existing params, so it applies at the next
                // layout pass. With one line and END ellipsize, the date is cut to fit that width.
                mLayoutParams.width = childWidth
        }
        // These holders allow up to 8 ems of source, twice the live-holder limit.
        if (holder is GroupPhotoDefaultStyleHolder || holder is VirtualNewsDefaultStyleHolder ||holder is ImageTxtListViewDefaultStyleHolder){
            sourceTV.maxEms = 8
        }

    }




    /**
     * Returns dpValue times density plus 0.5 as a Float without rounding; for example, 138 at
     * density 3 gives 414.5. The caller's toInt truncates the whole sum instead.
     */
    fun dp2px(context: Context, dpValue: Int): Float {
        val scale = context.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }
}
