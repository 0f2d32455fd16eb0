/*
 * Draws a grey rounded track across the full width, then a blue rounded bar whose width is the
 * progress share of the view width, with a label centred on top. setProgress clamps the value,
 * finishLoad forces 100 and the finished label, and reset goes back to 0 and the percentage label.
 * Each of them triggers a redraw.
 */
package com.fenralia.appcloud.project.gxapp.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The upload progress bar: a rounded bar filled to the progress (0 to 100) with the percentage
 * written on it, and "完成" once the load is finished.
 */
public class FlikerProgressBar extends View {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    /**
     * While this is true the label shows the finished text instead of a percentage. Only
     * finishLoad sets it and only reset clears it; setProgress leaves it as it is.
     */
    private boolean finished;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(float progress) {
        // Example: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void finishLoad() {
        finished = true;
        progress = 100;
        invalidate();
    }

    public void reset() {
        finished = false;
        progress = 0;
        invalidate();
    }

    public boolean isFinish() {
        return finished;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        barPaint.setColor(Color.parseColor("#CCCCCC"));
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        // Example: at progress 37.5, a bar 200 px wide is filled for 75 px.
        rect.set(0, 0, getWidth() * progress / 100f, getHeight());
        barPaint.setColor(Color.parseColor("#4A90E2"));
        canvas.drawRoundRect(rect, radius, radius, barPaint);
        // The int cast drops the fraction, so a progress of 99.9 still shows "99%".
        String text = finished ? "完成" : (int) progress + "%";
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
    }
}
