/*
 * Computes per-item offsets for a grid RecyclerView so that adjacent columns share an even
 * horizontal gap and rows are set apart vertically. Spacing on the outer border is added only when
 * includeEdge is set.
 */
package com.gardavia.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpanCount;//列数
    private int mRowSpacing;//排列间隔
    private int mColumnSpacing;//间距
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int rowSpacing, int columnSpacing, boolean includeEdge) {
        this.mSpanCount = spanCount;
        this.mRowSpacing = rowSpacing;
        this.mColumnSpacing = columnSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % mSpanCount; // item column

        if (includeEdge) {
            // Integer division splits each gap between neighbours. With a spacing of 30 and 3
            // columns, the left/right offsets are 30/10, 20/20 and 10/30, so every gap and each
            // outer edge is 30.
            outRect.left = mColumnSpacing - column * mColumnSpacing / mSpanCount; // mColumnSpacing - column * ((1f / mSpanCount) * mColumnSpacing)
            outRect.right = (column + 1) * mColumnSpacing / mSpanCount; // (column + 1) * ((1f / mSpanCount) * mColumnSpacing)

            // Only the first row gets a top offset, while every row gets a bottom one, so rows end
            // up one spacing apart.
            if (position < mSpanCount) { // top edge
                outRect.top = mRowSpacing;
            }
            outRect.bottom = mRowSpacing; // item bottom
        } else {
            // With a spacing of 30 and 3 columns, the left/right offsets are 0/20, 10/10 and 20/0,
            // so inner gaps are 30 and outer edges are 0.
            outRect.left = column * mColumnSpacing / mSpanCount; // column * ((1f / mSpanCount) * mColumnSpacing)
            outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount; // mColumnSpacing - (column + 1) * ((1f /    mSpanCount) * mColumnSpacing)
            // Every row except the first gets a top offset, which leaves no spacing above the
            // first row or below the last.
            if (position >= mSpanCount) {
                outRect.top = mRowSpacing;// item top
            }
        }
    }
}
