/*
 * Draws a faint full track ring, then a progress arc clockwise from the top, both in the first
 * scheme colour with round caps. The 3 dp stroke is inset by half its width so it stays inside the
 * view. Any colour after the first is stored but not drawn.
 */
package com.fenralia.app.assembly.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress (0 to max), in the first of its scheme colours.
 */
public class CircleProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] colors = {0xFF2196F3};
    private int max = 100;
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setColorSchemeColors(int... colors) {
        // Null or empty keeps the previous colours. The varargs array is stored as passed, so
        // later changes the caller makes to that array show at the next draw.
        if (colors != null && colors.length > 0) this.colors = colors;
        invalidate();
    }

    public void setMax(int max) {
        // Raised to at least 1, so onDraw never divides by zero; setMax(0) stores 1.
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // ANDing with 0x33FFFFFF keeps the RGB and caps the alpha at 0x33; 0xFF2196F3 becomes
        // 0x332196F3, about 20% opacity, for the track.
        paint.setColor(colors[0] & 0x33FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(colors[0]);
        // For example, progress 50 of 100 sweeps 180 degrees from 12 o'clock.
        canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
    }
}
