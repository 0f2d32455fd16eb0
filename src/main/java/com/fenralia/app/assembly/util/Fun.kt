/*
 * Top-level Kotlin helpers for Android views, most of them loading remote images into an ImageView
 * with Glide. The main loaders wait for layout, pass the view's size to createSizeUrl to add a
 * size parameter to the URL, and may wrap the URL in a GlideUrl with a Referer header. They also
 * pick crop, rounding or circle transforms and a thumbnail built from the placeholder drawable,
 * and skip loading into a destroyed Activity. The behaviour of createSizeUrl depends on the shared
 * AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut setting. Smaller helpers convert
 * between px and dp, crop a bitmap to an oval, parse JSON arrays with Gson, rate-limit clicks
 * through a shared timestamp and show toasts.
 */
package com.fenralia.app.assembly.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.fenralia.app.reslib.R
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import java.lang.reflect.Type

/**
 * Minimum gap in milliseconds between two calls to isFastClick for it to return true.
 */
const val MIN_CLICK_DELAY_TIME = 2000
/**
 * Shared mutable timestamp from System.currentTimeMillis(), overwritten on every isFastClick call;
 * zero means no call yet.
 */
var lastClickTime = 0L

fun Context.toast(text:CharSequence){
    Toast.makeText(this,text, Toast.LENGTH_SHORT).show()
}

fun ImageView.load(path: String?){
    load(path,0,AppFactoryGlobalConfig.defaultImageLoadDrawable)
}

fun ImageView.load(path: String?,drawable:Drawable){
    load(path,0,drawable)
}

/**
 * Loads a drawable that is already in memory, with no URL rewriting or options; a destroyed
 * Activity is skipped because Glide.with throws for one.
 */
fun ImageView.load(drawable: Drawable?){
    val context = context
    if(context is Activity){
        if (!context.isDestroyed){
            Glide.with(this.context).load(drawable).into(this)
        }
    }else{
        Glide.with(context).load(drawable).into(this)
    }
}

fun ImageView.load(path: String?,radius:Int){
    load(path,radius,AppFactoryGlobalConfig.defaultImageLoadDrawable)
}

/**
 * Main network loader: a radius of 0 means no rounding, and the drawable serves as placeholder,
 * error image and, when rounding, the thumbnail.
 */
fun ImageView.load(path: String?, radius:Int, drawable: Drawable?, listener: RequestListener<Drawable>? = null){

    // Runs after the view's pending layout so width and height are usually measured; createSizeUrl
    // gets 0 for an unmeasured side.
    post {
        val context = context
        val sizeUrl =
            createSizeUrl(context, width, height, path)
        // Hardware bitmaps are disallowed, so the decoded bitmaps stay readable in software.
        var options = RequestOptions().disallowHardwareConfig()
        if (drawable != null)
            options = options.placeholder(drawable).error(drawable)

        // An empty path makes createSizeUrl return an empty string, and the request is still made
        // so the placeholder and error options reach the view.
        if (TextUtils.isEmpty(path)) {
            Glide.with(this.context)
                .load(sizeUrl)
                .apply(options).listener(listener)
                .into(this)
        } else {
            // A Referer header from the img_referer_key resource is sent only when the
            // open_image_refere string resource is exactly "1".
            val nop = if ("1" == this.context.resources.getString(R.string.open_image_refere))
                GlideUrl(
                    sizeUrl,
                    LazyHeaders.Builder()
                        .addHeader("Referer", this.context.resources.getString(R.string.img_referer_key)).build()
                )
            else {
                GlideUrl(sizeUrl)
            }
            if (context is Activity) {
                if (!context.isDestroyed) {
                    // A non-zero radius center-crops before rounding the corners, and the
                    // thumbnail is the placeholder drawable given the same transforms, so
                    // placeholder and image match in shape during the 300 ms cross-fade.
                    if(radius!=0){
                        options = options.transforms(CenterCrop(), RoundedCorners(radius))
                        Glide.with(this.context).load(nop)
                            .apply(options)
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .thumbnail(
                                loadTransform(
                                    context,
                                    drawable,
                                    radius
                                )
                            ).listener(listener).into(this)
                    }else{
                        Glide.with(this.context).load(nop)
                            .apply(options).listener(listener)
                            .into(this)
                    }
                }
            } else {
                if(radius!=0){
                    options = options.transforms(CenterCrop(), RoundedCorners(radius))
                    Glide.with(this.context).load(nop)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .thumbnail(
                            loadTransform(
                                context,
                                drawable,
                                radius
                            )
                        ).listener(listener).into(this)
                }else{
                    Glide.with(this.context).load(nop)
                        .apply(options)
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .listener(listener)
                        .into(this)
                }

            }
        }
    }
}

