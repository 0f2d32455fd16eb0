/*
 * Glide helpers for images. blur loads a URL as a circle-cropped, blurred drawable of at most
 * 100x100 and sets it as a view's background. The isRound overload of ImageView.load turns the
 * flag into a pixel radius, either from a dimen or 0, and delegates to the radius overload. That
 * overload uses the given drawable as placeholder and error image. When the radius is nonzero, it
 * also center-crops and rounds the image and shows the drawable, shaped the same way by
 * loadTransform, as a thumbnail.
 */
package com.fenralia.app.newsmodule.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.fenralia.app.assembly.views.BlurTransformation
import com.fenralia.app.newsmodule.R

/**
 * submit() uses no view target, so the image reaches the view only through the listener below; on
 * failure the background is left unchanged.
 */
fun blur(view: View, url: String?) {
    RequestOptions.bitmapTransform(CircleCrop())
        .transform(BlurTransformation(view.context))
        .override(100, 100).let {
            Glide.with(view).asDrawable().load(url)
                .apply(it).listener(object:RequestListener<Drawable?>{
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The result is set as the view background on the main thread; returning false still
                        // lets Glide's target receive it.
                        view.post { view.background=resource }
                        return false;
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                      // Returning false leaves failure handling to Glide; the view's background
                      // stays as it was.
                      return false
                    }

                }).submit()
        }


}

fun ImageView.load(
    path: String?,
    isRound: Boolean,
    drawable: Drawable?,
    listener: RequestListener<Drawable?>? = null
) {
    // For example, isRound true uses R.dimen.defaultloading_roundradius in pixels, while false
    // gives 0, which selects the plain load path.
    load(
        path,
        if (isRound) resources
            .getDimensionPixelSize(R.dimen.defaultloading_roundradius) else 0, drawable, listener
    )
}

fun ImageView.load(
    path: String?,
    radius: Int,
    drawable: Drawable?,
    listener: RequestListener<Drawable?>? = null
) {
    // With a null drawable no placeholder or error image is set.
    var _options = RequestOptions()
    run {
        if (drawable != null) {
            _options =  _options.placeholder(drawable)
                .error(drawable)
        }
    }
    // Radius 0 skips cropping and rounding, so the view's own scaleType decides how the image
    // fits.
    if (radius != 0) {
        val options = _options.transforms(
            CenterCrop(), RoundedCorners(radius)
        )
        Glide.with(context)
            .load(path)
            .apply(options)
            .thumbnail(loadTransform(context, drawable, radius))
            .thumbnail(loadTransform(context, drawable, radius))
            .listener(listener)
            .into(this)
    } else {
        Glide.with(context)
            .load(path)
            .apply(_options)
            .listener(listener)
            .into(this)
    }
}

/**
 * Loads the drawable itself with the same CenterCrop and RoundedCorners(radius) as the main
 * request, for use as its thumbnail.
 */
private fun loadTransform(
    context: Context,
    drawable: Drawable?,
    radius: Int
): RequestBuilder<Drawable> {
    return Glide.with(context)
        .load(drawable)
        .apply(
            RequestOptions().centerCrop()
                .transforms(
                    CenterCrop(),
                    RoundedCorners(radius)
                )
        )
}
