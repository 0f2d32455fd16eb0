/*
 * Pages a list of short-video articles in a ViewPager and recycles page views through a pool. Each
 * page created registers its video address with PreloadManager under its position. It also loads
 * the cover image twice, blurred as a background and plain as a thumbnail. Each page destroyed
 * cancels that preload and returns its view to the pool for the next page created.
 */
package com.fenralia.app.newsmodule.fragment.ugc.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torvarex.project.shanshipin.utils.tiktok.PreloadManager
import com.torvarex.project.shanshipin.utils.tiktok.TikTokView
import com.fenralia.app.assembly.views.BlurTransformation
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.R

class LiteAvDetailAdapter(val context: Context, val items:List<ArticleItem>) : PagerAdapter() {

    /**
     * 缓存一屏幕的布局
     */
    private val mViewPool: MutableList<View> = ArrayList()

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View
        var viewHolder: ViewHolder
        // A pooled view is reused first; its ViewHolder was stored in the view tag when the view
        // was first inflated.
        if (mViewPool.size > 0) {
            view = mViewPool[0]
            mViewPool.removeAt(0)
            viewHolder = view.getTag() as ViewHolder
        } else {
            view =
                LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false)
            viewHolder = ViewHolder(view)
        }
        val data: ArticleItem = items[position]
        PreloadManager.getInstance(context).addPreloadTask(data.tipVideoAdress, position)
        //加载封面图
        val ctx = context
        val placeholder = ContextCompat.getDrawable(ctx, R.drawable.smallvideodetailbg)
        // For the background, the cover is decoded at 100x100 and blurred, so a small source is
        // enough; the same placeholder covers loading and failure.
        val options = RequestOptions()
            .transform(BlurTransformation(ctx))
            .placeholder(placeholder)
            .error(placeholder)
            .override(100, 100)
        // For the thumbnail, the same cover is loaded at full size with no transformation.
        val options2 = RequestOptions()
            .placeholder(placeholder)
            .error(placeholder)
        Glide.with(ctx)
            .load(data.tipImage)
            .apply(options)
            .into(viewHolder.mIvBg)
        Glide.with(ctx)
            .load(data.tipImage)
            .apply(options2)
            .into(viewHolder.mThumb)

        //绑定position
        viewHolder.mPosition = position
        // The view itself is the page key returned to the pager, matched back by identity in
        // isViewFromObject.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as View
        container.removeView(view)
        val data: ArticleItem = items[position]
        // Cancels the preload task added when this page was instantiated.
        PreloadManager.getInstance(container.context).removePreloadTask(data.tipVideoAdress)
        // The view is pooled after removal, so instantiateItem can rebind it to another position.
        mViewPool.add(view)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    class ViewHolder(itemView: View) {
        var mTikTokView: TikTokView = itemView.findViewById(R.id.tiktok_View)
        var mThumb: ImageView = itemView.findViewById(R.id.iv_thumb)
        /**
         * Looked up inside the TikTokView, not the item root.
         */
        var mIvBg: ImageView = mTikTokView.findViewById(R.id.iv_bg)
        var mPlayerContainer: FrameLayout = itemView.findViewById(R.id.container)
        var mPosition = 0

        init {
            itemView.tag = this
        }
    }
}
