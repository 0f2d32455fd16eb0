/*
 * Builds a bottom sheet offering camera, gallery or cancel, and ties each choice to a permission
 * request. Once permission is granted or already held, the sheet is dismissed. Then either
 * useCamera runs with request code 123023 or openPhoto launches PictureSelector, so results arrive
 * in the host Activity's onActivityResult. openPhoto reads max and selected at the moment the
 * gallery option is tapped, so callers must set them before that. The context must be a
 * FragmentActivity because the click handlers cast it.
 */
package com.gardavia.util

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.pictureselector.GlideEngine
import com.fenralia.app.model.interfaces.IPermissionsAgree
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.ugc.useCamera

/**
 * 选择图片或拍照窗口管理类
 */
class PhotoSelectKit2(
    val context: Context,
    type: Int,
    showCamera: Boolean = true // 是否支持拍照
) {
    /**
     * Created eagerly with the module's style; nothing here calls show(), so callers show it
     * through this property.
     */
    val bottomSheetDialog: BottomSheetDialog =
        BottomSheetDialog(context, R.style.MBottomSheetDialog)

    /**
     * Read only when the gallery opens, so a change made before the tap still applies; default 9.
     */
    var max: Int = 9

    /**
     * Handed unchanged to selectionData each time the gallery opens.
     */
    var selected: MutableList<LocalMedia>? = null

    init {
        val view = View.inflate(context, R.layout.jscn_avatar_dialog_bottomsheet, null)
        bottomSheetDialog.setContentView(view)
        // The view gets a parent only after setContentView, so these lines must stay in this
        // order; that parent is the sheet container whose behavior is fetched next.
        val parent = view.parent as View
        val mDialogBehavior = BottomSheetBehavior.from(parent)
        mDialogBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(view: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialog.dismiss()
                    // Resetting to collapsed after a swipe-away keeps the next show from opening
                    // in the hidden state.
                    mDialogBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(view: View, v: Float) {}
        })
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(View.OnClickListener { v: View? ->
            bottomSheetDialog.dismiss()
        })
        // 拍照
        view.findViewById<View>(R.id.camera)
            .setOnClickListener(View.OnClickListener { v: View? ->
                PermissionUtil.invokeCameraPermission(
                    context as FragmentActivity, object : IPermissionsAgree {
                        override fun onAgree() {
                            bottomSheetDialog.dismiss()
                            useCamera(context as Activity, 123023, true)
                        }

                        // Refusal does nothing, so the sheet stays open.
                        override fun onRefuse() {}

                        override fun hasPermissions() {
                            bottomSheetDialog.dismiss()
                            useCamera(context as Activity, 123023, true)
                        }
                    })
            })
        view.findViewById<View>(R.id.photo)
            .setOnClickListener(View.OnClickListener { v: View? ->
                PermissionUtil.invokeStoragePermission(
                    context as FragmentActivity, object : IPermissionsAgree {
                        override fun onAgree() {
                            bottomSheetDialog.dismiss()
                            // type and showCamera come from the constructor arguments captured by
                            // this closure.
                            openPhoto(context, type, showCamera)
                        }

                        override fun onRefuse() {}

                        override fun hasPermissions() {
                            bottomSheetDialog.dismiss()
                            openPhoto(context, type, showCamera)
                        }
                    })
            })
    }


    internal fun openPhoto(context: Context, type: Int, showCamera: Boolean = true) {

        PictureSelector.create(context as Activity?)
            .openGallery(type) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
            .imageEngine(GlideEngine.createGlideEngine())
            .imageSpanCount(3) //每行显示个数 int
            .enableCrop(false) // 是否裁剪 true or false
            .cropCompressQuality(70) // 裁剪压缩质量 int
            .compress(true) // 是否压缩 true or false
            .maxSelectNum(max) // 最大图片选择数量 int
            .selectionData(selected) // 是否传入已选图片 List<LocalMedia> list
            .minimumCompressSize(800) // 小于800kb的图片不压缩
            .isGif(false) // 是否显示gif图片 true or false
            .previewImage(false) // 是否可预览图片 true or false
            .isCamera(showCamera)
            .selectionMode(PictureConfig.MULTIPLE)
            .forResult(if (type == PictureMimeType.ofImage()) 1 else 0) //结果回调onActivityResult code
    }



}
