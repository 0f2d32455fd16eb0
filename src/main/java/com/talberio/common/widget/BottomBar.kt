/*
 * Lays out up to five BottomBarItem children across the width in equal slots, bottom-aligned, and
 * changes the bar's background to match the item that is picked. Each item brings a string map
 * through addItem, which is stored in its tag. A click marks that item selected, clears the rest
 * by comparing ids with child indices, calls the single listener and applies the map's colour or
 * image URL as the background. onMeasure gives each child at most one slot of width, onLayout
 * centres it in its slot, and onDraw limits the background to the band under the tallest ordinary
 * item. setOnItemClickListener must be called before addItem for an already selected item to reach
 * the listener.
 */
package com.talberio.common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.talberio.common.BuildConfig

class BottomBar : FrameLayout {

    /**
     * Starts as a no-op, so an item that is already selected when it is added before any listener
     * is set notifies nobody.
     */
    private var listener: (BottomBarItem) -> Unit = {}

    /**
     * The value must be a valid child index and every child must be a BottomBarItem, since the
     * child at that index is cast for the listener. Only the selection flags and the listener are
     * touched here; the background stays as it is, unlike on a click.
     */
    var selectedPosition: Int = 0
        set(value) {
            field = value
            (0 until childCount).forEach { index ->

                this.getChildAt(index).isSelected = index == field
            }
            listener(getChildAt(field) as BottomBarItem)
        }

    constructor(context: Context) : super(context) {
        // The bar itself takes no clicks or focus, so touches and focus go to the items, and
        // clipChildren false lets children draw past their own bounds. Each of the three
        // constructors repeats these four settings, so a change must be made in all of them.
        isClickable = false

        isFocusable = false
        isFocusableInTouchMode = false
        clipChildren = false
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        isClickable = false

        isFocusable = false
        isFocusableInTouchMode = false
        clipChildren = false
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        isClickable = false

        isFocusable = false
        isFocusableInTouchMode = false
        clipChildren = false
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) return
        // With r - l = 1080 and four children each slot is 270; a child 200 wide at index 1 starts
        // at 270 + 35.
        val itemWidth = (r - l) / childCount
        (0 until childCount).forEach { index ->

            getChildAt(index).let { child ->
                val w = child.measuredWidth
                val h = child.measuredHeight
                val left = index * itemWidth + (itemWidth - w) / 2
                // tb is the content bottom in the bar's own coordinates (b - t is the bar height),
                // so every child sits on the bottom padding and taller children reach higher.
                val tb = b - paddingBottom - t
                child.layout(left, tb - h, left + w, tb)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width is taken from the spec size whatever its mode, so the bar fills what the parent
        // offers.
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h: Int
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        if (heightMode == MeasureSpec.EXACTLY) {
            h = MeasureSpec.getSize(heightMeasureSpec)
            if (childCount > 0) {
                // Each child gets at most its equal share of the padded width and any height it
                // wants; for example, 1080 wide with no padding and four items gives AT_MOST 270.
                measureChildren(MeasureSpec.makeMeasureSpec((w - paddingLeft - paddingRight) / childCount,
                                                            MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            }
        } else {
            if (childCount == 0) {
                // DEFAULT_HEIGHT is in dp: at density 3.0 an empty bar is 144 px tall before
                // padding.
                h = (context.resources.displayMetrics.density * DEFAULT_HEIGHT).toInt()
            } else {

                measureChildren(MeasureSpec.makeMeasureSpec((w - paddingLeft - paddingRight) / childCount,
                                                            MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                // The tallest child sets the bar height.
                var maxHeight = 0
                (0 until childCount).forEach { index ->
                    val child = getChildAt(index)
                    val childHeight = child.measuredHeight
                    if (childHeight > maxHeight) maxHeight = childHeight
                }
                h = maxHeight
            }
        }
        // Vertical padding is added in both branches, so with an EXACTLY height the result is the
        // given size plus top and bottom padding.
        setMeasuredDimension(w, h + paddingBottom + paddingTop)
    }

    override fun onDraw(canvas: Canvas) {
        // The background covers only a bottom band as tall as the tallest item that is not
        // TYPE_LARGE_ICON, plus padding, so large icons stand above it. For example, height 200,
        // tallest ordinary item 120 and padding 10 top and 10 bottom give a top edge of 60. Every
        // child must be a BottomBarItem and a background must be set, because it is used without a
        // null check.
        var maxHeight  = 0
        (0 until childCount).forEach { index ->
            val item = getChildAt(index) as BottomBarItem
            if (item.type !=BottomBarItem.TYPE_LARGE_ICON && getChildAt(index).height > maxHeight) maxHeight = getChildAt(index).height
        }
        background.setBounds(0, height - maxHeight - paddingBottom - paddingTop, width, height)
        super.onDraw(canvas)
    }

    fun setBackgroudImageUrl(url: String) {
        // The target is bound to this view. On success the loaded drawable replaces the whole
        // background, while a failure or clear leaves the current background in place.
        Glide.with(context).load(url).into(object : CustomViewTarget<BottomBar, Drawable>(this) {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                background = resource
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
            }

            override fun onResourceCleared(placeholder: Drawable?) {
            }
        })
    }

    fun addItem(barItem: BottomBarItem, data: Map<String, String>) {
        // The tag is stored before the size check, so even an item that is turned away carries its
        // data.
        barItem.tag=data
        // At most five items are kept; a sixth or later call adds nothing.
        if (childCount == 5) return
        // The id equals the item's index, which the click handler compares against child indices
        // to clear every other item.
        barItem.id = childCount
        barItem.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                view!!.isSelected = true
                (0 until childCount).forEach { index ->
                    if (index != view.id)
                        getChildAt(index).isSelected = false
                }
                listener(barItem)
                // The map read here is the one stored in the tag: "type" "1" takes a colour string
                // for Color.parseColor and "2" takes an image URL. Any other type leaves the
                // background unchanged.
                val  map:Map<String,String>  = (view.tag as Map<String,String>)
                when (map["type"]) {
                    "1" -> {
                        setBackgroundColor(Color.parseColor(map["color"]))
                    }
                    "2" -> {
                        setBackgroudImageUrl(map["img"] as String)
                    }
                }

            }
        })

        // An item marked selected before it is added triggers its listener call and background at
        // once, before addView, so the listener sees it before it is a child.
        if (barItem.isSelected) {
            listener(barItem)
            when (data["type"]) {
                "1" -> {
                    setBackgroundColor(Color.parseColor(data["color"]))//设置背景色
                }
                "2" -> {
                    setBackgroudImageUrl(data["img"] as String)//设置背景图
                }
            }
        }
        addView(barItem)

    }

    /**
     * Only one listener is kept; a new call replaces the old one.
     */
    fun  setOnItemClickListener(e: (BottomBarItem) -> Unit)  {
        listener=e

    }

    companion object {
        private val LOG_TAG = BottomBar::class.java.simpleName
        private val DEBUG = BuildConfig.DEBUG

        /**
         * Height in dp used by onMeasure when the bar has no children and its height is not exact.
         */
        private val DEFAULT_HEIGHT = 48

    }
}
