/*
 * Draws a horizontally scrollable timeline of broadcast programs. Each program's start time
 * becomes an x position at hourWidth pixels per hour, measured from the first program's start
 * (program0). setProgramList fixes program0 and the played length playBackTimeLineSize, and a
 * main-looper Handler recomputes that length every UPDATE_INTERVAL while keeping the thumb
 * thumbOffset pixels behind it. Touches on the axis or on a started program's box move the thumb
 * and report a look-back timestamp through setLookBack, which blocks further actions until
 * onLookBackResult or a 6 s timer. onDraw rebuilds programInfoTag, which onTouchEvent reads to map
 * taps to programs, so box taps depend on a prior draw.
 */
package com.fenralia.app.controller.live

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import com.fenralia.app.cloud.ijkplayer.R
import com.fenralia.app.controller.IControllerListener
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.max

//实现直播 or 回看功能

class ProgramListBar : View, IProgramList {

    private val paint = TextPaint()


    /**
     * Display format for program start times drawn in each box; its shape also matches the sample
     * text "00:00 12/12" used to size timeTextWidth.
     */
    private val simpleDateFormat = SimpleDateFormat("HH:mm MM/dd", Locale.CHINA)
    /**
     * Parse format for startPlayTime and look-back strings, used only by formatToStamp.
     */
    private val simpleDateFormat2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    /**
     * Bitmaps are decoded once at construction; the thumb is drawn centered on thumbPointX over
     * the axis.
     */
    private var thumbBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.program_progress_thumb)
    private val bluePointBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.program_point_blue)
    private val whitePointBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.program_point_white)
    /**
     * The blue bitmap's size is the source rect for both point bitmaps, so blue and white points
     * are scaled into the same destination.
     */
    private val pointBitmapRect = Rect(0, 0, bluePointBitmap.width, bluePointBitmap.height)
    private val pointDstRectF = RectF()
    private val thumbBitmapRect: Rect = Rect(0, 0, thumbBitmap.width, thumbBitmap.height)
    private val thumbDstRectF = RectF()
    /**
     * Used as both the horizontal and vertical half-extent, so the thumb is always drawn square.
     */
    private val halfThumbBitmapSize: Float = thumbBitmap.width / 2f

    //时间轴节点信息
    private val viewHeight = dp2px(100f)
    /**
     * Left edges of the boxes of programs that have already started, cleared and refilled on every
     * onDraw; the ACTION_DOWN hit test reads it.
     */
    private val programInfoTag = mutableListOf<Float>()
    companion object {
        const val TAG = "ProgramListBar"

        //播出进度刷新间隔
        const val UPDATE_INTERVAL = 5000L //5s

        //拖拽进度
        const val ACTION_DRAGGING = 1
        const val ACTION_CLICK = 2
        const val ACTION_NORMAL = 0
    }

    /**
     * 开始播放时刻 Unix时间戳
     */
    private var program0: Long = 0

    /**
     * 播放时间轴长度，根据 （现在时刻，program0）来计算 单位：px
     */
    private var playBackTimeLineSize = 0f


    /**
     * 游标x坐标 px
     */
    private var thumbPointX = 0f

    /**
     * 实际时间戳和回看时刻的差值 px(假如无回看，为0)
     */
    private var thumbOffset = 0f

    //每5s刷新一次播出进度条
    private val needRefresh = true

    //1小时对应的宽度(px)
    private var hourWidth = dp2px(200f)

    /**
     * 界面时间轴时间跨度 小时
     */
    private var previewHours = 12

    /**
     * Multiplies the thumb size only while dragging; at 1f the dragged and resting thumbs are the
     * same size.
     */
    private val thumbScale = 1f

    //采用可控的宽度
    private val fixedWidth = true

    //采用图片做游标
    private val useThumbBitmap = true

    //横向滚动时候的偏移，默认为0
    private val defaultXOffset = dp2px(0f)

    //纵向偏移，默认为12dp
    private val defaultYOffset = dp2px(12f)


    /**
     * Shown on touch down in the axis zone and hidden on every ACTION_UP or ACTION_CANCEL.
     */
    var listener: IControllerListener? = null

    /**
     * Receives the chosen look-back time in epoch milliseconds from setLookBack.
     */
    var lookBackChangedListener: OnLookBackTimeStampChangedListener? = null

    /**
     * 回看功能是否禁用掉(回看后最多6s)
     */
    private var enableAction = true

    //单位点击误差 px
    private var dragThreshold: Float = dp2px(2f)

    /**
     * 节目
     */
    private val programs = mutableListOf<IProgram>()


    /**
     * 0-正常 1-拖拽 2-点击
     */
    private var actionType: Int = ACTION_NORMAL
    //游标大小
    private var thumbColor = Color.WHITE
    /**
     * Also sets the touch slop: the thumb and axis hit zones extend three radii on each side.
     */
    private var thumbRadius: Float = dp2px(6f)
    //右侧灰色线颜色
    private val bgColor: Int
    //时间轴线的粗细
    private val timeLinePaintSize: Float
    //左侧蓝色线颜色
    private val foreColor: Int
    //时间轴中垂直于线的对称线
    private val timeLineCenterY: Float
    //线1和线2的间距
    private val linesSpace: Float
    /**
     * Width of the live label measured at programInfoLivingTextSize in the constructor.
     */
    private val livingTextWidth: Float
    //时间文字的宽度
    private val timeTextWidth: Float
    //单行的高度（px）
    private val singleTextLineHeight: Float
    //节目显示内容底部框的底部对称线的位置
    private val programInfoBgBottom: Float
    //节目显示内容底部框距离节目开始点的距离（Y偏移）
    private val programInfoBgYOffset: Float
    //节目显示内容底部框的Height
    private val programInfoBgHeight: Float
    //节目显示内容底部框的 距离Top的边距
    private val programInfoBgPadding: Float
    //节目显示内容底部框的顶部对称线的位置
    private val programInfoTop: Float

    //节目显示内容底部框颜色(直播中才能回看)
    private val programInfoBgColor: Int
    //节目显示内容底部框颜色(未直播)
    private val programInfoBgColorNotYet: Int
    //节目显示内容底部框圆角
    private val programInfoCorners: Float
    //节目显示内容文字
    private val programInfoTextColor: Int
    //节目显示内容大小
    private val programInfoTextSize: Float
    //直播中标识文字大小
    private val programInfoLivingTextSize: Float

    /**
     * Background color and corner radius of the live tag drawn inside the current program's box.
     */
    private val programInfoLivingBgColor: Int
    private val programInfoLivingCorners: Float
    //直播框距离左侧的距离
    private val liveTagBgLFPadding: Float
    //直播框距离上下的距离
    private val liveTagBgTBPadding: Float

    /**
     * Drives the periodic refresh with message what 0; removeMessages(0) is how the loop is
     * stopped.
     */
    private val handler: Handler

    /**
     * Baselines of the start-time line and the name line inside each program box.
     */
    private val timeTextBaseLine: Float
    private val nameTextBaseLine: Float

    //直播框顶部
    private val liveTagTop: Float

    //直播框底部
    private val liveTagBottom: Float
    //直播中字符显示 (文字Y)
    private val liveTextBaseLine: Float

    //固定的显示框宽度 = 时间的宽度+直播标识的宽度+内边距
    private var fixedProgramInfoBgWidth: Float

    /**
     * Replaces the program list and derives the time origin from the first element, so programs
     * that start earlier than it get negative x. Example: hourWidth 200 px and a first program
     * that started 90 minutes ago give playBackTimeLineSize = 1.5 * 200 = 300 px.
     */
    override fun setProgramList(programs: List<IProgram>) {
        this.programs.clear()
        this.programs.addAll(programs)
        if (!this.programs.isEmpty()) {
            //时间轴更新
            val now = System.currentTimeMillis()
            val iProgram: IProgram = programs[0]
            // A startStamp of 0 means not yet parsed; the parsed value is written back into the
            // IProgram.
            if (iProgram.startStamp == 0L) {
                iProgram.startStamp = formatToStamp(iProgram.startPlayTime)
            }
            program0 = iProgram.startStamp
            // If program0 is not in the past, playBackTimeLineSize keeps its previous value.
            if (now - program0 > 0)
                playBackTimeLineSize = ((now - program0) * 1.0f / (60 * 60 * 1000) * hourWidth)
            // The thumb jumps to the live edge here, but thumbOffset keeps its value, so the next
            // refresh tick moves the thumb back by that offset.
            thumbPointX = playBackTimeLineSize
            // Needed because onMeasure derives the width from playBackTimeLineSize.
            requestLayout()
            postInvalidate()
        }
        if (needRefresh) {
            // The handler reposts itself after each message, so this starts the periodic refresh,
            // even when the list is empty.
            handler.sendEmptyMessage(0)
        }
    }

    /**
     * Turns a look-back start string into a pixel distance behind now; null returns to live.
     * Example: 30 minutes ago at hourWidth 200 gives thumbOffset 100 px, so the thumb sits 100 px
     * left of the live edge.
     */
    override fun setProgramComponentLookBack(startFormat: String?) {
        //刷新拖拽进度
        thumbOffset = if (startFormat == null) 0f else ((System.currentTimeMillis() - formatToStamp(startFormat)) * 1.0f / (60 * 60 * 1000) * hourWidth)
        thumbPointX = playBackTimeLineSize - thumbOffset //游标位置
        postInvalidate()
    }

    override fun onLookBackResult(success: Boolean) {
        // Re-enables touch actions whether or not the look-back succeeded.
        enableAction = true
    }

    /**
     * 刷新当前视图
     */
    fun notifyView() {
        // Only acts inside a HorizontalScrollView, scrolling so the thumb sits mid-screen.
        // Example: thumbPointX 1500 and screenX 1920 give scrollTo(540, 0).
        if (parent is HorizontalScrollView) {
            val scrollView = parent as HorizontalScrollView
            scrollView.overScrollMode = OVER_SCROLL_NEVER
            if (screenX == 0) {
                screenX = getScreenMax()
            }
            scrollView.scrollTo((thumbPointX - screenX / 2).toInt(), 0)
        }
    }

    /**
     * 固定不变的坐标 thumbPointX
     */
    fun seekToLiving() {
        // Clears the look-back distance so later refresh ticks keep the thumb on the live edge.
        thumbOffset = 0f
        thumbPointX = playBackTimeLineSize
        postInvalidate()
    }


    /**
     * Cached longer side of the screen in px; 0 until first needed by notifyView or
     * setLiveProgressBarTimeLimit.
     */
    private var screenX = 0

    /**
     * 直播限制长度
     */
    fun setLiveProgressBarTimeLimit(hour: Int) {
        if (screenX == 0) {
            screenX = getScreenMax()
        }
        // Makes hour hours span the screen's long side, e.g. 1920 / 4 = 480 px per hour. Positions
        // are not recomputed here; the next refresh tick or setProgramList applies the new scale.
        this.hourWidth = screenX * 1.0f / hour
    }

    /**
     * 程序构造函数
     *
     * @param context
     */
    constructor(context: Context) : this(context, null) {}
    //构造函数
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    //构造函数
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        bgColor = Color.parseColor("#4DFAFAFA")
        foreColor = Color.parseColor("#7095F7")
        timeLinePaintSize = dp2px(2f)
        linesSpace = dp2px(2f)
        programInfoBgColor = Color.parseColor("#7095F7")
        programInfoBgColorNotYet = Color.parseColor("#66000000")
        programInfoCorners = dp2px(3f)
        programInfoTextColor = Color.WHITE
        programInfoBgYOffset = dp2px(8f)
        programInfoBgPadding = dp2px(6f)
        programInfoTextSize = dp2px(12f)
        programInfoLivingTextSize = dp2px(8f)
        programInfoLivingBgColor = Color.parseColor("#FF3131")
        programInfoLivingCorners = dp2px(15f)
        liveTagBgLFPadding = dp2px(6f)
        liveTagBgTBPadding = dp2px(2f)
        // Each tick recomputes the played length from the wall clock, keeps the thumb thumbOffset
        // behind it, redraws and schedules the next tick, so the loop runs until
        // removeMessages(0).
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (!programs.isEmpty()) {
                    //自动设置当前进度
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - program0 > 0) {
                        playBackTimeLineSize = ((currentTimeMillis - program0) * 1.0f / (60 * 60 * 1000) * hourWidth)
                        thumbPointX = playBackTimeLineSize - thumbOffset
                        // The measured width grows with elapsed time, so layout must be redone.
                        requestLayout()
                    }
                    postInvalidate()
                }
                sendEmptyMessageDelayed(0, UPDATE_INTERVAL)
            }
        }
        paint.isAntiAlias = true

        paint.style = Paint.Style.FILL
        // Axis center sits defaultYOffset above the bottom. Example at density 2: 200.5 - 24.5 -
        // 4.5 / 2 = 173.75 px.
        timeLineCenterY = viewHeight - defaultYOffset - timeLinePaintSize / 2
        // Point bottom is half the bitmap width below the axis and its top one bitmap height above
        // that bottom; left and right are set per program in onDraw.
        pointDstRectF.top = timeLineCenterY + bluePointBitmap.width / 2 - bluePointBitmap.height
        pointDstRectF.bottom = timeLineCenterY + bluePointBitmap.width / 2

        // Thumb vertical bounds are centered on the axis; horizontal bounds are set in onDraw.
        thumbDstRectF.top = timeLineCenterY - halfThumbBitmapSize
        thumbDstRectF.bottom = timeLineCenterY + halfThumbBitmapSize

        //布局前就可以拿到确切的size
        paint.textSize = programInfoTextSize
        // Measured before layout at the program text size, so box widths are known in the
        // constructor.
        timeTextWidth = paint.measureText("00:00 12/12")
        val fontMetrics1 = paint.fontMetrics
        singleTextLineHeight = (fontMetrics1.bottom - fontMetrics1.top)

        //节目信息框高度：两行文字加内边距和行间距
        programInfoBgHeight = 2 * programInfoBgPadding + 2 * singleTextLineHeight + linesSpace
        //时间轴距离时间点的距离
        programInfoBgBottom = pointDstRectF.top - programInfoBgYOffset
        //时间轴上边缘距离(相对ProgramBar)
        programInfoTop = programInfoBgBottom - programInfoBgHeight


        //时间轴内显示文字信息的基准线
        //时间轴内显示名称信息的基准线

        timeTextBaseLine = programInfoTop + programInfoBgPadding + (singleTextLineHeight - fontMetrics1.bottom)
        // The time baseline works out to programInfoTop + padding - fontMetrics.top, putting the
        // first glyph top at the padding; the name baseline follows one line height plus
        // linesSpace lower.
        nameTextBaseLine = timeTextBaseLine + singleTextLineHeight + linesSpace

        // The paint is switched to the live size only to measure the live label; onDraw sets the
        // text size again before each use.
        paint.textSize = programInfoLivingTextSize

        val metrics = paint.fontMetrics
        livingTextWidth = paint.measureText("直播中")

        // The live tag is centered on the middle of the first text line; its half-height is half
        // the live font height, so the tag spans that height plus twice liveTagBgTBPadding.
        val liveTagBgY = programInfoTop + programInfoBgPadding + singleTextLineHeight / 2
        val liveTagBgHeight = (paint.fontMetrics.bottom - paint.fontMetrics.top) / 2


        liveTagTop = (liveTagBgY - liveTagBgHeight) - liveTagBgTBPadding
        liveTagBottom = (liveTagBgY + liveTagBgHeight) + liveTagBgTBPadding
        // Places the live text baseline so the font's top-to-bottom box is centered in the tag.
        liveTextBaseLine = liveTagBottom - (liveTagBottom - liveTagTop) / 2 + (metrics.bottom - metrics.top) / 2 - metrics.bottom


        // Matches the live layout: left padding, time text, a padding gap, the tag (label plus two
        // side paddings), then the remaining paddings, so the live tag fits inside every box.
        fixedProgramInfoBgWidth = timeTextWidth + programInfoBgPadding + programInfoBgPadding + livingTextWidth + 2 * liveTagBgLFPadding + programInfoBgPadding
    }

    /**
     * Draws the background axis, the played segment, each program's point and box, then the thumb.
     * Tags are cleared first, so after an empty-list return no box can be tapped.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        programInfoTag.clear()
        //先画线，再画蓝点，最后画游标
        if (programs.isEmpty()) return

        //先画背景的
        paint.color = bgColor
        paint.strokeWidth = timeLinePaintSize
        val curX = playBackTimeLineSize + defaultXOffset
        // Extends previewHours beyond the live edge; at 12 hours and zero defaultXOffset it ends
        // exactly at the measured width.
        canvas?.drawLine(0f, timeLineCenterY, curX + previewHours * hourWidth, timeLineCenterY, paint)

        //再画当前时长

        paint.setColor(foreColor)
        canvas?.drawLine(0f, timeLineCenterY, curX, timeLineCenterY, paint)

        //最后画蓝点 和 节目组件

        var i = 0


        // After the increment, i is the 1-based position, so programs[i] is the next program.
        programs.forEach {
            i++
            var x = if (it.startStamp == 0L) {
                val stamp: Long = formatToStamp(it.startPlayTime)
                it.startStamp = stamp
                (stamp - program0) * 1.0f / (60 * 60 * 1000) * hourWidth + defaultXOffset
            } else ((it.startStamp - program0) * 1.0f / (60 * 60 * 1000) * hourWidth + defaultXOffset)
            pointDstRectF.left = x - bluePointBitmap.width / 2f
            pointDstRectF.right = (x) + bluePointBitmap.width / 2f
            // Points after the live edge use the white bitmap, the others blue.
            if (x > curX) {
                canvas?.drawBitmap(whitePointBitmap, pointBitmapRect, pointDstRectF, paint)
            } else {
                canvas?.drawBitmap(bluePointBitmap, pointBitmapRect, pointDstRectF, paint)
            }
            paint.color = programInfoBgColor
            //节目名称
            paint.textSize = programInfoTextSize
            // The display string is built once and cached on the program.
            if (it.startFormat == null) {
                it.startFormat = stampToFormat(it.startStamp)
            }
            //节目名称超出显示框宽度时省略
            val name = TextUtils.ellipsize(it.programTitle.toString(), paint, fixedProgramInfoBgWidth - 2 * programInfoBgPadding, TextUtils.TruncateAt.END).toString()
            //已开始且下一个节目尚未开始的，就是当前直播的节目
            val isLiving = x < curX && (i == programs.size || (i != programs.size && i <= programs.size - 1 && curX < (programs[i].startStamp - program0) * 1.0f / (60 * 60 * 1000) * hourWidth + defaultXOffset))

            // With fixedWidth true this branch is skipped, and all boxes share the width from the
            // constructor.
            if (!fixedWidth) {
                //计算显示内容框的宽度
                fixedProgramInfoBgWidth = if (isLiving) {
                    timeTextWidth + programInfoBgPadding + livingTextWidth + 2 * liveTagBgLFPadding + programInfoBgPadding
                } else paint.measureText(name).coerceAtLeast(timeTextWidth)
            }

            // Only started programs are recorded in programInfoTag, so boxes of future programs
            // cannot be tapped.
            if (x > curX) {
                paint.color = programInfoBgColorNotYet
            } else {
                programInfoTag.add(x)
                paint.color = programInfoBgColor
            }
            // Each box is anchored at its point's x and extends right by the shared width.
            canvas?.drawRoundRect(x, programInfoTop, fixedProgramInfoBgWidth + x, programInfoBgBottom, programInfoCorners, programInfoCorners, paint)
            //节目开始时间 12:20 1/2
            x += programInfoBgPadding
            paint.color = programInfoTextColor

            canvas?.drawText(it.startFormat.toString(), x, timeTextBaseLine, paint)
            //  节目名称
            canvas?.drawText(name, x, nameTextBaseLine, paint)
            //显示直播

            if (isLiving) {

                paint.textSize = programInfoLivingTextSize
                paint.color = programInfoLivingBgColor
                // The live tag starts after the time text plus one padding and is the label width
                // plus two side paddings wide.
                x += timeTextWidth
                x += programInfoBgPadding
                var x1 = x + livingTextWidth
                x1 += 2 * liveTagBgLFPadding
                canvas?.drawRoundRect(x, liveTagTop, x1, liveTagBottom, programInfoLivingCorners, programInfoLivingCorners, paint)
                paint.color = programInfoTextColor
                canvas?.drawText("直播中", x + liveTagBgLFPadding, liveTextBaseLine, paint)
            }
        }

        //画游标
        if (useThumbBitmap) {
            // With thumbScale at 1f both branches give the same rect.
            if (actionType == ACTION_DRAGGING) {
                thumbDstRectF.left = thumbPointX - halfThumbBitmapSize * thumbScale + defaultXOffset
                thumbDstRectF.right = thumbPointX + halfThumbBitmapSize * thumbScale + defaultXOffset
                thumbDstRectF.top = timeLineCenterY - halfThumbBitmapSize * thumbScale
                thumbDstRectF.bottom = timeLineCenterY + halfThumbBitmapSize * thumbScale
            } else {
                thumbDstRectF.left = thumbPointX - halfThumbBitmapSize + defaultXOffset
                thumbDstRectF.right = thumbPointX + halfThumbBitmapSize + defaultXOffset
                thumbDstRectF.top = timeLineCenterY - halfThumbBitmapSize
                thumbDstRectF.bottom = timeLineCenterY + halfThumbBitmapSize
            }
            canvas?.drawBitmap(thumbBitmap, thumbBitmapRect, thumbDstRectF, paint)
        } else {
            paint.setColor(thumbColor)
            if (actionType == ACTION_DRAGGING) {
                canvas?.drawCircle(thumbPointX + defaultXOffset, viewHeight - defaultYOffset - timeLinePaintSize / 2, thumbRadius * thumbScale, paint)
            } else {
                canvas?.drawCircle(thumbPointX + defaultXOffset, viewHeight - defaultYOffset - timeLinePaintSize / 2, thumbRadius, paint)
            }
        }
    }

    /**
     * actionDownX is where a drag started; clickX is the left edge of a tapped box, 0 meaning
     * none; eventX and eventY hold the tap's down point for the slop check.
     */
    private var actionDownX = 0f
    private var clickX = 0f
    private var eventX = 0f
    private var eventY = 0f
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)
        when (event.action) {

            MotionEvent.ACTION_DOWN -> {
                // Vertical band of three thumb radii around viewHeight - defaultYOffset. Example
                // at density 2: thumbRadius 12.5 gives a band of ±37.5 px.
                if (event.y > viewHeight - defaultYOffset - thumbRadius * 3 && event.y < viewHeight - defaultYOffset + thumbRadius * 3) {
                    //界面坐标转游标坐标
                    if (event.x > thumbPointX - thumbRadius * 3 && event.x < thumbPointX + thumbRadius * 3) {
                        // Keeps the parent scroll view from taking over the gesture.
                        parent?.requestDisallowInterceptTouchEvent(true)
                        this.actionType = ACTION_DRAGGING
                        this.actionDownX = event.x
                        // Stops auto-refresh so the cursor is not moved under the finger. Refresh
                        // restarts in ACTION_UP or ACTION_CANCEL.
                        handler.removeMessages(0) //拖拽的时候不许刷新
                        listener?.showController()
                        return true
                    }
                    // Axis taps count only left of the live edge, so a look-back can never target
                    // a future time.
                    if (event.y > viewHeight - defaultYOffset - thumbRadius * 3 && event.y < viewHeight - defaultYOffset + thumbRadius * 3 && event.x < playBackTimeLineSize) {
                        this.actionType = ACTION_CLICK
                        handler.removeMessages(0) //拖拽的时候不许刷新
                        parent?.requestDisallowInterceptTouchEvent(true)
                        listener?.showController()
                        return true
                    }
                }

                //获得落点的x坐标：
                if (event.y > programInfoTop && event.y < programInfoBgBottom) {
                    val x = event.x
                    //查看落点在哪个节目里
                    clickX = 0f
                    for (tagX in programInfoTag) {
                        if (x > tagX && x < tagX + fixedProgramInfoBgWidth) {
                            clickX = tagX
                        }
                    }
                    if (clickX > 0) {
                        eventX = event.x
                        eventY = event.y
                        parent?.requestDisallowInterceptTouchEvent(true)
                        this.actionType = ACTION_NORMAL
                        return true
                    }
                } else {
                    // Touches outside the box band hand scrolling back to the parent.
                    parent?.requestDisallowInterceptTouchEvent(false)
                    this.actionType = ACTION_NORMAL
                }
            }
            MotionEvent.ACTION_MOVE -> {
                //拖拽游标
                if (enableAction && this.actionType == ACTION_DRAGGING && Math.abs(actionDownX - event.x) > dragThreshold && event.x < playBackTimeLineSize) {
                    thumbPointX = event.x
                    postInvalidate()
                    return true
                }
                if (this.clickX > 0) {
                    //移动超出误差则取消点击
                    if (Math.abs(event.x - eventX) > dragThreshold || Math.abs(event.y - eventY) > dragThreshold) {
                        clickX = 0f
                        parent?.requestDisallowInterceptTouchEvent(false)
                    } else {
                        return true
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                listener?.hideController()
                // Restarts the refresh only if no tick is already pending.
                if (needRefresh && !handler.hasMessages(0)) {
                    handler.sendEmptyMessageDelayed(0, UPDATE_INTERVAL)
                }
            }
            MotionEvent.ACTION_UP -> {
                listener?.hideController()
                if (enableAction && this.actionType == ACTION_CLICK) {
                    //修改偏移量
                    if (event.y > viewHeight - defaultYOffset - thumbRadius * 3 && event.y < viewHeight - defaultYOffset + thumbRadius * 3) {
                        //游标跟着走吧
                        thumbPointX = event.x //游标位置
                        // Converts the pixel distance back to time. Example: live edge 600, tap at
                        // 400, hourWidth 200 gives 200 px = 1 h, so now - 3,600,000 ms.
                        thumbOffset = playBackTimeLineSize - thumbPointX
                        setLookBack(System.currentTimeMillis() - (thumbOffset / hourWidth * (60 * 60 * 1000)).toLong())
                        postInvalidate()
                        if (needRefresh) {
                            handler.sendEmptyMessageDelayed(0, UPDATE_INTERVAL)
                        }
                        return true
                    }
                }
                //处理回看
                if (enableAction && actionType == ACTION_DRAGGING && Math.abs(actionDownX - event.x) > dragThreshold) {
                    this.actionType = ACTION_NORMAL //回看了 就不能再拖拽了
                    // Clamps a release beyond the live edge back to it.
                    thumbPointX = Math.min(playBackTimeLineSize, event.x)
                    thumbOffset = playBackTimeLineSize - thumbPointX
                    setLookBack(System.currentTimeMillis() - (thumbOffset / hourWidth * (60 * 60 * 1000)).toLong())
                    postInvalidate()
                    if (needRefresh) {
                        handler.sendEmptyMessageDelayed(0, UPDATE_INTERVAL)
                    }
                    return true
                }
                //直接点击跳转
                if (clickX > 0) {
                    actionType = ACTION_NORMAL
                    // The thumb snaps to the program's start point, so look-back begins at that
                    // program's start time.
                    thumbPointX = clickX
                    thumbOffset = playBackTimeLineSize - thumbPointX
                    setLookBack(System.currentTimeMillis() - (thumbOffset / hourWidth * (60 * 60 * 1000)).toLong())
                    postInvalidate()
                    if (needRefresh) {
                        handler.sendEmptyMessageDelayed(0, UPDATE_INTERVAL)
                    }
                    return true
                }

                if (needRefresh && !handler.hasMessages(0)) {
                    handler.sendEmptyMessageDelayed(0, UPDATE_INTERVAL)
                }
                Log.e(TAG, "")
                clickX = 0f
            }


        }
        return super.onTouchEvent(event)
    }

    //点击跳转镜头，需要等服务返回之后，才能继续回看
    private fun setLookBack(curTimeMillis: Long) {
        // Disables touch actions until onLookBackResult or 6000 ms pass, whichever comes first.
        enableAction = false
        postDelayed({ enableAction = true }, 6000)
        if (lookBackChangedListener != null) {
            lookBackChangedListener!!.onLookBackTimeStampChanged(curTimeMillis)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Ignores the parent's specs: width is played length plus 12 hours, e.g. 300 + 12 * 200 =
        // 2700 px.
        setMeasuredDimension((playBackTimeLineSize + 12 * hourWidth).toInt(), viewHeight.toInt())
    }

    private fun dp2px(dpValue: Float): Float {
        val scale = context.resources.displayMetrics.density
        // The +0.5 stays in the float result, so density 3 turns 12 dp into 36.5 px.
        return dpValue * scale + 0.5f
    }

    private fun stampToFormat(unix: Long): String {
        // Formats in the device's default time zone.
        return simpleDateFormat.format(unix)
    }

    private fun formatToStamp(format: String?): Long {
        // Null or unparseable input yields 0, which callers treat as an unparsed stamp, so parsing
        // is retried on the next draw.
        if (format == null) return 0L
        return try {
            val date = simpleDateFormat2.parse(format)
            date?.time ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    /**
     * Longer side of the real display size when hosted by an Activity, otherwise 640 dp.
     */
    private fun getScreenMax(): Int {
        val point = Point()
        if (context is Activity) {
            (context as Activity).windowManager.defaultDisplay.getRealSize(point)
            return max(point.x, point.y)
        } else {
            return (dp2px(640f)).toInt()
        }
    }

    fun onResume() {
        if (needRefresh) {
            // Starts a tick at once so positions catch up with time spent paused.
            handler.sendEmptyMessage(0)
        }
    }

    fun onPause() {
        // Drops pending ticks, which stops the refresh loop and its redraws.
        handler.removeMessages(0)
    }


}
