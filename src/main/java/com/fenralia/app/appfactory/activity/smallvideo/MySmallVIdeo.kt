/*
 * Hosts a two-tab pager of WorksFragment instances, one built with 1 and one with 2, titled as
 * works and works in review. A title-bar text button switches both fragments into and out of an
 * edit layout together. The button's current label is the only record of which mode is active.
 * onActivityResult takes a video picked from the album picker or a clip just recorded through
 * CameraToolsKt and opens LiveAvPublishActivity with that file's path.
 */
package com.fenralia.app.appfactory.activity.smallvideo

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.luck.picture.lib.PictureSelector
import com.fenralia.app.appfactory.R
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.fragment.ugc.CameraToolsKt
import com.fenralia.app.newsmodule.fragment.ugc.publish.LiveAvPublishActivity

import kotlinx.android.synthetic.main.activity_my_small_video.*

class MySmallVIdeo : BaseBackActivity() {

    // Both fragments are kept as fields so moreClicked can reach them; onCreate creates them
    // before any click can happen.
    private lateinit var worksFragment: WorksFragment
    lateinit var worksInReviewFragment: WorksFragment

    override fun getLayoutResID(): Int {
        return R.layout.activity_my_small_video
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("短视频创作中心")
        mTitlebar_MoreContainer.visibility = View.VISIBLE
        mMoreText.visibility = View.VISIBLE
        mTitlebar_More.visibility = View.GONE
        setMoreText("管理")
        val list: ArrayList<androidx.fragment.app.Fragment> = ArrayList()
        val bundle = intent.extras
        // SHOW_LOADING defaults to true only when there are no extras at all; if extras exist
        // without the key, getBoolean returns false.
        val showLoading = bundle?.getBoolean("SHOW_LOADING") ?: true
        worksFragment = WorksFragment(1, showLoading)
        worksInReviewFragment = WorksFragment(2, showLoading)
        list.add(worksFragment)
        list.add(worksInReviewFragment)
        val titles = arrayOf("作品", "审核中")
        // Both destroyItem overrides are empty, so the base adapter's detaching of off-screen
        // pages is skipped.
        val adapter: androidx.fragment.app.FragmentPagerAdapter =
            object : androidx.fragment.app.FragmentPagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): androidx.fragment.app.Fragment {
                    return list[position]
                }

                override fun getCount(): Int {
                    return list.size
                }

                override fun getPageTitle(position: Int): CharSequence {
                    return titles[position]
                }

                override fun destroyItem(container: View, position: Int, `object`: Any) {

                }

                override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                }
            }
        viewpager.adapter = adapter
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.style_blue))
        mTabLayout?.setupWithViewPager(viewpager)
        // A POSITION of 1 opens on the in-review tab; any other value, or a missing extra, stays
        // on the first tab.
        if (intent.getIntExtra("POSITION",0) == 1){
            viewpager.currentItem = 1
        }

    }


    override fun getContent_show_top_color(): String? {
        // Besides returning the text color, this call also sets the title bar background to white.
        mTitileBar.setBackgroundColor(resources.getColor(com.fenralia.app.newsmodule.R.color.white))
        return "#FF333333"
    }

    override fun moreClicked() {
        // The label drives the mode: 管理 switches to the edit layout with 0 and 取消 restores it with
        // 1; any other label does nothing.
        if (mMoreText.text.toString() == "管理") {
            mMoreText.text = "取消"
            worksFragment.setEditLayout(0)
            worksInReviewFragment.setEditLayout(0)
        } else if (mMoreText.text.toString() == "取消") {
            mMoreText.text = "管理"
            worksFragment.setEditLayout(1)
            worksInReviewFragment.setEditLayout(1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result intent skips both branches, including the camera branch, even though that
        // branch never reads data.
        data?.run {
            when (requestCode) {
                //相册回调
                1->{
                    // Only the first selected item's realPath is passed on for publishing, even if
                    // several items were picked.
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    if (selectList != null && selectList.size>0){
                        val intent = Intent(this@MySmallVIdeo, LiveAvPublishActivity::class.java)
                        intent.putExtra("key_video_editer_path", selectList[0].realPath)
                        intent.putExtra("local_camera", true)
                        startActivity(intent)
                    }
                }
                // 拍摄回调
                123023 -> {
                    // Relies on the file that CameraToolsKt recorded; if it is missing or deleted,
                    // no publish screen opens.
                    val file = CameraToolsKt.file
                    if (file!= null && file.exists()){
                        val intent = Intent(this@MySmallVIdeo, LiveAvPublishActivity::class.java)
                        intent.putExtra("key_video_editer_path", file.absolutePath)
                        intent.putExtra("local_camera", true)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

}
