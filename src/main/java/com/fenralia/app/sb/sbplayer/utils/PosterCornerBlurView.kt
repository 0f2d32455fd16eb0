/*
 * Shows a poster in a rounded frame, with a blurred, stretched copy filling the background and the
 * same image drawn on top without stretching. Two image views are stacked in init, background
 * first, so the foreground draws over it. Both load methods take imgCut: the value 2 hides the
 * background and center-crops the foreground. Any other value keeps the background, either blurred
 * or plain black.
 */
package com.fenralia.app.sb.sbplayer.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bigkoo.convenientbanner.utils.ScreenUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.leaf.corner.CornerFrameLayout
import com.fenralia.app.assembly.views.BlurTransformation
import com.fenralia.app.cloud.ijkplayer.R

/**
 * 先显示背景(blur效果)，再显示前景(无任何拉伸的完整展现的图片)
 */
class PosterCornerBlurView(context: Context, attrs: AttributeSet?) :
    CornerFrameLayout(context, attrs) {
    var iv: ImageView
    var bgImage: ImageView

    init {
        // 布局1：用于作为背景
        bgImage = ImageView(context)
        bgImage.scaleType = ImageView.ScaleType.FIT_XY
        var params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        addView(bgImage, params)
        // 布局2：用于显示实际内容
        iv = ImageView(context)
        params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        params.gravity = Gravity.CENTER
        // Lets the foreground fit its bounds to the image's aspect ratio, so the whole image shows
        // without stretching.
        iv.adjustViewBounds = true
        addView(iv, params)
    }

    fun load(url: String?, placeHolder: Drawable?, imgCut: Int) {
        // 视频裁剪的模式的处理
        if (imgCut == 2) {
            bgImage.visibility = View.GONE
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            // Corners are rounded only on the non-crop path, and all four use the same radius.
            setCornderRadius(
                resources.getDimension(R.dimen.defaultloading_roundradius),
                resources.getDimension(R.dimen.defaultloading_roundradius),
                resources.getDimension(R.dimen.defaultloading_roundradius),
                resources.getDimension(R.dimen.defaultloading_roundradius)
            )
            // The image is decoded at only 100 by 100 pixels and blurred, and FIT_XY stretches it
            // over the whole frame. The placeholder also covers load errors.
            val options = RequestOptions()
                .transform(BlurTransformation(context))
                .placeholder(placeHolder)
                .error(placeHolder)
                .override(100, 100)
            val requestBuilder =
                Glide.with(context).load(url).apply(options)
            // 1.设置背景
            requestBuilder.into(bgImage)
        }
        // 2.设置前景
        val temp = ScreenUtil.getScreenWidth(context)
        // The target size is the screen width by 9/16 of it. For example, a 1080-pixel-wide screen
        // requests 1080 by 607, since 607.5 is truncated.
        val options = RequestOptions().override(temp, (temp * (9 / 16f)).toInt())
        val requestBuilder = Glide.with(context).load(url).apply(options)
        requestBuilder.into(iv)
    }

    // 设置全黑背景
    fun setBlackBg(url: String?, imgCut: Int) {
        // 设置全黑背景
        if (imgCut == 2) {
            bgImage.visibility = View.GONE
            iv.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            // Instead of a blurred copy, the background becomes solid black, and any image left
            // from an earlier load is cleared.
            bgImage.setBackgroundColor(Color.BLACK)
            bgImage.setImageDrawable(null)
        }
        // 2.设置前景
        val temp = ScreenUtil.getScreenWidth(context)
        val options = RequestOptions()
            .override(temp, (temp * (9 / 16f)).toInt())
        val requestBuilder = Glide.with(context).load(url).apply(options)
        requestBuilder.into(iv)
    }
}
