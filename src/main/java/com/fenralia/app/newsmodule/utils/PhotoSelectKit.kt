/*
 * Builds a bottom-sheet dialog for choosing where a photo comes from, and sends each choice to the
 * camera, to the PictureSelector gallery, or to an optional activity started by class name. The
 * camera and gallery rows each read an MMKV flag first. While the flag is true, the row asks
 * PermissionUtil for the matching permission; on agreement or an existing grant it dismisses the
 * dialog and launches. A refusal writes false to the flag, and after that a tap only shows a
 * toast. The gallery is opened through openPhoto, and its result comes back to the activity's
 * onActivityResult with request code 1.
 */
package com.fenralia.app.newsmodule.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.pictureselector.GlideEngine
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.interfaces.IPermissionsAgree
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.ugc.CameraToolsKt
import com.tencent.mmkv.MMKV

object PhotoSelectKit {

    /**
     * 选择头像底部弹窗
     */
    fun optBottomSheet(
        context: Context,
        type: Int,
        showCamera: Boolean,
        showAIEntry: Boolean = false
    ): BottomSheetDialog {

        // The dialog is returned without being shown, so the caller must call show(). The context
        // is cast to FragmentActivity or Activity only when a row is tapped, so it must be an
        // activity.
        val dialog = BottomSheetDialog(context, R.style.MBottomSheetDialog)
        val view = View.inflate(context, R.layout.jscn_avatar_dialog_bottomsheet, null)
        dialog.setContentView(view)

        // The behavior is taken from the parent that setContentView attached the view to, so this
        // has to come after setContentView.
        val behavior = BottomSheetBehavior.from(view.parent as View)

        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dialog.dismiss()
                    // After dismissing, the sheet is set back to collapsed rather than left in the
                    // hidden state.
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }

        view.findViewById<View>(R.id.camera).setOnClickListener {
            // The default is true, so the first tap always asks for the permission; false is
            // stored only by onRefuse below.
            val camera =
                MMKV.defaultMMKV().decodeBool("permission_head_camera", true)
            if (camera) {
                PermissionUtil.invokeTakePhotoPermission(
                    context as FragmentActivity,
                    object : IPermissionsAgree {

                        override fun onAgree() {
                            dialog.dismiss()
                            // onAgree and hasPermissions both run this same dismiss-and-launch, so
                            // a fresh grant and an earlier grant behave alike.
                            CameraToolsKt.useCamera(context as Activity, 123023, type == 1)
                        }

                        override fun onRefuse() {
                            // From now on the flag stays false, and each later camera tap goes to
                            // the toast branch instead of asking again.
                            MMKV.defaultMMKV().encode("permission_head_camera", false)
                        }

                        override fun hasPermissions() {
                            dialog.dismiss()
                            CameraToolsKt.useCamera(context as Activity, 123023, type == 1)
                        }
                    })

            } else {
                context.toast("\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5f00\u542f\u76f8\u673a\u6743\u9650")
            }
        }

        view.findViewById<View>(R.id.photo).setOnClickListener {
            val storage =
                MMKV.defaultMMKV().decodeBool("permission_head_photo", true)
            if (storage) {
                PermissionUtil.invokeStoragePermission(
                    context as FragmentActivity,
                    object : IPermissionsAgree {

                        override fun onAgree() {
                            dialog.dismiss()
                            openPhoto(context, type, showCamera)
                        }

                        override fun onRefuse() {
                            // Same as for the camera: once refused, later gallery taps only show
                            // the toast.
                            MMKV.defaultMMKV().encode("permission_head_photo", false)
                        }

                        override fun hasPermissions() {
                            dialog.dismiss()
                            openPhoto(context, type, showCamera)

                        }
                    })

            } else {
                context.toast("\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5f00\u542f\u5185\u5b58\u8bbf\u95ee\u6743\u9650")
            }
        }

        // The divider and the row both start hidden and are shown only when showAIEntry is true.
        if (showAIEntry) {
            val faceCartoonLine = view.findViewById<View>(R.id.faceCartoonLine)
            faceCartoonLine.visibility = View.VISIBLE
            val faceCartoon = view.findViewById<View>(R.id.faceCartoon)
            faceCartoon.visibility = View.VISIBLE
            faceCartoon.setOnClickListener { v: View? ->
                dialog.dismiss()
                val intent = Intent()
                // The target is named by a string, so it is resolved only at runtime;
                // startActivity throws ActivityNotFoundException if no such activity is
                // registered.
                intent.setClassName(
                    context,
                    "com.fenralia.app.appfactory.activity.cartoon.FaceCartoonActivity"
                )
                context.startActivity(intent)
            }
        }
        return dialog
    }


    /**
     * type goes straight to openGallery as the media type. The gallery allows one pick, shows no
     * crop, GIFs or preview, compresses images larger than 800 KB, and shows the camera button
     * only if showCamera is true.
     */
    private fun openPhoto(context: Context, type: Int, showCamera: Boolean = true) {
        PictureSelector.create(context as Activity?)
            .openGallery(type)
            .imageEngine(GlideEngine.createGlideEngine())
            .imageSpanCount(3)
            .enableCrop(false)
            .cropCompressQuality(70)
            .compress(true)
            .minimumCompressSize(800)
            .isGif(false)
            .previewImage(false)
            .isCamera(showCamera).selectionMode(PictureConfig.SINGLE)
            .forResult(1)
    }


}
