package com.fenralia.app.fbnavsk

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 二级导航的标签栏。方块样式（isRect）的标签平分整行宽度，普通样式可横向滚动。
 */
class IndicatorNavigator(isRect: Boolean, secondNav: SecondNav, context: Context) : CommonNavigator(context) {
    init {
        isAdjustMode = isRect
    }
}
