/*
 * A ScrollView that acts as a wheel picker, made of fixed-height text rows with offset blank rows
 * added above and below the list, so the row in the middle of a window of 2*offset+1 rows is the
 * selection. setItems builds the rows and sizes the view. Each scroll recolors the row nearest the
 * middle. Lifting a finger starts scrollerTask, which waits until scrolling stops, snaps to the
 * nearest row, sets selectedIndex and calls the listener. setOffset has to come before setItems,
 * because the padding and the height are only built there.
 */
package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器。列表前后各补 offset 个空行，选中行在正中；
 * 回调里的 selectedIndex 包含这 offset 个空行（调用方减去 offset 得到原列表下标），
 * setSeletion 的参数则是原列表下标。滑动停止时对齐到最近的一行并回调。
 */
public class WheelView extends ScrollView {
    public static final int OFF_SET_DEFAULT = 1;

    private int offset = OFF_SET_DEFAULT;
    private final List<String> items = new ArrayList<>();
    private final LinearLayout views;
    /**
     * Counts the padding rows, so the first real item is at offset; getSeletedIndex subtracts
     * offset again.
     */
    private int selectedIndex = OFF_SET_DEFAULT;
    private final int itemHeight;
    private boolean drawLine = false;
    private final Paint linePaint = new Paint();
    private OnWheelViewListener onWheelViewListener;
    /**
     * The scroll position scrollerTask saw last time; an unchanged value means a fling has ended.
     */
    private int lastScrollY;

    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            // Runs again every 50 ms while the scroll position keeps changing, and only snaps once
            // two checks in a row match.
            int y = getScrollY();
            if (lastScrollY != y) {
                lastScrollY = y;
                postDelayed(this, 50);
                return;
            }
            // Rounds to the nearest row: with itemHeight 120 and y 190, remainder 70 is over 60,
            // so divided goes from 1 to 2 and the view snaps to 240.
            int remainder = y % itemHeight;
            int divided = y / itemHeight;
            if (remainder > itemHeight / 2) {
                divided++;
            }
            selectedIndex = divided + offset;
            smoothScrollTo(0, divided * itemHeight);
            // Fires even when the view was already aligned, so every release gives one callback.
            onSeletedCallBack();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // Rows are 40dp high, turned into pixels once; all the scroll arithmetic relies on this
        // fixed height.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        linePaint.setColor(Color.parseColor("#83cde6"));
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void drawLine(boolean drawLine) {
        this.drawLine = drawLine;
        invalidate();
    }

    public void setItems(List<String> list) {
        items.clear();
        // Blank rows at both ends let the first and last real items reach the middle row.
        for (int i = 0; i < offset; i++) items.add("");
        items.addAll(list);
        for (int i = 0; i < offset; i++) items.add("");
        views.removeAllViews();
        for (String item : items) {
            TextView tv = new TextView(getContext());
            tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            tv.setSingleLine(true);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setGravity(Gravity.CENTER);
            tv.setText(item);
            views.addView(tv);
        }
        // The height of 2*offset+1 rows only applies when layout params already exist; with offset
        // 1 the view shows three rows.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = itemHeight * (offset * 2 + 1);
            setLayoutParams(lp);
        }
        // Resets the selection to the first real item without scrolling the view.
        selectedIndex = offset;
        refreshItemView(getScrollY());
    }

    /**
     * @param position 原列表下标（不含补位空行）
     */
    public void setSeletion(final int position) {
        // A scroll of position*itemHeight puts row position+offset in the middle. The scroll is
        // posted so it runs after layout, and no listener callback follows.
        selectedIndex = position + offset;
        post(() -> smoothScrollTo(0, position * itemHeight));
        refreshItemView(position * itemHeight);
    }

    public String getSeletedItem() {
        // Needs setItems first, otherwise the lookup into the empty list throws.
        return items.get(selectedIndex);
    }

    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
    }

    private void refreshItemView(int y) {
        // Uses the same rounding as scrollerTask, so the highlighted row is the one the view will
        // snap to.
        int position = y / itemHeight + offset;
        if (y % itemHeight > itemHeight / 2) position++;
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == position ? Color.parseColor("#0288ce") : Color.parseColor("#bbbbbb"));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only on release; a fling keeps moving afterwards, which is why scrollerTask polls.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollY = getScrollY();
            postDelayed(scrollerTask, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (drawLine) {
            // Adding getScrollY keeps the two lines fixed on screen around the middle row while
            // the content scrolls.
            int top = getScrollY() + offset * itemHeight;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }

    private void onSeletedCallBack() {
        // The bound check keeps a snap past the last row from reaching items.get.
        if (onWheelViewListener != null && selectedIndex < items.size()) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    /**
     * A class with an empty method, so listeners override only onSelected.
     */
    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }
}
