/*
 * Clips the network image view's drawing to the largest centred circle and, when the ring is on,
 * strokes a circle on top after the clip is lifted. The ring's paint and default width are set
 * once in init, and each setter changes that state and calls invalidate so the next onDraw uses
 * it.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * A network image (see OldNetImageViewX) drawn in a circle, with an optional ring around it.
 */
public class CircularImageViewX extends OldNetImageViewX {

    private final Path clip = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasBorder;
    private int borderWidth;

    public CircularImageViewX(Context context) {
        super(context);
        init();
    }

    public CircularImageViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularImageViewX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        // The default ring width is one density unit in pixels, rounded: 2 px on a density-2
        // screen.
        borderWidth = Math.round(getResources().getDisplayMetrics().density);
        borderPaint.setStrokeWidth(borderWidth);
    }

    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
        invalidate();
    }

    /** Sets the ring colour and shows the ring. */
    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        // Setting a colour also turns the ring on.
        hasBorder = true;
        invalidate();
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        // Drawn after restoreToCount so the ring is not clipped; a width of 0 or less draws no
        // ring.
        if (hasBorder && borderWidth > 0) {
            // A stroke is centred on its path, so pulling the radius in by half the width keeps
            // the whole ring inside the circle: radius 50 and width 4 give a path radius of 48 and
            // a stroke from 46 to 50.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
