/*
 * Image view that adds nothing to AppCompatImageView: its three constructors and its alpha,
 * visibility and scale type setters each pass straight to the superclass.
 */
package com.fenralia.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

public class ToolBarBgImage extends AppCompatImageView {
    public ToolBarBgImage(Context context) {
        super(context);
    }

    public ToolBarBgImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBarBgImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each override keeps the inherited behaviour, so callers get AppCompatImageView's results
     * unchanged.
     */
    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        super.setScaleType(scaleType);
    }
}
