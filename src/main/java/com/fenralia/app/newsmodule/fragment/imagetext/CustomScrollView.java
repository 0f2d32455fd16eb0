/*
 * Scroll view that reports scroll state to one listener. Every scroll change reports
 * scrollOver(false) and reschedules a delayed check; when 100 ms pass with no further change and
 * the finger is up, it reports scrollOver(true). Touch events track whether the finger is down,
 * and a lift with no scroll in progress reports the end at once.
 */
package com.fenralia.app.newsmodule.fragment.imagetext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * 监听滚动状态变化及滚动结束的ScrollView
 */
public class CustomScrollView extends NestedScrollView {

    private onScrollOverListener mListener;
    private boolean isFingerUp = true;
    public boolean isScrolling = false;
    private final long mDragDelayTime = 100;
    /**
     * This is never started as a thread; it is only posted as a Runnable, so run() executes on the
     * UI thread.
     */
    private Thread mDragThread = new Thread(new Runnable() {
        @Override
        public void run() {
            if (null != mListener) {
                if (isFingerUp) mListener.scrollOver(true);
                isScrolling = false;
            }
        }
    });

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != mListener) {
            isScrolling = true;
            // Removing the pending check first restarts the 100 ms window, so only the last change
            // of a fling triggers the end report.
            removeCallbacks(mDragThread);
            mListener.scrollOver(false);
            postDelayed(mDragThread, mDragDelayTime);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            isFingerUp = true;
            if (!isScrolling && null != mListener) mListener.scrollOver(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            isFingerUp = false;
        }
        return super.onTouchEvent(ev);
    }

    public interface onScrollOverListener {
        void scrollOver(boolean overed);
    }

    public void setScrollOverListener(onScrollOverListener listener) {
        mListener = listener;
    }

}
