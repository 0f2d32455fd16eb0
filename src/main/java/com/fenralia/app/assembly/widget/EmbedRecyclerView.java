package com.fenralia.app.assembly.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A recycler view inside a scrolling page: it shows all its items at their full height and
 * leaves scrolling to the page.
 */
public class EmbedRecyclerView extends RecyclerView {

    public EmbedRecyclerView(Context context) {
        super(context);
        // Nested scrolling is off so flings go to the enclosing page rather than to this view.
        setNestedScrollingEnabled(false);
    }

    public EmbedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public EmbedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A near-unbounded AT_MOST height lets every item be measured at full height. The shift
        // keeps the size within MeasureSpec's size bits.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
