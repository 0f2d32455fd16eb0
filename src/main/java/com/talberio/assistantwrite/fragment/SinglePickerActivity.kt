/*
 * Hosts a picker screen with a local-album fragment and, when the launching intent allows it, a
 * second material-library fragment in a tabbed ViewPager, and returns the chosen Media list to the
 * caller. initViewData reads the intent extras first, then builds the fragments and tabs, so
 * mediaType, max and netMaterial must be set before the fragments exist. Counts and selections are
 * always read from the fragment the ViewPager currently shows, through the SelectedFragment
 * interface. Confirming returns the list at once or, for local images without the original box
 * checked, compresses them inside load behind a dialog; preview screens can also end the picker
 * through onActivityResult.
 */
package com.talberio.assistantwrite.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.adapter.DirListAdapter
import com.talberio.assistantwrite.ui.BaseActivity
import com.talberio.assistantwrite.utils.BitmapUtil
import com.talberio.assistantwrite.views.LargeTouchCheckBox
import com.talberio.common.load
import com.talberio.common.then
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.zalsatia.photo.manager.activity.PhotoPreviewActivity
import com.zalsatia.photo.manager.activity.VideoPreviewActivity
import com.zalsatia.photo.manager.adapter.TabPagerAdapter
import com.zalsatia.photo.manager.bean.Media
import com.zalsatia.photo.manager.interfaces.SelectListener
import com.zalsatia.photo.manager.interfaces.SelectedFragment

