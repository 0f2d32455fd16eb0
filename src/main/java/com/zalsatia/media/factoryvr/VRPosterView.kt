/*
 * Displays a poster image inside a CornerFrameLayout using two stacked ImageViews: a blurred,
 * stretched copy behind and the image itself in front. The constructor adds both children
 * full-size and centred, background first so the foreground draws over it. load picks the mode
 * from imgCut, then always fetches the foreground with Glide at screen width by a 16:9 height.
 */
package com.zalsatia.media.factoryvr

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.view.WindowManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenralia.app.assembly.views.BlurTransformation
import com.leaf.corner.CornerFrameLayout

class VRPosterView(context: Context, attrs: AttributeSet?) : CornerFrameLayout(context, attrs) {

    var bgImage: ImageView
    var iv: ImageView

    init {
        bgImage = ImageView(context)
        bgImage.scaleType = ImageView.ScaleType.FIT_XY
        val p = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        p.gravity = Gravity.CENTER
        addView(bgImage, p)
        iv = ImageView(context)
        val p1 = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        p1.gravity = Gravity.CENTER
        iv.adjustViewBounds = true
        addView(iv, p1)
    }

    /**
     * imgCut 2 hides the background and center-crops the foreground; any other value passes dimen4
     * to all four setCornderRadius arguments and fills the blurred background.
     */
    fun load(url: String?, drawable: Drawable?, imgCut: Int = 0) {
        if (imgCut == 2) {
            bgImage.visibility = View.GONE
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            val radius = resources.getDimension(R.dimen.dimen4)
            setCornderRadius(radius, radius, radius, radius)

            // A 100 by 100 decode is enough for a blurred backdrop; the given drawable covers both
            // loading and failure.
            val options = RequestOptions()
                    .transform(BlurTransformation(context))
                    .placeholder(drawable)
                    .error(drawable)
                    .override(100, 100)
            Glide.with(context).load(url).apply(options).into(bgImage)
        }
        val screenWidth: Int = getScreenWidth(context)
        // Height follows a 16:9 ratio of the screen width; e.g. 1080 gives 1080 * 9 / 16f = 607.5,
        // truncated to 607.
        val options2 = RequestOptions().override(screenWidth, (screenWidth * 9 / 16f).toInt())
        Glide.with(context).load(url).apply(options2).into(iv)
    }

    /**
     * Reads the default display's size in pixels and returns its width.
     */
    private fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        windowManager.defaultDisplay.getSize(point)
        return point.x
    }
}
