/*
 * ViewPager that, when enabled, asks its parent not to intercept touches while it holds more than
 * one page.
 */
package com.fenralia.app.assembly.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {

	public boolean whenMoreThan1Intercept = false;

	public BannerViewPager(Context context) {
		super(context);
	}

	public BannerViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// This check runs on every event before dispatch; with the flag off or with zero or one
		// page, parents may still intercept the gesture.
		if (whenMoreThan1Intercept && getAdapter() != null && getAdapter().getCount() > 1) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(event);
	}
}
