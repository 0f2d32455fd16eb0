package com.fenralia.app.assembly.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid inside a scrolling page: it takes the height of all its rows and does not scroll.
 */
public class EmbedGridView extends GridView {

    public EmbedGridView(Context context) {
        super(context);
    }

    public EmbedGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmbedGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A huge AT_MOST height makes the grid measure every row. The shift keeps the size within
        // MeasureSpec's 30-bit field, and the enclosing page does the scrolling.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
