/*
 * A TextView that scrolls its text horizontally by calling scrollTo from itself as a Runnable,
 * reposted every 35 ms. onDraw measures the text width once after each setText and resets the
 * scroll state; run moves the text only after that measurement. Each pass starts with the content
 * shifted right by the view width and ends when scrollX reaches the text width, counting one
 * completed pass. Attaching, or becoming visible, restarts the loop; detaching or being hidden
 * stops it.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class MarqueeText extends TextView implements Runnable {
    private int currentScrollX =0;//当前滚动的距离
    private boolean isMeasure = false; // 测量
    private int textWidth;
    private int speedPixels = 1;  //每次移动的像素
    private boolean scrollFinish = false;//滚动完成
    private int hasScrolledTimes = 0;
    private boolean isFirstTime = true;
    private Context context;


    public MarqueeText(Context context) {
        super(context);
        this.context = context;
        Log.i("构造MarqueeText", "3");
        setAlpha(1f);
        // Removing before posting keeps at most one pending run of this view in the queue, so the
        // scroll speed does not multiply.
        removeCallbacks(this);
        post(this);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Log.i("构造MarqueeText", "2");
        removeCallbacks(this);
        post(this);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        Log.i("构造MarqueeText", "1");
        removeCallbacks(this);
        post(this);


    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(this);
        post(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text,type);
        isMeasure = false;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility == View.VISIBLE){
            removeCallbacks(this);
            post(this);
        }else{
            removeCallbacks(this);
        }
    }

    @Override
    public boolean isFocused() {
        // Reports focus unconditionally, whatever the real focus state is.
        return true;
    }

    public void getText_Width() {
        TextPaint paint = this.getPaint();
        String str = this.getText().toString();
        textWidth = (int) paint.measureText(str);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // isMeasure is false after construction and after every setText, so new text is measured
        // on its next draw.
        if (!isMeasure) {
            getText_Width();
            isMeasure = true;
            scrollFinish = false;
            isFirstTime =true;
            hasScrolledTimes = 0;
        }
    }

    @Override
    public void run() {

        if (!scrollFinish) {
            if(isMeasure) {
                //初次滚动，字符起始的位移
                if (isFirstTime) {
                   // A negative scroll by the view width places the text just past the right edge;
                   // with width 300 the pass starts at -300.
                   scrollTo(-getWidth(), 0);//将内容滑动到负增长时，显示内容为空白部分
                   currentScrollX = -getWidth();
                   isFirstTime  =false;
                }
                currentScrollX =currentScrollX +speedPixels;
                scrollTo(currentScrollX, 0);
                // With width 300, textWidth 500 and speed 1, a pass runs from -300 to 500, which
                // is 800 ticks, about 28 seconds at 35 ms per tick.
                if (getScrollX()>= textWidth) {//滚动完一遍走这里
                    hasScrolledTimes++;
                    scrollTo(-getWidth(), 0);
                    currentScrollX = -getWidth();
                }
            }
        }

        // Reposts even when not measured or finished, so the loop keeps polling until
        // removeCallbacks stops it.
        this.postDelayed(this, 35);
    }

    public boolean isScrollFinish() {
        return scrollFinish ;
    }

    public void setSpeed(int spered) {
        this.speedPixels = 2;
    }


    public  int getHasScrolledTimes() {
        // Counts passes completed since the last measurement; onDraw resets it to zero when new
        // text is measured.
        return  hasScrolledTimes;
    }
}
