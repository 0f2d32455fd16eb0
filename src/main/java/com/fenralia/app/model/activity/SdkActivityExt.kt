/*
 * Applies a default theme to an activity only when its manifest entry declares none.
 */
package com.fenralia.app.model.activity

import android.app.Activity
import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager

import com.fenralia.app.reslib.R

fun Activity.setThemeExt() {
    val packageManager: PackageManager = packageManager
    val componentName = ComponentName(this, javaClass.name)
    // Throws NameNotFoundException if this activity is not declared in the manifest.
    val activityInfo: ActivityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_ACTIVITIES)
    val theme: Int = activityInfo.theme
    // A manifest theme wins; the default applies only when none is set.
    if (theme > 0) {
        return
    }
    // Like any setTheme call, this only affects views inflated afterwards, so it has to run before
    // setContentView.
    setTheme(R.style.theme_deep_red)
}
