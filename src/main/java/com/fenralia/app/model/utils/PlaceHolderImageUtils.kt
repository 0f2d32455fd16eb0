package com.fenralia.app.model.utils

import android.content.Context

/**
 * Remembers the configured state images (loading, noContent, network) by type, so a page can still
 * show the last configured image when the current config carries none.
 */
private const val PLACEHOLDER_PREFS = "placeholder_image"

/**
 * A null path removes the stored value for this type, so getPlaceholderPath then returns null.
 */
fun savePlaceholderPath(context: Context, type: String, path: String?) {
    context.getSharedPreferences(PLACEHOLDER_PREFS, Context.MODE_PRIVATE).edit().putString(type, path).apply()
}

/**
 * Null when nothing was saved for this type.
 */
fun getPlaceholderPath(context: Context, type: String): String? {
    return context.getSharedPreferences(PLACEHOLDER_PREFS, Context.MODE_PRIVATE).getString(type, null)
}
