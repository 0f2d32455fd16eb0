/*
 * Two-tab indicator whose navigator is built only when inflateTable() is called, not on inflation,
 * so callers must call it after any change to tableName. Titles scale between two text sizes and
 * use DefaultBgUtil's tint color when selected. A tap reports the tab position through
 * itemClickListener instead of driving a pager.
 */
package com.torvarex.project.yunfu.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import com.fenralia.app.fbnavsk.ScaleTransitionPagerTitleView
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class YunFuStudyFormIndicator constructor(context: Context, attrs: AttributeSet?) :
    MagicIndicator(context, attrs) {
    var tableName = arrayOf(
        context.resources.getString(R.string.yunfu_alluser),
        context.resources.getString(R.string.yunfu_grouporder)
    )
    var index: Int = 0
    /**
     * Receives the tapped position, 0 for the first title; while null, taps do nothing.
     */
    var itemClickListener: ((Int) -> Unit)? = null

    /**
     * Each call creates a new YunFuStudyFormNavigator and adapter and hands them to setNavigator.
     */
    fun inflateTable() {
        val navigator = YunFuStudyFormNavigator(context)
        navigator.adapter = (object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return tableName.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(context).apply {
                    // A transparent color hides the line indicator.
                    setColors(Color.TRANSPARENT,)
                }
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return ScaleTransitionPagerTitleView(context).apply {
                    setPadding(
                        this@YunFuStudyFormIndicator.resources.getDimension(R.dimen.dimen15).toInt(),
                        0,
                        this@YunFuStudyFormIndicator.resources.getDimension(R.dimen.dimen15).toInt(),
                        0
                    )
                    // The tint is read when each title view is created, so it reflects the value
                    // at that moment.
                    setSelectedColor(DefaultBgUtil.getTintColor(context))
                    setNormalColor(-0xcccccd)
                    text = tableName[index]

                    setOriginTextSize(
                        context.resources.getDimension(R.dimen.dimen16),
                        context.resources.getDimension(R.dimen.dimen18)
                    )
                    setOnClickListener {
                        // Here index is this title's getTitleView parameter, which shadows the
                        // index field.
                        itemClickListener?.invoke(index)
                    }


                }
            }

        })
        setNavigator(navigator)
    }

}
