/*
 * Runs a 200 ms rotation of a view by 90 degrees about its own center, keeping the end angle and
 * reporting to a caller-supplied listener; a lazily created shared instance is offered beside a
 * public constructor.
 */
package com.fenralia.app.assembly.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;

/**
 * 动画类
 */
public class AnimationCenterUtil {
	private static AnimationCenterUtil mInstace;

	public AnimationCenterUtil() {
	}

	public static AnimationCenterUtil getInstance() {
		if (mInstace == null) {
			mInstace = new AnimationCenterUtil();
		}
		return mInstace;
	}

	/**
	 * 绕中心点旋转90度
	 */
	public void rotateAnimation(View view, Animation.AnimationListener mAnimationListener) {
		AnimationSet animationSet = new AnimationSet(true);
		// Pivot values 0.5 relative to self place the pivot at the view's center.
		RotateAnimation ra = new RotateAnimation(0.0f, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		ra.setDuration(200);
		ra.setFillAfter(true);
		// Fill-after on both the set and its child keeps the view at 90 degrees after the
		// animation ends.
		animationSet.setFillAfter(true);
		animationSet.setAnimationListener(mAnimationListener);
		animationSet.addAnimation(ra);
		view.startAnimation(animationSet);
	}

}
