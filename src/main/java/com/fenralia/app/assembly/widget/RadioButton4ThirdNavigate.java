/*
 * Extends RadioButtonX so that its checked and unchecked backgrounds can come from a locally drawn
 * bitmap or from remote images. initDefault paints a display-wide bitmap in one colour, centres
 * the foreground bitmap on it and uses the result for both states. setNoralUrl and setCheckedUrl
 * scale a target size to a requested height. They then hand Universal Image Loader an
 * ImageAWareImpl tagged with the state, which stores the loaded image in the matching background
 * field and calls updateEffDrawable.
 */
package com.fenralia.app.assembly.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.fenralia.app.assembly.views.RadioButtonX;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class RadioButton4ThirdNavigate extends RadioButtonX {
    /**
     * Every constructor sets this; initDefault reads display metrics from it and ImageAWareImpl
     * reads resources from it when wrapping a bitmap.
     */
    Context mContext;

    public RadioButton4ThirdNavigate(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public RadioButton4ThirdNavigate(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public RadioButton4ThirdNavigate(Context context) {
        super(context);
        mContext = context;
    }

    // Builds a screen-wide background of the given colour with the foreground bitmap
    // centred on it, scaled down when it does not fit.
    public void initDefault(int backgroundColor, Drawable foregroundDrawable, float  aspectRatio) {
        int w = this.mContext.getResources().getDisplayMetrics().widthPixels;
        // Height follows the width-to-height ratio, e.g. a 1080 px wide display with aspectRatio 3
        // gives a 1080×360 bitmap; aspectRatio must be positive.
        int h = (int) (w / aspectRatio);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        BitmapDrawable drawable = new BitmapDrawable(bmp);
        Canvas castForm = new Canvas(bmp);
        castForm.drawColor(backgroundColor, PorterDuff.Mode.ADD);
        Paint paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);

        Rect rect = new Rect(0, 0, w, h);
        castForm.drawRect(rect, paint);
        // The foreground must be a BitmapDrawable; any other Drawable type throws
        // ClassCastException here.
        Bitmap fgBitmap = ((BitmapDrawable) foregroundDrawable).getBitmap();
        Matrix matrix = new Matrix();

        float left, top;

        // A bitmap that fits both ways keeps its own size and is centred: a 200×100 bitmap on
        // 1080×360 lands at left 440, top 130.
        if (fgBitmap.getHeight() <= h && fgBitmap.getWidth() <= w) {

            left = (w - fgBitmap.getWidth()) / 2f;
            top = (h - fgBitmap.getHeight()) / 2f;

        } else {
            float scaleX = 1f, scaleY = 1f;
            // When both dimensions overflow, the scale comes from height alone, e.g. 2000×720 on
            // 1080×360 scales by 0.5 to 1000×360.
            if (fgBitmap.getHeight() > h && fgBitmap.getWidth() > w) {
                scaleX = scaleY = (h * 1f) / (fgBitmap.getHeight());
            } else if (fgBitmap.getHeight() <= h) {
                if (fgBitmap.getWidth() > w) {
                    scaleY = scaleX = (w * 1f) / fgBitmap.getWidth();
                }
            } else {
                // Only the height overflows, so the bitmap is fitted to the height.
                scaleX = scaleY = (h * 1f) / (fgBitmap.getHeight());
            }

            float srcWidth = fgBitmap.getWidth() * scaleX;
            top = (h - (fgBitmap.getHeight() * scaleY)) / 2f;

            matrix.postScale(scaleX, scaleY);
            left = (w - srcWidth) / 2f;
        }

        // The translation is applied after the scale, so the offsets are in destination pixels and
        // centre the scaled image.
        matrix.postTranslate(left, top);

        castForm.drawBitmap(fgBitmap, matrix, paint);

        drawable.draw(castForm);

        // Both states share one drawable, so checking the button leaves the background unchanged
        // until a URL setter replaces one of them.
        uncheckedBgDrawable = drawable;
        checkedBgDrawable = drawable;
        updateEffDrawable();
    }

    public int index = 0;

    public ImageSize setNoralUrl(String url, int[] srcWH, int matchToHeight) {
        ImageSize imageSize = new ImageSize(srcWH[0], srcWH[1]);

        // Scales the source size so its height equals matchToHeight: a 300×100 source with
        // matchToHeight 50 gives factor 0.5 and a 150×50 target. A zero srcWH[1] makes the factor
        // infinite.
        imageSize = imageSize.scale((matchToHeight * 1f / (srcWH[1] * 1f)));

        // Loading is asynchronous, so the returned size is the requested target, known before the
        // image arrives; type 1 routes the result to the unchecked background.
        ImageLoader.getInstance().displayImage(url, new ImageAWareImpl(this, 1), null, imageSize, null, null);
        return imageSize;
    }

    public ImageSize setCheckedUrl(String url, int[] srcWH, int maxHeight) {
        ImageSize imageSize = new ImageSize(srcWH[0], srcWH[1]);
        imageSize = imageSize.scale((maxHeight * 1f / (srcWH[1] * 1f)));

        // Type 2 routes the loaded image to the checked background.
        ImageLoader.getInstance().displayImage(url, new ImageAWareImpl(this, 2), null, imageSize, null, null);
        return imageSize;
    }

    /**
     * Adapter that lets the image loader deliver into one background slot of the button instead of
     * into an ImageView.
     */
    static class ImageAWareImpl implements ImageAware {
        static final int Type_Normal = 1;
        static final int Type_Check = 2;
        int type = Type_Normal;
        RadioButton4ThirdNavigate view;
        /**
         * Each adapter instance gets a fresh id, so two requests for the same button are keyed
         * separately by the loader.
         */
        final int Id = View.generateViewId();

        public ImageAWareImpl(RadioButton4ThirdNavigate view, int type) {
            this.view = view;
            this.type = type;
        }

        @Override
        public int getWidth() {
            return view.getMeasuredWidth();
        }

        @Override
        public int getHeight() {
            return view.getMeasuredHeight();
        }

        @Override
        public ViewScaleType getScaleType() {
            return ViewScaleType.FIT_INSIDE;
        }

        @Override
        public View getWrappedView() {
            return view;
        }

        @Override
        public boolean isCollected() {
            // Reporting the target as never collected keeps the loader from dropping the delivery.
            return false;
        }

        @Override
        public int getId() {
            return Id;
        }

        @Override
        public boolean setImageDrawable(Drawable drawable) {
            update(drawable);
            return true;
        }

        @Override
        public boolean setImageBitmap(Bitmap bitmap) {
            update(new BitmapDrawable(view.mContext.getResources(), bitmap));
            return true;
        }

        /**
         * Any type other than 2 writes the unchecked slot; updateEffDrawable then refreshes the
         * background that is shown.
         */
        protected void update(Drawable drawable) {
            if (type == Type_Check)
                view.checkedBgDrawable = drawable;
            else
                view.uncheckedBgDrawable = drawable;
            view.updateEffDrawable();
        }
    }
}
