/*
 * Adds spacing between the items of a two-column RecyclerView grid.
 */
package com.fenralia.app.newsmodule.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public  class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    int mSpace;
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top=mSpace;
        // Even positions take half the space on the left, odd ones on the right. With space 20,
        // position 0 gets top 20 and left 10, and position 1 gets top 20 and right 10.
        if (parent.getChildAdapterPosition(view) % 2 == 0) {

            outRect.left = mSpace/2;
        }
        else { outRect.right= mSpace/2;}
    }

    public SpaceItemDecoration(int space) {
        this.mSpace = space;
    }
}
