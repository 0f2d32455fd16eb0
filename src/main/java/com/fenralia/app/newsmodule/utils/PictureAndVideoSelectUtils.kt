/*
 * Keeps the images and videos a user has picked for a submission and opens the PictureSelector
 * gallery to add more, within one shared limit MAX. The host calls checkPermission with type 0
 * (all), 1 (images) or 2 (videos); after storage access is granted, the gallery opens with that
 * type as its request code. The host's own onActivityResult must pass results to onActivityResult
 * here. That method wraps each LocalMedia as a LocalMediaWithState in imageList or videoList,
 * rebuilds totalList as the images followed by the videos, and calls selectResultListener.
 * removeItem and clearData change all three lists together so they stay in step.
 */
package com.fenralia.app.newsmodule.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.pictureselector.GlideEngine
import com.fenralia.app.model.interfaces.IPermissionsAgree
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState

class PictureAndVideoSelectUtils(activity: FragmentActivity, max: Int) {

    /**
     * Receives the class's own totalList instance, not a copy, each time a result with data is
     * handled.
     */
    interface OnSelectResultListener {

        fun selectResult(totalList: List<LocalMediaWithState>)

    }


    val TAG: String = PictureAndVideoSelectUtils::class.java.simpleName
    private val permissions =
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    private val mActivity: FragmentActivity = activity

    val imageList: MutableList<LocalMediaWithState> = ArrayList()
    var videoList: MutableList<LocalMediaWithState> = ArrayList()
    /**
     * Rebuilt from imageList and then videoList on every result that has data, so any direct
     * change to it is overwritten then.
     */
    var totalList: MutableList<LocalMediaWithState> = ArrayList()
    private val MAX = max

    var selectResultListener: OnSelectResultListener? = null

    /**
     * 清空数据
     */
    fun clearData() {
        // Does not call selectResultListener, so the host has to refresh its own display.
        imageList.clear()
        videoList.clear()
        totalList.clear()
    }

    /**
     * 0 - 所有文件 1 - 图片 2 - 视频
     */
    fun checkPermission(type: Int, activity: FragmentActivity) {
        PermissionUtil.invokeStoragePermission(
            activity,
            object : IPermissionsAgree {
                override fun onAgree() {
                    permissionsOK(type, activity)
                }

                // A refusal opens no gallery and shows no message.
                override fun onRefuse() {
                }

                override fun hasPermissions() {
                    permissionsOK(type, activity)
                }
            })


    }

