/*
 * Wraps a ViewPager of topic cards and adds a pull-to-load-more gesture on the last page. When the
 * user drags left on the last page, the container takes over the touch stream, scrolls
 * viewPagerContainer with the finger and switches moreText between the view-more and load-more
 * labels. On release it springs back through pullScroller, driven from computeScroll, and for a
 * leftward horizontal drag it calls pullMoreListener. onDraw paints a rounded backing behind
 * moreText and a bulge whose depth follows the scroll, and onPageSelected shows moreText only on
 * the last page. onFinishInflate must run first, since the touch and draw paths dereference
 * viewPager and viewPagerContainer with !!.
 */
package com.fenralia.app.newsmodule.adaptor.topic

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import android.widget.Scroller
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R

import kotlin.math.abs

class TopicHorionalPullContainer : RelativeLayout, ViewPager.OnPageChangeListener {
    fun interface PullMoreListener {
        fun pullMore(view: TopicHorionalPullContainer)
    }

    var viewPager: ViewPager? = null
    var moreText: TextView? = null
    var viewPagerContainer: RelativeLayout? = null
    var paint = Paint()
    var downX = 0f
    var downY = 0f
    var moveX = 0f
    /**
     * Set once a leftward horizontal drag starts on the last page and cleared on up or cancel.
     * While it is true, onInterceptTouchEvent takes events from the children and
     * dispatchTouchEvent consumes the moves.
     */
    var intercept = false
    private var pullScroller = Scroller(context)
    /**
     * The system touch slop is the threshold for moving the container, and three times it is the
     * threshold for the load-more label.
     */
    private var minTouchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var pullMoreListener: PullMoreListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        viewPager = findViewById(R.id.viewPager)
        viewPager?.pageMargin = resources.getDimensionPixelSize(R.dimen.dimen8)
        moreText = findViewById(R.id.moreText)
        viewPagerContainer = findViewById(R.id.viewPagerContainer)
        viewPager?.addOnPageChangeListener(this)

        // topicFlag is optional in the layout; when present it gets a rounded background tinted
        // with the default tint colour.
        findViewById<TextView>(R.id.topicFlag)?.background = DefaultBgUtil.generateRoundShapeDrawable(context.resources.getDimensionPixelSize(R.dimen.defaultloading_roundradius), DefaultBgUtil.getTintColor(context))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        Log.w("APPTAG", "intercept:" + intercept + "  onInterceptTouchEvent  " + ev.action + "  x:" + ev.x + " y:" + ev.y)
        if (intercept) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        Log.w("APPTAG", "intercept:" + intercept + "  dispatchTouchEvent  " + ev.action + "  x:" + ev.x + " y:" + ev.y)

