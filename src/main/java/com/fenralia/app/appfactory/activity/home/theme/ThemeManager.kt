/*
 * Keeps a one-time snapshot of the server app config's colour and navigation styling as the
 * default theme, and applies a chosen theme by overwriting that shared config object in place.
 * initDefaultTheme has to run before setTheme, because setTheme compares against defaultTheme to
 * decide whether to clear or store the persisted choice in MMKV. setTheme then copies the theme
 * onto config navigates by index, sets ThemeKit.themeSwitch, and restarts the home activity unless
 * called with initTheme true.
 */
package com.fenralia.app.appfactory.activity.home.theme

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.fenralia.app.newsmodule.utils.ThemeKit
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.enums.NavigateTableStyle
import com.fenralia.app.reslib.util.HomePageEntrance
import com.tencent.mmkv.MMKV

/**
 * 主题切换工具类
 */
object ThemeManager {

    /**
     * Holds the initTheme argument of the latest setTheme call with a non-null theme.
     */
    var initTheme = true

    /**
     * Stays null until initDefaultTheme runs, and is built at most once.
     */
    var defaultTheme: ThemeMeta? = null

    /**
     * 初始化默认Theme信息，主要就是存AppConfigInfo信息
     */
    fun initDefaultTheme(context: Context) {

        // Because of this guard, later calls never rebuild the default, even if the server config
        // has changed.
        if (defaultTheme == null) {
            defaultTheme = ThemeMeta()
            // If the config is null, the default stays as an empty ThemeMeta and is still
            // non-null, so it is not retried.
            val appConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
            if (appConfigInfo != null) {
                defaultTheme?.color = appConfigInfo.color
                val themeNavigates = arrayListOf<ThemeNavigate>()
                appConfigInfo.navigates?.forEach { navBarInfo ->
                    val themeNavigate = ThemeNavigate()
                    themeNavigates.add(themeNavigate)
                    themeNavigate.icon = navBarInfo.icon
                    themeNavigate.font_unselect = navBarInfo.font_unselect
                    themeNavigate.font_selected = navBarInfo.font_selected
                    themeNavigate.top_background = navBarInfo.top_background
                    themeNavigate.bottom_background = navBarInfo.bottom_background
                    // Cloned because setTheme writes into the fields of navBarInfo.second_navigate
                    // in place, while the other styling fields are replaced as whole references.
                    themeNavigate.second_navigate = navBarInfo.second_navigate?.clone() as NavigateTableStyle?
                }
                defaultTheme?.navigate = themeNavigates
            }
        }
    }

    /**
     * 设置主题
     */
    fun setTheme(context: Context, themeMeta: ThemeMeta?, initTheme: Boolean = false) {
        // A null theme does nothing: nothing is persisted and no flags change.
        themeMeta?.let {
            //判断是否是默认主题，是则移除该储存值
            this.initTheme = initTheme
            // ThemeMeta does not override equals, so this is a reference check; only the exact
            // object built by initDefaultTheme counts as the default.
            if (it == defaultTheme) {
                MMKV.defaultMMKV().removeValueForKey("IN_USE_THEME")
            } else {
                MMKV.defaultMMKV().encode("IN_USE_THEME", it)
            }
            val appConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
            // defaultMainColor is passed as the fallback argument to parseColor.
            appConfigInfo.mainColor = AppFactoryGlobalConfig.ServerAppConfigInfo.parseColor(it.color, appConfigInfo.defaultMainColor)
            // Tabs are matched by position. With 5 config navigates and 3 theme entries, tabs 0–2
            // are restyled, tabs 3–4 keep their values, and any extra theme entries are ignored.
            appConfigInfo.navigates?.forEachIndexed { index, navBarInfo ->
                if (index < (it.navigate?.size ?: 0)) {
                    it.navigate?.get(index)?.let { themeNavigate ->
                        navBarInfo.icon = themeNavigate.icon ?: arrayListOf()
                        navBarInfo.font_unselect = themeNavigate.font_unselect
                        navBarInfo.font_selected = themeNavigate.font_selected
                        navBarInfo.top_background = themeNavigate.top_background
                        navBarInfo.bottom_background = themeNavigate.bottom_background
                        // Without a second-level style, the existing one is kept; only these four
                        // fields are overwritten.
                        themeNavigate.second_navigate?.let { second ->
                            navBarInfo.second_navigate.navigate_show_underline_color =
                                second.navigate_show_underline_color
                            navBarInfo.second_navigate.navigate_show_selected =
                                second.navigate_show_selected
                            navBarInfo.second_navigate.navigate_show_unselected =
                                second.navigate_show_unselected
                            navBarInfo.second_navigate.navigate_show_backgroud =
                                second.navigate_show_backgroud
                        }
                    }
                }
            }
            ThemeKit.themeSwitch = true
            // The cast below throws unless context is an Activity; NEW_TASK with CLEAR_TASK drops
            // the current task so the home screen is rebuilt with the new config.
            if (!initTheme) {
                val intent = HomePageEntrance.getHomeActivity(context)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                context.startActivity(intent)
                (context as Activity).finish()

            }
        }
    }
}
