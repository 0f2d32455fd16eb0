/*
 * Fills the views of a news-list row from an ArticleItem. The tip methods pick a corner text and
 * icon by item type. setNewsTitle sets up a live-status or topic badge, then pads the title with
 * spaces so its first characters start past the badge's measured width. It may also prefix a
 * styled two-character paid label. spiderAction binds the author row and its click handlers. The
 * object holds no state: each method writes straight into the views it is given, and setNewsTitle
 * derives its padding from the badge views it has just set up.
 */
package com.fenralia.app.newsmodule.adaptor.cmsfieldstyle

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.basenews.BaseStyleViewHolder
import com.fenralia.app.newsmodule.adaptor.video.vod.VideoNewsListDefaultStyleHolder
import com.fenralia.app.newsmodule.utils.spider.SpiderKit
import com.fenralia.app.newsmodule.view.NewInfoView
import com.fenralia.app.reslib.util.RadiusBackgroundSpan
import com.fenralia.app.cloud.ijkplayersdk.video.view.ReadPlayView2
import com.lanmelor.details.MediaAuthorDetailActivity

object NewsListUtil {

    /**
     * Hands the whole job to NewInfoView.handleArticle; with a null infoView nothing happens, and
     * holder is passed through as given.
     */
    fun setInfoView(item: ArticleItem, infoView: NewInfoView?,holder: BaseStyleViewHolder?=null) {
        infoView?.handleArticle(item,holder)
    }


