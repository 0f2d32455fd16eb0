/*
 * Lets the user page through a list of Media passed in the "media" extra, with a horizontal
 * thumbnail strip kept in step with a PhotoViewPager. Choosing a thumbnail moves the pager through
 * onSelected, and each page change updates the "n/total" title and hands the index back to the
 * thumbnail adapter, so either control drives the other. The activity finishes with result 12112
 * for back navigation and 12113 for the confirm button.
 */
package com.zalsatia.photo.manager.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.google.android.material.button.MaterialButton
import com.zalsatia.photo.manager.R
import com.zalsatia.photo.manager.adapter.preview.PhotoViewPager
import com.zalsatia.photo.manager.adapter.preview.PhotoViewPagerAdapter
import com.zalsatia.photo.manager.adapter.preview.ThumbnailAdapter
import com.zalsatia.photo.manager.bean.Media

class PhotoPreviewActivity : AppCompatActivity(),
        ThumbnailAdapter.OnThumbnailSelectedListener,
        View.OnClickListener {

    /**
     * Set once in onCreate from the intent and shared by both adapters and the title text.
     */
    lateinit var mediaList: ArrayList<Media>

    /**
     * Compares v by identity with the two views given this listener in onCreate; any other view is
     * ignored.
     */
    override fun onClick(v: View?) {
        if (v == findViewById<RelativeLayout>(R.id.previewBack)) {
            setResult(12112)
            finish()
        } else if (v == findViewById<MaterialButton>(R.id.selected_button)) {
            setResult(12113)
            finish()
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed already finishes with the current result, so 12112 is set before it
        // for the caller to see.
        setResult(12112)
        super.onBackPressed()
        finish()
    }

    /**
     * ViewPager reports the change to onPageSelected, which then refreshes the title and the
     * thumbnail adapter's position.
     */
    override fun onSelected(position: Int) {
        findViewById<PhotoViewPager>(R.id.mPhotoViewPager).setCurrentItem(position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.photo_preview_layout)
        window.statusBarColor = Color.BLACK
        mediaList = intent.getParcelableArrayListExtra<Media>("media")
        // Falls back to 1 when the caller gives no max; e.g. 3 items with max 9 shows "完成(3/9)".
        val max = intent.getIntExtra("max", 1)
        findViewById<MaterialButton>(R.id.selected_button).text = "完成(${mediaList.size}/$max)"
        // The title starts at page one; onPageSelected later rewrites it as position + 1 over the
        // list size.
        findViewById<TextView>(R.id.titlePosition).text = "1/${mediaList.size}"
        findViewById<RelativeLayout>(R.id.previewBack).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.selected_button).setOnClickListener(this)
        findViewById<RecyclerView>(R.id.thumbnailRecyclerView)
                .run {
                    this.layoutManager = LinearLayoutManager(this@PhotoPreviewActivity, LinearLayoutManager.HORIZONTAL, false)
                    // Passing the activity as listener routes thumbnail taps to onSelected.
                    val thumbnailAdapter = ThumbnailAdapter(this@PhotoPreviewActivity, mediaList, this@PhotoPreviewActivity)
                    this.adapter = thumbnailAdapter
                }
        val similarAdapter = PhotoViewPagerAdapter(this@PhotoPreviewActivity, mediaList)
        findViewById<PhotoViewPager>(R.id.mPhotoViewPager).apply {
            this.adapter = similarAdapter
            this.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    this@PhotoPreviewActivity.findViewById<TextView>(R.id.titlePosition).text = "${position + 1}/${mediaList.size}"

                    (this@PhotoPreviewActivity.findViewById<RecyclerView>(R.id.thumbnailRecyclerView).adapter as ThumbnailAdapter).position = position
                    // Scrolls the strip so the thumbnail for the new page is in view, after the
                    // adapter has been given the same index.
                    this@PhotoPreviewActivity.findViewById<RecyclerView>(R.id.thumbnailRecyclerView).scrollToPosition(position)
                }

            })
        }


    }
}
