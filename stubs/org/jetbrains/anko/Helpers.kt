/**
 * Stand-in for Anko (anko-commons) context and view helpers: runOnUiThread for any Context,
 * startActivity<T>(), matchParent, Int.withAlpha, and the View/TextView colour and background
 * properties.
 */
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}

inline fun <reified T : Activity> Context.startActivity() {
    val intent = Intent(this, T::class.java)
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT

/** The colour with its alpha replaced (0..255). */
fun Int.withAlpha(alpha: Int): Int {
    require(alpha in 0..0xFF) { "alpha must be between 0 and 255" }
    return (this and 0x00FFFFFF) or (alpha shl 24)
}

/** Reads back only a plain colour background (0 otherwise). */
var View.backgroundColor: Int
    get() = (background as? ColorDrawable)?.color ?: 0
    set(value) = setBackgroundColor(value)

/** Write-only: a view does not remember the resource its background came from. */
var View.backgroundResource: Int
    get() = throw UnsupportedOperationException("View.backgroundResource has no getter")
    set(value) = setBackgroundResource(value)

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }

/**
 * Anko's textColor getter throws. This stub reads back the current text colour.
 */
var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)
