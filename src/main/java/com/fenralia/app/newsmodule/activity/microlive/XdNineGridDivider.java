/*
 * Offsets each cell of a GridLayoutManager grid so every inner gap totals dividerSize, split half
 * on each side, with no offset on the grid's outer edges. Each item's row and column come from its
 * adapter position and the span count, treating every item as one span.
 */
package com.fenralia.app.newsmodule.activity.microlive;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class XdNineGridDivider extends RecyclerView.ItemDecoration {
    protected int dividerSize;

    public XdNineGridDivider(int dividerSize) {
        this.dividerSize = dividerSize;

    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // The parent must use a GridLayoutManager. lines is the row count rounded up: 7 items in 3
        // columns gives 7/3+1 = 3.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // 每行列数
        int spanCount = layoutManager.getSpanCount();
        // 总共多少行数据
        int endLineItemCount = parent.getAdapter().getItemCount() % spanCount;
        int lines = endLineItemCount == 0 ? parent.getAdapter().getItemCount() / spanCount
                : parent.getAdapter().getItemCount() / spanCount + 1;
        int childPosition = parent.getChildAdapterPosition(view);

        // One-based so the row math rounds up: position 4 in 3 columns gives delta 5, row 5/3+1 =
        // 2.
        int deltaPosition = childPosition + 1;

        // 当前行数   用于判断是否是顶部或行尾
        int currentLine = deltaPosition % spanCount == 0 ?
                deltaPosition / spanCount : deltaPosition / spanCount + 1;


        int bottom = currentLine != lines ? dividerSize / 2 : 0;
        int top = currentLine != 1 ? dividerSize / 2 : 0;

        // One-based column within the row: position 4 in row 2 gives 4-3+1 = 2, a middle column.
        int pos = childPosition - (spanCount * (currentLine - 1)) + 1;
        int left, right;
        if (pos == 1) {
            //第一列
            left = 0;
            right = dividerSize / 2;
        } else if (pos == spanCount) {
            //最后一列
            left = dividerSize / 2;
            right = 0;
        } else {
            //中间列
            left = dividerSize / 2;
            right = dividerSize / 2;
        }
        rect.set(left, top, right, bottom);
    }

}
