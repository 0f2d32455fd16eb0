/*
 * Network image view that shows a placeholder while an image is pending and swaps it out once the
 * image arrives. Before a load, on a reset to default and after a failed load, it paints the
 * placeholder background and applies loadingScaleType. The placeholder is the resource when
 * defaultBackGroundResId is positive, otherwise defaultBackGroundColor. After a successful load it
 * makes the background transparent and switches to loadCompleteScaleType. Each constructor sets
 * loadingScaleType to CENTER_INSIDE after the parent constructor returns, so that value replaces
 * whatever the parent assigned.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class OldNetImageViewX extends NetImageViewOld {


    /**
     * Fallback placeholder colour, used only when defaultBackGroundResId is not positive.
     */
    public int defaultBackGroundColor = Color.GRAY;
    /**
     * Placeholder background resource; the default 0, or any negative value, makes every
     * placeholder path use defaultBackGroundColor instead.
     */
    public int defaultBackGroundResId;

    public OldNetImageViewX(Context context) {
        super(context);
        loadingScaleType = ImageView.ScaleType.CENTER_INSIDE;
    }

    public OldNetImageViewX(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        loadingScaleType = ImageView.ScaleType.CENTER_INSIDE;
    }

    public OldNetImageViewX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadingScaleType = ImageView.ScaleType.CENTER_INSIDE;
    }


    @Override
    public void setDefaultRes() {
        if (defaultBackGroundResId > 0) {
            setBackgroundResource(defaultBackGroundResId);
        } else {
            setBackgroundColor(defaultBackGroundColor);
        }
        setScaleType(loadingScaleType);
        super.setDefaultRes();
    }

    @Override
    public void load(String absoluteUrl) {
        if (defaultBackGroundResId > 0) {
            setBackgroundResource(defaultBackGroundResId);
        } else {
            setBackgroundColor(defaultBackGroundColor);
        }

        setScaleType(loadingScaleType);
        // Placeholder background and scale type are set before the parent handles the URL.
        super.load(absoluteUrl);
    }

    @Override
    public void setDefaultRes(boolean load) {
        if (defaultBackGroundResId > 0) {
            setBackgroundResource(defaultBackGroundResId);
        } else {
            setBackgroundColor(defaultBackGroundColor);
        }
        setScaleType(loadingScaleType);
        super.setDefaultRes(load);

        // Relayout and redraw are requested after the parent reset, since the background and scale
        // type set above may change how the view looks.
        requestLayout();
        postInvalidate();
    }

    //  on loading failed
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The parent's handling runs first, so the placeholder background and scale type set below
        // are what remain after a failed load.
        super.onLoadingFailed(imageUri, view, failReason);
        if (defaultBackGroundResId > 0) {
            setBackgroundResource(defaultBackGroundResId);
        } else {
            setBackgroundColor(defaultBackGroundColor);
        }
        setScaleType(loadingScaleType);

    }

    //  when on completed success
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        // A transparent background keeps the placeholder colour or resource from showing around a
        // bitmap that does not fill the view.
        setBackgroundColor(Color.TRANSPARENT);

        setScaleType(loadCompleteScaleType);
        super.onLoadingComplete(imageUri, view, loadedImage);
    }
}
