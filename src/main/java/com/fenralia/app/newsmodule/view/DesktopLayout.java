/*
 * Inflates the floating audio control layout and builds a square placeholder image for its
 * circular image view. The square's side comes from a dimension resource, and the square is filled
 * with the global image-load background color. The default loading image is then drawn onto it:
 * the globally configured image if there is one, otherwise a bundled resource. That image is
 * scaled down when larger than the square and centered, and the result becomes the view's default
 * drawable on a transparent background. Any exception while building it is caught in the
 * constructor, which leaves the view inflated but without the placeholder.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.CircularImageViewX;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

public class DesktopLayout extends LinearLayout {


    public CircularImageViewX controlFloatImg;

    public DesktopLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflating with this view as parent attaches the layout directly, so the lookup below
        // searches the freshly inflated tree.
        View rootView = LayoutInflater.from(context).inflate(R.layout.aappfactory_audio_floatcontrolwin, this);
        controlFloatImg = (CircularImageViewX) Utility.findViewById(rootView, R.id.controlFloatImg);
        try {
            setDefaultDrawable(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requires controlFloatImg to be found already, since the finished drawable is handed to it at
     * the end.
     */
    public void setDefaultDrawable(Context context) {
        int wmar = context.getResources().getDimensionPixelSize(R.dimen.dimen40);
        Bitmap defaultbitmap = Bitmap.createBitmap(wmar, wmar, Bitmap.Config.ARGB_8888);
        // The drawable wraps the same bitmap the canvas draws into, so everything painted below
        // shows up in it.
        Drawable drawableTemp = new BitmapDrawable(defaultbitmap);

        Canvas canvas = new Canvas(defaultbitmap);
        int color = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
        canvas.drawColor(color, PorterDuff.Mode.ADD);


        Paint mPaint1 = new Paint();
        mPaint1.setColor(color);
        mPaint1.setFilterBitmap(true);
        mPaint1.setStyle(Paint.Style.FILL);
        canvas.drawRect(new Rect(0, 0, wmar, wmar), mPaint1);


        int requestWidth, requestHeight;

        requestWidth = wmar;
        requestHeight = wmar;

        Drawable d = AppFactoryGlobalConfig.getDefaultImageLoadDrawable();
        if (d == null) {
            d = context.getResources().getDrawable(R.drawable.default_loading);
        }

        // The cast throws ClassCastException when the drawable is not a BitmapDrawable, and the
        // constructor's catch absorbs it.
        Bitmap oldImage = ((BitmapDrawable) d).getBitmap();


        float left;
        float top;
        float sx;
        float sy;

        Matrix matrix = new Matrix();
        if (oldImage.getHeight() > requestHeight || oldImage.getWidth() > requestWidth) {


            if (oldImage.getHeight() > requestHeight && oldImage.getWidth() > requestWidth) {

                sx = 1.0f * requestWidth / oldImage.getHeight();
                sy = 1.0f * requestHeight / oldImage.getHeight();

            } else if (oldImage.getHeight() > requestHeight) {
                // Example: a 60x240 image in a 120 px square gives sx = sy = 0.5, a drawn size of
                // 30x120, left 45 and top 0.
                sx = sy = 1.0f * requestHeight / oldImage.getHeight();
            } else if (oldImage.getWidth() > requestWidth) {
                sx = sy = 1.0f * requestWidth / oldImage.getWidth();
            } else {
                sx = 1.0f;
                sy = 1.0f;
            }

            float nw = sx * oldImage.getWidth();
            float nh = sy * oldImage.getHeight();

            top = (requestHeight - nh) / 2;
            left = (requestWidth - nw) / 2;

            matrix.postScale(sx, sy);

        } else {
            // Images that already fit are drawn unscaled; for example, a 60x40 image in a 120 px
            // square sits at left 30, top 40.
            int h = oldImage.getHeight();
            int w = oldImage.getWidth();
            top = (requestHeight - h) / 2.0f;
            left = (requestWidth - w) / 2.0f;
        }
        // The translation is applied after any scale, so left and top are measured in destination
        // pixels.
        matrix.postTranslate(left, top);
        // Reuses the fill paint, whose bitmap filtering smooths the scaled image.
        canvas.drawBitmap(oldImage, matrix, mPaint1);
        drawableTemp.draw(canvas);
        controlFloatImg.defaultDrawable = drawableTemp;
        controlFloatImg.defaultBackGroundColor = Color.TRANSPARENT;
        controlFloatImg.setDefaultRes();


    }
}
