/*
 * Sizes a toolbar icon to the shape of the image Glide loads for it. When the drawable arrives,
 * onResourceReady takes its width-to-height ratio. Once the ImageView has a measured height,
 * restWidth sets the width to that ratio times the height. If the view is not measured yet, the
 * resize waits for the next pre-draw pass.
 */
package com.fenralia.app.nav2

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fenralia.app.reslib.model.TopBarItem

/**
 * Glide listener that widens the icon to the image's aspect ratio at the view's measured height.
 */
class ToolBarIconUtilsIconWidthListener(val item: TopBarItem, val img: ImageView) :
    RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Failure is only logged; the icon keeps its current size.
        Log.w("APPTAG", "load failed" + item.logo)

        // Returning false lets Glide still run its own failure handling on the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any,
        target: Target<Drawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // A null resource changes nothing.
        if (resource != null) {
            val h = resource.intrinsicHeight

            val w = resource.intrinsicWidth

            var n: Float = 1.0F
            if (h > 0) {
                // Aspect ratio width/height, e.g. 120x40 gives 3.0; a zero height keeps 1.0.
                n = 1.0F * w / h
            }

            Log.w("APPTAG", "w:$w  h:$h")

            val lp = img.layoutParams
            // An unmeasured view has height 0, which would give width 0.
            if (lp == null || img.measuredHeight == 0) {
                // wait until the view is measured before sizing it
                img.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // Removed first so the resize runs only once.
                        img.viewTreeObserver.removeOnPreDrawListener(this)
                        // layoutParams is read again here because it may have been null when the
                        // load finished.
                        restWidth(img.layoutParams, resource, n)
                        return true
                    }
                })
            } else {
                restWidth(lp, resource, n)
            }
        }
        // False lets Glide also set the drawable on the target.
        return false
    }

    /**
     * Sets the width only; the height stays as laid out. minimumWidth gets the same value, and
     * assigning layoutParams back requests a new layout. The drawable is set here too, alongside
     * Glide's own delivery.
     */
    fun restWidth(lp: ViewGroup.LayoutParams?, resource: Drawable?, n: Float) {
        lp?.let {
            // E.g. ratio 3.0 at 24 px height gives width 72.
            lp.width = (n * img.measuredHeight).toInt()
        }
        lp?.let {
            img.minimumWidth = lp.width
            img.layoutParams = lp
        }

        resource?.let {
            img.setImageDrawable(resource)
        }
    }
}
