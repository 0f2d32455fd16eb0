/*
 * Shows a list of Media items as full-size PhotoView pages in a ViewPager. Each image is loaded
 * with Glide from the network logo when netMedia is set, and from the local path otherwise. Each
 * page view is also the key object returned to the pager, so isViewFromObject compares by equality
 * and destroyItem removes the view directly.
 */
package com.zalsatia.photo.manager.adapter.preview

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.zalsatia.photo.manager.bean.Media

class PhotoViewPagerAdapter(val context: Context, private val medias: List<Media>) :
    PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val logo = if (medias[position].netMedia != null) medias[position].netMedia.logo else medias[position].path
        val view = PhotoView(context).apply {
            Glide.with(context)
                .load(logo)
                .into(this)
        }
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    override fun getCount(): Int = medias.size

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged
        // instead of keeping old pages.
        return POSITION_NONE
    }
}
