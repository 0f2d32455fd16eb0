/*
 * Launches the system camera app for a still photo or a video, writing the result into a file
 * named by the current time in milliseconds, inside a camera folder under the package name on
 * external storage. The chosen File is kept in the shared file field, so the caller can find the
 * output once the activity result arrives.
 */
package com.fenralia.app.newsmodule.fragment.ugc

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider

import java.io.File

object CameraToolsKt {
    const val REQUEST_CODE = 123023
    /**
     * This is overwritten on every useCamera call, so it only ever names the most recent capture
     * target.
     */
    var file: File? = null

    fun useCamera(context: Activity, requestCode: Int, photo: Boolean = true) {
        var fileName:String = ""
        val intent = Intent()
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // 临时赋予Uri读权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (photo) {
            intent.action = MediaStore.ACTION_IMAGE_CAPTURE
            fileName =  "${System.currentTimeMillis()}.jpg"
        } else {
            intent.action = MediaStore.ACTION_VIDEO_CAPTURE
            fileName =  "${System.currentTimeMillis()}.mp4"
        }

        // 先创建存放拍摄结果的目录和文件
        val folderImage =
            File(Environment.getExternalStorageDirectory(), "${context.packageName}/camera")
        if (!folderImage.exists()) {
            folderImage.mkdirs()
        }
        file = File(folderImage, fileName)
        val uri: Uri
        file?.parentFile?.mkdirs()
        file?.setWritable(true)
        // Android 7.0及以上通过FileProvider提供Uri
        val authority = "${context.packageName}.fileProvider"
        // API 24 and above get a content Uri from the FileProvider registered under authority;
        // lower levels pass a plain file Uri.
        uri = if (Build.VERSION.SDK_INT > 23) {
            FileProvider.getUriForFile(context, authority, file!!)
        } else {
            Uri.fromFile(file!!)
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        context.startActivityForResult(intent, requestCode)
    }
}
