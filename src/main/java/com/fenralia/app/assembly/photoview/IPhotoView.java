/*
 * Declares what a zoomable, pannable image view exposes: three scale levels and the current scale,
 * the displayed rectangle, the scale type, switching zoom on or off, zooming around a focal point,
 * letting a parent intercept at the edges, and listeners for matrix changes, taps and long clicks.
 */
package com.fenralia.app.assembly.photoview;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

/**
 * An image view whose picture can be zoomed and panned (see PhotoViewAttacher).
 */
public interface IPhotoView {
    boolean canZoom();

    RectF getDisplayRect();

    float getMinScale();

    float getMidScale();

    float getMaxScale();

    float getScale();

    ImageView.ScaleType getScaleType();

    void setAllowParentInterceptOnEdge(boolean allow);

    void setMinScale(float minScale);

    void setMidScale(float midScale);

    void setMaxScale(float maxScale);

    void setOnMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener listener);

    void setOnLongClickListener(View.OnLongClickListener listener);

    void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener);

    void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener);

    void setScaleType(ImageView.ScaleType scaleType);

    void setZoomable(boolean zoomable);

    void zoomTo(float scale, float focalX, float focalY);
}
