/*
 * Shows a poster image over a blurred copy of the same image inside a rounded frame layout. The
 * constructor stacks two full-size centered ImageViews, background first, so the blurred one is
 * drawn underneath. load() picks one of two modes from imgCut, then loads the poster into the
 * front view at a size derived from the screen width.
 */
package com.torvarex.moudle_live.view.player.v

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import com.fenralia.app.assembly.views.BlurTransformation
import com.leaf.corner.CornerFrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.torvarex.moudle_live.R

class PosterView(context: Context,  attrs: AttributeSet?) : CornerFrameLayout(context, attrs){

    /**
     * Front poster view; adjustViewBounds lets its bounds follow the image's aspect ratio.
     */
    var iv:ImageView = ImageView(context);
    var bgImage:ImageView = ImageView(context);


    init {

        bgImage.scaleType = ImageView.ScaleType.CENTER_CROP
        val ivParams = FrameLayout.LayoutParams(-1,-1)
        ivParams.gravity = Gravity.CENTER
        // Added before iv, so it sits below the poster in drawing order.
        addView(bgImage, ivParams)


        var  params  = FrameLayout.LayoutParams(-1,-1)
        params.gravity = Gravity.CENTER
        iv.adjustViewBounds = true;
        addView(iv, params)

    }



    fun load(url:String?, drawable:Drawable?, imgCut:Int = 0) {



        // Mode 2 skips both the blur and the corner radius; every other value, including the
        // default 0, takes the else branch.
        if (imgCut == 2) {
            //不显示背景图，不设圆角
            bgImage.visibility = View.GONE

            iv.scaleType = ImageView.ScaleType.CENTER_CROP

        }else{

            //有圆角，加载背景模糊效果
            val px_16 = resources.getDimension(R.dimen.x_player_poster_corner)
            // The same dimension is passed for all four corners.
            setCornderRadius(px_16, px_16, px_16, px_16)

            // The supplied drawable serves as both placeholder and error image, and the blur is
            // decoded at a fixed 1920x1080 size.
            val mBGRequestOptions =
                RequestOptions().transform(
                    BlurTransformation(
                        context
                    )
                ).placeholder(drawable).error(drawable).override(1920,1080)

            Glide.with(context).load(url).apply(mBGRequestOptions).into(bgImage)
        }


        val mSw = getScreenWidth(context)
        // Requests a 16:9 size from the screen width, e.g. width 1080 gives 1080 x 607 because
        // 9*1080/16 = 607.5 is truncated.
        val options = RequestOptions().override(mSw, (9 * mSw / 16f).toInt())

        Glide.with(context).load(url).apply(options).into(iv)


    }





    private fun getScreenWidth(context: Context): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        // Reads the size of the window manager's default display.
        wm.defaultDisplay.getSize(point)
        return point.x
    }

}
