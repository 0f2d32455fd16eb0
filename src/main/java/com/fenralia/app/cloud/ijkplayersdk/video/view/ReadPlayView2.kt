/*
 * Draws three rounded bars that grow and shrink around the view's vertical centre, like a small
 * level meter. start() schedules a task every 50 ms that steps each bar's half-height in lines and
 * then calls postInvalidate, so onDraw repaints from the new values. pause() stops the task.
 * onMeasure sets centerVertical, which onDraw depends on.
 */
package com.fenralia.app.cloud.ijkplayersdk.video.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import com.fenralia.app.cloud.ijkplayer.R

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

class ReadPlayView2@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var singleWidth = 1f
    private var space = 1f

    /**
     * This is computed from the initial singleWidth of 1, before init reads the dimensions, so max
     * is 12. The bars therefore move between half-heights of 4 and 12.
     */
    private var max = singleWidth * 12
    val lines = ArrayList<WavMode>()
    private var centerVertical = 0
    private val variable = 1f
    private val paint = Paint()


    fun setPaintColor(color: Int) {
        paint.color = color
    }

    init {

        singleWidth = context.resources.getDimension(R.dimen.dimen2)
        space = context.resources.getDimension(R.dimen.dimen3)

        paint.color = Color.parseColor("#FFF93D45")
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        // The starting half-heights of 12, 8 and 4 keep the three bars out of step with each
        // other.
        lines.add(WavMode(max))
        lines.add(WavMode(max * 2 / 3))
        lines.add(WavMode(max / 3))
    }

    class WavMode(var value: Float, var add: Boolean = true)


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        /**
         * Bar i spans horizontally from i * (space + singleWidth) for a width of singleWidth, and
         * vertically from centerVertical - value to centerVertical + value.
         */
        lines.forEachIndexed { index, wavMode ->

            canvas?.drawRoundRect(
                    space * index + (singleWidth * index),
                    centerVertical - wavMode.value,
                    space * index + +singleWidth * index + singleWidth,
                    centerVertical + wavMode.value,
                    10f,
                    10f,
                    paint
            )
        }

    }

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    fun start() {
        // Any running timer is cancelled first, so repeated start() calls never leave two tasks
        // stepping the same bars.
        timer?.cancel()
        timerTask?.cancel()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                lines.forEachIndexed { index, wavMode ->
                    if (wavMode.value == max) {
                        wavMode.add = false
                    }
                    if (wavMode.value == max / 3) {
                        wavMode.add = true
                    }
                    if (wavMode.add) {
                        wavMode.value = if (wavMode.value + variable > max) {
                            max
                        } else {
                            wavMode.value + variable
                        }
                    } else {
                        wavMode.value = if (wavMode.value - variable < max / 3) {
                            max / 3
                        } else {
                            wavMode.value - variable
                        }
                    }
                }
                // This runs on the timer thread, so the redraw is requested through
                // postInvalidate.
                postInvalidate()
            }

        }

        timer?.schedule(timerTask, 0, 50)
    }


    fun pause() {
        timer?.cancel()
        timerTask?.cancel()
        timer = null
        timerTask = null
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // With max at 12 the wrap height is 24. The wrap width is three bars plus the two gaps
        // between them.
        val height = max * 2
        val width = lines.map {
            singleWidth + space
        }.sum() - space

        // Only AT_MOST uses the computed size. EXACTLY and UNSPECIFIED keep the size from the
        // measure spec.
        if (widthMode == MeasureSpec.AT_MOST) {
            widthSize = width.toInt()
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = height.toInt()
        }

        centerVertical = heightSize / 2
        setMeasuredDimension(widthSize, heightSize)
    }
}
