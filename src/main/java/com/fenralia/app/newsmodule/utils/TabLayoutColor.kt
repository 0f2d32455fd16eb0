/*
 * Derives the text colors, text sizes, underline color and item spacing for a top tab strip.
 * Values come either from the global server config read through AppFactoryGlobalConfig or from a
 * per-tab NavigateTableStyle. Each style-taking overload, except the underline one, falls back to
 * its context-only twin when the style is null. Colors are returned as a Pair of unselected, then
 * selected. A malformed color string is caught and replaced by a default instead of being thrown.
 * The scaled text size is built on the selected text size, and the gap turns configured spacing
 * into pixels.
 */
package com.fenralia.app.newsmodule.utils

import android.content.Context
import android.graphics.Color
import android.text.TextUtils

import androidx.core.util.Pair

import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.NavigateTableStyle
import com.fenralia.app.reslib.util.HomePageEntrance

/**
 * 获取Tab文字的选中和未选中颜色
 * @param context
 */
fun getTabLayoutStateColor(context: Context): Pair<Int, Int> {
    // An empty selected-type setting means no custom colors are set: unselected becomes the light
    // black resource and selected becomes the theme tint.
    if (TextUtils.isEmpty(
            AppFactoryGlobalConfig.getAppServerConfigInfo(
                context
            ).navigate_show_selected_type
        )
    ) {
        // 没有单独配置字体颜色，使用默认颜色
        var unSelectedColor = when (AppFactoryGlobalConfig.getAppServerConfigInfo(context).frame) {
            "2" -> if (HomePageEntrance.isHomeActivityInstance(context)) context.resources.getColor(R.color.light_black_color) else context.resources.getColor(R.color.light_black_color)
            "8" -> context.resources.getColor(R.color.light_black_color)
            else -> context.resources.getColor(R.color.light_black_color)
        }

        var selectedColor = DefaultBgUtil.getTintColor(context)
        // First is unselected and second is selected, and callers must read them in that order.
        return Pair.create(unSelectedColor, selectedColor)
    } else {
        var selectedColor: Int
        // The unselected color is parsed only when its type is "2". A missing or unparsable string
        // falls back to light black instead of throwing.
        val unSelectedColor =
            if ("2" == AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_unselected_type) {
                try {
                    Color.parseColor(
                        AppFactoryGlobalConfig.getAppServerConfigInfo(
                            context
                        ).navigate_show_unselected_color
                    )
                } catch (e: Exception) {
                    context.resources.getColor(R.color.light_black_color)
                }
            } else {
                context.resources.getColor(R.color.light_black_color)
            }
        // Type "3" parses a custom color and type "2" uses the theme tint. Any other type reuses
        // the unselected color, so both states look alike. For example, "#FF0000" gives red, while
        // a string that fails to parse also falls back to the unselected color.
        selectedColor =
            if ("3" == AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_selected_type) {
                try {
                    Color.parseColor(
                        AppFactoryGlobalConfig.getAppServerConfigInfo(
                            context
                        ).navigate_show_selected_color
                    )
                } catch (e: Exception) {
                    unSelectedColor
                }
            } else if ("2" == AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_selected_type) {
                DefaultBgUtil.getTintColor(context)
            } else {
                unSelectedColor
            }
        return Pair.create(unSelectedColor, selectedColor)
    }
}

fun getTabLayoutStateColor(context: Context, tableStyle: NavigateTableStyle?=null): Pair<Int, Int> {
    if (tableStyle ==null) return getTabLayoutStateColor(context)
    // Both colors start as the theme tint, so a failed parse below leaves the tint in place.
    var unSelectedColor = DefaultBgUtil.getTintColor(context)
    var selectedColor = DefaultBgUtil.getTintColor(context)
    try {
        // Only unselected type 2 parses a color. A null or bad string throws, the error is logged,
        // and the tint is kept.
        unSelectedColor = if (tableStyle.navigate_show_unselected?.type==2){
            Color.parseColor(tableStyle.navigate_show_unselected?.color)
        }else DefaultBgUtil.getTintColor(context)
    }catch (ex:Exception){
        ex.printStackTrace()
    }

    // Selected type 1 copies the unselected color and type 3 parses a custom color. Any other
    // type, or a failed parse, keeps the tint assigned above.
    selectedColor =if(tableStyle.navigate_show_selected?.type==1){
        unSelectedColor
    }else if (tableStyle.navigate_show_selected?.type==3){
        try {
            Color.parseColor(tableStyle.navigate_show_selected?.color)
        } catch (e: Exception) {
          e.printStackTrace()
            selectedColor
        }
    }else{
        selectedColor
    }
    return Pair.create(unSelectedColor, selectedColor)
}

/*获取底部高亮线的颜色*/

fun getIndicatorLineColor(context: Context,tableStyle: NavigateTableStyle?=null): Int {
    // When the underline flag is not 1, or there is no style, the line is transparent. A null
    // color becomes an empty string, which fails to parse, so the catch also returns transparent.
    return try {
        if (tableStyle?.navigate_show_underline == 1) {
            Color.parseColor(tableStyle?.navigate_show_underline_color?:"")
        } else Color.TRANSPARENT
    } catch (e: Exception) {
        e.printStackTrace()
        Color.TRANSPARENT
    }
}

