/*
 * Keeps the library's Mode, listeners and refresh cycle, but each loading row is a plain spinner
 * and text with fixed Chinese labels, not the library's themed loading layout with its animated
 * image.
 */
package com.handmark.pulltorefresh.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for Android-PullToRefresh's PullToRefreshBase: a vertical layout around a refreshable
 * view with a loading row above and below it, hidden outside the layout's bounds. Pulling down at
 * the top (or up at the end, as the Mode allows) scrolls a row into view; releasing past its
 * height refreshes: the row stays shown and the listener is called until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * Unlike the library, this stub has no MANUAL_REFRESH_ONLY mode, so a refresh with pulls
         * disabled needs DISABLED plus setRefreshing().
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final float FRICTION = 2f;

    private final T mRefreshableView;
    private final LoadingRow mHeader;
    private final LoadingRow mFooter;
    /**
     * The library reads ptrMode and its other ptr attributes from the layout; this stub reads
     * none, so the mode starts as PULL_FROM_START and changes only through setMode.
     */
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private final int mTouchSlop;
    private float mInitialX;
    private float mInitialY;
    private boolean mBeingDragged;
    private boolean mPullingStart;
    private boolean mRefreshing;
    private ValueAnimator mScrollAnimator;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new LoadingRow(context, "下拉刷新", "松开刷新");
        mFooter = new LoadingRow(context, "上拉加载", "松开加载");
        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its start, so a pull down belongs to the header. */
    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /** Shows the header as refreshing and calls the listener, as a pull down would. */
    public final void setRefreshing() {
        if (mRefreshing) return;
        startRefresh(true);
    }

    public final void onRefreshComplete() {
        if (!mRefreshing) return;
        mRefreshing = false;
        smoothScrollTo(0);
    }

    /** Rows sit outside the bounds: the refreshable view takes the whole height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int headerHeight = mHeader.getMeasuredHeight();
        int footerHeight = mFooter.getMeasuredHeight();
        if (getPaddingTop() != -headerHeight || getPaddingBottom() != -footerHeight) {
            setPadding(getPaddingLeft(), -headerHeight, getPaddingRight(), -footerHeight);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // While refreshing, this stub lets touches pass to the refreshable view, so it can scroll;
        // the library by default intercepts them until onRefreshComplete unless scrolling while
        // refreshing is enabled.
        if (mMode == Mode.DISABLED) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialX = e.getX();
                mInitialY = e.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(e);
                break;
            default:
                break;
        }
        return mBeingDragged;
    }

    /** Starts a pull once the finger has moved vertically past the slop towards a ready edge. */
    private void checkStartDrag(MotionEvent e) {
        if (mRefreshing || mBeingDragged) return;
        float dy = e.getY() - mInitialY;
        float dx = e.getX() - mInitialX;
        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
            if (dy > 0 && mMode.showsStart() && isReadyForPullStart()) {
                mBeingDragged = true;
                mPullingStart = true;
            } else if (dy < 0 && mMode.showsEnd() && isReadyForPullEnd()) {
                mBeingDragged = true;
                mPullingStart = false;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mMode == Mode.DISABLED || mRefreshing) return false;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch: this layout follows the gesture itself.
                mInitialX = e.getX();
                mInitialY = e.getY();
                mBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(e);
                if (!mBeingDragged) return true;
                int scroll = Math.round((mInitialY - e.getY()) / FRICTION);
                scroll = mPullingStart ? Math.min(0, scroll) : Math.max(0, scroll);
                scrollTo(0, scroll);
                LoadingRow row = mPullingStart ? mHeader : mFooter;
                row.setReleaseText(Math.abs(scroll) >= row.getHeight());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mBeingDragged) return false;
                mBeingDragged = false;
                LoadingRow pulled = mPullingStart ? mHeader : mFooter;
                if (Math.abs(getScrollY()) >= pulled.getHeight() && pulled.getHeight() > 0) {
                    startRefresh(mPullingStart);
                } else {
                    smoothScrollTo(0);
                }
                return true;
            default:
                return mBeingDragged;
        }
    }

    private void startRefresh(boolean fromStart) {
        mRefreshing = true;
        LoadingRow row = fromStart ? mHeader : mFooter;
        row.setRefreshing();
        smoothScrollTo(fromStart ? -row.getHeight() : row.getHeight());
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) mOnRefreshListener2.onPullDownToRefresh(this);
            else mOnRefreshListener2.onPullUpToRefresh(this);
        }
    }

    private void smoothScrollTo(int y) {
        if (mScrollAnimator != null) mScrollAnimator.cancel();
        if (getScrollY() == y) {
            if (y == 0) resetRows();
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), y);
        mScrollAnimator.setDuration(200);
        mScrollAnimator.setInterpolator(new DecelerateInterpolator());
        mScrollAnimator.addUpdateListener(a -> {
            scrollTo(0, (Integer) a.getAnimatedValue());
            if (y == 0 && a.getAnimatedFraction() >= 1f) resetRows();
        });
        mScrollAnimator.start();
    }

    private void resetRows() {
        mHeader.reset();
        mFooter.reset();
    }

    /** The row above or below the refreshable view: a spinner and a prompt. */
    private static class LoadingRow extends LinearLayout {
        private final TextView mText;
        private final ProgressBar mProgress;
        private final String mPullText;
        private final String mReleaseText;

        LoadingRow(Context context, String pullText, String releaseText) {
            super(context);
            mPullText = pullText;
            mReleaseText = releaseText;
            setGravity(Gravity.CENTER);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mProgress.setVisibility(GONE);
            addView(mProgress);
            mText = new TextView(context);
            mText.setTextColor(Color.DKGRAY);
            mText.setPadding(padding / 2, 0, 0, 0);
            addView(mText);
            reset();
        }

        void setReleaseText(boolean release) {
            mText.setText(release ? mReleaseText : mPullText);
        }

        void setRefreshing() {
            mProgress.setVisibility(VISIBLE);
            mText.setText("正在载入...");
        }

        void reset() {
            mProgress.setVisibility(GONE);
            mText.setText(mPullText);
        }
    }
}
