/*
 * A RelativeLayout that, while needClip is true, clips its onDraw output to a rounded rectangle
 * from (sl, st) to its measured bottom-right corner. The path is rebuilt on every draw.
 */
package com.fenralia.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout

class XThirdContainer(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    public var needClip = false

    val path = Path()

    public var sl:Float = 0f
    public var st:Float = 0f


    override fun onDraw(canvas: Canvas) {
        if (needClip) {
            // Half the measured height, truncated, gives fully rounded ends; for example, a height
            // of 40 gives a radius of 20.
            val rx = measuredHeight / 2

            path.reset()
            path.addRoundRect(
                    RectF(sl, st, measuredWidth * 1f, measuredHeight * 1f),
                    rx * 1f,
                    rx * 1f,
                    Path.Direction.CCW
            )
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }
}
