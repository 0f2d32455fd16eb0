/*
 * Draws a filled disc, then a ring arc that sweeps clockwise from the top in proportion to
 * progress/max, and an optional label centred in the disc with its size taken from the radius.
 * Every setter stores its value and calls postInvalidate, which may be called from any thread. The
 * max and progress accessors are synchronized.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The skip button of the splash ad: a ring that fills as the ad runs (progress of max), with a
 * short text in the middle.
 */
public class RoundProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int cricleColor = 0x66000000;
    private int cricleProgressColor = Color.WHITE;
    private int textColor = Color.WHITE;
    private float roundWidth;
    private int max = 100;
    private int progress;
    private String textContnet = "";

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The ring stroke is 2 dp wide.
        roundWidth = 2 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is pulled in by half the stroke so the ring's outer edge stays inside the
        // view. For example, a 100x80 px view at density 2 gives cx 50, cy 40 and radius 40 - 2 =
        // 38.
        float radius = Math.min(cx, cy) - roundWidth / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(cricleColor);
        canvas.drawCircle(cx, cy, radius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(cricleProgressColor);
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The sweep is 360 * min(progress, max) / max degrees, starting at -90 (12 o'clock);
        // progress 25 of 100 gives 90 degrees. When max is 0 the arc is skipped, so there is no
        // division by zero.
        if (max > 0) canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);

        if (textContnet != null && !textContnet.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(textColor);
            // Text size is 60% of the radius, so the label scales with the view.
            paint.setTextSize(radius * 0.6f);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Moving the baseline by minus half of (ascent + descent) centres the glyphs
            // vertically on cy.
            canvas.drawText(textContnet, cx, cy - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized void setMax(int max) {
        // A max of 0 is accepted and just hides the arc. Progress is not re-clamped here; onDraw's
        // min caps any progress above a lowered max.
        if (max < 0) throw new IllegalArgumentException("max not less than 0");
        this.max = max;
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    /** The progress, kept within 0 and max. */
    public synchronized void setProgress(int progress) {
        // Clamps into 0..max; for example, 150 with max 100 stores 100, and -5 stores 0.
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    public void setCricleColor(int color) {
        cricleColor = color;
        postInvalidate();
    }

    public void setCricleProgressColor(int color) {
        cricleProgressColor = color;
        postInvalidate();
    }

    public void setTextContnet(String text) {
        textContnet = text;
        postInvalidate();
    }
}
