/*
 * Decodes image files into bitmaps that are scaled down at decode time. Each decodeFromFile first
 * reads only the bounds, derives inSampleSize from them, and then decodes again with the same
 * options.
 */
package com.talberio.editor.tools

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapTools {
    fun decodeFromFile(path: String, w: Int, h: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        options.inSampleSize = calculateInSampleSize(options, w, h)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfWidth = width / 2
            val halfHeight = height / 2
            // Doubles the factor while both halved sizes, divided by it, still meet the targets.
            // For example, 4000x3000 with a 1000x1000 target gives halves 2000 and 1500, and the
            // factor moves from 1 to 2, since 1500/2 is below 1000.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    fun decodeFromFile(path: String, w: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        options.inSampleSize = calculateInSampleSize(options, w)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        // This is a plain integer ratio rather than a power of two: a width of 1000 with a target
        // of 300 gives 3.
        return width / reqWidth
    }
}
