/*
 * Shows a tab as an icon above a one-line label inside a vertical LinearLayout, with the colour
 * and icon chosen by its selected state. Every change to the colours, the icon URLs or the
 * selection flag runs itemSelectStatusToggle, which sets the label colour and loads the matching
 * URL through Glide into the icon. The type property decides which of the two child views show and
 * how large the icon is, using the bottom_item dimension resources. BottomBar drives selection by
 * calling setSelected on these items and reads type when it sizes its background.
 */
package com.talberio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.talberio.common.R

class BottomBarItem : LinearLayout {

    companion object {
        private val DEFAULT_HEIGHT = 48

        const val LOG_TAG = "BottomBarItem"
        const val TYPE_ICON_WITH_TEXT = 2
        const val TYPE_ICON = 1
        const val TYPE_LARGE_ICON = 4
        const val TYPE_TEXT = 3

    }

    /**
     * Shared by every Glide load in this item. The constructors set the default mipmap as both
     * placeholder and error image, so an empty or failing icon URL shows it. Property initializers
     * run before the constructor bodies, so the options already exist when the constructors
     * configure them.
     */
    private val options = RequestOptions()
    var category: Int = 0
    var navId: Int = 0
    /**
     * 0xff000000 is opaque black. It is a Long literal above Int range, so toInt() keeps the same
     * ARGB bits as a negative Int. Setting either colour reapplies the current selection state at
     * once.
     */
    var normalTextColor: Int = 0xff000000.toInt()
        set(value) {
            field = value
            itemSelectStatusToggle()
        }

    var selectedTextColor: Int = 0xff000000.toInt()
        set(value) {
            field = value
            itemSelectStatusToggle()
        }

    /**
     * Only the label text changes here; its colour still follows the selection state.
     */
    var text: String = ""
        set(value) {
            field = value
            nameView.text = value
        }


    /**
     * Setting either icon URL reloads the icon for the current state immediately, so the URL for
     * the other state is only loaded when the selection changes.
     */
    var normalIconUrl: String = ""
        set(value) {
            field = value
            itemSelectStatusToggle()
        }

    var selectedIconUrl: String = ""
        set(value) {
            field = value
            itemSelectStatusToggle()
        }

    private val iconView: ImageView
    private val nameView: TextView

    /**
     * The default value does not pass through this setter; the constructors build the same
     * small-icon layout by hand. Each branch resets visibility and, except for text-only, replaces
     * the icon's layout params, which requests a new layout itself. The text-only branch changes
     * no params, so it calls requestLayout directly. BottomBar leaves TYPE_LARGE_ICON items out of
     * its background height.
     */
    var type: Int = TYPE_ICON_WITH_TEXT
        set(value) {
            field = value
            when (field) {
                TYPE_ICON_WITH_TEXT -> {
                    nameView.visibility = View.VISIBLE
                    iconView.visibility = View.VISIBLE
                    val smallSize = resources.getDimensionPixelSize(R.dimen.bottom_item_small)
                    iconView.layoutParams = LayoutParams(smallSize, smallSize).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                }

                TYPE_ICON -> {
                    nameView.visibility = View.GONE
                    iconView.visibility = View.VISIBLE
                    val normalSize = resources.getDimensionPixelSize(R.dimen.bottom_item_normal)
                    iconView.layoutParams = LayoutParams(normalSize, normalSize).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }


                }
                TYPE_TEXT -> {
                    nameView.visibility = View.VISIBLE
                    iconView.visibility = View.GONE
                    requestLayout()
                }
                TYPE_LARGE_ICON -> {

                    nameView.visibility = View.GONE
                    iconView.visibility = View.VISIBLE

                    val largeSize = resources.getDimensionPixelSize(R.dimen.bottom_item_large)
                    iconView.layoutParams = LayoutParams(largeSize, largeSize).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }


                }
            }
        }

    constructor(context: Context) : super(context) {
        // Each of the three constructors repeats this setup, so a change to it must be made in all
        // of them.
        elevation = 0f
        orientation = VERTICAL
        //Icon
        iconView = ImageView(context).apply {
            // The child views take no clicks or focus, so a tap lands on the item itself, where
            // BottomBar attaches its click listener.
            isClickable = false
            isFocusable = false
            isFocusableInTouchMode = false
        }
        val smallSize = resources.getDimensionPixelSize(R.dimen.bottom_item_small)
        options.placeholder(R.mipmap.ic_default)
        options.error(R.mipmap.ic_default)
        // The default image is loaded right away, so the icon has content before any URL is set.
        Glide.with(this).load(R.mipmap.ic_default).apply(options).into(iconView)

        addView(iconView, LayoutParams(smallSize, smallSize).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })


        //text
        nameView = TextView(context).apply {
            isClickable = false
            maxLines = 1
            isFocusable = false
            isFocusableInTouchMode = false
        }
        // The label stays on one line and fills the height left under the icon in the vertical
        // layout.
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        elevation = 0f
        orientation = VERTICAL
        //Icon
        iconView = ImageView(context).apply {
            isClickable = false
            isFocusable = false
            isFocusableInTouchMode = false
        }
        val smallSize = resources.getDimensionPixelSize(R.dimen.bottom_item_small)
        options.placeholder(R.mipmap.ic_default)
        options.error(R.mipmap.ic_default)
        Glide.with(this).load(R.mipmap.ic_default).apply(options).into(iconView)

        addView(iconView, LayoutParams(smallSize, smallSize).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })


        //text
        nameView = TextView(context).apply {
            isClickable = false
            maxLines = 1
            isFocusable = false
            isFocusableInTouchMode = false
        }
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        elevation = 0f
        orientation = VERTICAL
        //Icon
        iconView = ImageView(context).apply {
            isClickable = false
            isFocusable = false
            isFocusableInTouchMode = false
        }
        val smallSize = resources.getDimensionPixelSize(R.dimen.bottom_item_small)
        options.placeholder(R.mipmap.ic_default)
        options.error(R.mipmap.ic_default)
        Glide.with(this).load(R.mipmap.ic_default).apply(options).into(iconView)

        addView(iconView, LayoutParams(smallSize, smallSize).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })


        //text
        nameView = TextView(context).apply {
            isClickable = false
            maxLines = 1
            isFocusable = false
            isFocusableInTouchMode = false
        }
        addView(nameView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })


    }

    /**
     * Chooses the colour and icon URL from isSelected alone, so the result depends only on the
     * current state and repeated calls give the same outcome.
     */
    private fun itemSelectStatusToggle() {
        if (isSelected) {
            nameView.setTextColor(selectedTextColor)
            Glide.with(this).load(selectedIconUrl).apply(options).into(iconView)

        } else {
            nameView.setTextColor(normalTextColor)
            Glide.with(this).load(normalIconUrl).apply(options).into(iconView)
        }
    }

    /**
     * super.setSelected runs first, so isSelected already holds the new value when the toggle
     * reads it. BottomBar's selectedPosition setter and its click handler both reach this method.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        itemSelectStatusToggle()
    }
}
