/*
 * A horizontal LinearLayout that loads a divider drawable and its bitmap on construction.
 * invalidateDividerGap spreads leftover width evenly across the children as start and end margins.
 * It reads measured widths, so it must be called after the layout has been measured.
 */
package com.fenralia.app.assembly.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenralia.app.reslib.R;

/**
 * 横向LinearLayout，均分子项间距
 * 1. LinearLayout中的每个控件间距相等，并总是占满 父容器的宽度，
 * 2. 最后调用 invalidateDividerGap方法，在加载LinearLayout完成后调用
 */
public class LinearLayoutX extends LinearLayout {

    public Drawable divider;
    public Bitmap dividerBitmap;

    public LinearLayoutX(Context context) {
        super(context);
        initDivider();
    }

    public LinearLayoutX(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDivider();

    }

    public LinearLayoutX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDivider();
    }

    public void initDivider() {

        divider = getResources().getDrawable(R.drawable.item_linearlayout_divider);
        // The resource must load as a BitmapDrawable, or this cast throws ClassCastException.
        dividerBitmap = ((BitmapDrawable) this.divider).getBitmap();
    }

    /**
     * 动态加载均分每个子项的间距值
     */
    public void invalidateDividerGap() {
        // The measured width is 0 before the first measure pass, so an early call, or a call with
        // one child or none, changes nothing.
        if (getChildCount() > 1 && getMeasuredWidth() != 0) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();


            int itemsWidth = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                itemsWidth += child.getMeasuredWidth();
            }
            // When the children already fill or overflow the inner width, their margins are left
            // unchanged.
            if (itemsWidth < width) {
                // Example: inner width 300, children totalling 240, three children: (300 - 240) /
                // 3 = 20 in integer arithmetic, so gap is 20.
                int gap = (int) ((width - itemsWidth) / getChildCount() + 0.5f);
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    // Each side gets gap / 2. With gap 20 that is 10 on each side, so neighbours
                    // end up 20 apart and the outer edges get 10.
                    lp.setMarginStart(gap / 2);
                    lp.setMarginEnd(gap / 2);
                    child.setLayoutParams(lp);
                }
            }
        }
    }
}