    /**
     * Each case uses its type as the request code, so the result returns with the same 0, 1 or 2
     * that onActivityResult switches on. Any other type opens nothing.
     */
    private fun permissionsOK(requestType: Int, activity: FragmentActivity) {
        with(PictureSelector.create(activity)) {
            when (requestType) {
                0 -> {// 所有文件
                    // The limit here uses totalList, which holds the state after the last handled
                    // result.
                    if (totalList.size >= MAX) {
                        ToastUtil.show(mActivity as Context, R.string.max_baoliao_plused)
                        return
                    }
                    val list: MutableList<LocalMedia> = ArrayList()
                    for (it in totalList) {
                        list.add(it.localMedia)
                    }
                    // The previous picks are passed as the preselection and count toward the
                    // limit: with MAX 9 and 4 picked, up to 5 more can be chosen.
                    openGallery(PictureMimeType.ofAll()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(MAX)// 最大图片选择数量 int
                        .imageSpanCount(3)// 每行显示个数 int
                        .enableCrop(false)// 是否裁剪 true or false
                        .cropCompressQuality(70)// 裁剪压缩质量 int
                        .compress(true)// 是否压缩 true or false
                        .minimumCompressSize(800)// 小于800kb的图片不压缩
                        .isGif(false)// 是否显示gif图片 true or false
                        .enablePreviewAudio(false)
                        .previewImage(false)// 是否可预览图片 true or false
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .selectionMedia(list)// 是否传入已选图片
                        .previewVideo(false)// 是否可预览视频 true or false
                        .forResult(requestType)//结果回调onActivityResult code

                }
                1 -> { // 图片
                    // Images and videos share MAX, so once both together reach it, no picker
                    // opens.
                    if (imageList.size + videoList.size >= MAX) {
                        ToastUtil.show(mActivity as Context, R.string.max_baoliao_plused)
                        return
                    }
                    val list: MutableList<LocalMedia> = ArrayList()
                    for (it in imageList) {
                        list.add(it.localMedia)
                    }
                    // maxSelectNum is MAX minus the number of videos, and the current images are
                    // preselected. With MAX 9, one video and three images, up to five more images
                    // can be added.
                    openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(MAX - videoList.size)// 最大图片选择数量 int
                        .imageSpanCount(3)// 每行显示个数 int
                        .enableCrop(false)// 是否裁剪 true or false
                        .cropCompressQuality(70)// 裁剪压缩质量 int
                        .compress(true)// 是否压缩 true or false
                        .minimumCompressSize(800)// 小于800kb的图片不压缩
                        .isGif(true)// 是否显示gif图片 true or false
                        .previewImage(false)// 是否可预览图片 true or false
                        .isCamera(true)// 是否显示拍照按钮 true or false
                        .selectionMedia(list)// 是否传入已选图片
                        .forResult(1)//结果回调onActivityResult code
                }
                2 -> { // 视频
                    if (imageList.size + videoList.size >= MAX) {
                        ToastUtil.show(mActivity as Context, R.string.max_baoliao_plused)
                        return
                    }
                    // At most one video is held: while videoList is not empty, the video picker
                    // does not open.
                    if (videoList.size > 0) {
                        ToastUtil.show(mActivity as Context, R.string.max_baoliao_max_video)
                        return
                    }
                    // Single-selection mode with no preselection, so each video pick adds at most
                    // one item.
                    openGallery(PictureMimeType.ofVideo()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .imageEngine(GlideEngine.createGlideEngine())
                        .imageSpanCount(3)// 每行显示个数 int
                        .isCamera(true)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewVideo(false)// 是否可预览视频 true or false
                        .forResult(2)
                }
            }
        }
    }

    /**
     * @param requestCode 选择结果 图片 或者 视频
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // With a null data the lists stay as they are, the listener is not called and false is
        // returned.
        var handled = false
        if (data != null) {
            when (requestCode) {
                0 -> {
                    // 图片、视频、音频选择结果回调
                    val selectList: List<LocalMedia> =
                        PictureSelector.obtainMultipleResult(data)
                    Log.d(TAG, "TYPE_ALL ::: " + selectList.size)
                    val imgList: MutableList<LocalMedia> = ArrayList()
                    // This local videoList shadows the property, so the property is reached below
                    // through this@PictureAndVideoSelectUtils.
                    val videoList: MutableList<LocalMedia> = ArrayList()
                    for (it in selectList) {
                        // Items that are neither video nor image are dropped. Kept items have
                        // their mimeType overwritten with the MP4 or JPEG value from
                        // PictureMimeType.
                        if (isVideo(it)) {
                            it.mimeType = PictureMimeType.ofMP4()
                            videoList.add(it)
                        } else if (isImage(it)) {
                            it.mimeType = PictureMimeType.ofJPEG()
                            imgList.add(it)
                        }
                    }
                    // New results replace what was there, since the previous picks come back as
                    // part of the selection.
                    this@PictureAndVideoSelectUtils.imageList.clear()
                    this@PictureAndVideoSelectUtils.videoList.clear()
                    buildLocalMediaList(imgList, this@PictureAndVideoSelectUtils.imageList)
                    buildLocalMediaList(videoList, this@PictureAndVideoSelectUtils.videoList)
                    handled = true
                }
                1 -> {
                    val selectList: List<LocalMedia> =
                        PictureSelector.obtainMultipleResult(data)
                    // The image picker was opened with the current images preselected, so the list
                    // is cleared before it is refilled; videoList is not touched.
                    imageList.clear()
                    buildLocalMediaList(selectList, imageList)
                    handled = true
                }
                2 -> {
                    val selectList: List<LocalMedia> =
                        PictureSelector.obtainMultipleResult(data)
                    // New videos are appended without clearing. This case is reached only while
                    // videoList is empty, because the video picker does not open otherwise.
                    buildLocalMediaList(selectList, videoList)
                    handled = true
                }
            }
            // Runs for any non-null data, even for a request code that no case handles. In that
            // case the listener is still called with unchanged lists, and the method returns
            // false.
            totalList.clear()
            totalList.addAll(imageList)
            totalList.addAll(videoList)
            selectResultListener?.selectResult(totalList)
        }
        return handled
    }

    /**
     * Wraps each LocalMedia in a new LocalMediaWithState and appends it to the target list. Null
     * or empty input adds nothing. Despite the parameter name, the target is an image list for
     * image results.
     */
    private fun buildLocalMediaList(
        mediaList: List<LocalMedia>?,
        videoList: MutableList<LocalMediaWithState>
    ) {
        if (mediaList.isNullOrEmpty()) return
        for (it in mediaList) videoList.add(
            LocalMediaWithState(
                it
            )
        )
    }

    private fun isVideo(localMedia: LocalMedia): Boolean {
        return PictureMimeType.isHasVideo(localMedia.mimeType)
    }

    private fun isImage(localMedia: LocalMedia): Boolean {
        return PictureMimeType.isHasImage(localMedia.mimeType)
    }

    /**
     * Removes the first element equal to removeItem from each of the three lists, so the item
     * leaves whichever list holds it. No listener is called.
     */
    fun removeItem(removeItem: LocalMediaWithState) {
        imageList.remove(removeItem)
        videoList.remove(removeItem)
        totalList.remove(removeItem)
    }
}