/**
 * 获取底部高亮线的颜色
 */
fun getIndicatorLineColor(context: Context): Int {
    val indicatorBackgroundColor =
        AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_underline_color
    val frame = AppFactoryGlobalConfig.getAppServerConfigInfo(context).frame
    // With the underline enabled and no color configured, frames "2" and "8" get white and all
    // other frames get the tint. When a color is configured, the config's underLineColor is
    // returned instead of the string read above.
    return if (1 == AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_underline) {
        if (TextUtils.isEmpty(indicatorBackgroundColor)) {
            if ("2" == frame || "8" == frame) {
                Color.WHITE
            } else {
                DefaultBgUtil.getTintColor(context)
            }
        } else {
            AppFactoryGlobalConfig.getAppServerConfigInfo(context).underLineColor
        }
    } else {
        Color.TRANSPARENT
    }
}

/**
 * 选中文字大小
 */
fun getTableIndicatorTextSize(context: Context): Float {
    val textSize =
        context.resources.getDimension(R.dimen.appfactory_topcatalog_checked_textsize)
    // When the tenant id resource equals the tenant_jiangxi resource, the dimen18 pixel offset
    // replaces the checked-size dimension.
    return if (context.resources.getString(R.string.tenantid) == context.resources.getString(R.string.tenant_jiangxi)) {
        context.resources.getDimensionPixelOffset(R.dimen.dimen18).toFloat()
    } else textSize
}

fun getTableIndicatorTextSize(context: Context, tableStyle: NavigateTableStyle?=null): Float {
    if (tableStyle ==null) return getTableIndicatorTextSize(context)
    val textSize =
        context.resources.getDimension(R.dimen.appfactory_topcatalog_checked_textsize)
    // A positive font_size_select overrides the checked-size dimension, but the tenant check below
    // still overrides both.
    val size  = if (tableStyle.font_size_select>0f){
        tableStyle.font_size_select
    }else{
        textSize
    }

    return if (context.resources.getString(R.string.tenantid) == context.resources.getString(R.string.tenant_jiangxi)) {
        context.resources.getDimensionPixelOffset(R.dimen.dimen18).toFloat()
    } else size
}


// scale字体大小

/*菜单缩放字体*/
fun getTableIndicatorScaleTextSize(context: Context, tableStyle: NavigateTableStyle?=null): Float {
    if (tableStyle ==null) {
        // Without a style, a global navigate_show_size of 1 adds dimen3 to the selected size.
        return if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_size == 1) {
            getTableIndicatorTextSize(context) + context.resources.getDimension(R.dimen.dimen3)
        } else getTableIndicatorTextSize(context)
    }
    // A positive font_size_selected is returned unchanged when scaling is on, with no dimen3
    // added. When scaling is off, font_size_selected is ignored.
    if (tableStyle.font_size_selected>0f){
        if (tableStyle.navigate_show_size == 1) {
          return  tableStyle.font_size_selected
        }else{
            return getTableIndicatorTextSize(context, tableStyle)
        }
    }else{

        // If the selected size were 16 px and dimen3 were 3 px, scaling would give 19 px.
        val size = getTableIndicatorTextSize(context, tableStyle)
        if (tableStyle.navigate_show_size == 1) {
            return size+ context.resources.getDimension(R.dimen.dimen3)
        }

        return size
    }

}

/*菜单字体间距*/
fun getTableIndicatorGap(context: Context): Int {
    val navigateSpacing =
        AppFactoryGlobalConfig.getAppServerConfigInfo(context).navigate_show_spacing
    // On ordinary devices, positive spacing is divided by 3 and converted from dp. On an ad
    // machine it is divided by 2.5 and used as pixels. For example, spacing 30 gives 10 dp, or 12
    // px. Zero or negative spacing uses the btnmargin dimension.
    return if (navigateSpacing > 0) {
        if (!Utility.isAdMachine(context)) {
            Utility.dpToPx(context, navigateSpacing / 3f)
        } else {
            (navigateSpacing / 2.5f).toInt()
        }
    } else {
        context.resources.getDimensionPixelSize(R.dimen.appfactory_topcatalog_btnmargin)
    }
}

fun getTableIndicatorGap(context: Context, tableStyle: NavigateTableStyle?=null,  needMod:Boolean=true): Int {
    if (tableStyle==null) return getTableIndicatorGap(context)
    val navigateSpacing =
        tableStyle.navigate_show_spacing
    // The style's spacing goes through the same conversion. Zero or negative spacing defers to the
    // global config, not directly to the dimension.
    if (navigateSpacing>0) {
        return if (!Utility.isAdMachine(context)) {
            Utility.dpToPx(context, navigateSpacing / 3f)
        } else {
            (navigateSpacing / 2.5f).toInt()
        }

    }
    return getTableIndicatorGap(context)
}
