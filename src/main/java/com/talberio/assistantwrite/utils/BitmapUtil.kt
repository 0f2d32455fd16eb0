package com.talberio.assistantwrite.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.File
import java.io.FileOutputStream

/**
 * Bitmap helpers of the pickers and cover crops.
 */
object BitmapUtil {

    /**
     * Writes a JPEG copy of the image at the given quality into the cache folder and returns its
     * path; an image that cannot be decoded keeps its own path.
     */
    fun compressImage(context: Context, path: String, quality: Int): String {
        // The whole image is decoded at full size before it is compressed.
        val bitmap = BitmapFactory.decodeFile(path) ?: return path
        // The nanoTime name gives each call its own file, so earlier copies are not overwritten.
        val out = File(context.cacheDir, "compress_" + System.nanoTime() + ".jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        // Only the written file is returned, so the decoded bitmap is freed here.
        bitmap.recycle()
        return out.absolutePath
    }

    /**
     * The bitmap scaled by the factor on both sides.
     */
    fun scaleBitmap(bitmap: Bitmap, scale: Float): Bitmap {
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
