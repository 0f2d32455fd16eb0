package com.bradenia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.core.content.ContextCompat;

import com.bradenia.adapter.WheelAdapter;

/**
 * A vertical wheel picker: the adapter's items are drawn one under another and the item on the
 * centre line, between the two dividers, is the current one. The wheel follows drags and flings
 * and then settles on the nearest item; a cyclic wheel wraps round from the last item to the
 * first. Text size, colours, divider and line spacing come from the pickerviewX attributes or the
 * setters.
 */
public class WheelViewX extends View {
    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter<?> adapter;
    private boolean cyclic = true;
    private float textSize;
    private int textColorCenter;
    private int textColorOut;
    private int dividerColor;
    private float lineSpacingMultiplier;
    private int gravity;
    /**
     * Scroll position in items; item i is on the centre line at position i.
     */
    private float position;
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    public WheelViewX(Context context) {
        this(context, null);
    }

    public WheelViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textSize = getResources().getDimension(R.dimen.pickerview_textsize);
        textColorCenter = ContextCompat.getColor(context, R.color.pickerview_wheelview_textcolor_center);
        textColorOut = ContextCompat.getColor(context, R.color.pickerview_wheelview_textcolor_out);
        dividerColor = ContextCompat.getColor(context, R.color.pickerview_wheelview_textcolor_divider);
        float dividerWidth = density;
        lineSpacingMultiplier = 1.6f;
        gravity = Gravity.CENTER;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.pickerviewX, 0, 0);
            gravity = a.getInt(R.styleable.pickerviewX_wheelviewX_gravity, gravity);
            textColorOut = a.getColor(R.styleable.pickerviewX_wheelviewX_textColorOut, textColorOut);
            textColorCenter = a.getColor(R.styleable.pickerviewX_wheelviewX_textColorCenter, textColorCenter);
            dividerColor = a.getColor(R.styleable.pickerviewX_wheelviewX_dividerColor, dividerColor);
            dividerWidth = a.getDimension(R.styleable.pickerviewX_wheelviewX_dividerWidth, dividerWidth);
            textSize = a.getDimension(R.styleable.pickerviewX_wheelviewX_textSize, textSize);
            lineSpacingMultiplier = a.getFloat(R.styleable.pickerviewX_wheelviewX_lineSpacingMultiplier, lineSpacingMultiplier);
            a.recycle();
        }
        dividerPaint.setStrokeWidth(dividerWidth);
        applyPaints();
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                setPosition(position + distanceY / itemHeight());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (int) maxScroll();
                scroller.fling(0, (int) (position * itemHeight()), 0, (int) -velocityY, 0, 0, min, max);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    private void applyPaints() {
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(textColorCenter);
        outPaint.setTextSize(textSize);
        outPaint.setColor(textColorOut);
        dividerPaint.setColor(dividerColor);
        Paint.Align align = gravity == Gravity.LEFT ? Paint.Align.LEFT
                : gravity == Gravity.RIGHT ? Paint.Align.RIGHT : Paint.Align.CENTER;
        centerPaint.setTextAlign(align);
        outPaint.setTextAlign(align);
    }

    /**
     * Keeps the current item, so setCurrentItem may be called before the adapter is set.
     */
    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        setPosition(position);
        requestLayout();
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * Size in dp, as the picker's callers give it.
     */
    public void setTextSize(float size) {
        if (size > 0) {
            textSize = size * getResources().getDisplayMetrics().density;
            applyPaints();
            requestLayout();
        }
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        applyPaints();
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        applyPaints();
        invalidate();
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        applyPaints();
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
            invalidate();
        }
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = centerPaint.getFontMetrics();
        return (fm.descent - fm.ascent) * Math.max(1f, lineSpacingMultiplier);
    }

    private float maxScroll() {
        return Math.max(0, count() - 1) * itemHeight();
    }

    private int wrap(int index) {
        int n = count();
        if (n == 0) {
            return 0;
        }
        return ((index % n) + n) % n;
    }

    public int getCurrentItem() {
        return wrap(Math.round(position));
    }

    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        setPosition(index);
    }

    private void setPosition(float pos) {
        // Without an adapter the position is kept as given until the items arrive.
        position = cyclic || adapter == null ? pos : Math.max(0, Math.min(pos, Math.max(0, count() - 1)));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    private void settle() {
        float h = itemHeight();
        int from = (int) (position * h);
        int target = (int) (Math.round(position) * h);
        if (from == target) {
            setPosition(Math.round(position));
            return;
        }
        scroller.startScroll(0, from, 0, target - from);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            setPosition(scroller.getCurrY() / itemHeight());
            if (scroller.isFinished()) {
                settle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = count();
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, dividerPaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, dividerPaint);
        if (n == 0) {
            return;
        }
        float x = gravity == Gravity.LEFT ? getPaddingLeft()
                : gravity == Gravity.RIGHT ? getWidth() - getPaddingRight() : getWidth() / 2f;
        float scrollPos = position * h;
        int first = (int) Math.floor(position);
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = first - half; i <= first + half + 1; i++) {
            if (!cyclic && (i < 0 || i >= n)) {
                continue;
            }
            float y = centerY + i * h - scrollPos;
            Object item = adapter.getItem(wrap(i));
            String text = item == null ? "" : item.toString();
            Paint paint = Math.abs(y - centerY) < h / 2 ? centerPaint : outPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }
}
