/*
 * Shows a network image in a rounded-corner view by passing the URL and Glide request options to
 * FunKt.load, with a placeholder and error image taken from layout attributes. Glide's failure and
 * success callbacks forward into the Universal Image Loader style handlers onLoadingFailed and
 * onLoadingComplete, which notify completeListener and set loaded. load(url, isCicle) first resets
 * per-request state, then returns early while isDispose is set. onDetachedFromWindow sets that
 * flag only when whenDisopsedClear is on, the API level is below 24 and the view is not marked
 * isRecyclerViewUse; onAttachedToWindow clears it again.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.reslib.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class NetImageView extends RoundAngleImageView implements ImageLoadingListener, RequestListener<Drawable> {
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
    public boolean disallowHardWareConfig = false;//禁止硬件支持


    public boolean needPlaceImgStartLoading = true;//开始加载的时候 设置资源图
    public boolean onfailedOpenPlaceHolder = true;//当加载失败的时候  开赌站位图

    protected boolean isGif = false;

    public boolean checkFilesuffix = false;

    /**
     * Delay in milliseconds for the extra invalidate posted by onLoadingComplete, setImageBitmap
     * and setImageDrawable; at 2000 the view is redrawn again two seconds after each of those
     * calls.
     */
    protected int delayCallTime = 2000;


    public boolean openDefaultRes = true;
    public boolean whenDisopsedClear = false;//当脱离的时候 清理资源
    public boolean whenLoadedReloadShowPlace = true;

    /**
     * Cleared at the start of every load(url, isCicle), even one that then returns because the
     * view is disposed, and set only in onLoadingComplete.
     */
    public boolean loaded=false;//是否已加载完成
    public boolean needAnimate=false;//是否可以执行动画

    /**
     * Callback for the outcome of a load: onComplete runs from onLoadingComplete, loadFailed from
     * onLoadingFailed and onLoadingCancelled.
     */
    public interface ImgLoadingComplete {
        void onComplete();

        void loadFailed();
    }

    public ImgLoadingComplete completeListener;

    protected Bitmap loadedBitmap;
    /**
     * Placeholder resource id from the defaultRes attribute; 0 means none. It is turned into
     * defaultDrawable only while defaultDrawable is still null.
     */
    public int defaultRes;
    public Drawable defaultDrawable;

    private Context mContext;

    public NetImageView(Context context) {
        super(context);
        mContext = context;
        // Corners start square; only load(url, true) gives them the rounded radius.
        setRadius(0);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadius(0);
        mContext = context;
        getDefaltRes(context, attrs);
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setRadius(0);
        mContext = context;
        getDefaltRes(context, attrs);
    }

    protected void getDefaltRes(Context context, AttributeSet attrs) {
        // Reads the attributes declared under the NetImageView styleable; the TypedArray is
        // recycled right after both reads and must not be touched afterwards.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NetImageView);

        defaultDrawable = array.getDrawable(R.styleable.NetImageView_defaultDrawable);
        defaultRes = array.getInt(R.styleable.NetImageView_defaultRes, 0);
        array.recycle();
        // Resolves a layout-given resource id into defaultDrawable, so load() can use the drawable
        // directly.
        setDefaultRes(true);
    }

    public void setDefaultRes() {
        setDefaultRes(false);
    }

    // 只准备默认图，不在此处显示
    public void setDefaultRes(boolean run) {
        // The resource is loaded at most once: after the first call defaultDrawable is non-null
        // and this branch is skipped, so a changed defaultRes has no effect until defaultDrawable
        // is set back to null.
        if (defaultRes > 0 && defaultDrawable == null) {
            disposeDrawable();
            defaultDrawable = getResources().getDrawable(defaultRes);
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
        // Fixed target of 360 x 177 dp, scaled on each axis separately, so the aspect ratio is not
        // kept. Example at density 2.0: the target is 720 x 354 px, and a 1440 x 354 source gives
        // scales 0.5 and 1.0.
        float scaleWidht = ((float) dip2px(mContext, 360)) / width;
        float scaleHeight = ((float) dip2px(mContext, 177)) / height;
        matrix.postScale(scaleWidht, scaleHeight);
        // The filter flag smooths the scaling; the origin bitmap is not recycled here.
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        return newBM;
    }

    /**
     * 将dp转化为px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 177 dp at density 1.5 is 265.5, plus
        // 0.5 gives 266 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public void load(String url) {
        erroTimes = 0;
        cancelTimes = 0;
        this.imageUrl = url;
        // Always a non-rounded load; the counters and imageUrl are set again inside load(url,
        // isCicle).
        load(url, false);
    }


    /**
     * setDefaultRes() only prepares defaultDrawable, so nothing is put on screen here.
     */
    @Override
    public void onLoadingStarted(String s, View view) {
        if (needPlaceImgStartLoading)
            setDefaultRes();
    }

    /**
     * Also reached from Glide's onLoadFailed with a null FailReason, in which case the log line
     * prints "null".
     */
    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        Log.d(TAG, "" + failReason);
        erroTimes = 0;
        if (onfailedOpenPlaceHolder) setDefaultRes(true);
        if (completeListener != null) completeListener.loadFailed();
    }

    /**
     * The bitmap argument is null when this is called from onResourceReady, and it is not used
     * here.
     */
    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (completeListener != null) completeListener.onComplete();

        cancelTimes = 0;
        // Redraws now and again after delayCallTime, and requests a layout in case the new image
        // has a different size.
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
     * The radius is chosen before the isDispose check, so a disposed view still changes its
     * corners even though no request is made.
     */
    public void load(final String url, boolean isCicle) {
        isGif = false;

        {
            if (isCicle)
                setRadius(mContext.getResources().getDimensionPixelOffset(R.dimen.defaultloading_roundradius));
            else setRadius(0);
        }

        erroTimes = 0;
        cancelTimes = 0;
        this.imageUrl = url;
        loaded=false;

        if (isDispose)
            return;

        // A non-network URL is replaced by an unreachable address, so the request fails and the
        // error placeholder shows.
        if (!URLUtil.isNetworkUrl(url)) this.imageUrl = "http://error";

        // The open_image_refere string resource acts as a switch: only the exact value "1" adds a
        // Referer header whose value is the img_referer_key string.
        GlideUrl imageUrl = null;
        if ("1".equals(mContext.getResources().getString(R.string.open_image_refere))) {
            imageUrl = new GlideUrl(this.imageUrl, new LazyHeaders.Builder()
                    .addHeader("Referer", mContext.getResources().getString(R.string.img_referer_key))
                    .build());
        } else imageUrl = new GlideUrl(this.imageUrl);

        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the image is decoded at its source
        // size rather than the view's size.
        int width = Integer.MIN_VALUE;
        int height = Integer.MIN_VALUE;
        RequestOptions requestOptions = new RequestOptions().disallowHardwareConfig().override(width, height);

        // defaultDrawable wins over defaultRes for both the placeholder and the error image; with
        // neither set the request has no placeholder.
        if (defaultDrawable != null) {
            requestOptions.placeholder(defaultDrawable);
            requestOptions.error(defaultDrawable);
        } else {
            if (defaultRes > 0) {
                requestOptions.placeholder(defaultRes);
                requestOptions.error(defaultRes);
            }
        }
        if (disallowHardWareConfig)
            requestOptions.disallowHardwareConfig();

        // Asks for 32-bit ARGB decoding, which keeps alpha and full colour at four bytes per
        // pixel.
        requestOptions.format(DecodeFormat.PREFER_ARGB_8888);

        FunKt.load(this,this.imageUrl, requestOptions);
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
        // Re-enables load() after a detach that set isDispose.
        isDispose = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (whenDisopsedClear && Build.VERSION.SDK_INT < 24 && !isRecyclerViewUse) {

            // Recycles the held bitmap and drops the image first, then marks the view disposed so
            // later load() calls return early.
            disposeLoadedBitmap();
            setImageBitmap(null);
            isDispose = true;
            disposeDrawable();
            Drawable backranddrawble = this.getBackground();
            if (backranddrawble != null)
            {
                // Clearing callbacks and scheduled actions stops animated drawables from
                // invalidating or running frames on the detached view.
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
        // Clears the cached marker and returns false, so Glide still goes on to show the error
        // drawable through the target.
        onLoadingFailed(model + "", this, null);
        setTag(R.id.glide_itemview_cached, null);
        return false;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        super.setScaleType(scaleType);
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // TAG is stored only as a non-null marker that the current image came from a finished
        // request.
        setTag(R.id.glide_itemview_cached, TAG);
        setScaleType(getScaleType());
        onLoadingComplete(imageUrl, this, null);
        postInvalidate();
        // Returning false lets Glide set the drawable on the target itself.
        return false;
    }


    @Override
    public void setImageBitmap(Bitmap bm) {
        // Every image change requests a layout and schedules the delayed redraw from
        // delayCallTime.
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
