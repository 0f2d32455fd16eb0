/*
 * Centers its children horizontally when their summed measured widths and start margins are
 * narrower than the group, and can draw a rounded outline around that centered run. In that case,
 * onMeasure widens the group to its parent's measured width. onLayout then places the children
 * side by side from the computed left offset and stores that offset and the total width. onDraw
 * uses both values for the outline when needDraw is set. After each layout, a LayoutComplete
 * listener is told whether the children filled the width (true) or were centered (false).
 */
package com.fenralia.app.assembly.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.fenralia.app.reslib.R;

/**
 * 居中显示
 */
public class RadioGroupX extends RadioGroup {

    /**
     * Left offset of the centered run from the last onLayout; it keeps its previous value when the
     * default layout is used.
     */
    int margin = 0;
    Paint paint;
    int childTotalWidth = 0;

    public int color;
    float strokeWidth;
    public float radius;
    public boolean needDraw = false;
    RectF rect = new RectF();

    public RadioGroupX(Context context) {
        super(context);
    }

    public RadioGroupX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface LayoutComplete {
        void fullScreenSize(boolean isFull);
    }

    LayoutComplete layoutComplete;

    public void setLayoutComplete(LayoutComplete layoutComplete) {
        this.layoutComplete = layoutComplete;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Requires the parent to be a ViewGroup; only start margins are counted, and end margins
        // are left out of the total.
        int parentWidth = ((ViewGroup) getParent()).getMeasuredWidth();
        int childTotalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) getChildAt(i).getLayoutParams();
            childTotalWidth += (getChildAt(i).getMeasuredWidth() + params.getMarginStart());
        }

        if (childTotalWidth < parentWidth) {
            // Re-measures the group at exactly the parent width, so the centering in onLayout has
            // the full width to work with.
            int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.EXACTLY);
            setMeasuredDimension(parentWidth, MeasureSpec.getSize(heightMeasureSpec));
            super.onMeasure(childWidthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int parentWidth = r - l;

        childTotalWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) getChildAt(i).getLayoutParams();
            childTotalWidth += params.getMarginStart() + getChildAt(i).getMeasuredWidth();
        }

        if (childTotalWidth < parentWidth) {
            // Example: a width of 1000 and two 200-pixel children without margins give a left
            // offset of 300, placing them at 300-500 and 500-700.
            int gap = (parentWidth - childTotalWidth) / 2;
            int _l = 0;
            margin = gap;
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) v.getLayoutParams();
                _l = gap + params.getMarginStart();
                int _t = params.topMargin;
                int _r = _l + v.getMeasuredWidth();
                int _b = _t + v.getMeasuredHeight();
                // Each child is also centered vertically, shifted down from its top margin by half
                // the height difference.
                _t += (this.getMeasuredHeight() - v.getMeasuredHeight()) / 2;
                _b = _t + v.getMeasuredHeight();

                v.layout(_l, _t, _r, _b);
                gap += params.getMarginStart() + v.getMeasuredWidth();
            }
            postInvalidate();
            if (layoutComplete != null) {
                layoutComplete.fullScreenSize(false);
            }
            return;
        } else {
            super.onLayout(changed, l, t, r, b);
            if (layoutComplete != null) {
                layoutComplete.fullScreenSize(true);
            }
            return;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needDraw) {
            // Color and stroke width are read only when the paint is first created.
            if (paint == null) {
                paint = new Paint();
                paint.setColor(color);
                strokeWidth = getContext().getResources().getDimension(R.dimen.dime_one);
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
            }
            rect.setEmpty();
            if (getChildCount() > 0) {
                View v = getChildAt(0);
                // The outline spans the centered run horizontally and the first child's top and
                // bottom vertically.
                rect.set(margin, v.getTop(), margin + childTotalWidth, v.getBottom());
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        }
        super.onDraw(canvas);
    }
}
