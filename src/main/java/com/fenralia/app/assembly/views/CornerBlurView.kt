/*
 * A rounded-corner frame that shows a sharp image over a blurred copy of the same url, both loaded
 * with Glide. The constructor stacks two full-size ImageViews, with the background added first so
 * the sharp image draws on top. Each load records the url, bumps loadGeneration, applies the
 * corner radii and starts the blurred background at once. It then posts the sharp request until
 * after layout, so the measured size can go to createSizeUrl. Setting a drawable directly also
 * bumps the counter, which cancels any posted request still waiting.
 */
package com.fenralia.app.assembly.views

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.leaf.corner.CornerFrameLayout
import com.fenralia.app.assembly.util.createSizeUrl
import com.fenralia.app.reslib.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

class CornerBlurView : CornerFrameLayout {
    var imageUrl: String? = null
    var bgImage: ImageView
    var iv: ImageView
    /**
     * A posted request runs only if its captured value still equals this counter. If load("a") and
     * then load("b") run before layout, the first runnable holds 1 while the counter is 2, so only
     * "b" reaches iv.
     */
    private var loadGeneration = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        bgImage = ImageView(context)
        iv = ImageView(context)
        // FIT_XY stretches the small blurred bitmap over the whole frame and ignores the aspect
        // ratio.
        bgImage.scaleType = ImageView.ScaleType.FIT_XY
        var bgLayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        bgLayoutParams.gravity = Gravity.CENTER
        addView(bgImage, bgLayoutParams)

        var IvLayoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        IvLayoutParams.gravity = Gravity.CENTER
        iv.adjustViewBounds = true;
        addView(iv, IvLayoutParams)
    }

    fun load(url: String?) {
        load(url, false);
    }

    /**
     * When isRound is true, all four corners use the shared defaultloading_roundradius dimension.
     * When it is false, the radius is 0, which gives square corners.
     */
    fun load(url: String?, isRound: Boolean) {
        load(
            url,
            if (isRound) resources.getDimensionPixelSize(R.dimen.defaultloading_roundradius) else 0
        )
    }

    fun load(url: String?, radius: Int) {
        load(url, radius.toFloat(), radius.toFloat(), radius.toFloat(), radius.toFloat())
    }

    fun load(
        url: String?,
        topLeftRadius: Float,
        topRightRadius: Float,
        bottomLeftRadius: Float,
        bottomRightRadius: Float
    ) {
        imageUrl = url
        val generation = ++loadGeneration

        setCornderRadius(
            topLeftRadius,
            topRightRadius,
            bottomLeftRadius,
            bottomRightRadius
        )

        val defaultImageDrawable: Drawable? = AppFactoryGlobalConfig.defaultImageLoadDrawable;
        val imgCut = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut
        // With img_cut equal to 2 no blur is drawn. The background view is hidden, the image is
        // cropped to fill, and the default drawable sits behind iv as a placeholder until a result
        // arrives.
        if (imgCut == 2) {
            bgImage.visibility = View.GONE
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
            iv.background = defaultImageDrawable
        } else {
            val requestOptions = RequestOptions().transform(
                BlurTransformation(
                    context
                )
            ).override(100, 100)
            Glide.with(context).load(url).apply(requestOptions).into(bgImage)
        }

        val view = this
        // Deferring until a layout pass has run lets iv.width and iv.height hold measured sizes,
        // so they are not 0 when the sized url is built.
        post({
            if (generation != loadGeneration) return@post
            val options: RequestOptions =
                RequestOptions().error(defaultImageDrawable)
            val scaleUrl = createSizeUrl(context, view.iv.width, view.iv.height, url)
            if (context is Activity) {
                val activity = context as Activity
                // Glide cannot start a load for a destroyed activity, so in that case the sharp
                // image is not requested at all.
                if (!activity.isDestroyed) {
                    Glide.with(view.context).load(scaleUrl).apply(options)
                        .transition(withCrossFade(450))
                        .listener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // When the request fails with img_cut set to 2, the placeholder
                                // background is removed so that only the error drawable remains.
                                // Returning false lets Glide still apply that error drawable.
                                if (imgCut == 2) {
                                    iv.background = null
                                }
                                return false
                            }

                            override fun onResourceReady(
                                resource: Drawable?,
                                model: Any?,
                                target: Target<Drawable?>?,
                                dataSource: DataSource?,
                                isFirstResource: Boolean
                            ): Boolean {
                                // Returning false lets Glide set the resource itself, using the
                                // 450 ms cross-fade.
                                return false
                            }
                        }).into(view.iv)
                }
            } else {
                // A context that is not an Activity has no destroyed state to check, so the
                // request always starts.
                Glide.with(view.context).load(scaleUrl).apply(options)
                    .transition(withCrossFade(450))
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable?>?,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (imgCut == 2) {
                                iv.background = null
                            }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable?,
                            model: Any?,
                            target: Target<Drawable?>?,
                            dataSource: DataSource?,
                            isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }
                    }).into(view.iv)
            }
        })
    }

    /**
     * Bumping the counter makes any posted request from an earlier url return early. Clearing both
     * views stops in-flight Glide results from replacing this drawable, and the blurred background
     * is emptied.
     */
    fun load(drawable: Drawable) {
        loadGeneration++
        if (!(context is Activity && (context as Activity).isDestroyed)) {
            Glide.with(context).clear(bgImage)
            Glide.with(context).clear(iv)
        }
        iv.setImageDrawable(drawable)
        bgImage.setImageDrawable(null)
    }
}
