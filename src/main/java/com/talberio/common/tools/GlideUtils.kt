/*
 * Loads an image URI into an ImageView through Glide. It uses a circle-crop bitmap transform when
 * isCircle is true and a center-crop otherwise.
 */
package com.talberio.common.tools

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

object GlideUtils {
    fun load(
        view: ImageView,
        uri: Uri,
        isCircle: Boolean = false
    ){
        val options =
            if (isCircle)
                RequestOptions.bitmapTransform(CircleCrop())
            else
                RequestOptions.centerCropTransform()
        view.context.filesDir
        // Glide.with(view) ties the request to the view's lifecycle, and into(view) replaces any
        // request already running for that view.
        Glide.with(view)
            .load(uri)
            .apply(options)
            .into(view)
    }

    private fun getDrawableFromFile(filePath: String)  {
    }

}
