/*
 * Draws one line of text that scrolls horizontally on a transparent SurfaceView, using a
 * background thread. Layout attributes set the color, size, repeat flag, start side, direction and
 * speed. setText measures the text and places the start offset, and startScroll launches
 * MarqueeViewThread, which calls onDraw in a loop while its isRun flag holds. The surface
 * callbacks and stopScroll set or clear that flag. currentX is written by both the UI thread
 * (setText, reset) and the drawing thread. A listener can be told when the text wraps, either from
 * the drawing thread or through mHandler.
 */
package com.fenralia.appcloud.project.gxapp.view.defindview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.fenralia.app.newsmodule.R;
import com.fenralia.appcloud.project.gxapp.model.utils.MyUtils;

public class GxMarqueeView extends SurfaceView implements
        SurfaceHolder.Callback {

    /**
     * Message code that mHandler turns into an onRollOver call.
     */
    public static final int ROLL_OVER = 0x64;
    private int mTextColor;//字体颜色

    private SurfaceHolder holder;
    /**
     * Left x of the text in pixels, moved by sepX each frame. It goes negative while the text
     * enters or leaves on the left.
     */
    public int currentX = 0;
    /**
     * Pixels moved per frame. It is also a divisor in the frame delay.
     */
    public int sepX = 2;
    private String margueeString;
    private float mTextSize = 14;
    private int mStartPoint;
    private int textHeight = 0;
    private boolean mIsRepeat;// 是否允许循环显示
    private int textWidth = 0;
    private int ShadowColor = Color.BLACK;
    private TextPaint mTextPaint;
    /**
     * 1 scrolls left; any other value scrolls right.
     */
    private int mDirection;
    /**
     * Larger values lengthen the sleep between frames; see the delay calculation in onDraw.
     */
    private int  mSpeed;
    private MarqueeViewThread mThread;
    public Context mContext;

    public GxMarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(attrs, defStyle);
    }

    public GxMarqueeView(Context context) {
        this(context, null);
    }

    public GxMarqueeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("deprecation")
    private void init(AttributeSet attrs, int defStyle) {
        // Defaults when an attribute is absent: white, 14dp, no repeat, start point 0, direction
        // 0, speed 2. The TypedArray is recycled right after reading.
        TypedArray arr = getContext().obtainStyledAttributes(attrs,
                R.styleable.GxMarqueeView, defStyle, 0);
        mTextColor = arr.getColor(R.styleable.GxMarqueeView_gx_textcolor, Color.WHITE);
        mTextSize = arr.getDimension(R.styleable.GxMarqueeView_gx_textSize, MyUtils.dip2px(getContext(), 14));
        mIsRepeat = arr.getBoolean(R.styleable.GxMarqueeView_gx_isRepeat,
                false);
        mStartPoint = arr.getInt(R.styleable.GxMarqueeView_gx_startPoint, 0);
        mDirection = arr.getInt(R.styleable.GxMarqueeView_gx_directions,
                0);
        mSpeed = arr.getInt(R.styleable.GxMarqueeView_gx_speed, 2);
        arr.recycle();
        holder = this.getHolder();
        holder.addCallback(this);
        mTextPaint = new TextPaint();
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        //设置AlphaBg透明到不刷新屏幕
        setZOrderOnTop(true);
        setZOrderMediaOverlay(true);
        // The translucent format plus top z-order lets the cleared frames show what lies behind
        // the view.
        getHolder().setFormat(PixelFormat.TRANSLUCENT);


    }

    /**
     * 设置走马灯文本
     *
     * @param mText
     */
    public void setText(String mText) {

        // Null or empty text is ignored, so the previous text keeps scrolling.
        if (!TextUtils.isEmpty(mText)) {
            measurementsText(mText);
        }
    }

    /**
     * 测量文本大小
     */
    protected void measurementsText(String text) {
        margueeString = text;
        // 测量文本长度
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setStrokeWidth(0.5f);
        mTextPaint.setFakeBoldText(true);
        // Width in pixels at the current size and bold setting. onDraw uses it for wrapping and
        // for the frame delay.
        textWidth = (int) mTextPaint.measureText(margueeString);
        textHeight = (int) mTextPaint.getFontMetrics().bottom;
        // 获取当前窗口长度
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Start point 0 begins at the left edge. Any other value begins at the display width minus
        // padding, whereas reset uses the view's own width.
        if (mStartPoint == 0) {
            this.currentX =  0;
        } else {
            this.currentX = width - this.getPaddingLeft()- this.getPaddingRight();
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
       this.holder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        // Only sets the flag on an existing thread; creating and starting a thread is left to
        // startScroll.
        if(mThread != null){
            mThread.isRun = true;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(mThread != null){
            // The run loop ends after the frame in progress.
            mThread.isRun = false;
        }
    }

    public void startScroll(){
        // Starts a new thread only when none exists, the current one was told to stop, or it has
        // ended. Repeated calls while scrolling do nothing.
        if(mThread == null || !mThread.isRun || !mThread.isAlive()){
            mThread = new MarqueeViewThread(holder);
            mThread.start();
        }
    }

    public void stopScroll(){
        if(mThread != null){
            mThread.isRun = false;
            // The interrupt cuts a pending sleep short. The InterruptedException is caught in
            // onDraw, and the loop then sees isRun false and stops.
            mThread.interrupt();
        }
    }




    class MarqueeViewThread extends Thread {

        private SurfaceHolder holder;
        public boolean isRun;

        public MarqueeViewThread(SurfaceHolder holder){
            this.holder = holder;
            this.isRun = true;
        }

        public void onDraw() {
            try {
                // Holds the holder lock for the whole frame, including the sleep at the end.
                synchronized (holder) {
                    if(TextUtils.isEmpty(margueeString)){
                        // With no text yet, it waits a second and returns instead of drawing.
                        Thread.sleep(1000);
                        return;
                    }
                    Canvas canvas = holder.lockCanvas();

                    int pl = getPaddingLeft();
                    int pt = getPaddingTop();
                    int pr = getPaddingRight();
                    int pb = getPaddingBottom();

                    int width = getWidth() - pl - pr;
                    // Vertical centre of the padded area, used as the baseline before the
                    // textHeight offset is added.
                    int startY = pt + (getHeight() - pt - pb) / 2;

                    if (mDirection == 1) {// 如果是向左移动
                        // Wraps to the right edge once the text has fully left on the left side.
                        // For example, width 300, textWidth 120 and sepX 2 give (300+120)/2 = 210
                        // frames per pass.
                        if (currentX <= -(textWidth)) {
                            if(mIsRepeat && mOnMargueeListener != null){
                                mOnMargueeListener.onRollOver();
                            }
                            currentX = width;
                        } else {
                            currentX-=sepX;
                        }
                    } else {// 如果是向右移动
                        // Moving right: once the left edge passes width, the text restarts just
                        // off the left side at -textWidth.
                        if ( currentX>= width) {
                            if(!mIsRepeat && mOnMargueeListener != null){
                                mOnMargueeListener.onRollOver();
                            }
                            currentX = -(textWidth);
                        } else {
                            currentX+=sepX;
                        }
                    }
                    if(canvas != null){
                        // Clears the surface to transparent so that the previous frame's text is
                        // erased.
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    }
                    canvas.drawText(margueeString, currentX, startY + dip2px(getContext(),textHeight)/2, mTextPaint);
                    holder.unlockCanvasAndPost(canvas);
                    int textLength = margueeString.trim().length();
                    // This uses integer math: the average character width times 2, divided by
                    // sepX. For example, textWidth 280, 10 characters and sepX 2 give 280/10=28,
                    // 28*2=56, 56/2=28. Then mSpeed 2/28 = 0, so the sleep is clamped to 1 ms,
                    // while mSpeed 100 gives 3 ms.
                    int smsl = textWidth/textLength*2/sepX;
                    Thread.sleep(mSpeed / smsl == 0? 1:mSpeed / smsl);
                }
            } catch (Exception ex) {
                    // Errors are only logged; run calls onDraw again while isRun holds.
                    ex.printStackTrace();
            }
        }
        @Override
        public void run() {
            while (this.isRun) {
                onDraw();
            }
        }
    }


    /**
     * Converts dp to pixels, rounding by adding 0.5 before truncating: 3dp at density 1.5 gives
     * 4.5+0.5 = 5px.
     */
    public static int dip2px(Context context, float dpValue) {
       float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }

    /**
     * 将起始位置复位
     */
    public  void  reset(){
        // Uses the laid-out view width. Before layout getWidth is 0, so only the padding is
        // subtracted.
        int width = getWidth() - this.getPaddingLeft()- this.getPaddingRight();

        if (mStartPoint == 0) {
            this.currentX =   0;
        } else {
            this.currentX =  width ;
        }
    }

    OnMargueeListener mOnMargueeListener;

    /**
     * Built without a Looper argument, so it handles messages on the looper of the thread that
     * creates the view.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == ROLL_OVER && mOnMargueeListener != null) {
                mOnMargueeListener.onRollOver();
            }
        }
    };

    public void setOnMargueeListener(OnMargueeListener onMargueeListener){
        mOnMargueeListener = onMargueeListener;
    }

    public interface OnMargueeListener{
        void onRollOver();
    }
}