    /**
     * Picks the tip text and leading icon by item.type; any type other than 2, 11, 5, 15 and 13
     * hides the view. Each matched branch returns early when newsTips is null, so a row without
     * this view is tolerated in every case. Each matched branch sets visibility, text and
     * drawable, so none of these keeps a value from an earlier bind.
     */
    fun setNewsItemTip(item: ArticleItem, newsTips: TextView?,holder: BaseStyleViewHolder?=null) {
        when (item.type) {
            2 -> {
                if (newsTips == null) return
                newsTips.visibility = View.VISIBLE
                // Example: image_counts 3 gives the text "3图" with the image icon.
                newsTips.text = "${item.image_counts}图"
                newsTips.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(newsTips.context, R.drawable.icon_image_model_img), null, null, null)
            }
            11 -> {
                if (newsTips == null) return
                newsTips.visibility = View.VISIBLE
                newsTips.text = item.prop4
                newsTips.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(newsTips.context, R.drawable.icon_image_model_audio), null, null, null)
            }
            5 -> {
                if (newsTips == null) return
                newsTips.visibility = View.VISIBLE
                newsTips.text = item.prop4
                val obj= ContextCompat.getDrawable(
                    newsTips.context,
                    R.drawable.icon_image_model_video
                )
                // Only these three holder kinds keep the video icon. For any other holder,
                // including the default null, the drawables are cleared so an icon from an earlier
                // bind does not remain.
                if (holder is VideoNewsListDefaultStyleHolder||holder is CMSFieldOnlyImgTag||holder is CMSFieldMultipleStyleTag) {
                    newsTips.setCompoundDrawablesWithIntrinsicBounds(obj, null, null, null)
                }else{
                    newsTips.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                }

            }
            15 -> {
                if (newsTips == null) return
                newsTips.visibility = View.VISIBLE
                // A null or empty hot_number_format shows "0" rather than a blank tip.
                newsTips.text = item.hot_number_format?.takeIf { it.isNotEmpty() } ?: "0"

                newsTips.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        newsTips.context,
                        R.drawable.icon_hot
                    ), null, null, null
                )
            }
            13 -> {
                if (newsTips == null) return
                newsTips.visibility = View.VISIBLE
                newsTips.text = item.prop4
                newsTips.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        newsTips.context,
                        R.drawable.icon_image_model_video
                    ), null, null, null
                )
            }
            else -> {
                // Uses ?. here because the null check sits inside each matched branch, not before
                // the when.
                newsTips?.visibility = View.GONE
            }
        }
    }

    /**
     * A narrower form of setNewsItemTip covering only types 2, 11 and 5, with no holder check.
     * Type 5 always gets the video icon, and types 13 and 15 fall into the hidden case.
     */
    fun setCpNewsItemTip(item: ArticleItem, newsTips: TextView?) {
        when (item.type) {
            2 -> {
                if (newsTips == null) return
                newsTips.visibility = View.VISIBLE
                newsTips.text = "${item.image_counts}图"
                newsTips.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(newsTips.context, R.drawable.icon_image_model_img), null, null, null)
            }
            11 -> {
                if (newsTips == null) return
                newsTips.visibility = View.VISIBLE
                newsTips.text = item.prop4
                newsTips.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(newsTips.context, R.drawable.icon_image_model_audio), null, null, null)
            }
            5 -> {
                if (newsTips == null) return
                newsTips.visibility = View.VISIBLE
                newsTips.text = item.prop4
                newsTips.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        newsTips.context,
                        R.drawable.icon_image_model_video
                    ), null, null, null
                )
            }
            else -> {
                newsTips?.visibility = View.GONE
            }

        }
    }


    /**
     * For type 15 and type 8 it sets up the badge in stateLayout and measures its width in pixels
     * into length, then prepends enough spaces to cover that width. Any other type shows the plain
     * title and hides the badge. A non-empty goodsID then prefixes a label whatever the type.
     */
    fun setNewsTitle(item: ArticleItem, newsTitle: TextView, stateLayout: View?, readPlayView: ReadPlayView2?, stateText: TextView?) {
        var length = 0f

        if (item.type == 15) {
            var stringBuffer = StringBuffer()
            stateLayout?.visibility = View.VISIBLE
            // Pausing before the switch means only status 1 restarts the animation; every other
            // status leaves it stopped.
            readPlayView?.pause()
            when (item.liveStatus) {
                0 -> {
                    if (stateLayout != null) {
                        //预约状态
                        readPlayView?.visibility = View.GONE

                        stateText?.text = "直播预约"

                        val drawable: Drawable =
                            ContextCompat.getDrawable(stateLayout.context, R.drawable.icon_image_live_yuyue)!!
                        stateText?.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
                        stateLayout.background = Utility.tintDrawable(
                            Color.parseColor("#6F95F7"),
                            ContextCompat.getDrawable(stateLayout.context, R.drawable.micro_live_play_state_bg)
                        )

                        // Badge width here is a fixed dimen13 gap plus the measured label text
                        // plus the icon's intrinsic width, since this state shows a leading icon.
                        length =
                            newsTitle.resources.getDimension(R.dimen.dimen13) + stateText!!.paint.measureText(stateText.text.toString()) + drawable.intrinsicWidth
                    }
                }
                1 -> {
                    //直播中
                    if (stateLayout != null) {
                        readPlayView?.visibility = View.VISIBLE
                        readPlayView?.setPaintColor(Color.WHITE)
                        readPlayView?.start()
                        stateText?.text = "直播中"
                        stateText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )
                        stateLayout.background = Utility.tintDrawable(
                            Color.parseColor("#FF3131"),
                            ContextCompat.getDrawable(stateLayout.context, R.drawable.micro_live_play_state_bg)
                        )

                        // No drawable width is added because the icons were just cleared; the
                        // fixed gap is dimen26 instead of dimen13.
                        length = newsTitle.resources.getDimension(R.dimen.dimen26) + stateText!!.paint.measureText(stateText.text.toString())
                    }
                }
                3 -> {

                    //直播回放
                    if (stateLayout != null) {
                        readPlayView?.visibility = View.GONE
                        stateText?.text = "直播回放"
                        val drawable: Drawable =
                            ContextCompat.getDrawable(
                                stateLayout.context,
                                R.drawable.icon_image_model_video
                            )!!
                        stateText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            drawable,
                            null,
                            null,
                            null
                        )
                        stateLayout.background = Utility.tintDrawable(
                            Color.parseColor("#768CAE"),
                            ContextCompat.getDrawable(
                                stateLayout.context,
                                R.drawable.micro_live_play_state_bg
                            )
                        )

                        // Same sum as the reservation state: dimen13, the label text and the video
                        // icon's intrinsic width.
                        length = newsTitle.resources.getDimension(R.dimen.dimen13) +
                                stateText!!.paint.measureText(stateText.text.toString()) + drawable.intrinsicWidth
                    }
                }
                2 -> {
                    //直播结束
                    if (stateLayout != null) {
                        readPlayView?.visibility = View.GONE
                        stateText?.text = "直播结束"
                        stateText?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )
                        stateLayout.background = Utility.tintDrawable(
                            Color.parseColor("#666666"),
                            ContextCompat.getDrawable(
                                stateLayout.context,
                                R.drawable.micro_live_play_state_bg
                            )
                        )
                        // Cleared icons again, so only dimen12 plus the label text width is
                        // counted.
                        length = newsTitle.resources.getDimension(R.dimen.dimen12) + stateText!!.paint.measureText(stateText.text.toString())
                    }
                }
                else -> {
                    // An unmatched liveStatus hides the badge and leaves length at zero, so the
                    // title below gets no padding.
                    stateLayout?.visibility = View.GONE
                }
            }

            // Length stays zero when stateLayout is null or liveStatus is unmatched; then the
            // plain title is set without padding.
            if (length != 0f) {
                // Space count is the badge width divided by one space's measured width, truncated,
                // plus two. Example: a 120px badge and a 10px space give 12 + 2 = 14 spaces.
                for (i in 0 until (length / newsTitle.paint.measureText(" ")).toInt() + 2) {
                    stringBuffer.append(" ")
                }
                newsTitle.text = stringBuffer.toString()+item.title
            } else {
                newsTitle.text = item.title
            }
        } else if (item.type == 8) {
            var stringBuffer = StringBuffer()
            if (stateLayout != null) {
                stateLayout.visibility = View.VISIBLE
                readPlayView?.visibility = View.GONE
                stateText?.text = "专题"
                stateText?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                // The topic badge uses a rounded shape in the tint color from DefaultBgUtil
                // instead of the tinted live background.
                stateLayout.background = DefaultBgUtil.generateRoundShapeDrawable(
                    stateLayout.resources.getDimensionPixelSize(R.dimen.dimen3),
                    DefaultBgUtil.getTintColor(stateText?.context)
                )

                length = newsTitle.resources.getDimension(R.dimen.dimen12) + stateText!!.paint.measureText(stateText.text.toString())

                if (length != 0f) {
                    // Same padding rule as the live case, with one extra space instead of two.
                    // Example: 95px over a 10px space truncates to 9, plus 1 gives 10 spaces.
                    for (i in 0 until (length / newsTitle.paint.measureText(" ")).toInt() + 1) {
                        stringBuffer.append(" ")
                    }
                    newsTitle.text = stringBuffer.toString()+item.title
                }
            } else {
                // Without stateLayout there is no badge to make room for.
                newsTitle.text = item.title
            }

        } else {
            newsTitle.text = item.title
            stateLayout?.visibility = View.GONE
        }
        // Runs after every title branch, so the label goes in front of any space padding as well.
        if (!TextUtils.isEmpty(item.goodsID)) {
            val oldText = newsTitle.getText()
            val oldSpan = SpannableStringBuilder("付费$oldText")
            // Both spans cover only indices 0 to 2, the two prepended characters, leaving the
            // title text itself unstyled.
            oldSpan.setSpan(
                RadiusBackgroundSpan(
                    newsTitle.context,
                    -0xb6adb,
                    Color.WHITE,
                    newsTitle.resources.getDimensionPixelSize(R.dimen.pay_label_bgradius),
                    newsTitle.resources.getDimensionPixelSize(com.fenralia.app.reslib.R.dimen.pay_mark_height)
                ), 0, 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The absolute size span sets the label's text size from pay_label_size, independent
            // of the title's own size.
            oldSpan.setSpan(
                AbsoluteSizeSpan(newsTitle.resources.getDimensionPixelSize(R.dimen.pay_label_size)), 0, 2,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            val finalSpan = SpannableStringBuilder()
            finalSpan.append(oldSpan)
            newsTitle.text = finalSpan
        }
    }


    /**
     * Binds the author row from item.spider_user. It returns without touching any view when
     * spiderLayout is null; otherwise spider_user must be non-null or the !! throws.
     */
    fun spiderAction(
        item: ArticleItem,
        catalogItem: CatalogItem,
        spiderLayout: View?,
        spiderAvatar: ImageView,
        spiderName: TextView,
        spiderTime: TextView,
        spiderAttention: TextView
    ) {
        if (spiderLayout == null) {
            return
        }
        val userSpider = item.spider_user!!
        // load is the project's ImageView extension, fed the author's image value as stored.
        spiderAvatar.load(userSpider.userImage)
        spiderName.text = userSpider.userName
        spiderTime.text = item.publishdate_format
        // A catalog_type equal to the string "30" hides the attention view; every other value,
        // including null, shows it.
        if (catalogItem.catalog_type == "30") {
            spiderAttention.visibility = View.GONE
        } else {
            spiderAttention.visibility = View.VISIBLE
        }

        // This listener reads item.spider_user again at click time, while the layout listener
        // below uses the userSpider captured at bind time.
        spiderAttention.setOnClickListener {
            SpiderKit.attention(spiderAttention.context, item.spider_user!!.userId, null, spiderAttention)
        }
        spiderLayout.setOnClickListener {
            // Opens the author detail screen with the captured user's id, using the clicked view's
            // context.
            MediaAuthorDetailActivity.start(it.context, userSpider.userId)
        }
    }

}