/**
 * 原图
 * */
fun ImageView.loadSrc(path: String?, radius:Int, drawable: Drawable?, listener: RequestListener<Drawable>? = null){
    // Unlike load, runs at once without post and passes the path unchanged instead of through
    // createSizeUrl, so the full-size image is requested.
    var options = RequestOptions().disallowHardwareConfig()
    if (drawable != null)
        options = options.placeholder(drawable).error(drawable)
    if (TextUtils.isEmpty(path)) {
        Glide.with(context)
            .load(path)
            .apply(options).listener(listener)
            .into(this)
    } else {
        val nop = if ("1" == resources.getString(R.string.open_image_refere))
            GlideUrl(
                path,
                LazyHeaders.Builder()
                    .addHeader("Referer", resources.getString(R.string.img_referer_key)).build()
            )
        else {
            GlideUrl(path)
        }
        val context = context
        if (context is Activity) {
            if (!context.isDestroyed) {
                if(radius!=0){
                    options = options.transforms(CenterCrop(), RoundedCorners(radius))
                    Glide.with(this.context).load(nop)
                        .apply(options)
                        .thumbnail(
                            loadTransform(
                                context,
                                drawable,
                                radius
                            )
                        ).listener(listener).into(this)
                }else{
                    Glide.with(this.context).load(nop)
                        .apply(options).listener(listener)
                        .into(this)
                }
            }
        } else {
            if(radius!=0){
                options = options.transforms(CenterCrop(), RoundedCorners(radius))
                Glide.with(this.context).load(nop)
                    .apply(options)
                    .thumbnail(
                        loadTransform(
                            context,
                            drawable,
                            radius
                        )
                    ).listener(listener).into(this)
            }else{
                Glide.with(context).load(nop)
                    .apply(options).listener(listener).into(this)
            }

        }
    }
}

/**
 * submit() loads with no view target, so the result reaches the caller only through the listener;
 * any exception from the request is swallowed.
 */
fun otherLoad(context: Context, path: String?, listener: RequestListener<Drawable>? = null){
    try {
        val options = RequestOptions().disallowHardwareConfig()
        if (TextUtils.isEmpty(path)) {
            Glide.with(context)
                .load(path)
                .apply(options).listener(listener)
                .submit()
        } else {
            val nop = if ("1" == context.resources.getString(R.string.open_image_refere))
                GlideUrl(
                    path,
                    LazyHeaders.Builder()
                        .addHeader("Referer", context.resources.getString(R.string.img_referer_key)).build()
                )
            else {
                GlideUrl(path)
            }
            Glide.with(context).load(nop)
                .apply(options).listener(listener)
                .submit()

        }
    }catch (e:Exception){
    }

}

fun otherLoad(context: Context, path: String?,drawable: Drawable?, listener: RequestListener<Drawable>? = null){
    try {
        var options = RequestOptions().disallowHardwareConfig()
        if (drawable != null)
            options = options.placeholder(drawable).error(drawable)
        if (TextUtils.isEmpty(path)) {
            Glide.with(context)
                .load(path)
                .apply(options).listener(listener)
                .submit()
        } else {
            val nop = if ("1" == context.resources.getString(R.string.open_image_refere))
                GlideUrl(
                    path,
                    LazyHeaders.Builder()
                        .addHeader("Referer", context.resources.getString(R.string.img_referer_key)).build()
                )
            else {
                GlideUrl(path)
            }
            Glide.with(context).load(nop)
                .apply(options).listener(listener)
                .submit()

        }
    }catch (e:Exception){
    }

}

