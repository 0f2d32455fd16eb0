package com.zalsatia.photo.manager.adapter.assistant;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of the given size between the cells of a grid with spanCount columns, none on the
 * outer edges.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int space;

    public SpaceItemDecoration(int spanCount, int space) {
        this.spanCount = spanCount;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1) occurs, for example during removal animations, and the offsets are left
        // at zero.
        if (position < 0) return;
        int column = position % spanCount;
        // With 3 columns and space 9, lefts are 0,3,6 and rights 6,3,0. Each column loses 6 px and
        // every gap is 9.
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Only rows after the first get a top gap.
        if (position >= spanCount) {
            outRect.top = space;
        }
    }
}
