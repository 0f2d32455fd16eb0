/*
 * Two-tab indicator that wires itself up once inflation finishes. onFinishInflate builds a
 * YunFuMineNavigator whose adapter supplies scaling title views and a transparent line indicator.
 * Tapping a title sets viewPager2's current item to that tab's position, so the caller must assign
 * viewPager2 for taps to change pages.
 */
package com.torvarex.project.yunfu.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.fenralia.app.fbnavsk.ScaleTransitionPagerTitleView
import com.fenralia.app.newsmodule.R

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class YunFuMineIndicator constructor(context: Context, attrs: AttributeSet?) :
    MagicIndicator(context, attrs) {
    /**
     * getCount and getTitleView both read this array, so its size is the tab count and every index
     * up to that count needs an entry.
     */
    var tableName = arrayOf(
        context.resources.getString(R.string.yunfu_mymsg),
        context.resources.getString(R.string.yunfu_myorg)
    )
    /**
     * While this is null, title taps do nothing.
     */
    var viewPager2: ViewPager2? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        val navigator = YunFuMineNavigator(context)
        navigator.adapter = (object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tableName.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    // A transparent color keeps the line invisible, so only title color and size
                    // show which tab is selected.
                    setColors(Color.TRANSPARENT,)
                }
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ScaleTransitionPagerTitleView(context).apply {
                    // dimen15 is truncated to whole pixels by toInt and used as both left and
                    // right padding.
                    setPadding(
                        this@YunFuMineIndicator.resources.getDimension(R.dimen.dimen15).toInt(),
                        0,
                        this@YunFuMineIndicator.resources.getDimension(R.dimen.dimen15).toInt(),
                        0
                    )
                    setSelectedColor(ContextCompat.getColor(context, R.color.style_blue))
                    setNormalColor(Color.BLACK)

                    text = tableName[index]

                    setOriginTextSize(
                        context.resources.getDimension(R.dimen.dimen16),
                        context.resources.getDimension(R.dimen.dimen18)
                    )
                    setOnClickListener {
                        viewPager2?.currentItem = index
                    }

                }
            }

        })
        setNavigator(navigator)
    }

}