/**
 * Takes caller-supplied RequestOptions and adds the drawable as placeholder and error image before
 * loading with no view target.
 */
fun otherLoad(context: Context, path: String?,options:RequestOptions,drawable:Drawable, listener: RequestListener<Drawable>? = null){
    try {
        options.placeholder(drawable).error(drawable)
        if (TextUtils.isEmpty(path)) {
            Glide.with(context)
                .load(path)
                .apply(options).listener(listener)
                .submit()
        } else {
            val nop = if ("1" == context.resources.getString(R.string.open_image_refere))
                GlideUrl(
                    path,
                    LazyHeaders.Builder()
                        .addHeader("Referer", context.resources.getString(R.string.img_referer_key)).build()
                )
            else {
                GlideUrl(path)
            }
            Glide.with(context).load(nop)
                .apply(options).listener(listener)
                .submit()
        }
    }catch (e:Exception){
    }

}
/**
 * Returns early on an empty path; otherwise sizes and loads with only the caller's options, no
 * placeholder and no listener.
 */
fun ImageView.load(path: String?, options: RequestOptions){
    if (TextUtils.isEmpty(path)) return
    post {
        val context = context
        val sizeUrl =
            createSizeUrl(context, width, height, path)
        val nop = if ("1" == resources.getString(R.string.open_image_refere))
            GlideUrl(
                sizeUrl,
                LazyHeaders.Builder()
                    .addHeader("Referer", resources.getString(R.string.img_referer_key)).build()
            )
        else {
            GlideUrl(sizeUrl)
        }
        if (context is Activity) {
            if (!context.isDestroyed) {
                Glide.with(this.context).load(nop)
                    .apply(options)
                    .into(this)
            }
        } else {
            Glide.with(this.context).load(nop)
                .apply(options)
                .into(this)
        }
    }
}

/**
 * Thumbnail request for the rounded-corner loaders; it is built even when the drawable is null.
 */
private fun loadTransform(context: Context, drawable: Drawable?, radius:Int): RequestBuilder<Drawable> {
    return Glide.with(context)
    //要用drawable加载
        .load(drawable)
        .apply(
            RequestOptions()
                .centerCrop()
                .transforms(CenterCrop(), RoundedCorners(radius))
        )
}

/**
 * Circular variant: an empty path returns early, and the drawable, when given, is the placeholder,
 * error image and thumbnail.
 */
fun ImageView.loadRound(
path: String?, drawable: Drawable? = null, listener: RequestListener<Drawable>? = null
){
    if (TextUtils.isEmpty(path)) return
    post {
        val context = context
        val sizeUrl =
            createSizeUrl(context, width, height, path)
        val nop = if ("1" == resources.getString(R.string.open_image_refere))
            GlideUrl(
                sizeUrl,
                LazyHeaders.Builder()
                    .addHeader("Referer", resources.getString(R.string.img_referer_key)).build()
            )
        else {
            GlideUrl(sizeUrl)
        }
        // One CircleCrop instance is used for both the main request and the thumbnail so both are
        // clipped to the same circle.
        val mWindowRadius: Transformation<Bitmap> = CircleCrop()
        var options = RequestOptions.bitmapTransform(mWindowRadius).dontAnimate()
        if (null != drawable) {
            options = options.placeholder(drawable).error(drawable).dontAnimate()
        }
        if (context is Activity) {
            if (!context.isDestroyed) {
                Glide.with(this.context).load(nop)
                    .apply(options)
                    .thumbnail(
                        loadTransform(context, drawable, mWindowRadius)
                    )
                    .listener(listener)
                    .into(this)
            }
        } else {
            Glide.with(this.context).load(nop)
                .apply(options)
                .thumbnail(
                    loadTransform(
                        context,
                        drawable,
                        mWindowRadius
                    )
                )
                .listener(listener)
                .into(this)
        }
    }
}

