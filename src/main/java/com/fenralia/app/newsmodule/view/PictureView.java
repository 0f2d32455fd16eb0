/*
 * An image view whose zooming, scaling and tap handling are delegated to a
 * PhotoViewAttacher4AppFactory created in the constructor. The image setters call mAttacher.update
 * so the attacher recomputes for the new image, except setImageDrawable2, which keeps the current
 * zoom. Scale types set before the attacher exists are held in mPendingScaleType and applied once
 * it is created.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.fenralia.app.assembly.photoview.IPhotoView;
import com.fenralia.app.assembly.photoview.PhotoViewAttacher;
import com.fenralia.app.newsmodule.R;

/**
 * 支持缩放的图片控件，缩放由PhotoViewAttacher处理
 */
public class PictureView extends AppCompatImageView implements IPhotoView {
    public PhotoViewAttacher mAttacher;

    protected ImageView.ScaleType mPendingScaleType;
    protected Context context;

    /**
     * The two shorter constructors pass to the three-argument one, which does all the setup; their
     * own lines repeat the context assignment and the MATRIX type.
     */
    public PictureView(Context context) {
        this(context, null);
        this.context = context;
        super.setScaleType(ImageView.ScaleType.MATRIX);
    }

    public PictureView(Context context, AttributeSet attr) {
        this(context, attr, 0);
        this.context = context;
        super.setScaleType(ImageView.ScaleType.MATRIX);
    }

    public PictureView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // super.setScaleType bypasses the override below, which would only store the value while
        // mAttacher is null. Any scale type set during super(...) is held in mPendingScaleType,
        // because that field has no initializer to reset it.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        setBackgroundColor(getResources().getColor(R.color.transparent));
        setAdjustViewBounds(true);
        this.context = context;
        // The attacher is created after the view is in MATRIX mode; the pending scale type is then
        // routed to it through the override.
        initAttacher();
        // Finally update the ScaleType to what we want it to be
        if (null != mPendingScaleType) {
            setScaleType(mPendingScaleType);
            mPendingScaleType = null;
        }
        // 默认占位图
        setImageResource(R.drawable.default_thumbnail_news);
    }

    protected void initAttacher() {
        mAttacher = new PhotoViewAttacher4AppFactory(PictureView.this);
    }

    @Override
    public boolean canZoom() {
        return mAttacher.canZoom();
    }

    @Override
    public RectF getDisplayRect() {
        return mAttacher.getDisplayRect();
    }

    @Override
    public float getMinScale() {
        return mAttacher.getMinScale();
    }

    @Override
    public float getMidScale() {
        return mAttacher.getMidScale();
    }

    @Override
    public float getMaxScale() {
        return mAttacher.getMaxScale();
    }

    @Override
    public float getScale() {
        return mAttacher.getScale();
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        // Reports the attacher's scale type, not the ImageView's own, which is kept at MATRIX.
        return mAttacher.getScaleType();
    }

    @Override
    public void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge) {
        mAttacher.setAllowParentInterceptOnEdge(allowParentInterceptOnEdge);
    }

    @Override
    public void setMinScale(float minScale) {
        mAttacher.setMinScale(minScale);
    }

    @Override
    public void setMidScale(float midScale) {
        mAttacher.setMidScale(midScale);
    }

    @Override
    public void setMaxScale(float maxScale) {
        mAttacher.setMaxScale(maxScale);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Update attacher about the new Drawable
        if (null != mAttacher) {
            mAttacher.update();
        }
    }

    /**
     * 设置图片drawable,但是不影响缩放功能
     */
    public void setImageDrawable2(Drawable drawable) {
        // Skips the attacher update, so the current zoom matrix is applied to the new drawable.
        super.setImageDrawable(drawable);
    }
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Update attacher about the new Drawable
        if (null != mAttacher) {
            mAttacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // Update attacher about the new Drawable
        if (null != mAttacher) {
            mAttacher.update();
        }

    }

    public void setImageURL(String url) {
        // Glide's ImageView target sets the loaded image through setImageDrawable, so the attacher
        // is updated once the image arrives.
        Glide.with(this).load(url).into(this);
    }

    @Override
    public void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener) {
        mAttacher.setOnMatrixChangeListener(listener);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        // The listener goes to the attacher instead of being set on the View.
        mAttacher.setOnLongClickListener(l);
    }

    @Override
    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mAttacher.setOnPhotoTapListener(listener);
    }

    @Override
    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (null != mAttacher) {
            mAttacher.setScaleType(scaleType);
        } else {
            mPendingScaleType = scaleType;
        }
    }

    @Override
    public void setZoomable(boolean zoomable) {
        mAttacher.setZoomable(zoomable);
    }

    @Override
    public void zoomTo(float scale, float focalX, float focalY) {
        mAttacher.zoomTo(scale, focalX, focalY);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // On API 24 (N) and above the method returns before cleanup, so the attacher is cleaned up
        // only on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return;
        }
        mAttacher.cleanup();
    }

    public void destroy() {

    }
}
