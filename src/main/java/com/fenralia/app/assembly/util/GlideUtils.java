/*
 * Wraps Glide image loading for the app: URLs are checked, optionally given a Referer header, and
 * loaded into an ImageView, into a Target, or with no view so that only a GlideLoadListener hears
 * the result. The view overloads of loadUrl each fill in defaults and end in the nine-argument
 * version, which builds RequestOptions and hands network URLs to loadDefault. A view's tag under
 * R.id.glide_itemview_id records the URL last bound to it and stops repeat loads of the same
 * address. Other helpers size a URL by screen width, clip a bitmap to an oval, and probe Glide's
 * disk and memory caches, keeping the cache objects in static fields after first use.
 */
package com.fenralia.app.assembly.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Engine;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.reslib.R;

import java.io.File;

public class GlideUtils {

    /**
     * Glide's engine, read by reflection on the first haveMemory call and kept for every later
     * call.
     */
    static Engine glideEngine;
    /**
     * Reflection wrapper around glideEngine, built together with it and used to call its cache
     * lookup by name.
     */
    static Reflect glideEngineReflect;

    public static void loadUrl(String url, Context context) {
        loadUrl(url, context, null);
    }

    /**
     * Disk cache over Glide's photo cache directory, created lazily by haveDiskCache.
     */
    static DiskCache diskLruCache;

    /**
     * Appends a picturesize query to url, asking for a width or height in dp. A positive width
     * wins over height, and if both are zero or less the screen width is requested. Small sizes
     * are scaled up. With a 360dp screen at density 2, width 200px becomes 100dp, which is below
     * 360/3 = 120, so it is tripled to picturesize=300x0. Width 400px becomes 200dp, below 240, so
     * it is doubled to 400x0. Width 600px stays at 300x0.
     */
    public static String createNewUrl(Context mContext, int width, int height, String url) {

        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Screen size in dp, the reference for the one-third and two-thirds thresholds below.
        int SCREEN_WIDTH = px2dp(mContext, metrics.widthPixels);
        int SCREEN_HEIGHT = px2dp(mContext, metrics.heightPixels);

        String argument = "?picturesize=" + SCREEN_WIDTH + "x0";

        width = px2dp(mContext, width);
        height = px2dp(mContext, height);
        if (width > 0) {
            int scaled = width < (SCREEN_WIDTH * 2) / 3 ? width * 2 : width;
            // Checked after the doubling rule so that sizes under one third end up tripled rather
            // than doubled.
            if (width < SCREEN_WIDTH / 3) scaled = width * 3;
            argument = "?picturesize=" + scaled + "x0";
        } else if (height > 0) {
            // Height is only used when width is not positive, and yields a 0xN query with the same
            // scaling.
            int scaled = height < (SCREEN_HEIGHT * 2) / 3 ? height * 2 : height;
            if (height < SCREEN_HEIGHT / 3) scaled = height * 3;
            argument = "?picturesize=0x" + scaled;
        }

        Log.e("glideUrl", url + argument);
        return url + argument;
    }

    /**
     * Rounds to the nearest dp for positive values by adding 0.5 before the int cast. At density
     * 2, 101px is 50.5, plus 0.5 gives 51.
     */
    private static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
    /**
     * Loads url with no view. The request is submitted and its Drawable reaches the caller only
     * through listener, either as success() followed by success(drawable), or as failed(). Results
     * arrive asynchronously from Glide. An empty or null url calls failed() at once and starts
     * nothing.
     */
    public static void loadUrl(String url, Context context, int[] size, boolean disallowHardware, GlideLoadListener listener) {
        Log.w("APPTAG", "glideutils2" + url);

        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.failed();
            }