/**
 * Returns null for a null drawable, which Glide's thumbnail() treats as no thumbnail.
 */
private fun loadTransform(context: Context, drawable: Drawable?, vararg transformations: Transformation<Bitmap>): RequestBuilder<Drawable>? {
    if(drawable==null){
        return null
    }else{
    return Glide.with(context)
    //要用drawable加载
        .load(drawable)
        .apply(
            RequestOptions()
                .transforms(*transformations)
        )

    }
}

/**
 * Builds the sized URL. Example with density 2, a 1080 px screen and a 300 px wide view: screeenW
 * = 540 dp and viewW = 150 dp; 150 < 360 doubles w to 300, then 150 < 180 triples it to 450. With
 * img_cut 1 and no "?" in the URL the suffix is "?imageMogr2/thumbnail/450x", and with any other
 * value except 2 it is "?picturesize=450x0".
 */
fun createSizeUrl(context:Context,width:Int,height:Int,url:String?):String{
    var mLoadUrl:String? = null
    if(TextUtils.isEmpty(url))
        return ""
    else mLoadUrl = url.toString()
    // Only when img_cut is 0 is a URL that already contains "picturesize" returned untouched; for
    // other values the parameter is appended again.
    if(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut==0){
        if(mLoadUrl.contains("picturesize"))
            return mLoadUrl
    }
    // The separator is "&" when the URL already has a query string and "?" otherwise; img_cut 2
    // falls into the picturesize branch.
    var imagePicsizeParam=""
    if(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut==1){
        if(mLoadUrl.contains("?"))
            imagePicsizeParam="&imageMogr2/thumbnail/"
        else
            imagePicsizeParam="?imageMogr2/thumbnail/"
    }else{
        if(mLoadUrl.contains("?"))
            imagePicsizeParam="&picturesize="
        else
            imagePicsizeParam="?picturesize="}
    // Screen width comes from the default display in pixels and is then turned into dp like the
    // view sizes, so all comparisons use dp.
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    val screeenW= px2dp(context, displayMetrics.widthPixels.toFloat())
    val viewW=px2dp(context,width.toFloat())
    val viewH=px2dp(context,height.toFloat())
    // With img_cut 2, both sides are scaled by 2 or 3 by the same thresholds on viewW, then
    // multiplied by img_cut_2_param and truncated to whole numbers, giving a "WxH" pair even when
    // a side is 0.
    if(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut==2){
        val param=AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut_2_param
        var w=viewW
        var h=viewH
        // The second check runs after the first, so a view narrower than a third of the screen
        // ends up tripled, not doubled.
        if(viewW<screeenW*2/3){
            w=viewW*2
            h=viewH*2
        }
        if(viewW<screeenW/3){
            w=viewW*3
            h=viewH*3
        }
        imagePicsizeParam+=(w*param).toInt().toString()+"x"+(h*param).toInt()
    }else{
        // Otherwise only one side is sent: the width when known, else the height, with the other
        // side empty for img_cut 1 or 0 for other values.
        if(viewW>0){
            var w=viewW
            if(viewW<screeenW*2/3)
                w=viewW*2
            if(viewW<screeenW/3)
                w=viewW*3
            if(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut==1)
                imagePicsizeParam+=w.toString()+"x"
            else
                imagePicsizeParam+=w.toString()+"x0"
        }else if(viewH>0){
            // Height is compared against screen width, not screen height, when deciding to double
            // or triple it.
            var h=viewH
            if(viewH<screeenW*2/3)
                h=viewH*2
            if(viewH<screeenW/3)
                h=viewH*3
            if(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut==1)
                imagePicsizeParam+="x"+h.toString()
            else
                imagePicsizeParam+="0x"+h.toString()
        }else{
            // Neither side is measured, so the full screen width in dp is requested.
            if(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut==1)
                imagePicsizeParam+=screeenW.toString()+"x"
            else
                imagePicsizeParam+=screeenW.toString()+"x0"
        }
    }
    return mLoadUrl+imagePicsizeParam
}