        // downX and downY fix the gesture origin. moveX is the last point already applied as
        // scroll, so later moves scroll only the difference.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            downX = ev.x;
            moveX = ev.x;
            downY = ev.y;
        } else if (ev.action == MotionEvent.ACTION_MOVE) {
            Log.w("APPTAG", "intercept:" + intercept + "  dispatchTouchEvent  " + ev.action + "  x:" + ev.x + " y:" + ev.y)
            val itemSize = viewPager!!.adapter?.count ?: 0
            if (itemSize > 0) {
                if (viewPager!!.currentItem + 1 == itemSize) {
                    val offset = (ev.x - downX).toInt()
                    // Moving left gives a positive value, which scrolls the content left to reveal
                    // moreText. Example: moveX 300 and x 290 give value 10.
                    var value =-(ev.x - moveX)
                    // Horizontal movement must outweigh vertical movement and point left. The
                    // parent is then told not to intercept, so an outer scroller cannot steal the
                    // drag.
                    if (abs(ev.x - downX) > abs(ev.y - downY)) {
                        if (ev.x < downX) {
                            intercept = true
                            parent.requestDisallowInterceptTouchEvent(true)
                        }

                    }
                    if (intercept) {
                        if (ev.x < downX) {
                            // Example: with a slop of 8 px, a drag of 24 px or more to the left
                            // shows loadmore, and a shorter one shows view_more.
                            if (abs(ev.x - downX) >= (minTouchSlop*3)) {
                                moreText?.setText(R.string.loadmore)
                            }else{
                                moreText?.setText(R.string.view_more)
                            }
                        } else {

                            moreText?.setText(R.string.view_more)
                        }

                    }

                    // moveX stays at downX until the total offset reaches the slop, so the first
                    // scroll applies the whole distance travelled so far.
                    if (intercept&&abs(offset)>=minTouchSlop) {
                        moveX = ev.x
                        Log.w("APPTAG","来了===============value"+":"+value)
                        viewPagerContainer?.scrollBy(value.toInt(), 0)
                    }

                    // Consuming the move keeps the ViewPager from trying to page past its last
                    // item.
                    if (intercept) {
                        return true
                    }
                }
            }
        } else if (ev.action == MotionEvent.ACTION_CANCEL || ev.action == MotionEvent.ACTION_UP) {
            if (intercept) {
                val startX = viewPagerContainer!!.scrollX
                val endX = -viewPagerContainer!!.scrollX
                // Springs back to scrollX 0, with the duration in ms equal to the distance.
                // Example: scrollX 120 animates by -120 over 120 ms.
                pullScroller.startScroll(startX, 0, endX, 0, abs(startX))
                parent.requestDisallowInterceptTouchEvent(false)
                intercept = false

                // The listener fires for any release left of the down point where horizontal
                // movement dominates. This check does not use the 3×slop threshold that the label
                // uses.
                if (abs(ev.x - downX) > abs(ev.y - downY)) {
                    if (ev.x < downX) {
                        moreText?.setText(R.string.view_more)
                        pullMoreListener?.pullMore(this);
                    }

                }

                return true
            }
        }

        return super.dispatchTouchEvent(ev)
    }


    /**
     * Always reports that it can scroll in the positive direction, so ancestors that check child
     * scrollability leave leftward drags to this view.
     */
    override fun canScrollHorizontally(direction: Int): Boolean {
        /**
         * 正方向始终可以横向滚动
         */
        if (direction > 0) {
            return true
        }
        return super.canScrollHorizontally(direction)
    }

    override fun onDraw(canvas: Canvas) {
        val itemSize = viewPager!!.adapter?.count ?: 0
        if (itemSize != 0) {
            if (viewPager!!.currentItem + 1 == itemSize) {
                paint.color = 0xffeeeeee.toInt()
                paint.isAntiAlias = true
                paint.style = Paint.Style.FILL
                var radius = context.resources.getDimension(R.dimen.dimen4);
                // The backing's left edge sits moreText's width plus dimen5 in from the right
                // edge, and it matches the container's vertical extent.
                var left = measuredWidth - moreText!!.measuredWidth - context.resources.getDimension(R.dimen.dimen5)
                var rect = RectF(left, viewPagerContainer!!.top.toFloat(), measuredWidth.toFloat(), viewPagerContainer!!.top.toFloat() + viewPagerContainer!!.measuredHeight.toFloat())

                canvas.drawRoundRect(rect, radius, radius, paint)
                // The bulge is drawn only while dragging or while the spring-back is still
                // running.
                if (intercept || pullScroller.computeScrollOffset()) {

                    var path = Path()
                    var pointX = rect.left + radius / 4f
                    path.moveTo(pointX, rect.top)
                    // Both control points move left by half the scroll. Example: scrollX 60 puts
                    // them 30 px left of pointX, at a quarter and three quarters of the height, so
                    // the edge bows outward.
                    var radioValue = viewPagerContainer!!.scrollX / 2f
                    val controlX = pointX - radioValue
                    path.cubicTo(
                        controlX,
                        rect.top + (rect.bottom - rect.top) / 4f,
                        controlX,
                        rect.top + (rect.bottom - rect.top) / 4f * 3,
                        pointX,
                        rect.bottom
                    )

                    canvas.drawPath(path, paint)
                }

                super.onDraw(canvas)

                return;
            }
        }
        super.onDraw(canvas)
    }

    override fun computeScroll() {
        super.computeScroll()

        // Applies each spring-back step to the container. The postInvalidate that follows
        // schedules another frame so the next step and the bulge get drawn.
        if (pullScroller.computeScrollOffset()) {
            val scrollX = pullScroller.currX
            viewPagerContainer?.scrollTo(scrollX, 0)
        }
        postInvalidate()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        if (viewPager != null && viewPager!!.adapter != null) {
            // Only the last page shows moreText. INVISIBLE keeps its space in the layout, so the
            // layout does not shift when paging.
            if (position + 1 == viewPager!!.adapter!!.count) {
                moreText?.visibility = View.VISIBLE
            } else {
                moreText?.visibility = View.INVISIBLE
            }
        } else {
            moreText?.visibility = View.INVISIBLE
        }

    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
