/*
 * Contains helpers that walk upward: through a view's parents toward the window's decor view, or
 * through a context's wrappers toward an Activity.
 */
package com.norretra.vrplay.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

fun setFit(contentView: View, activity: Activity, fitsystemWindow: Boolean) {
    var view = contentView
    // Moves up before setting, so contentView itself and the decor view are left unchanged; only
    // the ancestors in between are changed.
    while (view.parent != activity.window.decorView) {
        view = view.parent as View
        view.fitsSystemWindows = fitsystemWindow
    }
}

fun searchTintContextHostActivity(context: Context): Activity? {
    var current: Context? = context
    // Unwraps baseContext one layer at a time and returns null once a context that is not a
    // wrapper is reached without finding an Activity.
    while (current is ContextWrapper) {
        if (current is Activity) {
            return current
        }
        current = current.baseContext
    }
    return null
}
