package com.fenralia.app.fbnavsk

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 方块样式二级导航的指示器：铺满整个标签宽度的圆角块，高度、圆角和上下边距由调用方按标签高度设置
 */
class RectIndicator(context: Context) : LinePagerIndicator(context)
