/*
 * Pages through a list of ArticleItem entries in a ViewPager, one page per item, and keeps the
 * page views that leave the screen for reuse. instantiateItem takes a pooled view or inflates a
 * new one. It then asks TikTokUtils for the item's video URL and, when that URL arrives, registers
 * a preload task keyed by the page position. It also loads the item's logo twice: once blurred and
 * small as the background, and once plain as the thumbnail. destroyItem undoes this in reverse: it
 * detaches the view, drops the preload task for the same item's URL, and returns the view to the
 * pool. Each view keeps its ViewHolder in its tag, so a reused view needs no new lookups.
 */
package com.torvarex.project.shanshipin.listadpter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torvarex.project.shanshipin.utils.tiktok.PreloadManager
import com.torvarex.project.shanshipin.utils.tiktok.TikTokUtils
import com.torvarex.project.shanshipin.utils.tiktok.TikTokView
import com.torvarex.project.shanshipin.utils.tiktok.UrlCallBack
import com.fenralia.app.assembly.views.BlurTransformation
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R

class TiktokAdapter (val context: Context, val mVideoBeans: MutableList<ArticleItem>) :
    PagerAdapter() {
    /**
     * Views detached in destroyItem wait here until instantiateItem takes them back, oldest first,
     * because it always removes index 0.
     */
    private val mViewPool: MutableList<View> =
        ArrayList()

    override fun getCount(): Int {
        return mVideoBeans.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val context = container.context
        var convertView: View? = null
        if (mViewPool.size > 0) {
            convertView = mViewPool[0]
            mViewPool.removeAt(0)
        }
        val holder: ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false)
            holder = ViewHolder(convertView)
        } else {
            // Only views inflated in this adapter enter the pool, and ViewHolder's init sets their
            // tag, so this cast finds a holder on every reused view.
            holder = convertView.tag as ViewHolder
        }
        val bean: ArticleItem = mVideoBeans[position]
        // The URL arrives through the callback, so the preload task is added only when onFinalUrl
        // is called, and it is tied to this page's position.
        TikTokUtils.optVideoInfo(context, bean, object : UrlCallBack {
            override fun onFinalUrl(url: String) {
                PreloadManager.getInstance(context).addPreloadTask(url, position)
            }
        })
        //使用ImageView做视频的背景，填满屏幕，避免视频画面处于中间，上下留黑
        val placeholder: Drawable = context.resources.getDrawable(R.drawable.smallvideodetailbg)
        // The blurred copy is decoded at only 100 by 100 pixels, since the blur hides any finer
        // detail.
        var options = RequestOptions()
            .transform(BlurTransformation(context))
            .placeholder(placeholder)
            .error(placeholder)
            .override(100, 100)

        Glide.with(context)
            .load(bean.logo)
            .apply(options)
            .into(holder.mIvBg)

        var option = RequestOptions()
            .placeholder(placeholder)
            .error(placeholder)

        Glide.with(context)
            .load(bean.logo)
            .apply(option)
            .into(holder.mThumb)
        // Overwritten on every bind, so a reused holder always reports the page it currently
        // shows.
        holder.mPosition = position
        container.addView(convertView)
        // The view itself is the page key; isViewFromObject matches it by identity.
        return convertView!!
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val today = `object` as View
        container.removeView(today)
        val bean: ArticleItem = mVideoBeans[position]
        // Resolves the same item's URL again, so the task removed is the one instantiateItem added
        // for this position.
        TikTokUtils.optVideoInfo(context, bean, object : UrlCallBack {
            override fun onFinalUrl(url: String) {
               PreloadManager.getInstance(container.context).removePreloadTask(url)
            }
        })
        // Pooled after removal from the container, so the next instantiateItem can add it again
        // without a parent conflict.
        mViewPool.add(today)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    class ViewHolder @JvmOverloads constructor(itemView: View) {
        var mPlayerContainer: FrameLayout
        var mThumb: ImageView
        var mTikTokView: TikTokView
        var mIvBg: ImageView
        var mPosition = 0

        init {
            // iv_bg is looked up inside the TikTokView rather than in the whole item view.
            mTikTokView = itemView.findViewById(R.id.tiktok_View)
            mThumb = itemView.findViewById(R.id.iv_thumb)
            mIvBg = mTikTokView.findViewById(R.id.iv_bg)
            mPlayerContainer = itemView.findViewById(R.id.container)
            itemView.tag = this
        }
    }

}
