/*
 * Loads the logo of the configured TopBarItem into this toolbar image view once it is attached,
 * then sizes the view as a square from the loaded image. After sizing, it shows either the
 * signed-in user's icon or the logo again, depending on UserInfo's login state. Sizing waits for
 * layout parameters: it runs at once if they exist, otherwise on the next pre-draw. All resizing
 * goes through restWidth, which caps the side length at the top action bar height.
 */
package com.fenralia.app.nav2

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.fenralia.app.assembly.util.loadSrc
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.reslib.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.model.TopBarItem
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.ToolBarBgImage
import kotlin.math.min

/**
 * A square toolbar image whose side comes from the loaded logo's intrinsic height, never larger
 * than top_action_bar_height.
 */
open class XUserView(context: Context)
    : ToolBarBgImage(context) {
    var isCircle:Boolean = true
    var topBarItem: TopBarItem? = null
    /**
     * Set by the logo-load callbacks: the global default drawable on failure, or the view's
     * current drawable on success.
     */
    var placeDrawable: Drawable? = null
    var transform: CenterCrop? = null



    /**
     * The logo is requested only here, so topBarItem must be assigned before the view is attached;
     * assigning it later does not trigger a load.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        this.loadConfigLogo()
    }


    private fun loadConfigLogo(){
        if (this.topBarItem != null) {
            // Both callbacks return false, so the load target still handles the result; they only
            // add resizing and the user-icon step on top.
            this.loadSrc(this.topBarItem!!.logo, 0, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), object :
                RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    placeDrawable = AppFactoryGlobalConfig.getDefaultImageLoadDrawable()
                    // Posted so the resize runs on the UI thread after the current callback
                    // returns; with a null drawable, restWidth falls back to the full action bar
                    // height.
                    post{
                        appfacResize(null)
                    }
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    // Uses the view's own drawable (the image currently shown), not the callback's
                    // resource argument, both for placeDrawable and for sizing.
                    placeDrawable = drawable
                    post{
                        appfacResize(drawable)
                    }
                    return false
                }

                // Resizes now if layout params exist; otherwise it defers the same work to the
                // first pre-draw, when the params have been assigned.
                fun appfacResize(drawable: Drawable?) {
                    val lp = this@XUserView.layoutParams
                    if (lp !== null) {
                        this@XUserView.restWidth(lp, drawable, true)
                        doUserIconShowHandle()
                    } else {
                        // 尚无布局参数时，等到首次绘制前再调整尺寸
                        val listener: ViewTreeObserver.OnPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
                            override fun onPreDraw(): Boolean {
                                // Removed first so the resize and user-icon step run exactly once,
                                // not on every frame.
                                viewTreeObserver.removeOnPreDrawListener(this)
                                restWidth(layoutParams, drawable, true)
                                doUserIconShowHandle()
                                return true
                            }
                        }
                        this@XUserView.viewTreeObserver.addOnPreDrawListener(listener)
                    }
                }
            })
        }
    }


    fun doUserIconShowHandle() {
        // Stops when no host Activity is found or it is destroyed, so no image work starts for a
        // dead screen.
        val activity = ViewUtils.searchTintContextHostActivity(this.context) as Activity?
        if (activity == null || activity.isDestroyed) return
        val userInfo = UserInfo.getUserInfo(this.context)
        if (userInfo.isLogin) {
            loadUserIcon(userInfo)
        } else {
            showDefaultUserIcon()
        }

    }


    /**
     * 使用原始的占位图
     */
    fun showDefaultUserIcon() {
        if (this.topBarItem != null) {
            this.setTag(R.id.glide_itemview_id, "aaa")
            this.loadSrc(this.topBarItem!!.logo, 0, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), object :
                RequestListener<Drawable> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    return false
                }

                // Resizes from the freshly loaded resource only when layout params exist; without
                // them the size stays unchanged.
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    val lp = this@XUserView.layoutParams
                    if (lp !== null) {
                        restWidth(lp, resource)
                    }
                    return false
                }

            })
        }
    }

    /**
     * usericon重设宽度
     */
    fun restWidth(lp: ViewGroup.LayoutParams?, drawable: Drawable?, needApplyDimen: Boolean = false) {
        // Worked case: offset 168 px and a drawable 288 px tall at density 3 give a target of 300
        // px, so the side becomes min(168, 300) = 168. A null drawable takes the full offset.
        val offset = this.context.resources.getDimensionPixelOffset(R.dimen.top_action_bar_height)
        var targetDemHeight: Int
        //当前图已经加载成功 原图压缩 自适应
        if (drawable != null) {
            targetDemHeight = min(offset, getTargetHeight(drawable.intrinsicHeight))
            lp?.height = targetDemHeight
            lp?.width = targetDemHeight
        } else
        {
            lp?.width = offset
            lp?.height = offset
        }
        // Reassigning the same params object makes the view pick up the new size, and
        // requestLayout schedules the re-measure.
        this.layoutParams = lp
        this.requestLayout()
    }

    fun getTargetHeight(originHeight: Int): Int {
        // Divides the pixel height by 2.88 to get dp, then converts back to pixels; at density 3 a
        // 288 px image gives 100 dp and 300 px.
        return dp2px(context, originHeight / 2.88f)
    }

    private fun px2dp(context: Context, pxVal: Float): Int {
        val scale: Float = context.resources.displayMetrics.density
        // Adding 0.5 before truncation rounds to the nearest whole dp for positive values.
        return (pxVal / scale + 0.5f).toInt()
    }

    private fun dp2px(context: Context, dpVal: Float): Int {
        // Same half-up rounding in the other direction; at density 2.75, 10 dp gives 27.5 + 0.5,
        // truncated to 28 px.
        return (dpVal * context.getResources().getDisplayMetrics().density + 0.5f).toInt()
    }
}
