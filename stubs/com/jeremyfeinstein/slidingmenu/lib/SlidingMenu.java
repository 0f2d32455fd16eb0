// Stand-in for SlidingMenu (com.jeremyfeinstein.slidingmenu.lib, not served): a side-drawer host.
// attachToActivity moves the activity's content above a left menu (setMenu) and, in LEFT_RIGHT
// mode, a right menu (setSecondaryMenu); the content slides aside to show a menu, leaving the
// behind offset of it in view, either by code (showMenu, showSecondaryMenu, showContent, toggle) or
// by dragging from the screen edge (TOUCHMODE_MARGIN). Open/close listeners are told when a slide
// starts and ends, and a mask can darken the content while a menu shows.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends ViewGroup {
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    private final FrameLayout mBehindLeft;
    private final FrameLayout mBehindRight;
    private final FrameLayout mAbove;
    private final View mMask;
    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mBehindOffset;
    private float mBehindOffsetFraction = -1;
    private float mFadeDegree;
    private boolean mFadeEnabled = true;
    private boolean mMaskShown;
    /** Content offset in pixels: positive shows the left menu, negative the right one. */
    private int mOffset;
    private ValueAnimator mAnimator;
    private int mTarget;
    private boolean mAnimating;
    private OnOpenListener mOpenListener;
    private OnOpenListener mSecondaryOpenListener;
    private OnOpenedListener mOpenedListener;
    private OnCloseListener mCloseListener;
    private OnClosedListener mClosedListener;
    private final int mTouchSlop;
    private final int mMarginWidth;
    private float mDownX;
    private float mDownY;
    private int mDownOffset;
    private boolean mDragging;
    private boolean mTracking;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    public SlidingMenu(Context context) {
        super(context);
        mBehindLeft = new FrameLayout(context);
        mBehindRight = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        mMask = new View(context);
        mMask.setBackgroundColor(0x66000000);
        mMask.setVisibility(GONE);
        mMask.setOnClickListener(v -> showContent());
        addView(mBehindLeft);
        addView(mBehindRight);
        addView(mAbove);
        addView(mMask);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mMarginWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
    }

    /** Puts the activity's content view (SLIDING_CONTENT) or its whole decor child (SLIDING_WINDOW) above the menus. */
    public void attachToActivity(Activity activity, int slideStyle, boolean actionbarOverlay) {
        // A second attach does nothing here, whereas the library throws IllegalStateException.
        if (getParent() != null) {
            return;
        }
        ViewGroup host;
        if (slideStyle == SLIDING_WINDOW) {
            host = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            host = activity.findViewById(android.R.id.content);
        }
        while (host.getChildCount() > 0) {
            View child = host.getChildAt(0);
            host.removeViewAt(0);
            mAbove.addView(child);
        }
        host.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (slideStyle == SLIDING_WINDOW && !actionbarOverlay) {
            setFitsSystemWindows(true);
        }
    }

    public void setMenu(int layoutId) {
        mBehindLeft.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, mBehindLeft, true);
    }

    public void setSecondaryMenu(int layoutId) {
        mBehindRight.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, mBehindRight, true);
    }

    /** LEFT, RIGHT or LEFT_RIGHT: which menus can be shown. */
    public void setMode(int mode) {
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }

    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    /** Width of content left in view when a menu shows, in pixels. */
    public void setBehindOffsetRes(int resId) {
        mBehindOffset = getResources().getDimensionPixelSize(resId);
        mBehindOffsetFraction = -1;
        requestLayout();
    }

    /** Width of content left in view when a menu shows, as a fraction of this view's width. */
    public void setBehindOffset(float fraction) {
        // Takes a fraction of the width, unlike the library's setBehindOffset, which takes pixels
        // as an int; an int pixel value passed here becomes a float fraction, so 60 on a 1080px
        // view gives an offset of 64800 and menuWidth() clamps to 0, leaving no menu.
        mBehindOffsetFraction = fraction;
        requestLayout();
    }

    /** How dark the menu is at the start of its slide (0 to 1), when fading is enabled. */
    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
        applyFade();
    }

    public void setFadeEnabled(boolean enabled) {
        mFadeEnabled = enabled;
        applyFade();
    }

    public void setOnOpenListener(OnOpenListener listener) {
        mOpenListener = listener;
    }

    public void setSecondaryOnOpenListner(OnOpenListener listener) {
        mSecondaryOpenListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOpenedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mCloseListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mClosedListener = listener;
    }

    /** True while either menu shows or is sliding in. */
    public boolean isMenuShowing() {
        return mAnimating ? mTarget != 0 : mOffset != 0;
    }

    public boolean isSecondaryMenuShowing() {
        return mAnimating ? mTarget < 0 : mOffset < 0;
    }

    public void showMenu(boolean animate) {
        if (mMode != RIGHT) {
            slideTo(menuWidth(), animate);
        }
    }

    public void showSecondaryMenu(boolean animate) {
        if (mMode != LEFT) {
            slideTo(-menuWidth(), animate);
        }
    }

    public void showContent() {
        slideTo(0, true);
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu(true);
        }
    }

    /** Darkens the content while a menu shows; a tap on it shows the content again. */
    public void showMask() {
        mMaskShown = true;
        updateMask();
    }

    public void hideMask() {
        mMaskShown = false;
        updateMask();
    }

    private void updateMask() {
        mMask.setVisibility(mMaskShown && mOffset != 0 ? VISIBLE : GONE);
    }

    private int behindOffset() {
        return mBehindOffsetFraction >= 0 ? (int) (getWidth() * mBehindOffsetFraction) : mBehindOffset;
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset());
    }

    private void slideTo(final int target, boolean animate) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (target == mOffset) {
            return;
        }
        final boolean opening = target != 0;
        if (opening) {
            OnOpenListener listener = target < 0 && mSecondaryOpenListener != null ? mSecondaryOpenListener : mOpenListener;
            if (listener != null) {
                listener.onOpen();
            }
        } else if (mCloseListener != null) {
            mCloseListener.onClose();
        }
        if (!animate) {
            setOffset(target);
            finishSlide(opening);
            return;
        }
        mTarget = target;
        mAnimating = true;
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        mAnimator.setDuration(250);
        mAnimator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimating = false;
                if (!mCancelled) {
                    finishSlide(opening);
                }
            }
        });
        mAnimator.start();
    }

    private void finishSlide(boolean opened) {
        if (opened) {
            if (mOpenedListener != null) {
                mOpenedListener.onOpened();
            }
        } else if (mClosedListener != null) {
            mClosedListener.onClosed();
        }
    }

    private void setOffset(int offset) {
        int max = mMode == RIGHT ? 0 : menuWidth();
        int min = mMode == LEFT ? 0 : -menuWidth();
        mOffset = Math.max(min, Math.min(max, offset));
        mBehindLeft.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        mBehindRight.setVisibility(mOffset < 0 ? VISIBLE : INVISIBLE);
        applyFade();
        updateMask();
        requestLayout();
    }

    private void applyFade() {
        float open = menuWidth() == 0 ? 0 : Math.abs(mOffset) / (float) menuWidth();
        // Fading here lowers the menu's own opacity, so whatever lies behind shows through; the
        // library instead draws black over the menu with alpha fadeDegree × (1 − open) × 255. With
        // degree 0.4, half open: alpha 1 − 0.4 × 0.5 = 0.8 here.
        float alpha = mFadeEnabled ? 1f - mFadeDegree * (1f - open) : 1f;
        mBehindLeft.setAlpha(alpha);
        mBehindRight.setAlpha(alpha);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int full = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int menu = MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset()), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        mBehindLeft.measure(menu, h);
        mBehindRight.measure(menu, h);
        mAbove.measure(full, h);
        mMask.measure(full, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int menu = Math.max(0, width - behindOffset());
        // Menus stay fixed while the content slides; in the library the menu behind also scrolls,
        // by behindScrollScale of the content's movement.
        mBehindLeft.layout(0, 0, menu, height);
        mBehindRight.layout(width - menu, 0, width, height);
        mAbove.layout(mOffset, 0, mOffset + width, height);
        mMask.layout(mOffset, 0, mOffset + width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mOffset != 0) {
            mOffset = mOffset > 0 ? menuWidth() : -menuWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownOffset = mOffset;
                mDragging = false;
                mTracking = canStartDrag(ev.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTracking && Math.abs(ev.getX() - mDownX) > mTouchSlop
                        && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    /** A drag starts at the content's edge (TOUCHMODE_MARGIN), anywhere (FULLSCREEN), or on shown content. */
    private boolean canStartDrag(float x) {
        if (mOffset != 0) {
            return mTouchModeAbove != TOUCHMODE_NONE && (mOffset > 0 ? x >= mOffset : x <= getWidth() + mOffset);
        }
        if (mTouchModeAbove == TOUCHMODE_FULLSCREEN) {
            return true;
        }
        if (mTouchModeAbove == TOUCHMODE_MARGIN) {
            return (mMode != RIGHT && x < mMarginWidth) || (mMode != LEFT && x > getWidth() - mMarginWidth);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return mTracking;
            case MotionEvent.ACTION_MOVE:
                if (mTracking) {
                    mDragging = true;
                    if (mAnimator != null) {
                        mAnimator.cancel();
                    }
                    setOffset(mDownOffset + (int) (ev.getX() - mDownX));
                }
                return mTracking;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Only the position decides where a drag settles, past half the menu width or
                    // not; the library also takes the fling velocity into account.
                    int settled = Math.abs(mOffset) > menuWidth() / 2 ? (mOffset > 0 ? menuWidth() : -menuWidth()) : 0;
                    slideFromDrag(settled);
                    return true;
                }
                return mTracking;
            default:
                return mTracking;
        }
    }

    /** Ends a drag at target, telling listeners only if the menu's state changes. */
    private void slideFromDrag(int target) {
        boolean wasShowing = mDownOffset != 0;
        boolean willShow = target != 0;
        if (wasShowing == willShow && (mDownOffset > 0) == (target > 0)) {
            int from = mOffset;
            mAnimator = ValueAnimator.ofInt(from, target);
            mAnimator.setDuration(150);
            mAnimator.addUpdateListener(a -> setOffset((Integer) a.getAnimatedValue()));
            mAnimator.start();
        } else {
            slideTo(target, true);
        }
    }
}
