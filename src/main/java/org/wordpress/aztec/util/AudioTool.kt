/*
 * Renders a fixed-height audio placeholder into a white bitmap and wraps it as a drawable. A
 * square icon fills the left edge, with the title and duration drawn as two text lines to its
 * right, all sized in dp scaled by display density.
 */
package org.wordpress.aztec.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

import org.wordpress.aztec.R

object AudioTool {

    fun createAudioSpanDrawable(context: Context, width: Int, title: String, duration: String): Drawable {
        val metrics = context.resources.displayMetrics
        val uiScale = metrics.density

        // Height is 72dp in pixels; at density 2.0 that is 144px, which also sets the icon
        // square's side.
        val height = (72 * uiScale).toInt()

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val mPadding = 12 * uiScale
        val canvas = Canvas(bitmap)

        canvas.drawColor(Color.WHITE)
        val paint = Paint()
        paint.textSize = 15 * uiScale
        paint.color = Color.BLACK
        paint.isAntiAlias = true

        val icon = BitmapFactory.decodeResource(context.resources, R.drawable.b_audio_item)
        val srcRect = Rect(0, 0, icon.width, icon.height)
        // The icon is stretched to height by height whatever its own aspect ratio.
        val destRect = RectF(0f, 0f, height.toFloat(), height.toFloat())
        canvas.drawBitmap(icon, srcRect, destRect, paint)

        paint.color = Color.parseColor("#333333")
        // Text starts after the icon plus two paddings, with the baseline one text size below the
        // top padding.
        canvas.drawText(title, (height + mPadding + mPadding), mPadding + paint.textSize, paint)

        paint.color = Color.parseColor("#999999")
        paint.textSize = 11 * uiScale
        // Second line sits below the title baseline (title size 15) plus a 10dp gap
        canvas.drawText(duration, (height + mPadding + mPadding), mPadding + 15 * uiScale + 10 * uiScale + paint.textSize, paint)

        return BitmapDrawable(context.resources, bitmap)
    }

}
