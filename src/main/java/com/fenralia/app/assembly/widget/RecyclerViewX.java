/*
 * Replaces RecyclerView's own fling with a fixed 500 ms Scroller animation. The fling listener
 * starts the scroll and consumes every fling, and onDraw advances it by calling scrollBy with the
 * change in Y since the last step. startY is shared by both: onTouchEvent records the finger
 * position on ACTION_UP, and onDraw keeps moving it to the scroller's current value.
 */
package com.fenralia.app.assembly.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 增加了惯性滚动，但需要修正到位置
 */
public class RecyclerViewX extends RecyclerView{
    Scroller mScroller ;
    public RecyclerViewX(Context context) {
        this(context,null);
    }

    public RecyclerViewX(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RecyclerViewX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnFlingListener(new OnFlingListenerImpl());
        mScroller = new Scroller(context);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        if (mScroller.computeScrollOffset()) {
            int curX = mScroller.getCurrX();
            int curY = mScroller.getCurrY();
            int dy = curY - startY; //计算移动的距离
            Log.i("zzz","dy="+dy);
            scrollBy(0,dy);
            startY = curY;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction()==MotionEvent.ACTION_UP){
            // Set before super.onTouchEvent, which is where the fling for this ACTION_UP is
            // detected, so onFling sees this position.
            startX = (int) e.getX();
            startY = (int) e.getY();
        }
        return super.onTouchEvent(e);
    }
    class OnFlingListenerImpl extends OnFlingListener{
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            Log.i("zzz","vY="+velocityY);
            int dy;
            if (velocityY<0){
                // Example: with startY 300 and a height of 1200, a negative velocity scrolls by
                // -300 and any other velocity by 900.
                dy = 0 - startY;
            }else{
                dy = getHeight()- startY;
            }
            mScroller.startScroll(0,startY,0,dy,500);
            invalidate();
            return true;
        }
    }
    int startX,startY;
}
