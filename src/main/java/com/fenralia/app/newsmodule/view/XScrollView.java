/*
 * A ScrollView that decides, on each drag, whether to take the touch stream from its children. The
 * raw Y is recorded on touch-down, and each move is compared against that point. While canScroll
 * is false, moves are never intercepted. A downward drag is taken only when the content is away
 * from the top. An upward drag is taken only while scrollY is at most scrollDistance.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {
    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean canScroll = false;
    /**
     * Threshold compared directly with getScrollY, so it is in pixels.
     */
    private int scrollDistance = 590;
    private float mLastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                intercepted = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning here skips super, leaving the move to the children.
                if (!canScroll) return false;
                // mLastY is only set on ACTION_DOWN, so diff is measured from the touch-down
                // point: down at 400 and move at 430 gives 30, which counts as a pull-down.
                float diff = ev.getRawY() - mLastY;
                boolean isPullDown = diff > 0;
                // With the default of 590, an upward drag is intercepted from scrollY 0 through
                // 590 and left to the children beyond that.
                if (isPullDown) {
                    intercepted = getScrollY() != 0;
                } else {
                    //可见高度
                    intercepted = getScrollY() <= scrollDistance;
                }
                break;
            default:
                intercepted = super.onInterceptTouchEvent(ev);
        }

        return intercepted;
    }

    private static final String TAG = "XScrollView";

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Logs every touch with the current scroll offset, then keeps the default handling.
        Log.d(TAG, "onTouchEvent   scrollDistance " + getScrollY() + "   " + ev);
        return super.onTouchEvent(ev);
    }


    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setScrollDistance(int scrollDistance) {
        this.scrollDistance = scrollDistance;
    }
}
