/*
 * Image span that centers its drawable vertically in the line rather than aligning it to the
 * baseline or bottom. The constructors only pass through to ImageSpan; getSize sets the line's
 * font metrics from the drawable's height and reports its width, and draw then places the drawable
 * midway between the line's top and bottom.
 */
package com.lanmelor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

public class MiddleImageSpan extends ImageSpan {
    public MiddleImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public MiddleImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public MiddleImageSpan(Drawable d) {
        super(d);
    }

    public MiddleImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public MiddleImageSpan(Drawable d, String source) {
        super(d, source);
    }

    public MiddleImageSpan(Drawable d, String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    public MiddleImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public MiddleImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public MiddleImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public MiddleImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        int transY = top;
        // With top 0, bottom 60 and a drawable whose bounds end at 40, the drawable is drawn from
        // y 10, leaving 10 pixels above and below.
        transY += (bottom - top - b.getBounds().bottom) / 2;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        // Metrics are only changed when the layout passes a non-null fm; the returned width is
        // needed either way.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // center the drawable around the baseline, shifted up by a quarter of the font height
            int halfDrHeight = drHeight / 2;
            int quarterFontHeight = fontHeight / 4;

            // With a 40-pixel drawable and a 32-pixel font, ascent becomes -28 and descent 12, so
            // the line is exactly as tall as the drawable.
            fm.ascent = -(halfDrHeight + quarterFontHeight);
            fm.top = fm.ascent;
            fm.bottom = halfDrHeight - quarterFontHeight;
            fm.descent = halfDrHeight - quarterFontHeight;
        }
        // The width is the right edge of the bounds, which equals the drawable width when the
        // bounds start at 0.
        return rect.right;

    }
}
