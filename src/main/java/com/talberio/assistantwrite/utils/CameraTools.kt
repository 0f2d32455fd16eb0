package com.talberio.assistantwrite.utils

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Opens the camera for one photo written to a new file, whose result reaches the fragment's
 * onActivityResult with the request code.
 */
object CameraTools {

    /**
     * The authority of the photo manager's MyFileProvider, declared in the manifest.
     */
    fun authority(activity: Activity): String = activity.packageName + ".photoProvider"

    /**
     * Returns the file the camera writes to, or null when there is no activity, no camera app or
     * no folder for pictures.
     */
    fun takePhoto(activity: Activity?, fragment: Fragment, requestCode: Int): File? {
        activity ?: return null
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // With no camera app, null is returned before any file is made.
        if (intent.resolveActivity(activity.packageManager) == null) return null
        // This folder is null when external storage is not available.
        val dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null
        dir.mkdirs()
        // The name changes only once a second, so two shots within one second share a file.
        val name = "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".jpg"
        val file = File(dir, name)
        // The authority must match the manifest's provider, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(activity, authority(activity), file)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        // The camera app gets access through the content URI only by these grants.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        fragment.startActivityForResult(intent, requestCode)
        return file
    }
}
