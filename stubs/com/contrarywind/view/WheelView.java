// Stand-in for Android-PickerView's WheelView (com.contrarywind, not served): a vertical wheel of
// adapter items; the item on the centre line is the selected one. It scrolls by drag and fling,
// snaps to an item and then reports it to the OnItemSelectedListener; a cyclic wheel wraps round.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    /**
     * This is fixed at five here. The library's WheelView lets setItemsVisibleCount choose the
     * count and draws the items on a curved, 3D-looking wheel.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter<?> mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic = true;
    private int mCurrentItem;
    private float mScrollY;
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    private final float mItemHeight;
    private final OverScroller mScroller;
    private final GestureDetector mGestureDetector;
    private boolean mSettling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes and colours are fixed in this stub, which lacks the library's setters such as
        // setTextSize, setTextColorCenter, setTextColorOut and setDividerColor.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mCenterPaint.setTextSize(textSize);
        mCenterPaint.setColor(0xFF2A2A2A);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setTextSize(textSize * 0.85f);
        mOuterPaint.setColor(0xFFA8A8A8);
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
        mDividerPaint.setColor(0xFFD5D5D5);
        mDividerPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        mItemHeight = textSize * 2.2f;
        mScroller = new OverScroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mScroller.forceFinished(true);
                mSettling = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                setScroll(mScrollY + distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int min = mCyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = mCyclic ? Integer.MAX_VALUE / 2 : (int) maxScroll();
                mScroller.fling(0, (int) mScrollY, 0, (int) -velocityY, 0, 0, min, max);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        mAdapter = adapter;
        setCurrentItem(0);
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setCurrentItem(int currentItem) {
        mScroller.forceFinished(true);
        mSettling = false;
        mCurrentItem = Math.max(0, Math.min(currentItem, Math.max(0, count() - 1)));
        mScrollY = mCurrentItem * mItemHeight;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float maxScroll() {
        return Math.max(0, count() - 1) * mItemHeight;
    }

    private void setScroll(float scrollY) {
        mScrollY = mCyclic ? scrollY : Math.max(0, Math.min(scrollY, maxScroll()));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (mItemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        int width = resolveSize((int) (mCenterPaint.getTextSize() * 4), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            settle();
        }
        if (action == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            setScroll(mScroller.getCurrY());
            postInvalidateOnAnimation();
            if (mScroller.isFinished()) {
                if (mSettling) {
                    finishSettle();
                } else {
                    settle();
                }
            }
        }
    }

    /** Scrolls to the nearest item. */
    private void settle() {
        if (count() == 0) {
            return;
        }
        float target = Math.round(mScrollY / mItemHeight) * mItemHeight;
        if (Math.abs(target - mScrollY) < 1f) {
            mScrollY = target;
            finishSettle();
            return;
        }
        mSettling = true;
        mScroller.startScroll(0, (int) mScrollY, 0, (int) (target - mScrollY), 200);
        postInvalidateOnAnimation();
    }

    private void finishSettle() {
        mSettling = false;
        int n = count();
        if (n == 0) {
            return;
        }
        int index = Math.round(mScrollY / mItemHeight);
        index = mCyclic ? Math.floorMod(index, n) : Math.max(0, Math.min(index, n - 1));
        mCurrentItem = index;
        mScrollY = index * mItemHeight;
        invalidate();
        if (mListener != null) {
            // This is called at once, in the frame where the wheel settles. The library posts the
            // call 200 ms after the wheel stops.
            mListener.onItemSelected(index);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float centerY = getHeight() / 2f;
        float half = mItemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mDividerPaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mDividerPaint);
        if (n == 0) {
            return;
        }
        int center = Math.round(mScrollY / mItemHeight);
        int reach = VISIBLE_ITEMS / 2 + 1;
        for (int k = center - reach; k <= center + reach; k++) {
            int index = mCyclic ? Math.floorMod(k, n) : k;
            if (index < 0 || index >= n) {
                continue;
            }
            float y = centerY + k * mItemHeight - mScrollY;
            Paint paint = k == center ? mCenterPaint : mOuterPaint;
            // Every item is shown through String.valueOf. The library shows IPickerViewData items
            // by getPickerViewText and pads Integer items to two digits.
            String text = String.valueOf(mAdapter.getItem(index));
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, getWidth() / 2f, y - (fm.ascent + fm.descent) / 2f, paint);
        }
    }
}
