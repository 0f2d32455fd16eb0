// Stand-in for MPAndroidChart 3.0's ViewPortHandler (com.github.mikephil.charting, not served): the
// chart's content area (where data is drawn), handed to value formatters.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    private final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        return mContentRect;
    }

    /** Sets the content area; the chart calls it on each draw. */
    public void restrainViewPort(float left, float top, float right, float bottom) {
        // Edges here; MPAndroidChart takes inset offsets.
        mContentRect.set(left, top, right, bottom);
    }
}
