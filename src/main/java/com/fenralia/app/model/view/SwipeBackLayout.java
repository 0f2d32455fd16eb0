/*
 * Wraps an activity's window content so that a horizontal edge swipe slides the content off-screen
 * and then finishes the activity. attachToActivity moves the decor view's first child into this
 * layout, and that child's new parent becomes the scrolled view. The intercept handlers take over
 * a gesture that starts within downXMax of the chosen edge and moves sideways past the touch slop.
 * The touch handlers then move the scroll offset with the finger. On release, a Scroller animates
 * the content either fully out or back to zero, and computeScroll applies each frame and finishes
 * the activity once an exit animation ends. The view-tree helpers gather pagers and horizontal
 * scrollers and test whether a touch lands on them.
 */
package com.fenralia.app.model.view;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.assembly.views.HorizontalListView;
import com.fenralia.app.assembly.views.SwitchLayout;
import com.fenralia.app.reslib.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SwipeBackLayout extends FrameLayout {

    /**
     * Log tag; onLayout uses it to report the pager count.
     */
    private static final String TAG = SwipeBackLayout.class.getSimpleName();
    /**
     * Raw X of the previous touch event, so each move scrolls by the distance since the last event
     * rather than since the down event.
     */
    private int tempTouchDownX;
    private int mTouchSlop;
    private Activity mActivity;
    private View mContentView; // 被滑动的视图,即原DecorView子View的父View
    private Scroller mScroller;
    private Drawable mShadowDrawable;
    private boolean isFinish;
    private boolean isSilding;
    /**
     * Width in pixels, from a dimension resource, of the edge strip where a swipe may start; in
     * right-to-left mode it is measured from screenWidth.
     */
    int downXMax;
    public List<ViewPager> mViewPagers = new ArrayList<ViewPager>();
    public int statusBarHeight;
    /**
     * Any value other than LeftOut selects the left-to-right handlers, so RightOut is the default.
     */
    public int TouchOutMode = 1;
    public static final int RightOut = 1;//从左向右
    public static final int LeftOut = 2;//从右向左
    public List<View> mAllHScrollerViews = new ArrayList<>();
    public List<View> mAllViews = new ArrayList<>();
    boolean flagViewPagers = false;
    boolean flagHScrolleViews = false;
    /**
     * Read once in the constructor from the display metrics; it sets both the edge strip for
     * right-to-left swipes and the exit distance.
     */
    int screenWidth = -1;


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Rect rect = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame is the height taken by the status bar above the
        // window content.
        statusBarHeight = rect.top;
        setContentDescription("SwipeBackLayout");
    }


    /**
     * Instantiates a new Swipe back layout.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public SwipeBackLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The platform's touch slop is the smallest movement that counts as a drag, so small
        // jitters never start a swipe.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        downXMax = context.getResources().getDimensionPixelSize(R.dimen.dime_twentyfive);
    }

    /**
     * Instantiates a new Swipe back layout.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public SwipeBackLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void addViewPager(ViewPager pager) {
        mViewPagers.add(pager);
    }

    public void dispose() {
        mAllViews.clear();
        mViewPagers.clear();
        mAllHScrollerViews.clear();
    }

    /**
     * setIsTransparentBackground must be called before this method, because the flag is read here
     * to decide both the child background and the translucent conversion.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decorView.getChildAt(0);
        if (isTransparentBackground)
            decorChild.setBackgroundColor(Color.TRANSPARENT);
        // The child is removed from the decor view before it is added here, since a view that
        // still has a parent cannot be added to another ViewGroup.
        decorView.removeView(decorChild);
        addView(decorChild);
        // This runs after addView, so that getParent returns this layout. This layout's own scroll
        // offset then moves the wrapped content.
        setContentView(decorChild);
        decorView.addView(this);
        if (isTransparentBackground) convertActivityToTranslucent(activity);
    }

    /**
     * Finds a nested Activity class whose name contains TranslucentConversionListener and calls
     * convertToTranslucent by reflection, with access checks turned off and a null listener. From
     * Lollipop on, the two-argument form also gets null options. Any Throwable is swallowed, so on
     * failure the activity simply stays opaque.
     */
    public static void convertActivityToTranslucent(Activity activity) {
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                    break;
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
                        translucentConversionListenerClazz, ActivityOptions.class);
                method.setAccessible(true);
                method.invoke(activity, null, null);
            } else {
                Method method = Activity.class.getDeclaredMethod("convertToTranslucent",
                        translucentConversionListenerClazz);
                method.setAccessible(true);
                method.invoke(activity, new Object[]{
                        null
                });
            }
        } catch (Throwable e) {
        }
    }

    private void setContentView(View view) {
        mContentView = (View) view.getParent();
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!supportSwipe) return super.onInterceptTouchEvent(ev);
        if (TouchOutMode == LeftOut)
            return handleR2LOutInterceptTouch(ev);
        else
            return handleL2ROutInterceptTouch(ev);


    }

    protected boolean handleL2ROutInterceptTouch(MotionEvent ev) {

        // Intercept sees ACTION_DOWN before any child does, so the down position is stored here
        // and reused by the touch handlers.
        if (MotionEvent.ACTION_DOWN == ev.getAction()) {
            downX = tempTouchDownX = (int) ev.getRawX();
            downY = (int) ev.getRawY();
        } else if (MotionEvent.ACTION_MOVE == ev.getAction()) {
            int moveX = (int) ev.getRawX();
            // Example: with downXMax at 50 px, a down at x=30 may swipe but a down at x=80 is left
            // to the children.
            if (downX >= downXMax) {
                return super.onInterceptTouchEvent(ev);
            }
            // The gesture is taken only when it moves right by more than the slop and stays within
            // the slop vertically, so vertical scrolling in children still works.
            if ((moveX - downX) > mTouchSlop && (Math.abs((int) ev.getRawY() - downY) < mTouchSlop)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }


    protected boolean handleR2LOutInterceptTouch(MotionEvent ev) {
        if (MotionEvent.ACTION_DOWN == ev.getAction()) {
            downX = tempTouchDownX = (int) ev.getRawX();
            downY = (int) ev.getRawY();

        } else if (MotionEvent.ACTION_MOVE == ev.getAction()) {
            int moveX = (int) ev.getRawX();
            // Mirror of the left-edge check. With screenWidth 1080 and downXMax 50, only downs at
            // x greater than 1030 qualify.
            if (screenWidth - downX >= downXMax) {
                return super.onInterceptTouchEvent(ev);
            }
            if ((downX - moveX) > mTouchSlop && (Math.abs((int) ev.getRawY() - downY) < mTouchSlop)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!supportSwipe) return super.onTouchEvent(event);
        if (TouchOutMode == LeftOut)
            return handleR2LOutTouchEvent(event);
        else
            return handleL2ROutTouchEvent(event);

    }

    private int downX, downY;
    private boolean supportSwipe = true;
    private boolean isTransparentBackground = true;//设置透明为true,设置背景不透明为false

    protected final boolean handleL2ROutTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A gesture that did not start in the left edge strip is refused here.
                if (downX >= downXMax) return false;
                int moveX = (int) event.getRawX();
                // A finger moving right gives a negative delta, so scrollX goes negative and the
                // content slides right. Example: a move from 100 to 130 gives deltaX = -30.
                int deltaX = tempTouchDownX - moveX;
                tempTouchDownX = moveX;
                // Once set, isSilding stays true until ACTION_UP or ACTION_CANCEL. Movement only scrolls the
                // content while the finger is still right of where it went down.
                if ((moveX - downX) > mTouchSlop && (Math.abs((int) event.getRawY() - downY) < mTouchSlop))
                    isSilding = true;
                if ((moveX - downX) >= 0 && isSilding) mContentView.scrollBy(deltaX, 0);
                break;
            case MotionEvent.ACTION_UP:
                isSilding = false;
                // Past half the screen the activity is closed. Example: with screenWidth 1080, a
                // scrollX of -540 or less animates off; -300 springs back to zero.
                if (mContentView.getScrollX() <= -screenWidth / 2) {
                    isFinish = true;
                    scrollRight();
                } else {
                    scrollOrigin();
                    isFinish = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isSilding = false;
                isFinish = false;
                scrollOrigin();
                break;
        }
        // Returning true keeps the rest of the event stream, including ACTION_UP, coming to this
        // layout.
        return true;
    }


    protected final boolean handleR2LOutTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (screenWidth - downX >= downXMax) return false;
                int moveX = (int) event.getRawX();
                int deltaX = tempTouchDownX - moveX;
                tempTouchDownX = moveX;
                // The same slop test as on the left edge, mirrored. Once it passes, isSilding
                // stays set until the gesture ends.
                if ((downX - moveX) > mTouchSlop && (Math.abs((int) event.getRawY() - downY) < mTouchSlop))
                    isSilding = true;
                // Movement scrolls only while the finger stays left of its down point. Moving left
                // gives a positive delta, so scrollX grows and the content slides left.
                if ((downX - moveX) >= 0 && isSilding) mContentView.scrollBy(deltaX, 0);
                break;
            case MotionEvent.ACTION_UP:
                isSilding = false;
                // Mirror of the left-edge threshold. With screenWidth 1080, a scrollX of 540 or
                // more exits to the left.
                if (mContentView.getScrollX() >= screenWidth / 2) {
                    isFinish = true;
                    scrollLeft();
                } else {
                    scrollOrigin();
                    isFinish = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                isSilding = false;
                isFinish = false;
                scrollOrigin();
                break;
        }

        return true;
    }

    /**
     * 判断触点所在的ViewPager中是否有不在第一页的
     */
    public boolean getChildViewPagerIntercept(List<ViewPager> mViewPager, MotionEvent ev) {
        // Works on a copy, so removing pagers at the first page does not change the caller's list.
        List<ViewPager> mViewPagers = new ArrayList<ViewPager>(mViewPager);
        ViewPager vp = getTouchViewPager(mViewPagers, ev);
        // A pager under the touch that shows a later page returns true at once. A pager on page 0
        // is dropped from the copy, and the search goes on among the rest.
        while (vp != null) {
            int position = vp.getCurrentItem();
            if (position != 0) {
                return true;//有一个为不是第一个item
            } else {
                mViewPagers.remove(vp);
            }
            vp = getTouchViewPager(mViewPagers, ev);
        }
        return false;
    }

    /**
     * Recurses into pagers as well as other ViewGroups, so nested pagers are also collected, in
     * depth-first order.
     */
    private void getAlLViewPager(List<ViewPager> mViewPagers, ViewGroup viewGroup) {
        int vpCount = viewGroup.getChildCount();
        for (int i = 0; i < vpCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewPager) {
                mViewPagers.add((ViewPager) childAt);
                getAlLViewPager(mViewPagers, (ViewGroup) childAt);
            } else if (childAt instanceof ViewGroup) {
                getAlLViewPager(mViewPagers, (ViewGroup) childAt);
            }
        }
    }


    private ViewPager getTouchViewPager(List<ViewPager> mViewPagers, MotionEvent event) {
        if (mViewPagers == null || mViewPagers.size() == 0) {
            return null;
        }
        ViewPager viewPagerTemp;
        Rect frame = new Rect();
        for (ViewPager mViewPager : mViewPagers) {
            viewPagerTemp = mViewPager;
            frame.setEmpty();
            int[] location = new int[2];
            viewPagerTemp.getLocationInWindow(location);
            // This overwrites the window location, so the bounds are in screen coordinates. Left
            // and top stay 0 after setEmpty, and the strict greater-than checks on the location
            // stand in for them.
            viewPagerTemp.getLocationOnScreen(location);
            frame.right = location[0] + viewPagerTemp.getMeasuredWidth();
            frame.bottom = location[1] + viewPagerTemp.getMeasuredHeight();
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Example: a pager at (0,200) that is 1080x600 gives right 1080 and bottom 800, so a
            // touch at (500,300) hits it, but one exactly at y=200 does not.
            if (x > location[0] && y > location[1] && frame.contains(x, y)) {

                return viewPagerTemp;
            }
        }
        return null;
    }

    protected boolean getTouchIsMediaPlayer(MotionEvent event) {
        if (mAllViews == null || mAllViews.size() == 0)
            return false;
        Rect frame = new Rect();
        // Views are matched on their exact simple class name against these three names only.
        String[] mediaPlayers = new String[]{"BVideoView", "BaiduPlayer", "VideoPlayer"};
        for (View view : mAllViews) {
            String viewName = view.getClass().getSimpleName();
            for (int i = 0; i < 3; i++) {
                String mediaPlayer = mediaPlayers[i];
                if (mediaPlayer.equals(viewName)) {
                    // getHitRect gives the view's bounds in its parent's coordinates. After the
                    // first name match the inner loop stops, whether the touch hit or not.
                    view.getHitRect(frame);
                    if (frame.contains((int) event.getX(), (int) event.getY())) {
                        return true;
                    }
                    break;
                }
            }

        }
        return false;
    }

    /**
     * 判断是否在有滑动效果的控件内部
     */
    protected boolean getTouchIsScroller(MotionEvent event, List<View> mAllHScrollerViews) {
        if (mAllHScrollerViews == null || mAllHScrollerViews.size() == 0)
            return false;
        View viewTemp;
        Rect frame = new Rect();
        for (View view : mAllHScrollerViews) {
            viewTemp = view;
            if (viewTemp instanceof HorizontalListView || viewTemp instanceof HorizontalScrollView || viewTemp instanceof WebView) {
                int[] location = new int[2];
                viewTemp.getLocationOnScreen(location);
                frame.right = location[0] + viewTemp.getMeasuredWidth();
                frame.bottom = location[1] + viewTemp.getMeasuredHeight();
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (x > location[0] && y > location[1] && frame.contains(x, y)) {
                    // A horizontal scroller under the touch counts only when it has already
                    // scrolled more than 1 pixel away from its start.
                    if (viewTemp.getScrollX() > 1)
                        return true;
                }
            }
            // The first SwitchLayout in the list ends the search whatever the touch position: true
            // unless it shows item 0.
            if (viewTemp instanceof SwitchLayout) {
                int index = ((SwitchLayout) viewTemp).getCurrentItem();
                return index != 0;
            }

        }
        return false;
    }


    protected List<ViewPager> getTouchViewPagerUnLoaded() {

        List<ViewPager> mViewPagersTemp = new ArrayList<>();
        // The tree under mContentView is walked again on every call, so attachToActivity must have
        // run first.
        getAlLViewPager(mViewPagersTemp, (ViewGroup) mContentView);
        return mViewPagersTemp;
    }

    protected List<View> getTouchHScrollerViewUnLoaded() {
        List<View> mScrollersTemp = new ArrayList<>();
        getAlLHScrollerViews(mScrollersTemp, (ViewGroup) mContentView);
        return mScrollersTemp;
    }

    protected void getAlLHScrollerViews(List<View> mScrollersTemp, ViewGroup viewGroup) {
        int vpCount = viewGroup.getChildCount();
        for (int i = 0; i < vpCount; i++) {
            View childAt = viewGroup.getChildAt(i);
            // Matching views are added and then searched further, so scrollers nested inside them
            // are found too.
            if (childAt instanceof HorizontalListView || childAt instanceof HorizontalScrollView || childAt instanceof WebView) {
                mScrollersTemp.add(childAt);
                getAlLHScrollerViews(mScrollersTemp, (ViewGroup) childAt);
            } else if (childAt instanceof ViewGroup) {
                getAlLHScrollerViews(mScrollersTemp, (ViewGroup) childAt);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            Log.i(TAG, "ViewPager size = " + mViewPagers.size());
        }
    }


    /**
     * Adds to mAllViews without clearing it first, so a second call lists every view twice until
     * dispose runs.
     */
    protected void getAllViews(ViewGroup view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View childAt = view.getChildAt(i);
            mAllViews.add(childAt);
            if (childAt instanceof ViewGroup) {
                getAllViews((ViewGroup) childAt);
            }
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The collected views and pagers are released when the layout leaves its window.
        dispose();
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The shadow is drawn after the children, in a strip as wide as its intrinsic width just
        // left of the content's left edge.
        super.dispatchDraw(canvas);
        if (mShadowDrawable != null && mContentView != null) {
            int left = mContentView.getLeft() - mShadowDrawable.getIntrinsicWidth();
            int right = left + mShadowDrawable.getIntrinsicWidth();
            int top = mContentView.getTop();
            int bottom = mContentView.getBottom();
            mShadowDrawable.setBounds(left, top, right, bottom);
            mShadowDrawable.draw(canvas);
        }
    }

    private void scrollLeft() {
        // Scrolls to one pixel past the screen width. Example: at scrollX 600 with width 1080, dx
        // is 480, the content moves 481 px in 480 ms, and ends at 1081.
        int dx = screenWidth - mContentView.getScrollX();
        int d = 1;
        mScroller.startScroll(mContentView.getScrollX(), 0, dx + d, 0, Math.abs(dx));
        postInvalidate();
    }

    private void scrollRight() {
        // Mirror of scrollLeft. At scrollX -600, dx is 480, the content moves -479 px, and ends at
        // -1079, one pixel past the screen width.
        int dx = screenWidth + mContentView.getScrollX();
        int d = 1;
        mScroller.startScroll(mContentView.getScrollX(), 0, -dx + d, 0, Math.abs(dx));
        postInvalidate();
    }

    private void scrollOrigin() {
        int scrollX = mContentView.getScrollX();
        // The duration in milliseconds equals the pixels left to travel, so a content 300 px out
        // takes 300 ms to settle back at zero.
        mScroller.startScroll(mContentView.getScrollX(), 0, -scrollX, 0, Math.abs(scrollX));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's current position and asks for another frame. The
        // activity is finished only when an exit animation, not a spring-back, reports that it is
        // done.
        if (mScroller.computeScrollOffset()) {
            mContentView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            if (mScroller.isFinished() && isFinish) mActivity.finish();
        }
    }

    public void setSupportSwipe(boolean supportSwipe) {
        this.supportSwipe = supportSwipe;
    }

    public void setIsTransparentBackground(boolean TransparentBackground) {
        this.isTransparentBackground = TransparentBackground;
    }
}
