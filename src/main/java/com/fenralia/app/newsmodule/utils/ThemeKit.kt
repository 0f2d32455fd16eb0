/*
 * Holds one process-wide, mutable theme-switch flag that starts false.
 */
package com.fenralia.app.newsmodule.utils

/**
 * 提供需要考虑皮肤切换的开关之类的的单例类
 */
object ThemeKit {
    @JvmStatic
    var themeSwitch = false
}
