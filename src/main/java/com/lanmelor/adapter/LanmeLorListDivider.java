/*
 * Grid item decoration that spaces cells evenly for vertical grids and paints the gaps with a
 * stroke paint. getItemOffsets finds the span count and the header and footer counts, then sets
 * each cell's offsets from its column; onDraw paints strips at each child's right and bottom
 * edges.
 */
package com.lanmelor.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenralia.app.model.view.RecyclerViewHF;
import com.fenralia.app.newsmodule.activity.microlive.XdNineGridDivider;

public class LanmeLorListDivider extends XdNineGridDivider {
    private Paint mPaint;

    public LanmeLorListDivider(int dividerSize, int color) {
        super(dividerSize);
        // Stroke width equals the divider size; this paint colors the strips drawn in onDraw.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dividerSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int position = recyclerView.getChildAdapterPosition(view);
        int adapterCount = recyclerView.getAdapter().getItemCount();
        // Only a GridLayoutManager gets offsets; any other layout manager leaves every offset at
        // zero.
        if (manager != null) {
            if (manager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
                setGridOffset(recyclerView, view, gridLayoutManager.getOrientation(),
                        gridLayoutManager.getSpanCount(), outRect, position, adapterCount);
            } else if (manager instanceof LinearLayoutManager) {
            }
        }
    }

    private void setGridOffset(RecyclerView recyclerView, View view, int orientation, int spanCount,
                               Rect outRect, int position, int adapterCount) {

        int headerCount = 0;
        int footerCount = 0;
        if (recyclerView instanceof RecyclerViewHF) {
            RecyclerViewHF recyclerViewHF = (RecyclerViewHF) recyclerView;
            headerCount = recyclerViewHF.getHeadersCount();
            footerCount = recyclerViewHF.getFootersCount();
        }

        if (orientation == StaggeredGridLayoutManager.VERTICAL) {
            // Headers and footers added through RecyclerViewHF get no spacing; only the adapter's
            // own items are offset.
            if (position < headerCount || position >= headerCount + adapterCount) {
                //前后HF View
                return;
            }

            int index = (position - headerCount);
            // Each gap is split into two halves on its two sides, and the outer edges get none.
            // With a divider size of 10 and span 3, column 0 gets (0,5,5,5), column 1 gets 5 on
            // all sides and column 2 gets (5,5,0,5). With span 1 the first branch always matches.
            if (index % spanCount == spanCount - 1) {//列尾
                outRect.set(dividerSize / 2, dividerSize / 2, 0, dividerSize / 2);
            } else if (index % spanCount == 0) {//列首
                outRect.set(0, dividerSize / 2, dividerSize / 2, dividerSize / 2);
            } else {
                outRect.set(dividerSize / 2, dividerSize / 2, dividerSize / 2, dividerSize / 2);
            }
            // The first row after the headers gets no top offset, so the grid starts flush with
            // the top.
            if (isFirstLine(position, spanCount, adapterCount, headerCount, footerCount)) {
                outRect.top = 0;
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDraw(c, recyclerView, state);
        // The children to paint are the layout manager's child count less the header and footer
        // count.
        int childCount = recyclerView.getLayoutManager().getChildCount();
        int hfViewCount = 0;
        int headersCount = 0, footersCount = 0;
        if (recyclerView instanceof RecyclerViewHF) {
            RecyclerViewHF recyclerViewHF = (RecyclerViewHF) recyclerView;
            headersCount = recyclerViewHF.getHeadersCount();
            footersCount = recyclerViewHF.getFootersCount();
            hfViewCount = headersCount + footersCount;
        }
        int adapterCount = recyclerView.getAdapter().getItemCount();
        for (int i = 0; i <= childCount - hfViewCount; i++) {
            View view = recyclerView.getChildAt(i);
            if (view != null) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // A strip half the divider wide is painted along the child's right edge, from its
                // top margin to its bottom margin.
                int top = view.getTop() - params.topMargin;
                int bottom = view.getBottom() + params.bottomMargin;
                int left = view.getRight() + params.rightMargin;
                c.drawRect(left, top, left + dividerSize / 2, bottom, mPaint);
                params = (RecyclerView.LayoutParams) view.getLayoutParams();
                // A strip half the divider high is painted just under the child's bottom margin,
                // running from half a divider inside its left edge to a full divider inside its
                // right edge.
                left = view.getLeft() - params.leftMargin + dividerSize / 2;
                int right = view.getRight() + params.rightMargin - dividerSize;
                top = view.getBottom() + params.bottomMargin;
                c.drawRect(left, top, right, top + dividerSize / 2, mPaint);
            }
        }
    }

    public boolean isFirstLine(int position, int spanCount, int adapterCount, int headers, int footers) {
        // True for the first spanCount positions after the headers; the adapter and footer counts
        // are not used.
        return position < headers + spanCount && position >= headers;
    }
}
