/*
 * Touch drags are handled only in dispatchTouchEvent, which sends the children a cancel once a
 * pull starts and a fresh down when the pull returns to zero. Finger and animator movement alike
 * pass through the kernel's moveSpinner into applySpinner, and notifyStateChanged tells the
 * header, footer and listener of each state change. The library also takes pulls through
 * nested-scrolling callbacks; this stub has none of them.
 */
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.impl.RefreshContentWrapper;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: a layout holding one content view
 * with a header above and a footer below it. Pulling the content down past the header's height
 * (times the trigger rate) and releasing starts a refresh, pulling up at the bottom starts a load
 * more; auto load more also starts one when the content is scrolled to its end. The listeners are
 * called on each start, the finish* calls show the result and move the spinner back. A
 * TwoLevelHeader can open a second floor through the kernel. The spinner is the offset in pixels:
 * positive while the header is pulled in, negative for the footer.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    protected int mSpinner;
    protected int mHeaderHeight;
    protected int mFooterHeight;
    protected int mReboundDuration = 300;
    protected int mFloorDuration = 1000;
    protected float mDragRate = 0.5f;
    protected float mHeaderMaxDragRate = 2.5f;
    protected float mFooterMaxDragRate = 2.5f;
    protected float mHeaderTriggerRate = 1f;
    protected float mFooterTriggerRate = 1f;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    /** Set once setEnableLoadMore is called; until then a load-more listener turns load more on. */
    protected boolean mManualLoadMore = false;
    protected boolean mEnableAutoLoadMore = true;
    protected boolean mEnableOverScrollDrag = false;
    protected boolean mEnableOverScrollBounce = true;
    protected boolean mEnableFooterFollowWhenNoMoreData = false;
    protected boolean mEnableFooterTranslationContent = true;
    protected boolean mEnableScrollContentWhenLoaded = true;
    protected boolean mDisableContentWhenRefresh = false;
    protected boolean mDisableContentWhenLoading = false;
    protected boolean mFooterNoMoreData = false;

    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected RefreshContent mRefreshContent;
    protected RefreshKernel mKernel = new RefreshKernelImpl();

    protected RefreshState mState = RefreshState.None;
    protected RefreshState mViceState = RefreshState.None;

    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected OnMultiPurposeListener mOnMultiPurposeListener;

    /** The last touch position, updated on every event this layout dispatches. */
    protected float mTouchX;
    protected float mTouchY;
    protected boolean mIsBeingDragged;
    protected ValueAnimator reboundAnimator;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    private float mDragStartDistance;
    private int mDragSign;
    private int mHeaderFixedHeight;
    private int mFooterFixedHeight;
    private int mHeaderInitHeight = -1;
    private int mFooterInitHeight = -1;
    private boolean mDefaultsAdded;
    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = this::checkAutoLoadMore;
    /** A RecyclerView content reports its scrolling straight to this listener as well. */
    private final RecyclerView.OnScrollListener mRecyclerWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy != 0) checkAutoLoadMore();
        }
    };
    private RecyclerView mWatchedRecycler;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);
        mFooterHeight = (int) (60 * density);
    }

    // ---------------------------------------------------------------- children and layout

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        findChildren();
        if (!mDefaultsAdded) {
            mDefaultsAdded = true;
            if (mRefreshHeader == null) setRefreshHeader(new ClassicsHeader(getContext()));
            if (mRefreshFooter == null) setRefreshFooter(new ClassicsFooter(getContext()));
        }
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        if (reboundAnimator != null) {
            reboundAnimator.removeAllListeners();
            reboundAnimator.cancel();
            reboundAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    /** Headers and footers among the children are taken as such; the first other child is the content. */
    private void findChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                if (mRefreshHeader == null) mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                if (mRefreshFooter == null) mRefreshFooter = (RefreshFooter) child;
            } else if (mRefreshContent == null) {
                mRefreshContent = new RefreshContentWrapper(child);
            }
        }
    }

    private boolean isContent(View child) {
        return mRefreshContent != null && child == mRefreshContent.getView();
    }

    private void watchRecycler() {
        View scrollable = mRefreshContent == null ? null : mRefreshContent.getScrollableView();
        if (scrollable == mWatchedRecycler) return;
        if (mWatchedRecycler != null) mWatchedRecycler.removeOnScrollListener(mRecyclerWatcher);
        mWatchedRecycler = scrollable instanceof RecyclerView ? (RecyclerView) scrollable : null;
        if (mWatchedRecycler != null) mWatchedRecycler.addOnScrollListener(mRecyclerWatcher);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findChildren();
        watchRecycler();
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int contentW = 0, contentH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = child.getLayoutParams();
            int wSpec = getChildMeasureSpec(widthMeasureSpec, padH, lp.width);
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                mHeaderHeight = measureEdge(child, wSpec, mHeaderFixedHeight, mHeaderHeight);
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                mFooterHeight = measureEdge(child, wSpec, mFooterFixedHeight, mFooterHeight);
            } else {
                child.measure(wSpec, getChildMeasureSpec(heightMeasureSpec, padV, lp.height));
                if (isContent(child)) {
                    contentW = child.getMeasuredWidth();
                    contentH = child.getMeasuredHeight();
                }
            }
        }
        setMeasuredDimension(resolveSize(contentW + padH, widthMeasureSpec), resolveSize(contentH + padV, heightMeasureSpec));
        if (mRefreshHeader != null && mHeaderInitHeight != mHeaderHeight) {
            mHeaderInitHeight = mHeaderHeight;
            mRefreshHeader.onInitialized(mKernel, mHeaderHeight, headerMaxDrag());
        }
        if (mRefreshFooter != null && mFooterInitHeight != mFooterHeight) {
            mFooterInitHeight = mFooterHeight;
            mRefreshFooter.onInitialized(mKernel, mFooterHeight, footerMaxDrag());
        }
    }

    /** Measures a header or footer: a fixed or exact height wins, else its wrapped height, else the old one. */
    private int measureEdge(View child, int wSpec, int fixedHeight, int fallback) {
        int lpHeight = child.getLayoutParams().height;
        int height = fixedHeight > 0 ? fixedHeight : lpHeight > 0 ? lpHeight : 0;
        if (height > 0) {
            child.measure(wSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            return height;
        }
        child.measure(wSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return child.getMeasuredHeight() > 0 ? child.getMeasuredHeight() : fallback;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                // Above the top edge: the spinner translates it into view.
                child.layout(left, top - mHeaderHeight, left + w, top);
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                child.layout(left, bottom, left + w, bottom + mFooterHeight);
            } else {
                child.layout(left, top, left + w, top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    private int headerMaxDrag() {
        return (int) Math.max(mHeaderHeight, mHeaderHeight * mHeaderMaxDragRate);
    }

    private int footerMaxDrag() {
        return (int) Math.max(mFooterHeight, mFooterHeight * mFooterMaxDragRate);
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        mTouchX = e.getX();
        mTouchY = e.getY();
        if (mRefreshContent == null || !isEnabled()) {
            return super.dispatchTouchEvent(e);
        }
        if ((mDisableContentWhenRefresh && mState == RefreshState.Refreshing)
                || (mDisableContentWhenLoading && mState == RefreshState.Loading)) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mIsBeingDragged = false;
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    float dx = e.getX() - mDownX;
                    float dy = e.getY() - mDownY;
                    if (Math.abs(dy) >= mTouchSlop && Math.abs(dy) > Math.abs(dx) && !isFinishing(mState)) {
                        boolean pull = mSpinner != 0
                                || (dy > 0 && canPullHeader() && mRefreshContent.canRefresh())
                                || (dy < 0 && canPullFooter() && mRefreshContent.canLoadMore());
                        if (pull) startDrag(e, dy);
                    }
                    if (!mIsBeingDragged) return super.dispatchTouchEvent(e);
                }
                float distance = mDragStartDistance + (e.getY() - mDragStartY);
                if (distance * mDragSign <= 0) {
                    // Back at the start: the content takes the gesture over again.
                    moveSpinnerInfinitely(0);
                    mIsBeingDragged = false;
                    mDownX = e.getX();
                    mDownY = e.getY();
                    MotionEvent down = MotionEvent.obtain(e);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                    return true;
                }
                moveSpinnerInfinitely(distance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    overSpinner();
                    return true;
                }
                return super.dispatchTouchEvent(e);
            default:
                return mIsBeingDragged || super.dispatchTouchEvent(e);
        }
    }

    private static boolean isFinishing(RefreshState state) {
        return state == RefreshState.RefreshFinish || state == RefreshState.LoadFinish || state == RefreshState.TwoLevelFinish;
    }

    private void startDrag(MotionEvent e, float dy) {
        mIsBeingDragged = true;
        mDragSign = mSpinner > 0 ? 1 : mSpinner < 0 ? -1 : dy > 0 ? 1 : -1;
        // The slop already travelled is not counted, so the spinner starts where it rests.
        mDragStartY = e.getY() - (dy > 0 ? 1 : -1);
        mDragStartDistance = distanceForSpinner(mSpinner);
        if (reboundAnimator != null) {
            reboundAnimator.removeAllListeners();
            reboundAnimator.cancel();
            reboundAnimator = null;
        }
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private boolean canPullHeader() {
        return (mEnableRefresh && mRefreshHeader != null) || mEnableOverScrollDrag;
    }

    private boolean canPullFooter() {
        return (mEnableLoadMore && mRefreshFooter != null) || mEnableOverScrollDrag;
    }

    /** Damping: the spinner follows half the finger up to the height, then slows towards the max. */
    private static float damp(float distance, float rate, int height, int max) {
        float s = distance * rate;
        if (s <= height || max <= height) return Math.min(s, Math.max(max, height));
        float room = max - height;
        return (float) (height + room * (1 - Math.exp(-(s - height) / room)));
    }

    private static float undamp(float spinner, float rate, int height, int max) {
        if (spinner <= height || max <= height) return spinner / rate;
        float room = max - height;
        float part = Math.min((spinner - height) / room, 0.999f);
        return (float) (height - room * Math.log(1 - part)) / rate;
    }

    private float distanceForSpinner(int spinner) {
        if (spinner > 0) return undamp(spinner, mDragRate, mHeaderHeight, headerMaxDrag());
        if (spinner < 0) return -undamp(-spinner, mDragRate, mFooterHeight, footerMaxDrag());
        return 0;
    }

    /**
     * Moves the spinner for a finger that has travelled dy pixels (positive: down) from the
     * spinner's rest position, with damping, and updates the pull state.
     */
    public void moveSpinnerInfinitely(float dy) {
        if (reboundAnimator != null && !mIsBeingDragged) {
            reboundAnimator.removeAllListeners();
            reboundAnimator.cancel();
            reboundAnimator = null;
        }
        int spinner;
        if (dy > 0) {
            spinner = (int) damp(dy, mDragRate, mHeaderHeight, headerMaxDrag());
        } else if (dy < 0) {
            spinner = -(int) damp(-dy, mDragRate, mFooterHeight, footerMaxDrag());
        } else {
            spinner = 0;
        }
        updateDragState(spinner);
        mKernel.moveSpinner(spinner, true);
    }

    private void updateDragState(int spinner) {
        RefreshState s = mState;
        if (s.isBusy()) return;
        if (spinner > 0) {
            if (!mEnableRefresh || mRefreshHeader == null) return;
            if (spinner >= mHeaderHeight * mHeaderTriggerRate) {
                if (s != RefreshState.ReleaseToRefresh && s != RefreshState.ReleaseToTwoLevel) {
                    notifyStateChanged(RefreshState.ReleaseToRefresh);
                }
            } else if (s != RefreshState.PullDownToRefresh) {
                notifyStateChanged(RefreshState.PullDownToRefresh);
            }
        } else if (spinner < 0) {
            if (!mEnableLoadMore || mRefreshFooter == null) return;
            if (mFooterNoMoreData) {
                // Nothing to load: the pull is only followed as a vice state.
                if (mViceState != RefreshState.PullUpToLoad) setViceState(RefreshState.PullUpToLoad);
            } else if (-spinner >= mFooterHeight * mFooterTriggerRate) {
                if (s != RefreshState.ReleaseToLoad) notifyStateChanged(RefreshState.ReleaseToLoad);
            } else if (s != RefreshState.PullUpToLoad) {
                notifyStateChanged(RefreshState.PullUpToLoad);
            }
        } else {
            if (s.isDragging()) notifyStateChanged(RefreshState.None);
            if (mViceState != mState) setViceState(mState);
        }
    }

    /** Called when the finger lets go of a drag. */
    protected void overSpinner() {
        switch (mState) {
            case ReleaseToTwoLevel:
                notifyStateChanged(RefreshState.TwoLevelReleased);
                break;
            case ReleaseToRefresh:
                setStateRefreshing();
                break;
            case ReleaseToLoad:
                setStateLoading();
                break;
            case PullDownToRefresh:
                notifyStateChanged(RefreshState.PullDownCanceled);
                resetSpinner();
                break;
            case PullUpToLoad:
                notifyStateChanged(RefreshState.PullUpCanceled);
                resetSpinner();
                break;
            case Refreshing:
                if (mSpinner > mHeaderHeight || mSpinner < 0) animSpinner(mHeaderHeight);
                break;
            case Loading:
                if (mSpinner < -mFooterHeight || mSpinner > 0) animSpinner(-mFooterHeight);
                break;
            case TwoLevel:
                if (mSpinner < getMeasuredHeight() * 5 / 6) {
                    mKernel.finishTwoLevel();
                } else {
                    animSpinner(getMeasuredHeight());
                }
                break;
            default:
                if (mViceState != mState) setViceState(mState);
                if (!mState.isBusy()) resetSpinner();
                break;
        }
    }

    private void resetSpinner() {
        if (animSpinner(0) == null && mState != RefreshState.None && !mState.isBusy()) {
            notifyStateChanged(RefreshState.None);
        }
    }

    // ---------------------------------------------------------------- spinner and states

    /** Animates the spinner to endSpinner; null when it is there already. Ends in None at 0. */
    protected ValueAnimator animSpinner(final int endSpinner) {
        if (reboundAnimator != null) {
            reboundAnimator.removeAllListeners();
            reboundAnimator.cancel();
            reboundAnimator = null;
        }
        if (mSpinner == endSpinner) return null;
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, endSpinner);
        animator.setDuration(mReboundDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> mKernel.moveSpinner((Integer) a.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (reboundAnimator == animator) reboundAnimator = null;
                if (endSpinner == 0 && mState != RefreshState.None
                        && mState != RefreshState.Refreshing && mState != RefreshState.Loading) {
                    notifyStateChanged(RefreshState.None);
                }
            }
        });
        reboundAnimator = animator;
        animator.start();
        return animator;
    }

    /** Sets the state and tells the header, the footer and the multi-purpose listener. */
    protected void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        mViceState = state;
        if (mRefreshHeader != null) mRefreshHeader.onStateChanged(this, old, state);
        if (mRefreshFooter != null) mRefreshFooter.onStateChanged(this, old, state);
        if (mOnMultiPurposeListener != null) mOnMultiPurposeListener.onStateChanged(this, old, state);
    }

    /** The state of a pull that does not change the main state (a footer with no more data). */
    protected void setViceState(RefreshState state) {
        mViceState = state;
    }

    protected void setStateRefreshing() {
        int maxDrag = headerMaxDrag();
        notifyStateChanged(RefreshState.RefreshReleased);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, mHeaderHeight, maxDrag);
            if (mOnMultiPurposeListener != null) mOnMultiPurposeListener.onHeaderReleased(mRefreshHeader, mHeaderHeight, maxDrag);
        }
        animSpinner(mHeaderHeight);
        notifyStateChanged(RefreshState.Refreshing);
        if (mRefreshHeader != null) mRefreshHeader.onStartAnimator(this, mHeaderHeight, maxDrag);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        if (mOnMultiPurposeListener != null && mOnMultiPurposeListener != mRefreshListener) mOnMultiPurposeListener.onRefresh(this);
    }

    protected void setStateLoading() {
        int maxDrag = footerMaxDrag();
        notifyStateChanged(RefreshState.LoadReleased);
        if (mRefreshFooter != null) {
            mRefreshFooter.onReleased(this, mFooterHeight, maxDrag);
            if (mOnMultiPurposeListener != null) mOnMultiPurposeListener.onFooterReleased(mRefreshFooter, mFooterHeight, maxDrag);
        }
        animSpinner(-mFooterHeight);
        notifyStateChanged(RefreshState.Loading);
        if (mRefreshFooter != null) mRefreshFooter.onStartAnimator(this, mFooterHeight, maxDrag);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
        if (mOnMultiPurposeListener != null && mOnMultiPurposeListener != mLoadMoreListener) mOnMultiPurposeListener.onLoadMore(this);
    }

    /** Starts a load more when the content has been scrolled to its end. */
    private void checkAutoLoadMore() {
        if (mEnableAutoLoadMore && mEnableLoadMore && !mFooterNoMoreData && mState == RefreshState.None
                && mRefreshContent != null && mRefreshFooter != null && !mIsBeingDragged) {
            View scrollable = mRefreshContent.getScrollableView();
            if (scrollable.canScrollVertically(-1) && !scrollable.canScrollVertically(1)) {
                setStateLoading();
            }
        }
    }

    /** Places the content, header and footer for a spinner and tells header, footer and listener. */
    private void applySpinner(int spinner, boolean isDragging, int old) {
        if (mRefreshContent != null) {
            int contentSpinner = spinner;
            if (spinner > 0 && mRefreshHeader != null && mRefreshHeader.getSpinnerStyle() == SpinnerStyle.FixedFront) contentSpinner = 0;
            if (spinner < 0 && (!mEnableFooterTranslationContent
                    || (mRefreshFooter != null && mRefreshFooter.getSpinnerStyle() == SpinnerStyle.FixedFront))) contentSpinner = 0;
            mRefreshContent.moveSpinner(contentSpinner, -1, -1);
        }
        if (mRefreshHeader != null && (spinner >= 0 || old > 0)) {
            int offset = Math.max(spinner, 0);
            mRefreshHeader.getView().setTranslationY(offset);
            if (mRefreshHeader.getSpinnerStyle() == SpinnerStyle.FixedFront) mRefreshHeader.getView().bringToFront();
            float percent = mHeaderHeight == 0 ? 0 : 1f * offset / mHeaderHeight;
            mRefreshHeader.onMoving(isDragging, percent, offset, mHeaderHeight, headerMaxDrag());
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onHeaderMoving(mRefreshHeader, isDragging, percent, offset, mHeaderHeight, headerMaxDrag());
            }
        }
        if (mRefreshFooter != null && (spinner <= 0 || old < 0)) {
            int offset = Math.max(-spinner, 0);
            mRefreshFooter.getView().setTranslationY(-offset);
            if (mRefreshFooter.getSpinnerStyle() == SpinnerStyle.FixedFront) mRefreshFooter.getView().bringToFront();
            float percent = mFooterHeight == 0 ? 0 : 1f * offset / mFooterHeight;
            mRefreshFooter.onMoving(isDragging, percent, offset, mFooterHeight, footerMaxDrag());
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onFooterMoving(mRefreshFooter, isDragging, percent, offset, mFooterHeight, footerMaxDrag());
            }
        }
        invalidate();
    }

    /** The kernel handed to headers and footers; subclasses may extend it. */
    public class RefreshKernelImpl implements RefreshKernel {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshContent getRefreshContent() {
            return mRefreshContent;
        }

        @Override
        public RefreshKernel setState(RefreshState state) {
            switch (state) {
                case None:
                    if (mSpinner == 0) notifyStateChanged(RefreshState.None);
                    else if (animSpinner(0) == null) notifyStateChanged(RefreshState.None);
                    break;
                case Refreshing:
                    setStateRefreshing();
                    break;
                case Loading:
                    setStateLoading();
                    break;
                default:
                    notifyStateChanged(state);
                    break;
            }
            return this;
        }

        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isDragging) {
            int old = mSpinner;
            if (old == spinner && spinner == 0 && !isDragging) {
                return this;
            }
            mSpinner = spinner;
            applySpinner(spinner, isDragging, old);
            return this;
        }

        @Override
        public RefreshKernel startTwoLevel(boolean open) {
            if (open) {
                ValueAnimator animator = animSpinner(getMeasuredHeight());
                if (animator != null) {
                    animator.setDuration(mFloorDuration);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mKernel.setState(RefreshState.TwoLevel);
                        }
                    });
                } else {
                    mKernel.setState(RefreshState.TwoLevel);
                }
            } else if (animSpinner(0) == null) {
                notifyStateChanged(RefreshState.None);
            }
            return this;
        }

        @Override
        public RefreshKernel finishTwoLevel() {
            if (mState == RefreshState.TwoLevel) {
                notifyStateChanged(RefreshState.TwoLevelFinish);
                ValueAnimator animator = animSpinner(0);
                if (animator != null) {
                    animator.setDuration(mFloorDuration);
                } else {
                    notifyStateChanged(RefreshState.None);
                }
            }
            return this;
        }
    }

    // ---------------------------------------------------------------- RefreshLayout

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        return setRefreshHeader(header, LayoutParams.MATCH_PARENT, 0);
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header, int width, int height) {
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        mHeaderInitHeight = -1;
        mHeaderFixedHeight = height > 0 ? height : 0;
        if (header != null) {
            View view = header.getView();
            LayoutParams lp = view.getLayoutParams();
            MarginLayoutParams params = new MarginLayoutParams(width, height > 0 ? height
                    : lp != null && lp.height > 0 ? lp.height : LayoutParams.WRAP_CONTENT);
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            if (header.getSpinnerStyle() == SpinnerStyle.FixedFront) addView(view, params);
            else addView(view, 0, params);
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        return setRefreshFooter(footer, LayoutParams.MATCH_PARENT, 0);
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer, int width, int height) {
        if (mRefreshFooter != null) removeView(mRefreshFooter.getView());
        mRefreshFooter = footer;
        mFooterInitHeight = -1;
        mFooterFixedHeight = height > 0 ? height : 0;
        if (footer != null) {
            View view = footer.getView();
            LayoutParams lp = view.getLayoutParams();
            MarginLayoutParams params = new MarginLayoutParams(width, height > 0 ? height
                    : lp != null && lp.height > 0 ? lp.height : LayoutParams.WRAP_CONTENT);
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            if (footer.getSpinnerStyle() == SpinnerStyle.FixedFront) addView(view, params);
            else addView(view, 0, params);
            footer.setNoMoreData(mFooterNoMoreData);
        }
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    /** Kept for callers; this layout does not bounce the content after a fling. */
    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    /**
     * Unlike the library, which uses this flag to turn its own nested-scrolling support on or off,
     * this stub only sets the view's nested-scrolling switch. No nested-scrolling parent callbacks
     * exist here, so the flag does not change how pulls are caught.
     */
    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    /** Kept for callers; the footer is only shown while pulled or loading. */
    @Override
    public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        mEnableFooterFollowWhenNoMoreData = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        mEnableFooterTranslationContent = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        if (mRefreshHeader != null && mHeaderInitHeight >= 0) mRefreshHeader.onInitialized(mKernel, mHeaderHeight, headerMaxDrag());
        return this;
    }

    @Override
    public RefreshLayout setFooterMaxDragRate(float rate) {
        mFooterMaxDragRate = rate;
        if (mRefreshFooter != null && mFooterInitHeight >= 0) mRefreshFooter.onInitialized(mKernel, mFooterHeight, footerMaxDrag());
        return this;
    }

    @Override
    public RefreshLayout setHeaderTriggerRate(float rate) {
        mHeaderTriggerRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setFooterTriggerRate(float rate) {
        mFooterTriggerRate = rate;
        return this;
    }

    /**
     * The library also keeps these colours and applies them to a header or footer set later. This
     * stub only passes them to the header and footer present now, so a header or footer added
     * afterwards, including the default ones made in onAttachedToWindow, does not get them.
     */
    @Override
    public RefreshLayout setPrimaryColors(int... primaryColors) {
        if (mRefreshHeader != null) mRefreshHeader.setPrimaryColors(primaryColors);
        if (mRefreshFooter != null) mRefreshFooter.setPrimaryColors(primaryColors);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore) mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mOnMultiPurposeListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) mRefreshFooter.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(() -> {
            if (mState != RefreshState.Refreshing && mState != RefreshState.RefreshReleased) return;
            notifyStateChanged(RefreshState.RefreshFinish);
            int wait = mRefreshHeader == null ? 0 : mRefreshHeader.onFinish(this, success);
            postDelayed(() -> {
                if (mState == RefreshState.RefreshFinish) resetSpinner();
            }, Math.max(wait, 0));
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(() -> {
            if (mState != RefreshState.Loading && mState != RefreshState.LoadReleased) {
                if (noMoreData) setNoMoreData(true);
                return;
            }
            notifyStateChanged(RefreshState.LoadFinish);
            int wait = mRefreshFooter == null ? 0 : mRefreshFooter.onFinish(this, success);
            postDelayed(() -> {
                if (noMoreData) setNoMoreData(true);
                if (mState != RefreshState.LoadFinish) return;
                if (success && mEnableScrollContentWhenLoaded && mSpinner < 0 && mRefreshContent != null) {
                    // Scrolls the newly loaded items into the place the footer held.
                    View scrollable = mRefreshContent.getScrollableView();
                    if (scrollable.canScrollVertically(1)) {
                        if (scrollable instanceof AbsListView) ((AbsListView) scrollable).scrollListBy(-mSpinner);
                        else scrollable.scrollBy(0, -mSpinner);
                        mKernel.moveSpinner(0, false);
                    }
                }
                resetSpinner();
            }, Math.max(wait, 0));
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        postDelayed(() -> {
            if (mState != RefreshState.None || !mEnableRefresh) return;
            notifyStateChanged(RefreshState.PullDownToRefresh);
            notifyStateChanged(RefreshState.ReleaseToRefresh);
            setStateRefreshing();
        }, Math.max(delayed, 0));
        return true;
    }
}