class SinglePickerActivity : BaseActivity(), SelectListener, View.OnClickListener,
    DirListAdapter.DirFileCall {
    /**
     * Assigned only in initViewData.
     */
    private lateinit var adapter: TabPagerAdapter
    private var dirAdapter: DirListAdapter? = null
    /**
     * Preselection from the caller; it is handed only to the local fragment, and the library
     * fragment gets null.
     */
    private var selectedMediaList: ArrayList<Media>? = null
    /**
     * Overwritten by the "max" extra and shown as the denominator of the confirm button text.
     */
    private var max = 1
    /**
     * Index matches ViewPager position: 0 is the local fragment, 1 the library fragment when
     * netMaterial is true; onClick(List<Media>) relies on index 0 being local.
     */
    private val fragmentList = ArrayList<Fragment>()

    // 是否显示素材库切换按钮
    private var netMaterial = true
    /**
     * Decides the title, the preview activity used and whether the image-specs layout is shown.
     */
    private var mediaType = Media.IMAGE

    /**
     * color and topBarTextColor are inherited from BaseActivity.
     */
    override fun initTheme() {
        findViewById<RelativeLayout>(R.id.titleBarLayout).setBackgroundColor(color)
        findViewById<TextView>(R.id.cancel).setTextColor(topBarTextColor)
        findViewById<TextView>(R.id.picker_title).setTextColor(topBarTextColor)
    }

    override fun setLayoutResId(): Int = R.layout.assistant_picker_activity


    /**
     * getIntentData must come first, since every step below reads the fields it sets.
     */
    override fun initViewData() {
        getIntentData()
        val title = ArrayList<String>()
        // Only the image case also reveals the image-specs layout.
        findViewById<TextView>(R.id.picker_title).text = if (mediaType == Media.IMAGE) {
            findViewById<LinearLayout>(R.id.mImageSpecsLayout).visibility = View.VISIBLE
            "图片素材"
        } else if (mediaType == Media.VIDEO) {
            "视频素材"
        } else {
            "媒体素材"
        }

        val fragment1 =
            SingleLocalPickerFragment.newInstance(mediaType, max, selectedMediaList)
        fragmentList.add(fragment1)
        title.add("本地相册")

        // Without the library tab there is one page and the tab bar is hidden, so currentItem
        // stays 0.
        if (netMaterial) {
            val fragment2 =
                SingleNetPickerFragment.newInstance(mediaType, max, null)
            fragmentList.add(fragment2)
            title.add("素材库")
        } else {
            findViewById<RelativeLayout>(R.id.tabContainer).visibility = View.GONE
            findViewById<TabLayout>(R.id.tabLayout).visibility = View.GONE
        }

        adapter = TabPagerAdapter(this, supportFragmentManager, fragmentList, title)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // Starts at zero; onSelectNumber rewrites it once a fragment reports a selection.
        findViewById<MaterialButton>(R.id.selected_button).text =
            "完成" + "0" + "/" + max

        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewPager))
        findViewById<TextView>(R.id.previewImages).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.selected_button).setOnClickListener(this)
        findViewById<TextView>(R.id.cancel).setOnClickListener(this)

        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Each fragment keeps its own selection, so the counter is refreshed from the newly
            // shown page; e.g. two picks on the local page and none in the library show 0 after
            // switching. The folder dropdown is closed and enabled only on page 0, and the specs
            // layout shows only for images on page 0.
            override fun onPageSelected(position: Int) {
                findViewById<LargeTouchCheckBox>(R.id.dirCheckBox).isChecked = false
                findViewById<LargeTouchCheckBox>(R.id.dirCheckBox).isEnabled = position == 0
                onSelectNumber(selectedNumb)
                if (mediaType == Media.IMAGE && position == 0) {
                    findViewById<LinearLayout>(R.id.mImageSpecsLayout).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.mImageSpecsLayout).visibility = View.GONE
                }
            }

        })

        // The adapter calls back into onClick(List<Media>) when a folder is tapped.
        dirAdapter = DirListAdapter(this)
        dirAdapter?.call = this
        findViewById<RecyclerView>(R.id.dirRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.dirRecyclerView).adapter = dirAdapter

        // The folder list and the gray shade are shown and hidden together.
        findViewById<LargeTouchCheckBox>(R.id.dirCheckBox).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<RecyclerView>(R.id.dirRecyclerView).visibility = View.VISIBLE
                findViewById<ImageButton>(R.id.grayShade).visibility = View.VISIBLE
            } else {
                findViewById<RecyclerView>(R.id.dirRecyclerView).visibility = View.GONE
                findViewById<ImageButton>(R.id.grayShade).visibility = View.GONE
            }
        }
    }

    /**
     * 本地相册目录中的列表项点击回调
     */
    override fun onClick(mediaList: List<Media>) {
        // Sends the tapped folder's media to the local fragment, then unchecking the box fires the
        // listener above and hides the dropdown.
        val fragment = fragmentList[0]
        if (fragment is SingleLocalPickerFragment) {
            fragment.notifyDirData(mediaList)
        }
        findViewById<LargeTouchCheckBox>(R.id.dirCheckBox).isChecked = false
    }

    /**
     * A null map is passed straight to the adapter.
     */
    fun setDirListData(mapList: Map<String, List<Media>>?) {
        dirAdapter?.setData(mapList)
    }

    /**
     * With no extras all defaults stay (library tab on, IMAGE, max 1, no preselection); with
     * extras but no "netMaterial" key, getBoolean yields false and the library tab is dropped.
     */
    private fun getIntentData() {
        val bundle = intent.extras
        if (bundle != null) {
            netMaterial = bundle.getBoolean("netMaterial")
            mediaType = bundle.getInt("media_type", Media.IMAGE)
            max = bundle.getInt("max", 1)
            selectedMediaList = bundle.getParcelableArrayList<Media>("selectedMediaList")
        }
    }

    override fun onClick(v: View?) {
        if (v == findViewById<TextView>(R.id.previewImages)) {
            // Nothing selected means the preview and confirm buttons do nothing.
            if (selectedNumb == 0) return
            val medias = currentFragmentSelectedMedias
            // Images open the photo preview with the whole list and max; videos preview only the
            // first item. Both use request code 0 and are handled in onActivityResult.
            if (mediaType == Media.IMAGE) {
                val bundle = Bundle()
                bundle.putParcelableArrayList("media", medias)
                bundle.putInt("max", max)
                val intent = Intent()
                intent.setClass(this, PhotoPreviewActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, 0)
            } else if (mediaType == Media.VIDEO && medias.size > 0) {
                val bundle = Bundle()
                bundle.putParcelable("media", medias[0])
                val intent = Intent()
                intent.setClass(this, VideoPreviewActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, 0)
            }
        } else if (v == findViewById<MaterialButton>(R.id.selected_button)) {
            if (selectedNumb == 0) return
            val medias = currentFragmentSelectedMedias
            // Only the first item's type is checked, and compression applies only on the local
            // page (position 0).
            if (medias[0].type == Media.IMAGE && findViewById<ViewPager>(R.id.viewPager).currentItem == 0) {
                // 本地相册选中图片是否压缩图片
                if (findViewById<CheckBox>(R.id.mOriginalTag).isChecked) {
                    // Original requested: the paths are returned unchanged.
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("media", medias)
                    val intent = Intent()
                    intent.putExtras(bundle)
                    // The result code depends only on the first item's path: null gives 12111,
                    // otherwise 12110; the same rule is repeated in every return path below.
                    if (medias[0].path == null){
                        setResult(12111, intent)
                    }else{
                        setResult(12110, intent)
                    }

                    finish()
                } else {
                    // The dialog stays up until the then block dismisses it.
                    showDialog()
                    load {
                        medias.forEach {
                            if (it.type == Media.IMAGE) {
                                // Each image's path is replaced in place by compressImage's result
                                // with argument 50; other types keep their path.
                                it.path = BitmapUtil.compressImage(this@SinglePickerActivity, it.path, 50)
                            }
                        }
                        medias
                    }.then { list ->
                        dismissDialog()
                        list.forEach {
                            Log.e("XXXXX", "${it.path}")
                        }
                        val bundle = Bundle()
                        // medias is the same list mutated above, so the bundle carries the
                        // compressed paths.
                        bundle.putParcelableArrayList("media", medias)
                        val intent = Intent()
                        intent.putExtras(bundle)
                        if (medias[0].path == null){
                            setResult(12111, intent)
                        }else{
                            setResult(12110, intent)
                        }
                        finish()
                    }
                }
            } else {
                // Library page or non-image first item: returned as selected, with no compression.
                val bundle = Bundle()
                bundle.putParcelableArrayList("media", medias)
                val intent = Intent()
                intent.putExtras(bundle)
                if (medias[0].path == null){
                    setResult(12111, intent)
                }else{
                    setResult(12110, intent)
                }
                finish()
            }
        } else if (v == findViewById<TextView>(R.id.cancel)) {
            // Finishes without setting a result.
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Preview result codes 12113 and 12114 both end the picker with the current page's
        // selection, like confirming without compression; any other code leaves the picker open.
        if (resultCode == 12113) {
            val medias = currentFragmentSelectedMedias
            val bundle = Bundle()
            bundle.putParcelableArrayList("media", medias)
            val intent = Intent()
            intent.putExtras(bundle)
            if (medias[0].path == null){
                setResult(12111, intent)
            }else{
                setResult(12110, intent)
            }
            finish()
        } else if (resultCode == 12114) {
            val medias = currentFragmentSelectedMedias
            val bundle = Bundle()
            bundle.putParcelableArrayList("media", medias)
            val intent = Intent()
            intent.putExtras(bundle)
            if (medias[0].path == null){
                setResult(12111, intent)
            }else{
                setResult(12110, intent)
            }
            finish()
        }
    }

    /**
     * Every page in fragmentList must implement SelectedFragment or this cast throws.
     */
    private val currentFragmentSelectedMedias: ArrayList<Media>
        get() = (fragmentList[findViewById<ViewPager>(R.id.viewPager).currentItem] as SelectedFragment).onSelectedMedias()

    val selectedNumb: Int
        get() = (fragmentList[findViewById<ViewPager>(R.id.viewPager).currentItem] as SelectedFragment).onSelectedNumb()

    /**
     * Called by the fragments through SelectListener and after each page change; e.g. numb 3 with
     * max 9 gives "完成3/9" and the "on" tint for the button and the preview text, while 0 restores
     * the default colors.
     */
    override fun onSelectNumber(numb: Int) {
        findViewById<MaterialButton>(R.id.selected_button).text = "完成" + numb + "/" + max
        if (numb > 0) {
            findViewById<MaterialButton>(R.id.selected_button)
                .background
                .setTint(resources.getColor(R.color.assistant_picker_button_on))
            findViewById<TextView>(R.id.previewImages)
                .setTextColor(resources.getColor(R.color.preview_on))
        } else {
            findViewById<MaterialButton>(R.id.selected_button)
                .background
                .setTint(resources.getColor(R.color.assistant_picker_button_default))
            findViewById<TextView>(R.id.previewImages)
                .setTextColor(resources.getColor(R.color.preview_default))
        }
    }

    /**
     * Left empty; the intent extras are read in initViewData instead.
     */
    override fun initBundleData() {
    }
}
