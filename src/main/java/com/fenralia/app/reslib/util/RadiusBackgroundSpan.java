/*
 * Replaces a span of text with a rounded tag. getSize measures the text and stores the tag width,
 * and draw then paints the rectangle and the text using that stored width, so getSize must run
 * before draw for the same text.
 */
package com.fenralia.app.reslib.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a small tag: the text in textColor on a rounded rectangle of bgColor, of the
 * given height, centred on the line.
 */
public class RadiusBackgroundSpan extends ReplacementSpan {

    private final int bgColor;
    private final int textColor;
    private final int radius;
    private final int height;
    private final int padding;
    private int width;

    public RadiusBackgroundSpan(Context context, int bgColor, int textColor, int radius, int height) {
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.radius = radius;
        this.height = height;
        // Four density-independent pixels in device pixels, for example 8 at density 2.
        this.padding = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // With a padding of 8 and text 40px wide, the tag is 56 wide; the returned 64 leaves a gap
        // one padding wide after it.
        width = (int) paint.measureText(text, start, end) + 2 * padding;
        return width + padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float lineCenter = (top + bottom) / 2f;
        RectF rect = new RectF(x, lineCenter - height / 2f, x + width, lineCenter + height / 2f);
        paint.setColor(bgColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so this puts the vertical middle of the text on lineCenter.
        float baseline = lineCenter - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, start, end, x + padding, baseline, paint);
        // The paint is shared with the surrounding text, so its colour is put back.
        paint.setColor(oldColor);
    }
}
