/*
 * Loads images with Glide through a chain of loadUrl overloads that fill in defaults and end in
 * three worker methods. The first submits with no view, so the result reaches only the listener
 * and the cache. The second loads into an ImageView, and the third into a caller-supplied Target.
 * Each worker builds RequestOptions with ARGB_8888 decoding, high priority and full disk caching.
 * It also sets a Referer header from app string resources when told to, and reports through
 * GlideLoadListener. On success the listener gets success() and then success(Drawable); on failure
 * or an unusable URL it gets failed().
 */
package com.fenralia.app.cloud.ijkplayersdk.untils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.cloud.ijkplayer.R;

public class GlideUtils {

    /**
     * 加载网络图片
     *
     * @param url
     * @param context
     */
    public static void loadUrl(String url, Context context) {
        // Resolves to the Context-and-listener overload with a null listener, so the image is
        // fetched with no feedback.
        loadUrl(url, context, null);
    }

    /**
     * Rejects a null or empty url before any Glide work and reports failed(). Unlike the view
     * variants it does not check the URL scheme, so any non-empty string is handed to Glide as a
     * GlideUrl.
     */
    public static void loadUrl(String url, Context context, int[] sizes, final GlideLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.failed();
            }
            return;
        }
        GlideUrl gurl = null;
        // The Referer header is added only when the open_image_refere string resource is exactly
        // "1", and its value comes from the img_referer_key resource.
        if ("1".equals(context.getResources().getString(R.string.open_image_refere))) {
            gurl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", context.getResources().getString(R.string.img_referer_key)).build());
        } else {
            gurl = new GlideUrl(url);
        }
        RequestBuilder<Drawable> rbe = Glide.with(context)
                .asDrawable();
        RequestOptions requestOptions = new RequestOptions().priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL).format(DecodeFormat.PREFER_ARGB_8888);
        // The size override applies only to an array of exactly two positive values. For example,
        // {300, 200} requests 300 by 200, while {0, 200}, {300} or null keep Glide's default
        // sizing.
        if (sizes != null) {
            if (sizes.length == 2) {
                if (sizes[0] > 0 && sizes[1] > 0) {
                    requestOptions = requestOptions.override(sizes[0], sizes[1]);
                }
            }
        }
        // submit() starts the request with no view and its returned future is dropped, so the
        // listener is the only signal of the outcome.
        rbe.load(gurl)
                .apply(requestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.failed();
                        }
                        // Returning false lets Glide carry on with its normal failure handling on
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Both success callbacks fire, the no-argument one first, so a listener
                        // should not do the same work in both.
                        if (listener != null) {
                            listener.success();
                        }
                        if (listener != null) {
                            listener.success(resource);
                        }
                        // Returning false leaves delivery of the drawable to the request's own
                        // target.
                        return false;
                    }
                })
                .submit();
    }

    /**
     * Gives a caller listener callbacks for a cache-only fetch without having to supply a size.
     */
    public static void loadUrl(String url, Context context, GlideLoadListener listener) {
        loadUrl(url, context, null, listener);
    }

    /**
     * Each shorter ImageView overload forwards to the next longer one and ends in the
     * seven-argument loader. Unless given, animation is on, there is no circle crop and there is
     * no transformation.
     */
    public static void loadUrl(String url, ImageView imageview) {
        loadUrl(url, imageview, null);
    }

    public static void loadUrl(String url, ImageView imageview, GlideLoadListener listener) {
        loadUrl(url, imageview, listener, null);
    }


    public static void loadUrl(String url, ImageView imageview
            , GlideLoadListener listener,
                               Drawable drawable) {
        loadUrl(url, imageview, listener, drawable, true);
    }


    public static void loadUrl(String url, ImageView imageview
            , GlideLoadListener listener,
                               Drawable drawable, boolean animation) {
        loadUrl(url, imageview, listener, drawable, animation, false);
    }

    public static void loadUrl(String url, ImageView imageview
            , GlideLoadListener listener,
                               Drawable drawable, boolean animation, boolean isCircle) {
        loadUrl(url, imageview, listener, drawable, animation, isCircle, null);
    }


    /**
     * Options are built first so the same settings apply to both the placeholder path and the
     * network path. The url must be an http or https URL; otherwise the view gets only the
     * drawable.
     */
    public static void loadUrl(String url, ImageView imageview
            , GlideLoadListener listener,
                               Drawable drawable, boolean animation, boolean isCircle
            , BitmapTransformation bitmapTransformation) {
        RequestOptions requestOptions = null;
        // Every step reassigns requestOptions because a chained call may return a new object
        // rather than change this one.
        if (isCircle) {
            requestOptions = RequestOptions.circleCropTransform();
        } else {
            requestOptions = new RequestOptions();
        }
        requestOptions = requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
        // One drawable serves three roles: the placeholder while loading, the error image on
        // failure and the fallback for a null model.
        if (drawable != null) {
            requestOptions = requestOptions
                    .placeholder(drawable)
                    .error(drawable)
                    .fallback(drawable);
        }
        if (bitmapTransformation != null) {
            requestOptions = requestOptions.transform(bitmapTransformation);
        }
        requestOptions = requestOptions.priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // dontAnimate turns off Glide's transition when the image arrives.
        if (!animation) {
            requestOptions = requestOptions.dontAnimate();
        }

        // Non-network input, null included, fails at once before any request: failed() is called
        // synchronously, and with no drawable the view gets no new request.
        if (!URLUtil.isNetworkUrl(url)) {
            if (listener != null) {
                listener.failed();
            }
            if (drawable != null) {
                Glide.with(imageview.getContext())
                        .load(drawable)
                        .apply(requestOptions)
                        .into(imageview);
            }
            return;
        }
        GlideUrl gurl = null;
        // Same Referer rule as the cache-only loader, read through the view's context resources.
        if ("1".equals(imageview.getContext().getResources().getString(R.string.open_image_refere))) {
            gurl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", imageview.getContext().getResources().getString(R.string.img_referer_key)).build());
        } else {
            gurl = new GlideUrl(url);
        }
        Glide.with(imageview.getContext())
                .load(gurl)
                .apply(requestOptions)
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
                })
                .into(imageview);
    }

    /**
     * Same steps as the ImageView loader plus the size override, but the result goes into the
     * caller's Target, so no ImageView is touched.
     */
    public static void loadUrl(String url, Context context
            , Target target,
                               int[] sizes,
                               GlideLoadListener listener,
                               Drawable drawable,
                               boolean animation, boolean isCircle
            , BitmapTransformation bitmapTransformation) {
        RequestOptions requestOptions = null;
        if (isCircle) {
            requestOptions = RequestOptions.circleCropTransform();
        } else {
            requestOptions = new RequestOptions();
        }
        requestOptions = requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
        if (drawable != null) {
            requestOptions = requestOptions
                    .placeholder(drawable)
                    .error(drawable)
                    .fallback(drawable);
        }
        if (bitmapTransformation != null) {
            requestOptions = requestOptions.transform(bitmapTransformation);
        }
        requestOptions = requestOptions.priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        // Same two-positive-values rule as the cache-only loader; for example, {120, 120} requests
        // 120 by 120.
        if (sizes != null) {
            if (sizes.length == 2) {
                if (sizes[0] > 0 && sizes[1] > 0) {
                    requestOptions = requestOptions.override(sizes[0], sizes[1]);
                }
            }
        }

        if (!animation) {
            requestOptions = requestOptions.dontAnimate();
        }

        // With no drawable nothing is loaded into the target, so it gets no callback from Glide
        // and only the listener learns of the failure.
        if (!URLUtil.isNetworkUrl(url)) {
            if (listener != null) {
                listener.failed();
            }
            if (drawable != null) {
                Glide.with(context)
                        .load(drawable)
                        .apply(requestOptions)
                        .into(target);
            }
            return;
        }
        GlideUrl gurl = null;
        if ("1".equals(context.getResources().getString(R.string.open_image_refere))) {
            gurl = new GlideUrl(url, new LazyHeaders.Builder()
                    .addHeader("Referer", context.getResources().getString(R.string.img_referer_key)).build());
        } else {
            gurl = new GlideUrl(url);
        }
        Glide.with(context)
                .load(gurl)
                .apply(requestOptions)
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
                })
                .into(target);
    }


    /**
     * Callback set shared by every loader; failed() also fires synchronously for an empty url or a
     * non-network url.
     */
    public interface GlideLoadListener {
        void success();

        void success(Drawable drawable);

        void failed();
    }

    /**
     * No-op implementation, so callers can override only the callbacks they need.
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
}
