/*
 * Starts the system camera for a photo or a video and points its output at a file named by
 * timestamp in a folder named after the package on external storage. It returns that file so the
 * caller can read it once the result reaches onActivityResult. The result goes to the fragment
 * when one is given, and to the activity otherwise.
 */
package com.fenralia.app.appfactory.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.fenralia.app.newsmodule.fragment.ugc.MediaScanner

import java.io.File

object CameraToolsKt {

    fun useCamera(
        context: Activity,
        fragment: Fragment?,
        requestCode: Int,
        photo: Boolean = true
    ): File {

        val intent = Intent()
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        val fileName: String
        if (photo) {
            intent.action = MediaStore.ACTION_IMAGE_CAPTURE
            // The name is the current time in milliseconds, so two calls in the same millisecond
            // would get the same file.
            fileName = System.currentTimeMillis().toString() + ".jpg"

        } else {
            intent.action = MediaStore.ACTION_VIDEO_CAPTURE
            fileName = System.currentTimeMillis().toString() + ".mp4"
        }
        val dir = File(Environment.getExternalStorageDirectory(), context.getPackageName() + "/camera")
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val dest = File(dir, fileName) // 设置文件路径和文件名
        dest.getParentFile().mkdirs()
        dest.setWritable(true)
        val authority = context.getPackageName() + ".fileProvider"
        val imageUri: Uri
        if (Build.VERSION.SDK_INT > 23) {
            imageUri = FileProvider.getUriForFile(context, authority, dest)
        } else {
            imageUri = Uri.fromFile(dest)
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)

        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode)
        } else {
            context.startActivityForResult(intent, requestCode)
        }
        MediaScanner(context)
            .scanFile(dest, null)
        // startActivityForResult returns at once, so this file may still be empty or missing until
        // the camera finishes.
        return dest
    }
}
