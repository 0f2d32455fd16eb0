/*
 * Animated five-bar level meter. Each bar is drawn mirrored around the view's vertical centre. The
 * bars start at half-heights max, max/3, 2max/3, max/3 and max. start() runs a Timer every 40 ms
 * that moves each bar by 1 between max/3 and max, reverses it at each end, and posts a redraw.
 * start() cancels any existing timer first, so it can be called again safely, and pause() cancels
 * it. onMeasure sizes the view to fit the bars under AT_MOST and sets the centre line that onDraw
 * uses.
 */
package com.utils.read

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.fenralia.app.newsmodule.R

import java.util.Timer
import java.util.TimerTask

class ReadPlayView4 : View {
    private var singleWidth = 0f
    private var space = 0f
    private var max = 0f

    /**
     * Set in onMeasure; until the first measure the bars are centred on y = 0.
     */
    private var centerVertical = 0;

    val lines: ArrayList<WavMode> = ArrayList();
    private val variable = 1F
    private val paint: Paint = Paint()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        singleWidth = context.resources.getDimension(R.dimen.dimen2)
        space = context.resources.getDimension(R.dimen.dimen3)
        max = 24F;

        paint.color = Color.parseColor("#FF000000")
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL

        lines.add(WavMode(max))
        lines.add(WavMode(max * 1 / 3))
        lines.add(WavMode(max * 2 / 3))

        lines.add(WavMode(max * 1 / 3))
        lines.add(WavMode(max))
    }

    fun setPaintColor(color: Int) {
        paint.setColor(color)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Bar i spans x from i * (space + singleWidth) for singleWidth, and wavMode.value above
        // and below the centre.
        lines.forEachIndexed { index, wavMode ->
            canvas?.drawRect(
                    index * space + index * singleWidth,
                    centerVertical - wavMode.value, //倒影大小等于原图大小
                    index * space + index * singleWidth + singleWidth,
                    centerVertical + wavMode.value,
                    paint
            )
        }
    }

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null

    /**
     * TimerTask runs off the main thread, hence postInvalidate rather than invalidate.
     */
    fun start() {
        timer?.cancel()
        timerTask?.cancel()
        timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                lines.forEach {
                    // The direction flips only on exact equality; the clamps below make sure each
                    // end is reached exactly. With max 24, a bar rises 16 to 24, falls to 8, then
                    // rises again.
                    if (it.value == max) {
                        it.add = false
                    }
                    if (it.value == max * 1 / 3) {
                        it.add = true
                    }

                    if (it.add) {
                        it.value += variable
                        if (it.value > max) {
                            it.value = max
                        }
                    } else {
                        it.value -= variable
                        if (it.value < max / 3) {
                            it.value = max / 3
                        }
                    }
                }
                postInvalidate()
            }
        }
        timerTask = task
        timer?.schedule(task, 0, 40)
    }

    fun pause() {
        timer?.cancel()
        timerTask?.cancel()
        timer = null
        timerTask = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)

        var widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        // Bars reach max above and below the centre, so three times max leaves a margin of max/2
        // at each side.
        val maxHeight = max * 3;
        var maxWidth = 0F
        lines.forEach {
            maxWidth += singleWidth + space
        }
        // For five bars the width is 5 * singleWidth + 4 * space; the trailing gap is removed.
        maxWidth -= space;

        if (widthSpecMode == MeasureSpec.AT_MOST) {
            widthSpecSize = maxWidth.toInt()
        }

        if (heightSpecMode == MeasureSpec.AT_MOST)
            heightSpecSize = maxHeight.toInt()

        centerVertical = heightSpecSize / 2

        setMeasuredDimension(widthSpecSize, heightSpecSize)
    }


    /**
     * Holds a bar's half-height and whether it is currently growing.
     */
    class WavMode(var value: Float, var add: Boolean = true)
}
