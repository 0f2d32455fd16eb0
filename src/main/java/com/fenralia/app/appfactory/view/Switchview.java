/*
 * Draws a pill-shaped on/off switch whose only state is the opened flag. A finished tap goes to
 * the current listener, which may call toggleSwitch. toggleSwitch changes the flag and schedules a
 * redraw, and onDraw reads the flag and colors at paint time, so each setter only needs to
 * invalidate.
 */
package com.fenralia.app.appfactory.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关控件。点击时先交给 OnStateChangedListener（默认直接切换状态），再分发 OnClickListener，
 * 所以点击回调里读到的 isOpened() 已是切换后的状态；设置了自定义监听时由监听决定是否 toggleSwitch。
 */
public class Switchview extends View {
    private boolean opened = false;
    private int colorOn = 0xFF4BD763;
    private int colorThumb = Color.WHITE;
    private final int colorOff = 0xFFE3E3E3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private final OnStateChangedListener defaultListener = new OnStateChangedListener() {
        @Override
        public void toggleToOn(Switchview view) {
            toggleSwitch(true);
        }

        @Override
        public void toggleToOff(Switchview view) {
            toggleSwitch(false);
        }
    };
    /**
     * Never null, because setOnStateChangedListener swaps null back to the default, so
     * onTouchEvent calls it without a check.
     */
    private OnStateChangedListener listener = defaultListener;

    public Switchview(Context context) {
        super(context);
        setClickable(true);
    }

    public Switchview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public Switchview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void toggleSwitch(boolean open) {
        // Asking for the state it already has does nothing, so no redraw is scheduled.
        if (opened != open) {
            opened = open;
            invalidate();
        }
    }

    /**
     * @param colorOn    打开时的底色
     * @param colorThumb 圆形滑块的颜色
     */
    public void setColor(int colorOn, int colorThumb) {
        this.colorOn = colorOn;
        this.colorThumb = colorThumb;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener == null ? defaultListener : listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false keeps the view out of the gesture, so ACTION_UP never arrives and
        // neither toggle nor click happens.
        if (!isEnabled() || !isClickable()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (opened) {
                listener.toggleToOff(this);
            } else {
                listener.toggleToOn(this);
            }
            performClick();
        }
        // Every event is consumed, ACTION_DOWN included; without that the later ACTION_UP that
        // toggles would not be delivered here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // The track ends and the thumb both use half the content height. For example, 100 by 40
        // with no padding gives radius 20 and a thumb of radius 17, centered at x 80 when open and
        // x 20 when closed.
        float radius = h / 2;
        rect.set(left, top, left + w, top + h);
        paint.setColor(opened ? colorOn : colorOff);
        canvas.drawRoundRect(rect, radius, radius, paint);
        float cx = opened ? left + w - radius : left + radius;
        paint.setColor(colorThumb);
        canvas.drawCircle(cx, top + radius, radius * 0.85f, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(Switchview view);

        void toggleToOff(Switchview view);
    }
}
