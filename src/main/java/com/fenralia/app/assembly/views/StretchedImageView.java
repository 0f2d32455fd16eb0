/*
 * Sizes itself to the drawable scaled uniformly to fit the measure-spec sizes, and draws it
 * through a matching scale matrix. onMeasure asks getInitialScale for the factor. Without a
 * drawable it falls back to normal ImageView measuring.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @description 按宽高比例缩放图片以适应控件大小
 */

public class StretchedImageView extends ImageView {

    public StretchedImageView(Context context) {
        this(context, null);
    }

    public StretchedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StretchedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The MATRIX scale type makes the view draw with the matrix that onMeasure sets, instead
        // of a built-in fit.
        setImageMatrix(new Matrix());
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null) {
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int dheight = d.getIntrinsicHeight();
            int dwidth = d.getIntrinsicWidth();
            float initScale = getInitialScale(widthSize, dwidth, heightSize, dheight);
            Matrix matrix = new Matrix();
            matrix.setScale(initScale, initScale);
            setImageMatrix(matrix);
            // The measured size follows the scaled image, so a wide image in a tall slot yields a
            // shorter view rather than empty bands.
            setMeasuredDimension((int) (dwidth * initScale), (int) (dheight * initScale));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Picks the smaller of the two ratios so the image fits both bounds. For example, a 400x300
     * view with a 200x100 image gives ratios of 2.0 and 3.0, returns 2.0, and the view measures
     * 400x200. A zero bound (spec size 0) is ignored and the other ratio is used. If neither ratio
     * is positive, the scale is 0.
     */
    protected float getInitialScale(int viewWidth, int drawableWidth, int viewHeight, int drawableHeight) {
        float widthScale;
        float heightScale;
        widthScale = (float) viewWidth / drawableWidth;
        heightScale = (float) viewHeight / drawableHeight;
        if (widthScale > 0 && heightScale > 0) {
            return Math.min(widthScale, heightScale);
        } else if (widthScale > 0 && heightScale == 0) {
            return widthScale;
        } else if (widthScale == 0 && heightScale > 0) {
            return heightScale;
        } else {
            return 0f;
        }
    }
}
