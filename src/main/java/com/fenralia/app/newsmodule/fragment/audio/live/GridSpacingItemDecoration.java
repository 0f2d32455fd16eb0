/*
 * Adds spacing around the cells of a RecyclerView grid and splits each column gap between
 * neighbouring cells, so all cells lose about the same width.
 */
package com.fenralia.app.newsmodule.fragment.audio.live;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.view.RecyclerViewHF;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpanCount;//列数
    private int mRowSpacing;//上下间距，单位为px
    private int mColumnSpacing;//左右间距，单位为px
    private boolean includeEdge;//是否包含边框

    //上下、左右间距相同
    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, spacing, includeEdge);
    }

    public GridSpacingItemDecoration(int spanCount, int rowSpacing, int columnSpacing,
                                     boolean includeEdge) {
        this.mSpanCount = spanCount;
        this.mRowSpacing = rowSpacing;
        this.mColumnSpacing = columnSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Header rows of a RecyclerViewHF are subtracted so the grid counts from the first real
        // item. Headers, and views with no adapter position, end up negative and get no offsets.
        int position = parent.getChildAdapterPosition(view); //获取view 在adapter中的位置
        try {
            if (parent instanceof RecyclerViewHF) {
                position -= ((RecyclerViewHF) parent).getHeadersCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (position < 0) return;
        //同一列图片左右的间隙,平分该行的间隙,position % mSpanCount就是当前列 例如 0%2=0 1%2=1
        int column = position % mSpanCount;
        // With edges, spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right of 30/10,
        // 20/20 and 10/30, so each inner gap and both outer edges are 30.
        if (includeEdge) {
            //设置列的左右间隙
            outRect.left = mColumnSpacing - column * mColumnSpacing / mSpanCount;
            outRect.right = (column + 1) * mColumnSpacing / mSpanCount;
            //设置行上间隙
            if (position < mSpanCount) {
                outRect.top = mRowSpacing;
            }
            outRect.bottom = mRowSpacing;
        } else {
            //设置列的左右间隙
            outRect.left = column * mColumnSpacing / mSpanCount;
            // Without edges the same case gives 0/20, 10/10 and 20/0: inner gaps of 30 and none at
            // the sides. The first row gets no top space either.
            outRect.right = mColumnSpacing - (column + 1) * mColumnSpacing / mSpanCount;
            //设置行上间隙
            if (position >= mSpanCount) {
                outRect.top = mRowSpacing;
            }
        }
    }
}
