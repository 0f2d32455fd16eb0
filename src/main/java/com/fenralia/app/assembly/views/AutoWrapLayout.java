/*
 * Lays out children left to right and wraps to a new row when the next child would pass the right
 * edge. onMeasure sets each child's padding and measures it at its natural size. It then counts
 * rows with a running x position and sets the height to rows × (child height + TextMargin).
 * onLayout walks the children again with the same rule against its own width and places each child
 * in its row. The setters only store new spacing values, which take effect on the next measure and
 * layout pass.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/*
自动换行的标签布局
 */
public class AutoWrapLayout extends ViewGroup {
    private int PaddingHor = 10; //text左右padding
    private int PaddingVertical = 5; //text上下padding
    private int SlideMargin = 10; //slide左padding>>>
    private int TextMargin = 10; //text之间的间隙

    public AutoWrapLayout(Context context) {
        super(context);
    }

    public AutoWrapLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoWrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        //设置子控件在viewgroup中布局 xyrb 即 左上右下 的坐标
        int x = SlideMargin;
        // Rows count from 1, so row y ends at (h + TextMargin) * y and starts h above that.
        int y = 1;
        int viewLength = r - l;
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();
            // With SlideMargin 10, TextMargin 10, width 200 and children 60 wide, x goes to 80,
            // then 150, then 220. The third child passes 200, so it restarts at x = 10 + 60 = 70
            // on row 2.
            x += childWidth + TextMargin;//第一个条标签+间距
            if (x > viewLength) { //如果当前标签位置 > viewgroup的右边 则换行
                x = SlideMargin + childWidth;
                y++; //y表示行数
            }
            // The first child is shifted left by TextMargin, so it spans SlideMargin to
            // SlideMargin + width (10 to 60 above). Later children end at x, which puts the gap
            // before them.
            if (i == 0)
                childView.layout(x - childWidth - TextMargin, (childHeight + TextMargin) * y - childHeight,
                        x - TextMargin, (childHeight + TextMargin) * y);
            else
                childView.layout(x - childWidth, (childHeight + TextMargin) * y - childHeight,
                        x, (childHeight + TextMargin) * y);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Holds the spec size minus both SlideMargins; the spec mode is never read.
        int modeWidth = MeasureSpec.getSize(widthMeasureSpec) - SlideMargin * 2;
        int calculateX = SlideMargin;
        int calculateY = 1;
        int calculateHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            // Applied on every measure pass, so it replaces any padding the child had before.
            childView.setPadding(PaddingHor, PaddingVertical, PaddingHor, PaddingVertical); //首先设置padding
            // A spec of 0 is UNSPECIFIED with size 0, so each child reports its own wanted size,
            // including the padding just set.
            childView.measure(0, 0); //然后重新measure,否则得不到padding之后的值
            int measuredWidth = childView.getMeasuredWidth();
            int measuredHeight = childView.getMeasuredHeight();
            calculateX += measuredWidth + TextMargin;
            if (calculateX > modeWidth) {
                calculateY++;
                calculateX = SlideMargin + measuredWidth;
            }
            // Uses the last child's height for every row, so the result matches only when all
            // children are the same height.
            calculateHeight = (measuredHeight + TextMargin) * calculateY;
        }
        // With no children the height is 0.
        setMeasuredDimension(modeWidth, calculateHeight);
    }

    public int getPaddingHor() {
        return PaddingHor;
    }

    /**
     * Stores the value only; it takes effect on the next measure and layout pass.
     */
    public void setPaddingHor(int paddingHor) {
        PaddingHor = paddingHor;
    }

    public int getPaddingVertical() {
        return PaddingVertical;
    }

    public void setPaddingVertical(int paddingVertical) {
        PaddingVertical = paddingVertical;
    }

    public int getSlideMargin() {
        return SlideMargin;
    }

    public void setSlideMargin(int slideMargin) {
        SlideMargin = slideMargin;
    }

    public int getTextMargin() {
        return TextMargin;
    }

    public void setTextMargin(int textMargin) {
        TextMargin = textMargin;
    }
}
