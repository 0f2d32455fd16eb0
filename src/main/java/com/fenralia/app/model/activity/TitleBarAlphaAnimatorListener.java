/*
 * Animator listener that hides the given activity's title bar (alpha 0) when an animation starts
 * and shows it fully (alpha 1) when it ends. It does nothing if mTitileBar is null.
 */
package com.fenralia.app.model.activity;

import android.animation.Animator;

class TitleBarAlphaAnimatorListener implements Animator.AnimatorListener {
    final BaseBackActivity activity;

    TitleBarAlphaAnimatorListener(BaseBackActivity baseMediaActivity) {
        this.activity = baseMediaActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (activity.mTitileBar != null) {
            activity.mTitileBar.setAlpha(0);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (activity.mTitileBar != null) {
            activity.mTitileBar.setAlpha(1);
        }
    }

    /**
     * Cancel needs no handling here: Android calls onAnimationEnd after a cancel, which restores
     * the alpha.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
