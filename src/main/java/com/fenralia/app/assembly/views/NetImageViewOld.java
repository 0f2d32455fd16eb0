/*
 * Loads a network image into a plain AppCompatImageView by calling Glide directly, with a
 * placeholder and error image from layout attributes, and can crop and round the result. The
 * glide_itemview_id tag remembers the last requested URL and glide_itemview_cached marks a
 * finished request. Calling load again with the same URL therefore only restores the completed
 * scale type instead of starting a new request. Glide's onLoadFailed and onResourceReady feed the
 * Universal Image Loader style handlers that notify completeListener and set loaded. Detaching can
 * set isDispose, which blocks loads until the view is attached again.
 */
package com.fenralia.app.assembly.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.reslib.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class NetImageViewOld extends AppCompatImageView implements ImageLoadingListener, RequestListener<Drawable> {
    /**
     * Uses NetImageView's class name, so both classes log under the same tag and store the same
     * cached marker.
     */
    protected  String TAG = NetImageView.class.getName();
    protected  String JPG = "jpg";
    protected String JPEG = "jpeg";
    protected  String PNG = "png";
    protected  String GIF = "gif";
    protected  String BMP = "bmp";

    public String imageUrl = null;

    int erroTimes = 0;//产生错误的 次数
    int maxErrorTime = 10;
    int cancelTimes = 0;
    protected boolean isDispose = false;//是否已销毁了资源
    public boolean isRecyclerViewUse = false;//是否被 RecyclerViewAdapter 使用了


    public boolean needPlaceImgStartLoading = true;//开始加载的时候 设置资源图
    public boolean onfailedOpenPlaceHolder = true;//当加载失败的时候  开赌站位图

    protected boolean isGif = false;

    public boolean checkFilesuffix = false;

    protected int delayCallTime = 2000;

    /**
     * Scale type applied once a request succeeds, or when the same URL is loaded again.
     */
    public ScaleType loadCompleteScaleType = ScaleType.CENTER_CROP;
    /**
     * Scale type set when a new URL starts loading, before Glide delivers anything.
     */
    public ScaleType loadingScaleType = ScaleType.CENTER_CROP;
    public boolean openDefaultRes = true;
    public boolean whenDisopsedClear = false;//当脱离的时候 清理资源
    public boolean whenLoadedReloadShowPlace = true;

    public boolean loaded=false;//是否已加载完成
    public boolean needAnimate=false;//是否可以执行动画

    public interface ImgLoadingComplete {
        void onComplete();

        void loadFailed();
    }

    public ImgLoadingComplete completeListener;

    protected Bitmap loadedBitmap;
    /**
     * Placeholder resource id from the defaultRes attribute; 0 means none.
     */
    public int defaultRes;
    public Drawable defaultDrawable;

    private Context mContext;

    public NetImageViewOld(Context context) {
        super(context);
        mContext = context;
    }

    public NetImageViewOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        getDefaltRes(context, attrs);
    }

    public NetImageViewOld(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        getDefaltRes(context, attrs);
    }

    protected void getDefaltRes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NetImageView);

        defaultDrawable = array.getDrawable(R.styleable.NetImageView_defaultDrawable);
        defaultRes = array.getInt(R.styleable.NetImageView_defaultRes, 0);
        array.recycle();
        setDefaultRes(true);
    }

    public void setDefaultRes() {
        setDefaultRes(false);
    }

    public void setDefaultRes(boolean run) {
        // The resource is turned into a drawable at most once, while defaultDrawable is still
        // null.
        if (defaultRes > 0 && defaultDrawable == null) {
            disposeDrawable();
            defaultDrawable = getResources().getDrawable(defaultRes);
        }
        // Passing true also puts the default image on screen; with no drawable and no resource
        // nothing changes.
        if (defaultDrawable != null && run) {
            setImageDrawable(defaultDrawable);
            requestLayout();
            postInvalidate();
        }
    }

    /**
     * 按比例缩放图片
     *
     * @param origin 原图
     * @return 新的bitmap
     */
    public Bitmap zoomImg(Bitmap origin) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidht = ((float) dip2px(mContext, 360)) / width;
        // Fixed 360 x 177 dp target scaled per axis, so the aspect ratio is not kept; at density
        // 2.0 a 720 x 354 source gets scales 1.0 and 1.0.
        float scaleHeight = ((float) dip2px(mContext, 177)) / height;
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    /**
     * 将dp转化为px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 360 dp at density 2.0 is 720 plus 0.5, cast down to 720.
        return (int) (dpValue * scale + 0.5f);
    }

    public void load(String url) {
        erroTimes = 0;
        cancelTimes = 0;
        this.imageUrl = url;
        load(url, false);
    }


    @Override
    public void onLoadingStarted(String s, View view) {
        // Only prepares the default drawable; nothing is shown here.
        if (needPlaceImgStartLoading)
            setDefaultRes();
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        Log.d(TAG, "" + failReason);
        erroTimes = 0;
        // After a failure the default image is shown again, as long as onfailedOpenPlaceHolder is
        // on.
        if (onfailedOpenPlaceHolder) setDefaultRes(true);
        if (completeListener != null) completeListener.loadFailed();
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (completeListener != null) completeListener.onComplete();

        cancelTimes = 0;
        postInvalidateDelayed(delayCallTime);
        requestLayout();
        postInvalidate();
        loaded=true;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        Log.d(TAG, "onLoadingCancelled:" + s);
        if (completeListener != null) completeListener.loadFailed();
    }

    /**
     * Unlike NetImageView.load, isCircle here chooses Glide transforms instead of a view radius.
     */
    public void load(final String url, boolean isCircle) {
        isGif = false;


        erroTimes = 0;
        cancelTimes = 0;
        this.imageUrl = url;
        loaded=false;

        if (isDispose)
            return;

        // Both sides are turned into strings first, so a null url matches a view with no tag
        // ("null" equals "null"), and the call returns without loading or showing a placeholder.
        Object tag = getTag(R.id.glide_itemview_id);
        if (("" + url).equals("" + tag)) {
            boolean complete = URLUtil.isNetworkUrl(url) && !TextUtils.isEmpty(url);
            // A repeated network URL always gets the completed look, even while its first request
            // is still in flight; a repeated non-network URL never does, since it never reaches
            // Glide to get the cached marker.
            if (complete || getTag(R.id.glide_itemview_cached) != null)
            {
                setBackgroundColor(Color.TRANSPARENT);
                setScaleType(loadCompleteScaleType);
                requestLayout();
                postInvalidate();
            }
            return;
        } else {
            //清理
            super.setScaleType(loadingScaleType);
            // The URL is recorded before the checks below, so a non-network URL, or one seen while
            // the activity was finishing, is treated as already handled when it is loaded again.
            setTag(R.id.glide_itemview_id, url);
            setTag(R.id.glide_itemview_cached, null);
        }
        if (!URLUtil.isNetworkUrl(url)) {
            // Shows the default image and skips the network; setDefaultRes(true) on its own both
            // prepares and displays it.
            setDefaultRes();
            //不用做加载网络图片了
            setDefaultRes(true);
            return;
        }

        if (getContext() == null)
            return;
        // No request is started for a finishing Activity.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isFinishing())
                return;
        }

        GlideUrl imageUrl = null;
        // Only the exact string "1" in open_image_refere adds a Referer header taken from
        // img_referer_key.
        if ("1".equals(mContext.getResources().getString(R.string.open_image_refere))) {
            imageUrl = new GlideUrl(this.imageUrl, new LazyHeaders.Builder()
                    .addHeader("Referer", mContext.getResources().getString(R.string.img_referer_key))
                    .build());
        } else imageUrl = new GlideUrl(this.imageUrl);
        RequestOptions requestOptions = new RequestOptions();
        if (defaultDrawable != null) {
            requestOptions.placeholder(defaultDrawable);
            requestOptions.error(defaultDrawable);
        } else {
            if (defaultRes > 0) {
                requestOptions.placeholder(defaultRes);
                requestOptions.error(defaultRes);
            }
        }

        // High priority; DiskCacheStrategy.ALL caches both the source data and the transformed
        // result.
        requestOptions.priority(Priority.HIGH);

        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.format(DecodeFormat.PREFER_ARGB_8888);

        if (isCircle) {
            // When neither the completed nor the current scale type is CENTER_CROP, only the
            // corners are rounded; if either is, CenterCrop runs first so the corners are rounded
            // on the cropped image.
            if (loadCompleteScaleType != ScaleType.CENTER_CROP && getScaleType() != ScaleType.CENTER_CROP) {
                requestOptions = requestOptions.transforms(new GlideRoundTransform(getContext(), getContext().getResources().getDimension(R.dimen.defaultloading_roundradius)));
            } else {
                requestOptions = requestOptions.transforms(new CenterCrop(), new GlideRoundTransform(getContext(), getContext().getResources().getDimension(R.dimen.defaultloading_roundradius)));
            }
        }
        // Uses the GlideUrl built above, so the Referer header is sent when switched on; this view
        // is both the listener and the target.
        Glide.with(mContext).load(imageUrl).apply(requestOptions).listener(this).into(this);
    }






    @Override
    protected void onDraw(Canvas canvas) {
        // Any exception from drawing is swallowed; that frame keeps whatever was drawn before the
        // throw.
        try {
            super.onDraw(canvas);
        } catch (Exception ex) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isDispose = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleanup runs only with whenDisopsedClear on, on API levels below 24, and when the view
        // is not flagged as used by a RecyclerView adapter.
        if (whenDisopsedClear && Build.VERSION.SDK_INT < 24 && !isRecyclerViewUse) {

            disposeLoadedBitmap();
            setImageBitmap(null);
            isDispose = true;
            disposeDrawable();
            Drawable backranddrawble = this.getBackground();
            if (backranddrawble != null)
            {
                // Clearing callbacks and scheduled actions stops animated drawables from
                // invalidating a detached view.
                backranddrawble.setCallback(null);
                this.unscheduleDrawable(backranddrawble);
            }

            if (this.getDrawable() != null)
            {
                this.getDrawable().setCallback(null);
                this.unscheduleDrawable(this.getDrawable());
            }

            // Also cancels any Universal Image Loader task bound to this view.
            ImageLoader.getInstance().cancelDisplayTask(this);
        }
    }

    protected void disposeLoadedBitmap() {
        if (loadedBitmap != null && !loadedBitmap.isRecycled())
            loadedBitmap.recycle();
    }

    protected void disposeDrawable() {
    }

    //------------------加载回调
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        onLoadingFailed(model + "", this, null);
        // Clearing the URL tag lets the next load with the same URL start a fresh request instead
        // of returning early.
        setTag(R.id.glide_itemview_id, null);
        setTag(R.id.glide_itemview_cached, null);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Marks the request finished, so a repeated load of this URL restores the completed scale
        // type, then switches to that type now.
        setTag(R.id.glide_itemview_cached, TAG);
        onLoadingComplete(imageUrl, this, null);
        setScaleType(loadCompleteScaleType);
        // Returning false lets Glide set the drawable on the target itself.
        return false;
    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        // Every image change requests a layout and schedules a redraw after delayCallTime.
        super.setImageBitmap(bm);
        requestLayout();
        postInvalidateDelayed(delayCallTime);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        requestLayout();
        postInvalidateDelayed(delayCallTime);
    }
}
