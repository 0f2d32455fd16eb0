package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's CommonNavigator: a row of title views from a
 * CommonNavigatorAdapter with the adapter's indicator behind them, in a horizontal scroll view (or
 * spread over the width in adjust mode). Page events select titles, blend the titles on either
 * side of the scroll position (onEnter / onLeave), move the indicator and keep the current title
 * in view at the scroll pivot.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;
    private CommonNavigatorAdapter mAdapter;
    /** Title bounds in the coordinates of the frame holding titles and indicator; read by callers through reflection. */
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    private boolean mAdjustMode;
    private boolean mSkimOver;
    private boolean mReselectWhenLayout = true;
    private float mScrollPivotX = 0.5f;
    private boolean mAttached;

    private int mTotalCount;
    private int mCurrentIndex;
    private int mLastIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    private int mLastPosition;
    private float mLastOffset;
    /** How selected each title is shown (1 selected, 0 not), to tell titles only about changes. */
    private float[] mWeights = new float[0];

    public CommonNavigator(Context context) {
        super(context);
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) return;
        // No data set observer is registered on the adapter, unlike the library's navigator.
        // Titles are rebuilt only here while attached, on attaching, or through this navigator's
        // notifyDataSetChanged.
        mAdapter = adapter;
        if (mAttached) init();
    }

    public boolean isAdjustMode() {
        return mAdjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    /** Whether titles between the old and the new page blend as the pager passes over them. */
    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    /** Where in the width (0..1) the current title is kept while scrolling. */
    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    /** Whether the current title is scrolled back into view after each layout. */
    public void setReselectWhenLayout(boolean reselectWhenLayout) {
        mReselectWhenLayout = reselectWhenLayout;
    }

    public LinearLayout getTitleContainer() {
        return mTitleContainer;
    }

    public IPagerIndicator getPagerIndicator() {
        return mIndicator;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) return null;
        View child = mTitleContainer.getChildAt(index);
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    @Override
    public void onAttachToMagicIndicator() {
        mAttached = true;
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        mAttached = false;
    }

    @Override
    public void notifyDataSetChanged() {
        init();
    }

    /** Builds the frame once (again if adjust mode changed), then the titles and the indicator. */
    private void init() {
        boolean needScroll = !mAdjustMode;
        if (mTitleContainer == null || (mScrollView != null) != needScroll) {
            removeAllViews();
            FrameLayout frame = new FrameLayout(getContext());
            mIndicatorContainer = new FrameLayout(getContext());
            mTitleContainer = new LinearLayout(getContext());
            mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
            frame.addView(mIndicatorContainer, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            frame.addView(mTitleContainer, new FrameLayout.LayoutParams(
                    needScroll ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (needScroll) {
                mScrollView = new HorizontalScrollView(getContext());
                mScrollView.setHorizontalScrollBarEnabled(false);
                mScrollView.setFillViewport(true);
                mScrollView.addView(frame, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                mScrollView = null;
                addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        mTitleContainer.removeAllViews();
        mIndicatorContainer.removeAllViews();
        mIndicator = null;
        mPositionDataList.clear();
        mTotalCount = mAdapter == null ? 0 : mAdapter.getCount();
        if (mCurrentIndex >= mTotalCount) mCurrentIndex = Math.max(0, mTotalCount - 1);
        mLastIndex = mCurrentIndex;
        mWeights = new float[mTotalCount];
        if (mAdapter == null) return;
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            if (!(title instanceof View)) continue;
            View view = (View) title;
            LinearLayout.LayoutParams lp = mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTitleContainer.addView(view, lp);
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (title == null) continue;
            if (i == mCurrentIndex) {
                title.onSelected(i, mTotalCount);
                title.onEnter(i, mTotalCount, 1f, false);
                mWeights[i] = 1f;
            } else {
                title.onDeselected(i, mTotalCount);
                title.onLeave(i, mTotalCount, 1f, false);
            }
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) return;
        mPositionDataList.clear();
        int offsetX = mTitleContainer.getLeft();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft() + offsetX;
            data.mTop = v.getTop();
            data.mRight = v.getRight() + offsetX;
            data.mBottom = v.getBottom();
            if (v instanceof IMeasurablePagerTitleView) {
                IMeasurablePagerTitleView m = (IMeasurablePagerTitleView) v;
                data.mContentLeft = m.getContentLeft() + offsetX;
                data.mContentTop = m.getContentTop();
                data.mContentRight = m.getContentRight() + offsetX;
                data.mContentBottom = m.getContentBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
            mIndicator.onPageScrolled(mLastPosition, mLastOffset, 0);
        }
        // Only the scroll position of the row is restored here. The library's navigator calls
        // onPageSelected and onPageScrolled for the current index at this point, so its titles and
        // indicator are told the selection again.
        if (mReselectWhenLayout && mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            scrollToFollow(mCurrentIndex, 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mLastPosition = position;
        mLastOffset = positionOffset;
        if (mTotalCount > 0) {
            float scroll = position + positionOffset;
            boolean leftToRight = scroll >= mLastIndex;
            int target = mCurrentIndex;
            boolean jump = !mSkimOver && mScrollState == ViewPager.SCROLL_STATE_SETTLING && Math.abs(target - mLastIndex) > 1;
            for (int i = 0; i < mTotalCount; i++) {
                float weight;
                if (jump) {
                    // Only the old and the new title blend while the pager passes the others.
                    float progress = Math.min(1f, Math.max(0f, (scroll - mLastIndex) / (target - mLastIndex)));
                    weight = i == target ? progress : i == mLastIndex ? 1 - progress : 0;
                } else {
                    weight = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
                }
                setWeight(i, weight, leftToRight);
            }
        }
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        scrollToFollow(position, positionOffset);
    }

    private void setWeight(int index, float weight, boolean leftToRight) {
        if (index >= mWeights.length || mWeights[index] == weight) return;
        mWeights[index] = weight;
        IPagerTitleView title = getPagerTitleView(index);
        if (title == null) return;
        if (weight >= 0.5f) {
            title.onEnter(index, mTotalCount, weight, leftToRight);
        } else {
            title.onLeave(index, mTotalCount, 1 - weight, leftToRight);
        }
    }

    private void scrollToFollow(int position, float offset) {
        if (mScrollView == null || mPositionDataList.isEmpty()) return;
        int current = Math.min(Math.max(position, 0), mPositionDataList.size() - 1);
        int next = Math.min(current + 1, mPositionDataList.size() - 1);
        float pivot = mScrollView.getWidth() * mScrollPivotX;
        float from = mPositionDataList.get(current).horizontalCenter() - pivot;
        float to = mPositionDataList.get(next).horizontalCenter() - pivot;
        mScrollView.scrollTo((int) (from + (to - from) * offset), 0);
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= mTotalCount) return;
        mLastIndex = mCurrentIndex;
        mCurrentIndex = position;
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView title = getPagerTitleView(i);
            if (title == null) continue;
            if (i == position) title.onSelected(i, mTotalCount);
            else if (i == mLastIndex || mWeights[i] > 0) title.onDeselected(i, mTotalCount);
        }
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            // A jump without scrolling: the titles take their final look at once.
            for (int i = 0; i < mTotalCount; i++) setWeight(i, i == position ? 1f : 0f, position >= mLastIndex);
            mLastIndex = position;
        }
        if (mIndicator != null) mIndicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) mLastIndex = mCurrentIndex;
        if (mIndicator != null) mIndicator.onPageScrollStateChanged(state);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mScrollView != null) post(() -> scrollToFollow(mCurrentIndex, 0));
    }
}
