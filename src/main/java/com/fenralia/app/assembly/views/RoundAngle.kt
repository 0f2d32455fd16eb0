/*
 * Loads one image URL twice with Glide for a RoundAngleImageView. The first request sets the
 * view's radius and loads the image straight into the view. The second is a separate 100x100
 * request whose result, passed through CircleCrop and then BlurTransformation, becomes the view's
 * background. The two requests run independently, so either may finish first.
 */
package com.fenralia.app.assembly.views

import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

object RoundAngleKt {

    /**
     * The sharp image goes into the view itself, while a circle-cropped, blurred 100x100 copy
     * becomes its background.
     */
    fun blur(view: RoundAngleImageView, url: String?, radius: Int) {
        view.radius = radius
        Glide.with(view)
            .load(url)
            .into((view))
        // MultiTransformation applies its parts in order, so the image is circle-cropped before
        // BlurTransformation runs; override(100, 100) asks Glide for that fixed size instead of
        // the view's size.
        val requestOptions = RequestOptions.bitmapTransform(MultiTransformation(CircleCrop(), BlurTransformation(view.context))).override(100, 100)
        // submit() only fetches; the background is set in onResourceReady, which runs when the
        // load completes.
        Glide.with(view).asDrawable().load(url).apply(requestOptions).listener(object : RequestListener<Drawable> {
                override fun onResourceReady(resource: Drawable?,model: Any?,target: Target<Drawable?>?,dataSource: DataSource?,isFirstResource: Boolean): Boolean {
                    view.background = resource
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>?, isFirstResource: Boolean): Boolean {
                    // On failure the previous background is left unchanged.
                    return false
                } }).submit()
    }
}
