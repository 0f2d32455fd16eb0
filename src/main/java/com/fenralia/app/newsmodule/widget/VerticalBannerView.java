/*
 * Keeps two child rows stacked one above the other and slides both up by one height. The row that
 * scrolled away is then moved to the bottom and bound to the next adapter item. setAdapter binds
 * items 0 and 1 and subscribes to data changes. start queues the first scroll after GAP, and each
 * finished animation queues the next while isStarted holds. stop cancels the pending runnable and
 * any running animation, and onChanged rebinds from item 0 while keeping the started state.
 */
package com.fenralia.app.newsmodule.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A one-row banner that scrolls its adapter's rows upwards, one row every few seconds, round and
 * round, while started and holding more than one row. Each row fills the banner's height.
 */
public class VerticalBannerView extends FrameLayout implements BaseBannerAdapter.OnDataChangedListener {
    /**
     * GAP is counted from the end of the previous 1000 ms animation, so the shown row changes
     * every 5 s.
     */
    private static final long GAP = 4000;
    private static final long ANIM_DURATION = 1000;

    private BaseBannerAdapter mAdapter;
    private View mFirstView;
    private View mSecondView;
    /**
     * The adapter index of the row currently on show.
     */
    private int mPosition;
    private boolean isStarted;
    private AnimatorSet mAnimator;

    private final Runnable mAnimRunnable = new Runnable() {
        @Override
        public void run() {
            scrollToNext();
        }
    };

    public VerticalBannerView(Context context) {
        super(context);
    }

    public VerticalBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseBannerAdapter adapter) {
        mAdapter = adapter;
        mAdapter.setOnDataChangedListener(this);
        setupAdapter();
    }

    public void start() {
        // A single row never scrolls, and the isStarted check stops a second start() from queuing
        // another runnable.
        if (mAdapter != null && !isStarted && mAdapter.getCount() > 1) {
            isStarted = true;
            postDelayed(mAnimRunnable, GAP);
        }
    }

    public void stop() {
        removeCallbacks(mAnimRunnable);
        isStarted = false;
        // mAnimator is cleared before cancel(), so the end listener that cancel() triggers sees a
        // stale animation and skips the row swap.
        if (mAnimator != null) {
            AnimatorSet animator = mAnimator;
            mAnimator = null;
            animator.cancel();
            mFirstView.setTranslationY(0);
            mSecondView.setTranslationY(0);
        }
    }

    @Override
    public void onChanged() {
        // The started flag is read before stop() resets it, so the banner restarts only if it was
        // already running.
        boolean started = isStarted;
        stop();
        setupAdapter();
        if (started) {
            start();
        }
    }

    @SuppressWarnings("unchecked")
    private void setupAdapter() {
        removeAllViews();
        mPosition = 0;
        // With no items no child is added, and the two row fields keep whatever views they held
        // before.
        if (mAdapter.getCount() == 0) {
            return;
        }
        mFirstView = mAdapter.getView(this);
        mAdapter.setItem(mFirstView, mAdapter.getItem(0));
        addView(mFirstView);
        // The second row is always added, but with only one item it stays unbound.
        mSecondView = mAdapter.getView(this);
        if (mAdapter.getCount() > 1) {
            mAdapter.setItem(mSecondView, mAdapter.getItem(1));
        }
        addView(mSecondView);
    }

    @SuppressWarnings("unchecked")
    private void scrollToNext() {
        int height = getHeight();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(mFirstView, "translationY", 0, -height),
                ObjectAnimator.ofFloat(mSecondView, "translationY", 0, -height));
        set.setDuration(ANIM_DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation != mAnimator) {
                    return;
                }
                mAnimator = null;
                mFirstView.setTranslationY(0);
                mSecondView.setTranslationY(0);
                // The row that left goes below the shown one and takes the row after it.
                View gone = mFirstView;
                // Child order sets position, because onLayout places child i at i × height;
                // re-adding the row therefore moves it to the lower slot.
                removeView(gone);
                addView(gone);
                mFirstView = mSecondView;
                mSecondView = gone;
                // With 3 items and item 2 on show, mPosition becomes 0 and item 1 is bound to the
                // lower row.
                mPosition = (mPosition + 1) % mAdapter.getCount();
                mAdapter.setItem(mSecondView, mAdapter.getItem((mPosition + 1) % mAdapter.getCount()));
                if (isStarted) {
                    postDelayed(mAnimRunnable, GAP);
                }
            }
        });
        mAnimator = set;
        set.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured again with EXACTLY specs taken from the banner's own size,
        // whatever its layout params ask for.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            // With a height of 80, the rows span 0–80 and 80–160, and the second stays below the
            // visible area until it is translated up.
            getChildAt(i).layout(0, i * height, width, (i + 1) * height);
        }
    }
}
