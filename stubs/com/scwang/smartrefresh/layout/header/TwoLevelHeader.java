/*
 * Arms the second floor from the pull distance alone. The library's TwoLevelHeader also has
 * setEnableTwoLevel to turn the second floor off and setFloorDuration; neither exists in this
 * stub, so any drag past the floor rate arms it once a kernel and a header height are known.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Stand-in for SmartRefreshLayout 1.x's TwoLevelHeader: wraps another header and adds a second
 * floor. A pull past floor rate times the header height turns "release to refresh" into "release
 * to two level"; on release the two-level listener is asked, and the kernel opens the second
 * floor (the layout's full height) or springs back. finishTwoLevel closes it again.
 */
public class TwoLevelHeader extends FrameLayout implements RefreshHeader {
    protected RefreshInternal mRefreshHeader;
    protected RefreshKernel mRefreshKernel;
    protected OnTwoLevelListener mTwoLevelListener;
    /**
     * Never read in this stub, unlike the library's TwoLevelHeader, which uses its floor duration,
     * settable there by setFloorDuration, as the length of the second-floor animation.
     */
    protected int mFloorDuration = 1000;
    protected float mFloorRate = 1.9f;
    protected int mHeaderHeight;
    protected boolean mIsDragging;

    public TwoLevelHeader(Context context) {
        this(context, null);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoLevelHeader setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        if (header != null) {
            View view = header.getView();
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        return this;
    }

    /** The pull, as a multiple of the header height, that arms the second floor. */
    public TwoLevelHeader setFloorRate(float rate) {
        mFloorRate = rate;
        return this;
    }

    public TwoLevelHeader setOnTwoLevelListener(OnTwoLevelListener listener) {
        mTwoLevelListener = listener;
        return this;
    }

    public TwoLevelHeader finishTwoLevel() {
        if (mRefreshKernel != null) mRefreshKernel.finishTwoLevel();
        return this;
    }

    /** Switches between release-to-refresh and release-to-two-level as a drag crosses the floor. */
    protected void moveSpinner(int spinner) {
        if (mRefreshKernel == null || !mIsDragging) return;
        RefreshState state = mRefreshKernel.getRefreshLayout().getState();
        boolean overFloor = mHeaderHeight > 0 && spinner >= mHeaderHeight * mFloorRate;
        if (overFloor && (state == RefreshState.ReleaseToRefresh || state == RefreshState.PullDownToRefresh)) {
            mRefreshKernel.setState(RefreshState.ReleaseToTwoLevel);
        } else if (!overFloor && state == RefreshState.ReleaseToTwoLevel) {
            mRefreshKernel.setState(RefreshState.ReleaseToRefresh);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mRefreshHeader != null ? mRefreshHeader.getSpinnerStyle() : SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (mRefreshHeader != null) mRefreshHeader.setPrimaryColors(colors);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
        mHeaderHeight = height;
        if (mRefreshHeader != null) mRefreshHeader.onInitialized(kernel, height, maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        mIsDragging = isDragging;
        mHeaderHeight = height;
        if (mRefreshHeader != null) mRefreshHeader.onMoving(isDragging, percent, offset, height, maxDragHeight);
        moveSpinner(offset);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (mRefreshHeader != null) mRefreshHeader.onReleased(refreshLayout, height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (mRefreshHeader != null) mRefreshHeader.onStartAnimator(refreshLayout, height, maxDragHeight);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return mRefreshHeader != null ? mRefreshHeader.onFinish(refreshLayout, success) : 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        if (mRefreshHeader != null) mRefreshHeader.onHorizontalDrag(percentX, offsetX, offsetMax);
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return mRefreshHeader != null && mRefreshHeader.isSupportHorizontalDrag();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mRefreshHeader != null) mRefreshHeader.onStateChanged(refreshLayout, oldState, newState);
        if (newState == RefreshState.TwoLevelReleased && mRefreshKernel != null) {
            mRefreshKernel.startTwoLevel(mTwoLevelListener == null || mTwoLevelListener.onTwoLevel(refreshLayout));
        }
    }
}
