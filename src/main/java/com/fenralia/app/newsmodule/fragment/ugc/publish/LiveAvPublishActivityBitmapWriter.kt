/*
 * Suspending task that writes a bitmap to a fixed file as JPEG and returns that file. The caller
 * can then check whether the file exists.
 */
package com.fenralia.app.newsmodule.fragment.ugc.publish

import android.graphics.Bitmap

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

internal class LiveAvPublishActivityBitmapWriter(
    private val saveFile: File,
    private val bitmap: Bitmap
) : suspend () -> File {
    /**
     * Compresses to JPEG at quality 80. An IOException is only printed, and the file is still
     * returned.
     */
    override suspend fun invoke(): File {
        try {
            // FileOutputStream creates or truncates the file first, so a failure later on can
            // leave an empty or partial file that is still returned.
            val fos = FileOutputStream(saveFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos)
            fos.flush()
            fos.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return saveFile
    }
}
