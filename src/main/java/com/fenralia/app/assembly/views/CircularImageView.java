/*
 * Clips the normal image drawing to a circle: each draw rebuilds one reused path as the largest
 * circle centred in the view, clips the canvas to it, lets the image view draw, then restores the
 * canvas.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image drawn in a circle.
 */
public class CircularImageView extends AppCompatImageView {

    private final Path clip = new Path();

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clip.reset();
        // The radius is half the shorter side, so a 100 by 60 view gets a circle of radius 30
        // centred at (50, 30).
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Saving before the clip and restoring after keeps the clip from reaching anything drawn
        // later on this canvas.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
