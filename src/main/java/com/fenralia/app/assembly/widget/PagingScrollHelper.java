package com.fenralia.app.assembly.widget;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a sideways-scrolling recycler view stop on whole pages: after a fling or drag it settles
 * on the nearest page.
 */
public class PagingScrollHelper {

    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener settle = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            // This runs whenever scrolling comes to rest, including after its own smoothScrollBy,
            // which then finds dx 0.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
            int width = rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight();
            if (width <= 0) return;
            int offset = rv.computeHorizontalScrollOffset();
            // This picks the nearest page: width 1000 and offset 1600 give page 2 and a 400px
            // scroll forward.
            int page = Math.round(offset / (float) width);
            int dx = page * width - offset;
            if (dx != 0) rv.smoothScrollBy(dx, 0);
        }
    };

    public void setUpRecycleView(RecyclerView recyclerView) {
        // Moving to another recycler view takes the listener off the old one first.
        if (this.recyclerView != null) this.recyclerView.removeOnScrollListener(settle);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(settle);
        updateLayoutManger();
    }

    /** Call after the recycler view gets a new layout manager: starts again at the first page. */
    public void updateLayoutManger() {
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            recyclerView.scrollToPosition(0);
        }
    }
}
