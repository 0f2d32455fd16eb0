/*
 * Drives zoom and pan of an ImageView through two matrices. mBaseMatrix fits the drawable into the
 * view's padded area according to scaleType, and suppMatrix holds the user's zoom and pan on top.
 * Their product is written to the view after every change. Touches go first to a
 * ScaleGestureDetector for pinch, then to a GestureDetector for taps, double taps, long press and
 * drags. Each change ends in checkAndDisplayMatrix, which pulls the picture back into view and
 * reports whether it sits at a horizontal edge. update must run after the drawable or the layout
 * changes, and it discards the current zoom.
 */
package com.fenralia.app.assembly.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Makes an ImageView's picture zoomable: pinch or double tap to zoom between the min, mid and
 * max scale, drag to pan while zoomed. The picture is first fitted by the chosen scale type; the
 * view itself draws with ScaleType.MATRIX. At a horizontal edge a drag is left to the parent (a
 * pager turning pages) when allowed.
 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener, IPhotoView {

    /**
     * The RectF passed in is the shared displayRect and is overwritten by the next change, so
     * listeners must copy it to keep it.
     */
    public interface OnMatrixChangedListener {
        void onMatrixChanged(RectF rect);
    }

    public interface OnPhotoTapListener {
        /** x and y are the tap's position on the picture, 0 to 1. */
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * x and y are view coordinates; this is called only when the tap misses the picture or no
     * photo-tap listener is set.
     */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * The defaults make a double tap cycle through 1, 1.75 and 3 times the fitted size.
     */
    public static final float DEFAULT_MIN_SCALE = 1f;
    public static final float DEFAULT_MID_SCALE = 1.75f;
    public static final float DEFAULT_MAX_SCALE = 3f;

    private float minScale = DEFAULT_MIN_SCALE;
    private float midScale = DEFAULT_MID_SCALE;
    private float maxScale = DEFAULT_MAX_SCALE;

    /**
     * A WeakReference does not keep the view alive; once it is cleared, getImageView returns null
     * and runs cleanup.
     */
    private WeakReference<ImageView> imageViewRef;
    /**
     * The fit from scaleType alone; updateBaseMatrix rebuilds it, and gestures never touch it.
     */
    protected final Matrix mBaseMatrix = new Matrix();
    /**
     * The user's zoom and pan, applied after the base fit; getScale reads its scale part.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused to hold base times supp; each call to getDrawMatrix overwrites it.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused result of getDisplayRect(Matrix); the public getDisplayRect returns a copy instead.
     */
    private final RectF displayRect = new RectF();
    private final float[] values = new float[9];

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private boolean zoomEnabled = true;
    private boolean allowParentInterceptOnEdge = true;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;

    private OnMatrixChangedListener matrixChangeListener;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;
    private View.OnLongClickListener longClickListener;

    public PhotoViewAttacher(ImageView imageView) {
        imageViewRef = new WeakReference<>(imageView);
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        // The view must draw through its matrix, or setImageMatrix has no visible effect;
        // checkImageViewScaleType enforces this later.
        setImageViewScaleTypeMatrix(imageView);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getScale();
                // Zooming in stops at maxScale and zooming out stops at minScale, but a pinch back
                // the other way is still allowed at either limit.
                if ((scale < maxScale || factor < 1f) && (scale > minScale || factor > 1f)) {
                    // Example: scale 2.8 and factor 1.2 give 3.36, which is clamped to 3, so
                    // suppMatrix is scaled by 3 / 2.8, about 1.07, around the fingers' focus.
                    float target = Math.max(minScale, Math.min(maxScale, scale * factor));
                    suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                    checkAndDisplayMatrix();
                }
                // Returning true even when nothing changed makes the next factor relative to this
                // event, so motion is not stored up past a limit.
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                ImageView view = getImageView();
                if (view == null) return false;
                RectF rect = getDisplayRect();
                if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    // Example: the picture spans 100 to 500 in x, and a tap at x 300 gives (300 −
                    // 100) / 400 = 0.5.
                    photoTapListener.onPhotoTap(view, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                    return true;
                }
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(view, e.getX(), e.getY());
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // Example with the defaults: scale 1 goes to 1.75, 1.75 goes to 3, and 3 goes back
                // to 1.
                if (scale < midScale) zoomTo(midScale, e.getX(), e.getY());
                else if (scale < maxScale) zoomTo(maxScale, e.getX(), e.getY());
                else zoomTo(minScale, e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                ImageView view = getImageView();
                if (longClickListener != null && view != null) longClickListener.onLongClick(view);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Drags are ignored while a pinch is running, so the two gestures do not fight
                // over the matrix.
                if (scaleDetector.isInProgress()) return false;
                // GestureDetector gives distance as previous minus current position, so it is
                // negated to move the picture with the finger.
                suppMatrix.postTranslate(-dx, -dy);
                boolean atEdge = checkAndDisplayMatrix();
                ImageView view = getImageView();
                ViewParent parent = view != null ? view.getParent() : null;
                if (parent != null) {
                    // The parent may take the drag over only when edges are allowed and the
                    // picture already sits at a left or right edge.
                    parent.requestDisallowInterceptTouchEvent(!(allowParentInterceptOnEdge && atEdge));
                }
                return true;
            }
        });
        update();
    }

    /** The view the attacher works on, or null once it is gone. */
    public ImageView getImageView() {
        ImageView view = imageViewRef != null ? imageViewRef.get() : null;
        // After the first miss, imageViewRef is null, so every later call returns null at once.
        if (view == null) cleanup();
        return view;
    }

    /** Lets go of the view. */
    public void cleanup() {
        if (imageViewRef == null) return;
        ImageView view = imageViewRef.get();
        if (view != null) {
            view.setOnTouchListener(null);
            view.removeOnLayoutChangeListener(this);
        }
        // Dropping the reference makes all later calls act as if the view were gone.
        imageViewRef = null;
    }

    /** Makes the view draw through its matrix. */
    protected void setImageViewScaleTypeMatrix(ImageView imageView) {
        if (imageView != null) imageView.setScaleType(ImageView.ScaleType.MATRIX);
    }

    /** The view must keep drawing through its matrix while attached. */
    protected void checkImageViewScaleType() {
        ImageView view = getImageView();
        if (view != null && view.getScaleType() != ImageView.ScaleType.MATRIX) {
            // Thrown when the view's scale type was changed away from MATRIX after attaching.
            throw new IllegalStateException("The ImageView's ScaleType has been changed since attaching a PhotoViewAttacher");
        }
    }

    /** Fits the current picture again from the start (call after the picture changes). */
    public void update() {
        ImageView view = getImageView();
        if (view == null) return;
        // With zoom off the scale type is left as it is, but the base fit is still recomputed.
        if (zoomEnabled) setImageViewScaleTypeMatrix(view);
        updateBaseMatrix(view.getDrawable());
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real change of bounds refits the picture, and that also drops any zoom and pan.
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) update();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch to the view's own handling.
        if (!zoomEnabled || getImageView() == null || getImageView().getDrawable() == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            // The parent is blocked from stealing the gesture from its start; onScroll may release
            // it again at an edge.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // On lift or cancel, a zoom below minScale is set back to minScale around the view's
        // centre.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < minScale) {
            zoomTo(minScale, v.getWidth() / 2f, v.getHeight() / 2f);
        }
        return true;
    }

    protected void updateBaseMatrix(Drawable d) {
        ImageView view = getImageView();
        // Both matrices start from identity, so a new drawable or layout always begins at scale 1
        // with no pan.
        suppMatrix.reset();
        mBaseMatrix.reset();
        if (view == null || d == null) {
            applyMatrix();
            return;
        }
        float vw = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float vh = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // Before layout the view size is 0, so nothing is fitted until onLayoutChange calls update
        // again.
        if (vw <= 0 || vh <= 0 || dw <= 0 || dh <= 0) {
            applyMatrix();
            return;
        }
        // Example: a 1000×500 view and a 2000×2000 drawable give sx 0.5 and sy 0.25.
        float sx = vw / dw, sy = vh / dh;
        switch (scaleType) {
            case CENTER:
                mBaseMatrix.postTranslate((vw - dw) / 2f, (vh - dh) / 2f);
                break;
            case CENTER_CROP: {
                // With the example, s is 0.5, the picture is 1000×1000, and the y offset is (500 −
                // 1000) / 2 = −250, which crops top and bottom.
                float s = Math.max(sx, sy);
                mBaseMatrix.postScale(s, s);
                mBaseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
                break;
            }
            case CENTER_INSIDE: {
                // Never enlarges: with a picture smaller than the view, s stays 1 and the picture
                // is only centred.
                float s = Math.min(1f, Math.min(sx, sy));
                mBaseMatrix.postScale(s, s);
                mBaseMatrix.postTranslate((vw - dw * s) / 2f, (vh - dh * s) / 2f);
                break;
            }
            case FIT_XY:
                // Scales each axis on its own, so the picture fills the area and may change shape.
                mBaseMatrix.postScale(sx, sy);
                break;
            default: {
                // Handles FIT_CENTER, FIT_START and FIT_END. With the example, s is 0.25, the
                // picture is 500×500, and FIT_CENTER shifts it by (1000 − 500) / 2 = 250.
                float s = Math.min(sx, sy);
                mBaseMatrix.postScale(s, s);
                float tx = (vw - dw * s), ty = (vh - dh * s);
                if (scaleType == ImageView.ScaleType.FIT_START) {
                    tx = 0;
                    ty = 0;
                } else if (scaleType != ImageView.ScaleType.FIT_END) {
                    // FIT_END keeps the full offset and so sits at the bottom right; FIT_CENTER
                    // halves it.
                    tx /= 2f;
                    ty /= 2f;
                }
                mBaseMatrix.postTranslate(tx, ty);
            }
        }
        applyMatrix();
    }

    /** Drops the user's zoom and pan, showing the picture through the base matrix alone. */
    protected void resetMatrix() {
        // Only suppMatrix is reset, so the current fit from scaleType remains.
        suppMatrix.reset();
        applyMatrix();
    }

    /** Keeps the picture on screen; true when it touches a horizontal edge. */
    private boolean checkAndDisplayMatrix() {
        ImageView view = getImageView();
        RectF rect = getDisplayRect(getDrawMatrix());
        // With no view or drawable this reports an edge, so a drag can pass to the parent.
        if (view == null || rect == null) return true;
        float vw = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float vh = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        float dx = 0, dy = 0;
        // A picture shorter than the view is centred. For example, height 300 in a 500 view at top
        // 50 gives dy = 100 − 50 = 50; a taller one is pulled back so no gap shows at the top or
        // bottom.
        if (rect.height() <= vh) dy = (vh - rect.height()) / 2f - rect.top;
        else if (rect.top > 0) dy = -rect.top;
        else if (rect.bottom < vh) dy = vh - rect.bottom;
        boolean atEdge;
        // Any case that stops horizontal panning counts as an edge. For example, left 0 with width
        // 1500 in a 1000 view gives dx 0 and an edge.
        if (rect.width() <= vw) {
            dx = (vw - rect.width()) / 2f - rect.left;
            atEdge = true;
        } else if (rect.left >= 0) {
            dx = -rect.left;
            atEdge = true;
        } else if (rect.right <= vw) {
            dx = vw - rect.right;
            atEdge = true;
        } else {
            atEdge = false;
        }
        // The correction is added to suppMatrix, so the pan stays clamped for later gestures too.
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
        return atEdge;
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(mBaseMatrix);
        // Supp is applied after base, so focal points for zoom are in view coordinates.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private void applyMatrix() {
        ImageView view = getImageView();
        if (view == null) return;
        view.setImageMatrix(getDrawMatrix());
        if (matrixChangeListener != null) {
            // Reads drawMatrix as just set by getDrawMatrix, so the rectangle matches what is
            // drawn.
            RectF rect = getDisplayRect(drawMatrix);
            if (rect != null) matrixChangeListener.onMatrixChanged(rect);
        }
    }

    private RectF getDisplayRect(Matrix matrix) {
        ImageView view = getImageView();
        Drawable d = view != null ? view.getDrawable() : null;
        if (d == null) return null;
        // The drawable's intrinsic size is mapped through the matrix, giving its on-screen bounds
        // in view coordinates.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    @Override
    public boolean canZoom() {
        return zoomEnabled;
    }

    @Override
    public RectF getDisplayRect() {
        RectF rect = getDisplayRect(getDrawMatrix());
        return rect == null ? null : new RectF(rect);
    }

    @Override
    public float getMinScale() {
        return minScale;
    }

    @Override
    public float getMidScale() {
        return midScale;
    }

    @Override
    public float getMaxScale() {
        return maxScale;
    }

    /** The zoom on top of the fitted picture (1 is the fitted size). */
    @Override
    public float getScale() {
        suppMatrix.getValues(values);
        // suppMatrix gets only scales and translations, so the skew term is 0; for example, after
        // a zoom to 2, MSCALE_X is 2 and the result is 2.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void setAllowParentInterceptOnEdge(boolean allow) {
        allowParentInterceptOnEdge = allow;
    }

    @Override
    public void setMinScale(float minScale) {
        // The scales must stay strictly ordered min < mid < max. To raise mid above 3 with the
        // defaults, call setMaxScale first, otherwise setMidScale throws; the current zoom is not
        // clamped again.
        if (minScale >= midScale) throw new IllegalArgumentException("minScale must be below midScale");
        this.minScale = minScale;
    }

    @Override
    public void setMidScale(float midScale) {
        if (midScale <= minScale || midScale >= maxScale) throw new IllegalArgumentException("midScale must lie between minScale and maxScale");
        this.midScale = midScale;
    }

    @Override
    public void setMaxScale(float maxScale) {
        if (maxScale <= midScale) throw new IllegalArgumentException("maxScale must be above midScale");
        this.maxScale = maxScale;
    }

    @Override
    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        matrixChangeListener = listener;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public void setOnViewTapListener(OnViewTapListener listener) {
        viewTapListener = listener;
    }

    /** How the picture is fitted at zoom 1; MATRIX is not one of them. */
    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType == null || scaleType == ImageView.ScaleType.MATRIX) {
            // A null type or MATRIX throws, since MATRIX is the view's own drawing mode and cannot
            // also be the fit.
            throw new IllegalArgumentException(scaleType + " is not supported by PhotoViewAttacher");
        }
        // Setting the same type again keeps the current zoom; a new type refits the picture and
        // drops it.
        if (scaleType != this.scaleType) {
            this.scaleType = scaleType;
            update();
        }
    }

    @Override
    public void setZoomable(boolean zoomable) {
        // update runs either way, so switching zoom on or off drops the current zoom; while off,
        // onTouch ignores all events.
        zoomEnabled = zoomable;
        update();
    }

    /** Moves the picture by the distance (in pixels), within its edges. */
    public void onDrag(float dx, float dy) {
        // Positive dx moves the picture right; the parent's intercept state is not changed here.
        suppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();
    }

    /** Zooms to the scale around the point (view coordinates). */
    @Override
    public void zoomTo(float scale, float focalX, float focalY) {
        float target = Math.max(minScale, Math.min(maxScale, scale));
        float current = getScale();
        // Guards the division below. A freshly reset suppMatrix already reads as 1.
        if (current <= 0) current = 1f;
        // Example: from 1.75 to 3 the matrix is scaled by 3 / 1.75, about 1.71, around the focal
        // point, then clamped to the view's edges.
        suppMatrix.postScale(target / current, target / current, focalX, focalY);
        checkAndDisplayMatrix();
    }
}
