/*
 * Previews a theme passed in the intent and lets the user apply it or revert to the default. The
 * theme field is assigned only in getStatusBarColor, and onCreate reads it for the header, button
 * tint and bottom bar. The start button compares this theme with the one stored in MMKV to choose
 * between applying it and restoring the default. It refuses both while a time-limited theme is
 * active or the server config's is_grey flag is 1. The bottom bar gets one icon per navigation
 * entry, and tapping one swaps the previewed colours and highlighted icon.
 */
package com.fenralia.app.appfactory.activity.setting.theme

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.activity.home.theme.ThemeManager
import com.fenralia.app.appfactory.activity.home.theme.ThemeMeta
import com.fenralia.app.appfactory.activity.home.theme.ThemeNavigate
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.util.load
import com.fenralia.app.assembly.util.toast
import com.fenralia.app.model.activity.BaseBackActivity4NoDetail
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.view.SimpleDialog
import com.tencent.mmkv.MMKV

class ThemeDetailActivity : BaseBackActivity4NoDetail() {

    override fun getLayoutResID(): Int {
        return R.layout.activity_theme_detail
    }

    var adapter: ThemeListAdapter? = null
    var dialog: SimpleDialog? = null
    var theme: ThemeMeta? = null
    override fun getStatusBarColor(): Int {
        theme = intent.getParcelableExtra("THEME")
        // Color.parseColor throws IllegalArgumentException on an unrecognised colour string.
        return Color.parseColor(theme?.color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme currently applied, stored under IN_USE_THEME; it may be null, which the checks
        // below allow for.
        val inUseTheme = MMKV.defaultMMKV().decodeParcelable("IN_USE_THEME", ThemeMeta::class.java)
        var drawable = Utility.tintDrawable(
            Color.WHITE,
            ContextCompat.getDrawable(this, R.drawable.theme_detail_back)
        )
        // Compound drawables need explicit bounds; using the intrinsic size draws the tinted back
        // arrow at its natural size.
        drawable!!.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        findViewById<TextView>(R.id.back_home)
            .setCompoundDrawables(drawable, null, null, null)
        findViewById<TextView>(R.id.back_home).text = theme?.title
        findViewById<TextView>(R.id.back_home).setTextColor(Color.WHITE)
        findViewById<TextView>(R.id.back_home).setOnClickListener { finish() }

        val color = Color.parseColor(theme?.color)

        findViewById<TextView>(R.id.back_home).setBackgroundColor(color)
        findViewById<TextView>(R.id.start)
            .background = Utility.tintDrawable(color, findViewById<TextView>(R.id.start).background)
        dialog = SimpleDialog(this)
        // Divided by 1000 so the comparison below works in seconds.
        val currentTimeMillis = System.currentTimeMillis() / 1000

        // A time-limited theme that is active right now blocks switching
        val isChecked =
            (inUseTheme != null && inUseTheme.use_type == 1 && inUseTheme.use_start_time < currentTimeMillis && currentTimeMillis < inUseTheme.use_end_time)
        // Both bounds are exclusive: with use_type 1, start 100 and end 200, a time of 150 blocks
        // switching, but 200 does not.
        findViewById<TextView>(R.id.start).setOnClickListener {
            if (isChecked || AppFactoryGlobalConfig.getAppServerConfigInfo(this).is_grey == 1) {
                toast("当前时间段暂不支持修改主题！")
            } else {
                dialog?.show()
                // isSelected is set below when this theme is already in use, so a selected button
                // restores the default instead of reapplying.
                if (!it.isSelected) {
                    ThemeManager.setTheme(this, theme)
                } else {
                    ThemeManager.setTheme(this, ThemeManager.defaultTheme)
                }
            }
        }
        // Matching ids turn the button into a grey restore-default control; two null ids also
        // count as a match.
        if (theme?.id == inUseTheme?.id) {
            findViewById<TextView>(R.id.start).background = ContextCompat.getDrawable(
                this,
                R.drawable.theme_style_button_shape2
            )
            findViewById<TextView>(R.id.start).text = "恢复默认皮肤"
            findViewById<TextView>(R.id.start).setTextColor(
                Color.parseColor("#7C7C7C")
            )
            findViewById<TextView>(R.id.start).isSelected = true
        } else {
            findViewById<TextView>(R.id.start).isSelected = false
        }
        // Index of the highlighted nav item, shared by every click listener created in the loop.
        var position = 0
        val dpToPx = Utility.dpToPx(this, 30f)
        // If a navigate entry has an unparseable colour, the catch stops the loop there, and items
        // added before it stay in the bar.
        try {
            theme?.navigate?.forEachIndexed { index, barData ->
                if (index == 0) {
                    findViewById<View>(R.id.topView).setBackgroundColor(Color.parseColor(barData.top_background?.color))
                    findViewById<LinearLayout>(R.id.bottomView).setBackgroundColor(
                        Color.parseColor(
                            barData.bottom_background?.color
                        )
                    )
                }
                val barItem = FrameLayout(this)
                // Width 0 with weight 1 and height -1 (MATCH_PARENT) splits the bar evenly; four
                // entries each take a quarter.
                val layoutParams = LinearLayout.LayoutParams(0, -1)
                layoutParams.weight = 1f
                barItem.layoutParams = layoutParams
                findViewById<LinearLayout>(R.id.bottomView).addView(barItem)
                val imageView = ImageView(this)
                val imageLayoutParams = FrameLayout.LayoutParams(dpToPx, dpToPx)
                imageLayoutParams.gravity = Gravity.CENTER
                barItem.addView(imageView, imageLayoutParams)
                // Every icon starts with its first image; the second image appears only after that
                // item is tapped.
                imageView.load(barData.icon?.get(0))
                imageView.setOnClickListener {
                    // Tapping item 2 while position is 0 reloads item 0 with its icon[0], moves
                    // position to 2, then shows item 2's icon[1].
                    val childAt = (findViewById<LinearLayout>(
                        R.id.bottomView
                    ).getChildAt(position) as FrameLayout).getChildAt(0) as ImageView
                    val data: ThemeNavigate? = theme?.navigate?.get(position)
                    childAt.load(data?.icon?.get(0))
                    position = index
                    findViewById<View>(R.id.topView).setBackgroundColor(Color.parseColor(barData.top_background?.color))
                    findViewById<LinearLayout>(R.id.bottomView)
                        .setBackgroundColor(Color.parseColor(barData.bottom_background?.color))
                    imageView.load(barData.icon?.get(1))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Ignores the requested animations and always passes 0, 0, so any transition requested through
     * this method is disabled.
     */
    override fun overridePendingTransition(enterAnim: Int, exitAnim: Int) {
        super.overridePendingTransition(0, 0)
    }
}