            return;
        }

        GlideUrl glideUrl;

        // When the string resource open_image_refere is exactly "1", a Referer header taken from
        // img_referer_key is sent with the request. Any other value sends the bare URL.
        if ("1".equals(context.getResources().getString(R.string.open_image_refere))) {
            LazyHeaders.Builder bc = new LazyHeaders.Builder();
            bc.addHeader("Referer", context.getResources().getString(R.string.img_referer_key));
            glideUrl = new GlideUrl(url, bc.build());
        } else {
            glideUrl = new GlideUrl(url);
        }
        RequestManager manager = Glide.with(context);
        RequestOptions options = new RequestOptions();
        // The later priority call replaces the earlier one, so requests run at IMMEDIATE.
        // DiskCacheStrategy.ALL stores both the source data and the decoded result.
        options = options.priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.IMMEDIATE)
                .format(DecodeFormat.PREFER_ARGB_8888);//图片格式


        // A fixed decode size is applied only when size holds exactly two entries. Otherwise
        // submit() loads the image at its original size.
        if (size != null && size.length == 2 && size[1] > 0 && size[1] > 0) {
            options = options.override(size[0], size[1]);
        }
        // Hardware-backed bitmaps cannot be read pixel by pixel or drawn to a software Canvas.
        // This flag makes Glide decode into ordinary memory instead.
        if (disallowHardware) {
            options = options.disallowHardwareConfig();//禁用硬件位图
        }

        manager.asDrawable().load(glideUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.failed();
                        }
                        // Returning false lets Glide continue its normal failure handling after
                        // the listener runs.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.success();
                        }
                        if (listener != null) {
                            listener.success(resource);
                        }
                        // Returning false keeps Glide's default delivery of the resource to its
                        // target.
                        return false;
                    }
                }).submit();
    }

    public static void loadUrl(String url, Context context, boolean disallowHardware, GlideLoadListener listener) {
        loadUrl(url, context, null, disallowHardware, listener);
    }

    public static void loadUrl(String url, Context context, GlideLoadListener listener) {
        loadUrl(url, context, null, false, listener);
    }


    /**
     * Each view overload below adds one default and passes on: no listener, no placeholder,
     * animation on, not circular, no transformation, no fitCenter. The chain ends at the
     * nine-argument version.
     */
    public static void loadUrl(String url, ImageView imageView) {
        loadUrl(url, imageView, null);
    }

    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener) {
        loadUrl(url, imageView, listener, null);
    }

    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener, Drawable placeholderDrawable) {
        loadUrl(url, imageView, listener, placeholderDrawable, false);
    }

    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener, Drawable placeholderDrawable, boolean dontAnimate) {
        loadUrl(url, imageView, listener, placeholderDrawable, dontAnimate, false);
    }

    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener, Drawable placeholderDrawable, boolean dontAnimate, boolean asCircular) {
        loadUrl(url, imageView, listener, placeholderDrawable, dontAnimate, asCircular, null);
    }

    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener, Drawable placeholderDrawable, boolean dontAnimate, boolean asCircular, Transformation transformation) {
        loadUrl(url, imageView, listener, placeholderDrawable, dontAnimate, asCircular, transformation, false);
    }

    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener, Drawable placeholderDrawable, boolean dontAnimate, boolean asCircular, Transformation transformation, boolean scaleToFitCenter) {
        loadUrl(url, imageView, listener, placeholderDrawable, dontAnimate, asCircular, transformation, scaleToFitCenter, false);
    }

    /**
     * Unlike its neighbours, this overload reorders its arguments. errDrawable becomes the
     * placeholder, error and fallback image. scaleToFitCenter is passed as the last flag, the one
     * that applies fitCenter.
     */
    public static void loadUrl(String url, ImageView imageView, Drawable errDrawable, GlideLoadListener listener, boolean scaleToFitCenter) {
        loadUrl(url, imageView, listener, errDrawable, false, false, null, false, scaleToFitCenter);
    }

    /**
     * Builds options and starts a load only for a network URL that is not already bound to
     * imageView. A non-network URL shows placeholderDrawable, if any, and reports failed(). A
     * repeat of the bound network URL returns without reloading or calling the listener. A null
     * imageView does nothing.
     */
    public static void loadUrl(String url, ImageView imageView, GlideLoadListener listener, Drawable placeholderDrawable, boolean dontAnimate, boolean asCircular, Transformation transformation, boolean scaleToFitCenter, boolean scaleToFitCenterWithoutCenterCrop) {
        if (imageView == null) return;
        RequestOptions options;
        if (asCircular) {
            options = RequestOptions.bitmapTransform(new CircleCrop());//圆形
        } else {
            options = new RequestOptions();
        }
        options = options.format(DecodeFormat.PREFER_ARGB_8888);

        if (placeholderDrawable != null) {
            options = options.placeholder(placeholderDrawable).error(placeholderDrawable).fallback(placeholderDrawable);
        }
        if (transformation != null) {
            // An explicit transformation replaces the crop Glide would derive from the view's
            // scale type. So for CENTER_CROP views, CenterCrop is applied first and the given
            // transformation after it.
            if (imageView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
                options = options.transforms(new CenterCrop(), transformation);
            } else {
                options = options.transforms(transformation);
            }
        }
        if (scaleToFitCenterWithoutCenterCrop) {
            options = options.fitCenter();
        }
        // Every view load decodes into software bitmaps, so the resulting drawables can be drawn
        // to a Canvas or have their pixels read.
        options = options.disallowHardwareConfig();
        // 同一地址已绑定到该视图时不再重复加载
        if ((url + "").equals((imageView.getTag(R.id.glide_itemview_id) + ""))) {
            // Both sides go through + "", so a null url or null tag compares as the text "null". A
            // null url on an untagged view therefore lands here and gets the placeholder and
            // failed().
            if (!URLUtil.isNetworkUrl(url)) {
                if (placeholderDrawable != null)
                    Glide.with(imageView).load(placeholderDrawable).apply(options).into(imageView);
                if (listener != null)
                    listener.failed();
            }
            return;
        } else {
            // The tag is set before the URL is validated, so a repeated invalid URL is handled by
            // the branch above on the next call.
            imageView.setTag(R.id.glide_itemview_id, url);
        }

        if (!URLUtil.isNetworkUrl(url)) {
            if (placeholderDrawable != null)
                Glide.with(imageView).load(placeholderDrawable).apply(options).into(imageView);
            if (listener != null)
                listener.failed();
            return;
        }
        loadDefault(imageView, url, options, listener);
    }

    /**
     * Starts the Glide request into imageView and forwards results to listener, in the same way as
     * the Context loader. Any exception thrown while starting the request is printed and
     * swallowed, and the listener then gets no callback.
     */
    static void loadDefault(ImageView imageView, String url, RequestOptions options, GlideLoadListener listener) {
        try {
            Glide.with(imageView)
                    .load(url)
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (listener != null) {
                                listener.failed();
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (listener != null) {
                                listener.success();
                            }
                            if (listener != null) {
                                listener.success(resource);
                            }
                            return false;
                        }
                    }).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Like the Context loader, but delivers into a caller-supplied Target, with placeholder,
     * circle crop, an optional transformation and animation control. A non-network url puts the
     * placeholder, if any, into the target and calls failed(). There is no tag check here, so each
     * call starts a load.
     */
    public static void loadUrl(String url, Context context, Target imageView, int[] size, GlideLoadListener listener, Drawable placeholderDrawable, boolean animate, boolean asCircular, BitmapTransformation transformation) {
        RequestOptions options;
        if (asCircular) {
            options = RequestOptions.circleCropTransform();
        } else {
            options = new RequestOptions();
        }
        options = options.format(DecodeFormat.PREFER_ARGB_8888);
        if (placeholderDrawable != null) {
            options = options.placeholder(placeholderDrawable).error(placeholderDrawable).fallback(placeholderDrawable);
        }
        if (transformation != null) {
            options = options.transform(transformation);
        }
        options = options.priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (size != null && size.length == 2 && size[1] > 0 && size[1] > 0) {
            options = options.override(size[0], size[1]);
        }

        // With animate false, Glide shows the resource without any transition when it arrives.
        if (!animate) {
            options = options.dontAnimate();
        }
        if (!URLUtil.isNetworkUrl(url)) {
            if (placeholderDrawable != null)
                Glide.with(context).load(placeholderDrawable).apply(options).into(imageView);
            if (listener != null)
                listener.failed();
            return;
        }
        GlideUrl glideUrl;

        if ("1".equals(context.getResources().getString(R.string.open_image_refere))) {
            LazyHeaders.Builder bc = new LazyHeaders.Builder();
            bc.addHeader("Referer", context.getResources().getString(R.string.img_referer_key));
            glideUrl = new GlideUrl(url, bc.build());
        } else {
            glideUrl = new GlideUrl(url);
        }
        Glide.with(context).asDrawable().load(glideUrl)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null)
                            listener.failed();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null)
                            listener.success();
                        if (listener != null)
                            listener.success(resource);
                        return false;
                    }
                }).into(imageView);
    }

    /**
     * Sets a ready Drawable through Glide, so it takes the place of any pending Glide request on
     * the view.
     */
    public static void load(ImageView imageView, Drawable drawable) {
        Glide.with(imageView).load(drawable).into(imageView);
    }

    /**
     * Returns a new ARGB_8888 bitmap holding bitmap clipped to the ellipse inscribed in its
     * bounds, transparent outside; a square input gives a circle. An opaque oval is drawn first.
     * Then SRC_IN keeps source pixels only where the oval has alpha, so the oval's colour never
     * shows. A null input is returned as is.
     */
    public static Bitmap getOvalBitmap(Bitmap bitmap) {
        if (bitmap == null) return bitmap;
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawOval(rectF, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Loads a resource id through Glide with an optional transformation, with no placeholder or
     * listener.
     */
    public static void loadId(Context context, ImageView res, int id, Transformation transformation) {
        RequestOptions options = new RequestOptions();
        if (transformation != null) {
            options = options.transform(transformation);
        }

        Glide.with(context)
                .load(id)
                .apply(options)
                .into(res);
    }

    /**
     * Asks Utility for the path of url in Glide's cache and reports whether FileUtil accepts that
     * file.
     */
    public static boolean hasCached(String url, Context context) {
        String cachedFilePath = Utility.getGlideCacheFilePath(context, url);
        return FileUtil.isFileEnable(cachedFilePath);
    }

    /**
     * Synchronized so the cache wrapper is created only once across threads, with
     * Integer.MAX_VALUE as its size limit. Looks up the file stored under new GlideUrl(url). Any
     * exception, including a failure to open the directory, yields false.
     */
    public synchronized static boolean haveDiskCache(String url, Context context) {
        try {
            if (diskLruCache == null) {
                diskLruCache = DiskLruCacheWrapper.create(Glide.getPhotoCacheDir(context.getApplicationContext()), Integer.MAX_VALUE);
            }
            File cacheFile = diskLruCache.get(new GlideUrl(url));
            if (cacheFile != null) return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads Glide's internal engine field and calls its loadFromCache method by name, with the url
     * key and true. A non-null result counts as a memory hit. The engine lookup runs outside the
     * try block, so a failure there propagates to the caller, while errors from the call itself
     * yield false.
     */
    public synchronized static boolean haveMemory(String url, Context context) {

        if (glideEngine == null) {
            glideEngine = (Engine) Reflect.on(Glide.get(context.getApplicationContext())).get("engine");
            glideEngineReflect = Reflect.on(glideEngine);
        }

        try {
            Object o = glideEngineReflect.call("loadFromCache", new GlideUrl(url), true);
            if (o != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * No-op listener to subclass when only some of the callbacks matter.
     */
    public static class SimpleGlidelistener implements GlideLoadListener {
        @Override
        public void success() {

        }

        @Override
        public void success(Drawable drawable) {

        }

        @Override
        public void failed() {

        }
    }

    /**
     * Result callbacks. On success, success() and then success(drawable) are called. failed()
     * covers both Glide failures and URLs rejected before loading.
     */
    public static interface GlideLoadListener {
        public void success();

        public void success(Drawable drawable);

        public void failed();
    }
}