/**
 * Divides by density and adds 0.5 before truncating, which rounds positive values to the nearest
 * dp; at density 2.75, 100 px gives 36.86 and then 36.
 */
fun px2dp(context: Context, pxVal: Float): Int {
    val scale = context.resources.displayMetrics.density
    return (pxVal / scale + 0.5f).toInt()
}

/**
 * Same rounding in the other direction; at density 2.75, 10 dp gives 28.0 and then 28 px.
 */
fun dp2px(context: Context, dpValue: Int): Int? {
    val scale = context.resources.displayMetrics.density
    return (dpValue * scale + 0.5f).toInt()
}

/**
 * Returns a new ARGB_8888 bitmap of the same size in which only the pixels inside the inscribed
 * oval are kept; a null input is returned as is.
 */
fun getOvalBitmap(bitmap: Bitmap?): Bitmap? {
    if(bitmap==null) return bitmap
    val output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    val paint = Paint()
    val rect = Rect(0, 0, bitmap.getWidth(), bitmap.getHeight())
    val rectF = RectF(rect)
    paint.setAntiAlias(true)
    canvas.drawARGB(0, 0, 0, 0) //设置透明背景
    // The fill colour does not show in the result, because with SRC_IN only the oval's alpha
    // decides where the source pixels appear.
    paint.setColor(-0xbdbdbe)
    canvas.drawOval(rectF, paint) //画一个填充的椭圆
    // Must be set after the oval is drawn and before the bitmap, since SRC_IN keeps the source
    // only where the destination is already opaque.
    paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
    canvas.drawBitmap(bitmap, rect, rect, paint) //画一个Src, 即原图(Bitmap), 和Dst, 即目标(Oval), Xfermode为取交集, 那么就返回原图的交集(顾名思义)
    return output
}


/**
 * Parses in two stages to get around generic type erasure: first into a list of raw JsonObject,
 * then each element into clazz with its own Gson call.
 */
fun <T> jsonToArrayList(json: String, clazz: Class<T>): ArrayList<T>? {
    // The anonymous TypeToken subclass keeps the ArrayList<JsonObject> type at runtime for Gson.
    val type: Type = object : TypeToken<ArrayList<JsonObject>>() {}.type
    val jsonObjects = Gson().fromJson<ArrayList<JsonObject>>(json, type)
    val arrayList = ArrayList<T>()
    for (jsonObject in jsonObjects) {
        arrayList.add(Gson().fromJson(jsonObject, clazz))
    }
    return arrayList
}

/**
 * Returns true when at least MIN_CLICK_DELAY_TIME ms have passed since the previous call, and the
 * first call is always true. Every call, even a rejected one, resets the timestamp: calls at 0,
 * 1500 and 3000 ms after a true first call return false, then false, since each gap is under 2000.
 */
fun isFastClick(): Boolean {
    val currentTime=System.currentTimeMillis()
    val flag=currentTime- lastClickTime>= MIN_CLICK_DELAY_TIME
    lastClickTime=currentTime
    return flag
}


/**
 * Inflates the toast_custom layout, sets the message into tv_content and shows the iv image only
 * when hasImage is true, then centres the toast.
 */
fun toastCenter(context:Context,msg:String,hasImage:Boolean=false){
    val toast=Toast(context)
    val view=LayoutInflater.from(context).inflate(R.layout.toast_custom,null)
    view.findViewById<TextView>(R.id.tv_content).text=msg
    view.findViewById<ImageView>(R.id.iv).visibility=if (hasImage) View.VISIBLE else View.GONE

    toast.view=view
    toast.setGravity(Gravity.CENTER, 0, 0)
    toast.show()
}

/**
 * Shows a caller-built view as a centred toast with the platform's default duration.
 */
fun toastCenter(context: Context,view: View){
    Toast(context).apply {
        setView(view)
        setGravity(Gravity.CENTER,0,0)
        show()
    }
}
