/*
 * Extends SmartRefreshLayout with a preset header, footer and tuning, plus hooks that let other
 * code read and set its internal state. Both constructors run init once. init swaps in a custom
 * kernel whose two-level opening animates the spinner to the full layout height, or to
 * whenHideNavHeight if that is larger. XRefreshContentWrapper reads getFooterHeight and the state
 * to place content during a load. touchEnable and appfac gate how touches are dispatched.
 */
package com.fenralia.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.fenralia.app.reslib.R;
import com.fenralia.app.view.basicstyle.BasicStyleFooter;
import com.fenralia.app.view.basicstyle.BasicStyleHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class XSmartRefreshLayout extends SmartRefreshLayout {
    BasicStyleHeader header;
    BasicStyleFooter footer;

    Context mContext;
    /**
     * Guards init so the configuration below runs only once per instance.
     */
    boolean isInit = false;

    public String name;

    public int whenHideNavHeight = 0;

    public boolean touchEnable = true;
    public boolean appfac = false;

    public XSmartRefreshLayout(Context context) {
        super(context);

        init(context);
    }

    public XSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public int getHeaderHeight() {

        return mHeaderHeight;
    }

    public int getFooterHeight() {

        return mFooterHeight;
    }

    private void init(Context context) {

        if (isInit) return;

        isInit = true;

        mReboundDuration = 200;

        // Replaces the stock kernel, so calls through mKernel, including startTwoLevel, go to
        // XRefreshKernelImpl.
        mKernel = new XRefreshKernelImpl();

        mContext = context;

        header = new BasicStyleHeader(mContext);
        setRefreshHeader(header);

        footer = new BasicStyleFooter(mContext);
        setRefreshFooter(footer);

        setEnableOverScrollDrag(false);

        setEnableOverScrollBounce(false);

        setEnableScrollContentWhenLoaded(true);

        setEnableFooterFollowWhenNoMoreData(true);

        // Half the header or footer height is the pull distance that triggers refresh or load, for
        // example 60 px for a 120 px header.
        setHeaderTriggerRate(0.5f);

        setFooterTriggerRate(0.5f);

        setFooterBackgroundColor(Color.WHITE);


    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With touchEnable false, every event is reported as handled without reaching super or the
        // children, which blocks all touches.
        if (touchEnable) {
            boolean hsitResult= super.dispatchTouchEvent(ev);
            // In two-level mode with appfac set, touches above a bottom strip of dimen10 height
            // still pass through super but report false. For a 1000 px tall layout and a 20 px
            // dimension, only touches with mTouchY at or above 980 keep the super result.
            if(appfac  && mState==RefreshState.TwoLevel
                //触摸点不在底部区域
                && (mTouchY< getMeasuredHeight()-getResources().getDimensionPixelOffset(R.dimen.dimen10))){
                hsitResult=false;
            }

            return hsitResult;
        }

        return true;
    }

    @Override
    protected void setViceState(RefreshState state) {
        // Leaving PullUpToLoad for None notifies the multi-purpose listener here, before the base
        // class handles the change.
        if (mViceState == RefreshState.PullUpToLoad && state == RefreshState.None && mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onStateChanged(this, mViceState, state);
        }
        super.setViceState(state);
    }

    /**
     * Sets the drag flag directly and returns nothing.
     */
    public void isBeingDragged(boolean mIsBeingDragged) {
        this.mIsBeingDragged = mIsBeingDragged;
    }


    public RefreshKernel getRefreshKernel() {

        return mKernel;
    }

    public RefreshContent getRefreshContent() {

        return mRefreshContent;
    }

    @Override
    public void moveSpinnerInfinitely(float dy) {
        super.moveSpinnerInfinitely(dy);
    }

    class XRefreshKernelImpl extends RefreshKernelImpl {

        @Override
        public RefreshKernel setState(RefreshState state) {
            return super.setState(state);
        }

        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isDragging) {

            return super.moveSpinner(spinner, isDragging);
        }

        @Override
        public RefreshKernel startTwoLevel(boolean open) {
            if (open) {
                AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mKernel.setState(RefreshState.TwoLevel);
                    }
                };

                // Opens to the taller of the layout height and whenHideNavHeight. If animSpinner
                // returned the shared rebound animator, that animator takes mFloorDuration and
                // sets TwoLevel when it ends; otherwise TwoLevel is set at once.
                ValueAnimator animator = animSpinner(whenHideNavHeight >= getMeasuredHeight() ? whenHideNavHeight : getMeasuredHeight());
                if (animator != null && animator == reboundAnimator) {
                    animator.setDuration(mFloorDuration);
                    animator.addListener(listener);
                } else {
                    listener.onAnimationEnd(null);
                }
            } else {
                // A null animator means no animation started, so None is notified directly.
                if (animSpinner(0) == null) {
                    notifyStateChanged(RefreshState.None);
                }

            }
            return this;
        }
    }


    /**
     * Writes both state fields directly, without going through notifyStateChanged.
     */
    public void setState(RefreshState state) {

        mState = state;
        mViceState = state;

    }


    public void setHeaderTextColor(int textColor) {
        header.setTextColor(textColor);
    }

    public void setFooterTextColor(int textColor) {
        footer.setTextColor(textColor);
    }

    public void setHeaderBackgroundColor(int backgroundColor) {
        header.setBackgroundColor(backgroundColor);
    }

    public void setFooterBackgroundColor(int backgroundColor) {
        footer.setBackgroundColor(backgroundColor);
    }

    @NonNull
    @Override
    public RefreshLayout finishLoadMore(int delayed, boolean success, boolean noMoreData) {
        return super.finishLoadMore(delayed, success, noMoreData);
    }

    /**
     * Gives the header and the layout one background colour, with white header text.
     */
    public void setCmp26Style(int color) {
        header.setBackgroundColor(color);

        setBackgroundColor(color);

        header.setTextColor(Color.WHITE);
    }

}
