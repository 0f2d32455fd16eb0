package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's FragmentContainerHelper: drives MagicIndicators without a
 * ViewPager (e.g. over a fragment container). handlePageSelected sends them the same selection
 * and, when smooth, an animated scroll from the last index, as a pager would.
 */
public class FragmentContainerHelper {
    private final List<MagicIndicator> mMagicIndicators = new ArrayList<>();
    private ValueAnimator mScrollAnimator;
    private int mLastSelectedIndex;
    private int mDuration = 150;

    public FragmentContainerHelper() {
    }

    public FragmentContainerHelper(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
    }

    public void attachMagicIndicator(MagicIndicator magicIndicator) {
        mMagicIndicators.add(magicIndicator);
    }

    public void handlePageSelected(int selectedIndex) {
        handlePageSelected(selectedIndex, true);
    }

    public void handlePageSelected(int selectedIndex, boolean smooth) {
        if (mLastSelectedIndex == selectedIndex) return;
        if (mScrollAnimator != null) {
            mScrollAnimator.removeAllListeners();
            mScrollAnimator.cancel();
            mScrollAnimator = null;
        }
        final int from = mLastSelectedIndex;
        mLastSelectedIndex = selectedIndex;
        if (smooth) {
            // SCROLL_STATE_SETTLING goes out on every smooth call here. The library's helper sends
            // it only when no scroll animation is already running.
            dispatchScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING);
            dispatchPageSelected(selectedIndex);
            final int to = selectedIndex;
            // The animation starts at the previous index even when an earlier animation was cut
            // short midway. The library's helper starts from that animation's current value
            // instead.
            mScrollAnimator = ValueAnimator.ofFloat(from, to);
            mScrollAnimator.setDuration(mDuration);
            mScrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mScrollAnimator.addUpdateListener(a -> {
                float value = (Float) a.getAnimatedValue();
                int position = (int) Math.floor(value);
                float offset = value - position;
                dispatchPageScrolled(position, offset, 0);
            });
            mScrollAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    dispatchPageScrolled(to, 0, 0);
                    dispatchScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
                    mScrollAnimator = null;
                }
            });
            mScrollAnimator.start();
        } else {
            dispatchPageSelected(selectedIndex);
            dispatchPageScrolled(selectedIndex, 0, 0);
            dispatchScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        }
    }

    private void dispatchPageSelected(int index) {
        for (MagicIndicator indicator : mMagicIndicators) indicator.onPageSelected(index);
    }

    private void dispatchPageScrolled(int position, float offset, int offsetPixels) {
        for (MagicIndicator indicator : mMagicIndicators) indicator.onPageScrolled(position, offset, offsetPixels);
    }

    private void dispatchScrollStateChanged(int state) {
        for (MagicIndicator indicator : mMagicIndicators) indicator.onPageScrollStateChanged(state);
    }
}
