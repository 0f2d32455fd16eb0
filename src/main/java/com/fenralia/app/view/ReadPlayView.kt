/*
 * Draws a row of rounded bars that share a bottom baseline and animates them so each bar's height
 * bounces between 10 and max. Each bar's height comes from one WavMode in lines. start() runs a
 * Timer task every 64 ms on the timer's own thread; the task steps every value by variable and
 * then calls postInvalidate, and onDraw then repaints on the UI thread. pause() cancels the timer
 * and the task but keeps the current heights, so a later start() resumes from them. The drawing
 * origin is computed on the first draw, and onMeasure sizes wrap_content to fit the bars.
 */
package com.fenralia.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import java.util.Timer
import java.util.TimerTask

class ReadPlayView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var timer: Timer? = null
    private var timerTask: TimerTask? = null
    private var singleWidth = 7f
    private var space = 8f
    private var max = 60f
    /**
     * Each value is one bar's height above the baseline; init supplies four bars at 20, 30, 50 and
     * 60.
     */
    val lines = ArrayList<WavMode>()
    private val variable = 6f       //浮动值


    private val paint = Paint()

    init {
        paint.color = Color.parseColor("#FFF93D45")
        paint.isAntiAlias = true //抗锯齿
        paint.style = Paint.Style.FILL
        lines.add(WavMode(20f))
        lines.add(WavMode(30f))
        lines.add(WavMode(50f))
        lines.add(WavMode(60f))
    }

    fun setPaintColor(color: Int) {
        paint.color = color
    }

    //开始的x坐标
    var widthSP = -1f
    //开始的y坐标
    var heightSP = -1f

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (widthSP == -1f) {
            // Computed once on the first draw and never reset, so a later resize keeps the old
            // origin. Example: width 100 with 4 bars gives (100 - (24 + 28)) / 2 = 24.
            widthSP = (measuredWidth - (space * (lines.size - 1) + singleWidth * lines.size.toFloat())) / 2
            // Centres the tallest possible bar; for example, height 100 with max 60 gives a top of
            // 20, so every bar's bottom sits at 80.
            heightSP = (measuredHeight - max) / 2
        }
        // Bar i starts at x = widthSP + i * (space + singleWidth), is singleWidth wide, and rises
        // value above the baseline, with 5 px corner radii.
        lines.forEachIndexed { index, wavMode ->
            canvas?.drawRoundRect(widthSP + space * index + singleWidth * index.toFloat()//左上角x
                , heightSP + max - wavMode.value//左上角y
                , widthSP + space * index + index.toFloat() * singleWidth + singleWidth//右下角x
                , heightSP + max //右下角Y
                , 5f
                , 5f
                , paint)
        }
    }


    /**
     * Cancelling the previous timer first keeps repeated calls from leaving several tasks stepping
     * the same bars.
     */
    fun start() {
        timer?.cancel()
        timerTask?.cancel()
        timer = Timer()
        timerTask = object : TimerTask() {
            override fun run() {
                lines.forEach(fun(mode: WavMode) {
                    // Direction flips only on exact equality with the bounds, which the clamps
                    // below guarantee; for example, 50 rising gives 56, then 62 is clamped to 60,
                    // and the next tick falls to 54.
                    if (mode.value == max) {
                        mode.add = false
                    }
                    if (mode.value == 10f) {
                        mode.add = true
                    }
                    if (mode.add) {
                        val newValue = mode.value + variable
                        mode.value = if (newValue > max) max else newValue
                    } else {
                        val newValue = mode.value - variable
                        mode.value = if (newValue < 10f) 10f else newValue
                    }
                })
                postInvalidate()
            }
        }
        // The first step runs immediately, then every 64 ms.
        timer?.schedule(timerTask, 0, 64)
    }

    fun pause() {
        timer?.cancel()
        timerTask?.cancel()
        timer = null
        timerTask = null
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Despite their names, widthSize and heightSize hold the measure modes, and AT_MOST is
        // taken as wrap_content.
        val widthSize = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getMode(heightMeasureSpec)

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // With four bars the wrap width is 4 * (7 + 8) - 8 = 52, which is the bars plus the gaps
        // between them, and the wrap height is max, 60.
        setMeasuredDimension(
                if (widthSize == MeasureSpec.AT_MOST) {//wrap_content
                    (lines.map { it -> singleWidth + space }.fold(0f) { acc, fl ->
                        acc + fl
                    } - space).toInt()
                } else {
                    width
                }, if (heightSize == MeasureSpec.AT_MOST) {//wrap_content
                    max.toInt()
                } else {
                    height
                })
    }

    /**
     * add tells whether value is currently rising or falling.
     */
    class WavMode(var value: Float, var add: Boolean = true);
}
