/*
 * Arranges items into pages of rows x columns cells, each page one usable width wide, placed left
 * to right. onLayoutChildren works out the total width from the page count and clamps offsetX.
 * fill then scraps all attached views and re-adds only the items whose cell overlaps the visible
 * window starting at offsetX. scrollHorizontallyBy moves offsetX within 0..totalWidth -
 * usableWidth and refills on every call. The three compute methods report the offset, extent and
 * range that the scrollbar uses.
 */
package com.fenralia.app.assembly.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns, page after page to the right, and scrolls
 * sideways; each item gets an equal share of a page.
 */
public class HorizontalGridRecyclerViewLayoutManager extends RecyclerView.LayoutManager {

    private int rows;
    private int columns;
    /**
     * Scroll position in pixels from the left edge of page 0; it is kept across layouts and
     * clamped on each one.
     */
    private int offsetX;
    private int totalWidth;

    public HorizontalGridRecyclerViewLayoutManager(int rows, int columns) {
        // Counts below 1 become 1 here and in the setters, so the page size is never 0 for the
        // divisions in fill.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    public void setRows(int rows) {
        this.rows = Math.max(1, rows);
        requestLayout();
    }

    public void setColumns(int columns) {
        this.columns = Math.max(1, columns);
        requestLayout();
    }

    public int getPageSize() {
        return rows * columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int usableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int usableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        // With no items or no usable width nothing is laid out, and scrolling then has a range of
        // 0.
        if (count == 0 || usableWidth() <= 0) {
            totalWidth = 0;
            return;
        }
        // Ceiling division: 10 items in 2x3 pages of 6 gives (10 + 5) / 6 = 2 pages.
        int pages = (count + getPageSize() - 1) / getPageSize();
        totalWidth = pages * usableWidth();
        // Brings offsetX back into range after the item count or size shrinks; for example, 2
        // pages of 300 px with offsetX 500 becomes 300.
        offsetX = Math.max(0, Math.min(offsetX, totalWidth - usableWidth()));
        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        // Integer division leaves the remainder unused; a 301 px width with 3 columns gives 100 px
        // cells and 1 spare pixel.
        int itemWidth = usableWidth() / columns;
        int itemHeight = usableHeight() / rows;
        // The visible window in page coordinates, with padding excluded.
        Rect visible = new Rect(offsetX, 0, offsetX + usableWidth(), usableHeight());
        // Every item's cell is computed on each fill, so the cost grows with the item count rather
        // than the number of visible items.
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / getPageSize();
            int inPage = i % getPageSize();
            // For example, with 3 columns, a page size of 6 and 100 px cells on a 300 px page,
            // item 8 is on page 1 at inPage 2, so left = 300 + 200 = 500 and top = 0.
            int left = page * usableWidth() + (inPage % columns) * itemWidth;
            int top = (inPage / columns) * itemHeight;
            Rect rect = new Rect(left, top, left + itemWidth, top + itemHeight);
            // Cells partly in view are bound too, so during a scroll two neighbouring pages can
            // show at once.
            if (!Rect.intersects(visible, rect)) continue;
            View view = recycler.getViewForPosition(i);
            addView(view);
            // The used width and height are set so that exactly one cell remains, so a
            // match_parent child fills its cell.
            measureChildWithMargins(view, usableWidth() - itemWidth, usableHeight() - itemHeight);
            // Subtracting offsetX turns page coordinates into view coordinates, and the padding
            // shifts them inside it.
            layoutDecorated(view, getPaddingLeft() + rect.left - offsetX, getPaddingTop() + rect.top,
                    getPaddingLeft() + rect.right - offsetX, getPaddingTop() + rect.bottom);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, totalWidth - usableWidth());
        // For example, with max 300, offsetX 250 and dx 100, the target is 300 and only 50 is
        // consumed; returning less than dx tells RecyclerView the edge was reached.
        int target = Math.max(0, Math.min(offsetX + dx, max));
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return usableWidth();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return totalWidth;
    }
}
