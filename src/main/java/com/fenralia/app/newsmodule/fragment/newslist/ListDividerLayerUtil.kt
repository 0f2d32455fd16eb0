/*
 * Builds a list divider drawable on a transparent bitmap as wide as the list and one dimen1 tall.
 * It draws a line in the given color near the left margin, then a light gray line across the rest
 * of the row.
 */
package com.fenralia.app.newsmodule.fragment.newslist

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.Px
import com.fenralia.app.newsmodule.R

@JvmOverloads
fun generateDividerDrawable(
    context: Context,
    listWidth: Int,
    color: Int = Color.RED,
    @Px dotWith: Int = 2
): Drawable {
    // The bitmap height uses the rounded pixel offset of dimen1, while the lines below end at its
    // float value.
    val bbHeight = context.resources.getDimensionPixelOffset(R.dimen.dimen1)
    val bitmap =
        Bitmap.createBitmap(listWidth, bbHeight, Bitmap.Config.ARGB_8888) //创建一个新的位图
    val border = BitmapDrawable(context.resources, bitmap)
    val bdCanvas = Canvas(bitmap)
    bdCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.ADD)
    val borderPaint = Paint()
    borderPaint.color = color
    borderPaint.isFilterBitmap = true
    borderPaint.style = Paint.Style.FILL
    borderPaint.strokeWidth = dotWith.toFloat()
    borderPaint.isAntiAlias = true
    // With a 16px margin and dotWith 2, margin_lr is 14, so the colored line sits at x 14 and the
    // gray line runs from x 28 to listWidth minus 14.
    val margin_lr =
        context.resources.getDimension(R.dimen.appfactory_liststyle_marginlr) - dotWith.toFloat()
    bdCanvas.drawLine(
        margin_lr, 0f,
        margin_lr, context.resources.getDimension(R.dimen.dimen1), borderPaint
    ) //方块

    val borderPaint_ = Paint()
    borderPaint_.color = Color.LTGRAY
    borderPaint_.isFilterBitmap = true
    borderPaint_.style = Paint.Style.FILL
    borderPaint_.strokeWidth = dotWith.toFloat()
    borderPaint_.isAntiAlias = true
    bdCanvas.drawLine(
        2*margin_lr, 0f,
        listWidth - margin_lr, context.resources.getDimension(R.dimen.dimen1), borderPaint_
    )
    border.draw(bdCanvas) //画到画布上
    return border
}
