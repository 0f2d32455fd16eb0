/*
 * Grid picker for local media of one type. Its arguments carry the media type, the selection limit
 * and any items already selected, and the view is built in onCreateView. MediaUtils loads the
 * media: the flat list goes to AssistantMediaAdapter, the folder map goes to the hosting
 * SinglePickerActivity, and notifyDirData swaps the list when another folder is chosen. Selection
 * counts flow from the adapter through this fragment to the activity when it implements
 * SelectListener. The camera cell asks for CAMERA permission and takes a photo into a file, which
 * onActivityResult then adds to the adapter as an image.
 */
package com.talberio.assistantwrite.fragment

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.utils.CameraTools
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zalsatia.photo.manager.adapter.assistant.AssistantMediaAdapter
import com.zalsatia.photo.manager.adapter.assistant.SpaceItemDecoration
import com.zalsatia.photo.manager.bean.Media
import com.zalsatia.photo.manager.bean.MediaBean
import com.zalsatia.photo.manager.interfaces.MediaObtainListener
import com.zalsatia.photo.manager.interfaces.OpenCameraListener
import com.zalsatia.photo.manager.interfaces.SelectListener
import com.zalsatia.photo.manager.interfaces.SelectedFragment
import com.zalsatia.photo.manager.utils.MediaUtils
import com.zalsatia.photo.manager.utils.Utils

import io.reactivex.functions.Consumer

import java.io.File
import java.util.ArrayList

/**
 * 本地媒体选择的fragment
 */
class SingleLocalPickerFragment : Fragment(), SelectListener, SelectedFragment, OpenCameraListener {

    private var media_type: Int = 0
    /**
     * Selection limit; it stays 1 when the arguments omit it.
     */
    private var max: Int = 1

    private lateinit var adapter: AssistantMediaAdapter
    var recyclerView: RecyclerView? = null

    private var mRootView: View? = null
    private var selectedNumb: Int = 0
    /**
     * Items selected before the picker opened. They are passed with every list so the adapter can
     * mark them, and the value is null when none were given.
     */
    private var selectedMediaList: ArrayList<Media>? = null
    private var selectListener: SelectListener? = null
    /**
     * File the camera writes to. It is set only when the permission is granted and is cleared
     * after every photo result.
     */
    private var mImageFile: File? = null
    /**
     * Request code that links the camera result back to onActivityResult.
     */
    private val PHOTO_RESULT_CODE = 10086

    companion object {

        /**
         * These keys must match the ones read in onCreateView. The list is stored only when it is
         * non-null, so a missing list reads back as null.
         */
        fun newInstance(media_type: Int, max: Int, selectedMediaList: ArrayList<Media>?): Fragment {
            val fragment = SingleLocalPickerFragment()
            val bundle = Bundle()
            bundle.putInt("media_type", media_type)
            bundle.putInt("max", max)
            if (selectedMediaList != null) {
                bundle.putParcelableArrayList("selectedMediaList", selectedMediaList)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Counts reach the activity only if it implements SelectListener; otherwise they are kept
        // only in this fragment.
        if (activity is SelectListener) {
            selectListener = activity as SelectListener
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (arguments != null) {
            // Arguments are read on each view creation, so a recreated view gets the same type,
            // limit and preselection.
            media_type = arguments!!.getInt("media_type")
            max = arguments!!.getInt("max", 1)
            selectedMediaList = arguments!!.getParcelableArrayList("selectedMediaList")
        }
        mRootView = inflater.inflate(R.layout.assistant_picker_fragment_layout, null)
        init()
        return mRootView
    }

    /**
     * 初始化数据
     */
    private fun init() {
        recyclerView =  mRootView?.findViewById<RecyclerView>(R.id.recyclerView) as RecyclerView

        //设置recyclerView的排版属性值
        val spanCount  = 3
        val manager : RecyclerView.LayoutManager = GridLayoutManager(activity, spanCount)

        //设置适配器
        adapter = AssistantMediaAdapter(activity, spanCount, max, media_type == Media.IMAGE,this)
        adapter.setOpenCameraListener(this)//设置拍照监听

        //将属性赋值给recyclerView
        recyclerView?.layoutManager = manager
        recyclerView?.addItemDecoration(SpaceItemDecoration(spanCount, Utils.dip2px(activity, 1f)))
        recyclerView?.adapter = adapter

        //设置媒体数据集合
        setDate()
    }

    private fun setDate() {
        // The listener can receive a flat list, a folder map and a sectioned list; only the first
        // two are used.
        MediaUtils.getMediaListOfType(activity, media_type, object : MediaObtainListener {
            override fun onMediaList(mediaList: List<Media>) {
                adapter.setMediaList(mediaList, selectedMediaList)
            }

            // The folder map goes to SinglePickerActivity by a cast, so this fragment must be
            // hosted by that activity.
            override fun onMediaMapList(mapList: Map<String, List<Media>>) {
                (activity as SinglePickerActivity).setDirListData(mapList)
            }

            override fun onSectionedList(sectionedList: List<MediaBean>) {

            }
        })
    }

    /**
     * 目录列表切换的时候数据改变
     */
    fun notifyDirData(mediaList: List<Media>) {
        adapter.setMediaList(mediaList, selectedMediaList)
    }

    /**
     * The count is cached for onSelectedNumb and forwarded to the activity.
     */
    override fun onSelectNumber(numb: Int) {
        this.selectedNumb = numb
        selectListener?.onSelectNumber(numb)
    }

    override fun onSelectedNumb(): Int = selectedNumb

    /**
     * Returns the adapter's current selection, not a list kept by this fragment.
     */
    override fun onSelectedMedias(): ArrayList<Media> {
        return adapter.selectedMedias
    }

    override fun onCamera() {

        val rxPermissions = RxPermissions(this)
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe( object  : Consumer<Boolean>{
                    override fun accept ( b : Boolean) {
                        if (b) {
                            // The target file is kept so onActivityResult can find the photo; when
                            // permission is denied nothing happens.
                            this@SingleLocalPickerFragment.mImageFile = CameraTools.takePhoto(activity, this@SingleLocalPickerFragment, PHOTO_RESULT_CODE)
                        }
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked here; whether the file exists decides if a photo was taken.
        if (requestCode == PHOTO_RESULT_CODE) {
            if (mImageFile != null) {
                if (mImageFile!!.exists()) {
                    val media = Media()
                    media.path = mImageFile!!.absolutePath
                    media.type = Media.IMAGE
                    adapter.onCamera(media)
                }
            }
            // The file is cleared in every case, so a later result cannot reuse an old file.
            mImageFile = null

        }
    }
}
