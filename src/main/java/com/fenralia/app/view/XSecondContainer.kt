/*
 * A MagicIndicator that, while needClip is true, clips its drawing to a rounded rectangle running
 * from (sl, st) to its measured bottom-right corner. The path is reset and reused on every draw.
 */
package com.fenralia.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import net.lucode.hackware.magicindicator.MagicIndicator

class XSecondContainer(context: Context?, attrs: AttributeSet?) : MagicIndicator(context, attrs) {
    public var needClip = false

    val path = Path()
    public var sl: Float = 0f
    public var st: Float = 0f

    override fun onDraw(canvas: Canvas) {
        if (needClip) {
            // Integer division halves the height, so a height of 45 gives a radius of 22.
            val rx = measuredHeight / 2

            path.reset()
            path.addRoundRect(
                    RectF(sl, st, measuredWidth * 1f, measuredHeight * 1f),
                    rx * 1f,
                    rx * 1f,
                    android.graphics.Path.Direction.CCW
            )
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }
}
