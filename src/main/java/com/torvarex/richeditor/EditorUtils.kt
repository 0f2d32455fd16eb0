/*
 * Stateless helpers. resetDirection reads a photo's EXIF orientation and, only for a 90, 180 or
 * 270 degree rotation, decodes the image, rotates it and saves it again as JPEG in the cache
 * folder. hideKeyboard asks the input method service to close the keyboard for a view's window.
 * createAudioSpanDrawable paints a rounded grey card with a title and a duration onto a bitmap,
 * sized from the screen width and the display density.
 */
package com.torvarex.richeditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.text.TextUtils
import android.text.TextPaint
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.io.File
import java.io.FileOutputStream

/**
 * Helpers of the rich editor: image orientation, keyboard and the audio placeholder drawable.
 */
object EditorUtils {

    /**
     * Returns a path whose pixels stand upright: the file itself when its EXIF orientation is
     * normal, otherwise a rotated copy written to the cache folder.
     */
    fun resetDirection(context: Context, path: String): String {
        // Only the three plain rotations are mapped; flipped or transposed orientations fall to 0,
        // so those files are returned unchanged.
        val degree = try {
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: Exception) {
            // Any failure while reading EXIF, such as a missing or unsupported file, is treated as
            // no rotation.
            0
        }
        if (degree == 0) return path
        // If the file cannot be decoded, the original path is returned instead of failing.
        val bitmap = BitmapFactory.decodeFile(path) ?: return path
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        // With the matrix, the new bitmap takes the rotated bounds, so a 90 or 270 degree turn
        // swaps width and height; the filter flag smooths the pixels.
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        // The copy keeps the source file name behind a prefix, so rotating the same file again
        // overwrites the same cache file; it is always written as JPEG at quality 90, whatever the
        // name's extension.
        val out = File(context.cacheDir, "rotated_" + File(path).name)
        // use closes the stream even when compress throws.
        FileOutputStream(out).use { rotated.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return out.absolutePath
    }

    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The window token ties the request to the view's window; flags 0 means no special hide
        // behaviour.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * A card as wide as the screen showing the audio's name on the first line and its duration on
     * the second.
     */
    fun createAudioSpanDrawable(context: Context, screenWidth: Int, name: String?, duration: String): Drawable {
        val density = context.resources.displayMetrics.density
        // Card height is 72dp and padding 12dp; for example, at density 3 that is 216 px high with
        // 36 px padding.
        val height = (72 * density).toInt()
        val padding = 12 * density
        // coerceAtLeast(1) keeps createBitmap from throwing when a width of zero or less is
        // passed.
        val bitmap = Bitmap.createBitmap(screenWidth.coerceAtLeast(1), height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val bg = Paint(Paint.ANTI_ALIAS_FLAG)
        bg.color = Color.parseColor("#F2F2F2")
        canvas.drawRoundRect(RectF(0f, 0f, screenWidth.toFloat(), height.toFloat()), 6 * density, 6 * density, bg)
        val titlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        titlePaint.color = Color.parseColor("#333333")
        titlePaint.textSize = 15 * density
        // The title is cut with an ellipsis to fit between the two side paddings; a null name
        // draws as an empty line.
        val title = TextUtils.ellipsize(name ?: "", titlePaint, screenWidth - 2 * padding, TextUtils.TruncateAt.END)
        // The title's baseline sits one text size below the top padding, so its glyphs start near
        // the padding.
        canvas.drawText(title, 0, title.length, padding, padding + titlePaint.textSize, titlePaint)
        val timePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        timePaint.color = Color.parseColor("#999999")
        timePaint.textSize = 12 * density
        // The duration's baseline sits one padding above the bottom edge, and it is not
        // ellipsized.
        canvas.drawText(duration, padding, height - padding, timePaint)
        return BitmapDrawable(context.resources, bitmap)
    }
}
