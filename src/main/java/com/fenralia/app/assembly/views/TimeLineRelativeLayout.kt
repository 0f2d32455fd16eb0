/*
 * Indents this RelativeLayout's children by leftGap and draws a grey vertical line with a coloured
 * ring in that gap, but only when some ancestor carries the isFromTimeLineNav tag. onMeasure runs
 * findParentInTimeLine once, which walks up the parents: an ancestor whose class is named
 * ComponentContainer turns the mode off, and a tagged ancestor turns it on and supplies the ring
 * colour. While appfacFlag is false, measuring, layout and drawing behave as in a plain
 * RelativeLayout. Measure always comes before layout and draw, so the flag is settled before
 * onLayout and onDrawForeground read it.
 */
package com.fenralia.app.assembly.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import com.fenralia.app.assembly.util.Reflect
import com.fenralia.app.assembly.util.dp2px
import com.fenralia.app.reslib.R

open class TimeLineRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    var linePaint: Paint? = null
    var lineWith = context.resources.getDimensionPixelOffset(R.dimen.dimen2).toFloat()

    var outterCirclePaint: Paint? = null
    var innerCirclePaint: Paint? = null

    /**
     * Sets both the children's left indent and the x position of the line and ring.
     */
    var leftGap = context.resources.getDimensionPixelOffset(R.dimen.appfactory_liststyle_marginlr)
    var circleTopOffset = context.resources.getDimensionPixelOffset(R.dimen.dimen22)

    var circleSize = context.resources.getDimensionPixelOffset(R.dimen.dimen8)

    /**
     * Stays red unless a tagged ancestor supplies a colour. It is read only when outterCirclePaint
     * is first built.
     */
    var drawColor = Color.RED

    // 是否是appfac tab样式的内容
    var appfacFlag = false

    /**
     * Limits the ancestor walk to one run per instance, even if it finds no tagged ancestor.
     */
    var haveChecked = false

    init {
        // ViewGroups skip their own drawing by default. Clearing that lets draw, and with it
        // onDrawForeground, run for this layout.
        setWillNotDraw(false)
    }

    fun findParentInTimeLine() {

        if (parent == null) {
            // Returns without setting haveChecked, so a view not yet attached tries again on its
            // next measure.
            return
        }
        if (haveChecked) {
            return
        }

        haveChecked = true

        var currentPartent = this.parent
        var fromFlag = false
        while (currentPartent != null && !fromFlag) {
            try {
                if (currentPartent is View) {
                    val parentView = currentPartent as View?

                    if (parentView!!.javaClass.simpleName.equals("ComponentContainer", true)) {
                        appfacFlag = false
                        break
                    }

                    fromFlag = parentView.getTag(R.id.isFromTimeLineNav) as? Boolean
                            ?: false
                    if (fromFlag) {
                        appfacFlag = true
                        drawColor = parentView.getTag(R.id.timeLineColor) as Int
                        postInvalidate()
                        break
                    }
                    currentPartent = parentView.parent
                } else {
                    // The parent is not a View, so the top of the hierarchy was reached without
                    // finding a tag.
                    Log.w("APPTAG", "到头了")
                    break
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // super.onMeasure has just filled the LayoutParams positions that onLayout reads later.
        findParentInTimeLine()
        if (!appfacFlag) {
            return
        }
        val count = childCount

        for (i in 0 until count) {
            val childView = getChildAt(i)
            var width = childView.measuredWidth
            var height = childView.measuredHeight
            if (appfacFlag) {
                width -= leftGap
            }
            // Narrows each child to an exact size. For example, a child measured 300 wide with
            // leftGap 30 is measured again at 270, keeping its height.
            val w = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            val h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            childView.measure(w, h)
        }
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        if (!appfacFlag) {
            return
        }

        if (linePaint == null) {
            linePaint = Paint().apply {
                color = Color.parseColor("#FFEFEFEF")
                isAntiAlias = true
                strokeWidth = lineWith
                style = Paint.Style.FILL
            }
        }

        // The line sits just inside the gap. For example, leftGap 30 and a stroke of 4 put it at x
        // = 26.
        val verticalWith = leftGap - linePaint!!.strokeWidth
        canvas.drawLine(verticalWith.toFloat(),
                0f,
                verticalWith.toFloat(),
                this.measuredHeight.toFloat(),
                linePaint!!)

        if (outterCirclePaint == null) {
            outterCirclePaint = Paint().apply {
                color = drawColor
                isAntiAlias = true
                style = Paint.Style.STROKE
                strokeWidth = dp2px(context, 4)!!.toFloat()
            }
        }

        // The outer ring has radius 8 with a stroke of 4 dp. The white disc of radius 7 drawn next
        // fills its centre, leaving only a coloured outline.
        canvas.drawCircle(verticalWith.toFloat(),
                circleTopOffset.toFloat(),
                8f,
                outterCirclePaint!!)

        if (innerCirclePaint == null) {
            innerCirclePaint = Paint().apply {
                color = Color.WHITE
                isAntiAlias = true
                style = Paint.Style.FILL
            }
        }

        canvas.drawCircle(verticalWith.toFloat(),
                circleTopOffset.toFloat(),
                7f,
                innerCirclePaint!!)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (appfacFlag) {
            val count = childCount
            for (i in 0 until count) {
                val child = getChildAt(i)
                if (child.visibility != View.GONE) {
                    val lp: LayoutParams = child.layoutParams as RelativeLayout.LayoutParams
                    // 复用RelativeLayout已计算出的子View位置，整体右移leftGap
                    val childAccess = Reflect.on(lp)
                    val childLeft: Int = (childAccess.field("mLeft").get() as Int) + leftGap
                    val childTop: Int = childAccess.field("mTop").get() as Int
                    var childRight = childAccess.field("mRight").get() as Int
                    var childBottom = childAccess.field("mBottom").get() as Int

                    // Only the left edge moves. For example, bounds 0..300 become 30..300, which
                    // is 270 wide and matches the narrowed measure.
                    child.layout(childLeft, childTop, childRight, childBottom)
                }
            }
        } else {
            super.onLayout(changed, l, t, r, b)
        }
    }
}
