/*
 * Banner variant that inflates its own layout and draws its page dots as tinted copies of one
 * shape, white for the focused page and grey for the others. A focused dot takes width dimen8 and
 * an unfocused one width dimen4, both with height dimen4. inflate fills the inherited view fields
 * once per instance, and mViewHandler is built on the pager found there.
 */
package com.fenralia.app.assembly.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.reslib.R;

public class NetImageBanner4Component extends NetImageBannerX {


	public NetImageBanner4Component(Context context) {
		super(context);
	}

	public NetImageBanner4Component(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onSelected(View dot, boolean last) {
		LinearLayout.LayoutParams params;
		// When last is true the dot gets new params of dimen8 by dimen4 with a start margin of
		// dimen4; otherwise only the width of its existing params changes, so its height and
		// margins stay as they were.
		if (last) {//改变宽度
			params = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.dimen8),
					getContext().getResources().getDimensionPixelSize(R.dimen.dimen4));
			params.setMarginStart(getContext().getResources().getDimensionPixelSize(R.dimen.dimen4));
		} else {
			// The cast assumes the dot sits in a LinearLayout, and any other params type throws
			// ClassCastException.
			params = (LinearLayout.LayoutParams) dot.getLayoutParams();
			params.width = getContext().getResources().getDimensionPixelSize(R.dimen.dimen8);
		}
		dot.setLayoutParams(params);
	}

	@Override
	public void onUnSelected(View dot, boolean last) {
		LinearLayout.LayoutParams params;
		// Same as onSelected, but an unfocused dot is dimen4 square.
		if (last) {//改变宽度
			params = new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.dimen4),
					getContext().getResources().getDimensionPixelSize(R.dimen.dimen4));
			params.setMarginStart(getContext().getResources().getDimensionPixelSize(R.dimen.dimen4));
		} else {
			params = (LinearLayout.LayoutParams) dot.getLayoutParams();
			params.width = getContext().getResources().getDimensionPixelSize(R.dimen.dimen4);
		}
		dot.setLayoutParams(params);
	}

	@Override
	protected boolean needTintFocustDotColor() {
		return true;
	}

	@Override
	protected Drawable getBannerDotFocusDrawable() {
		return Utility.tintDrawable(Color.WHITE, ContextCompat.getDrawable(getContext(), R.drawable.dot_shape));
	}

	@Override
	protected Drawable getBannerDotNormalDrawable() {
		return Utility.tintDrawable(Color.parseColor("#999999"), ContextCompat.getDrawable(getContext(), R.drawable.dot_shape));
	}

	@Override
	public int getResLayout() {
		return R.layout.lib_image_banner4component;
	}

	@Override
	public void inflate() {
		// Guards against a second inflate, which would attach another copy of the layout to this
		// view.
		if (initilized) return;
		initilized = true;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(getResLayout(), this);
		bottomLabelLayout = findViewById(R.id.bottomLabelLayout);
		bottomLabelLayout.requestLayout();
		topLabelLayout = findViewById(R.id.topLabelLayout);
		topLabelLayout.requestLayout();
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		// Keeps up to five pages on each side of the current one attached, so nearby banner images
		// are not torn down during swipes.
		mViewPager.setOffscreenPageLimit(5);
		textDesc = (TextView) findViewById(R.id.textDesc);
		textDesc_top = findViewById(R.id.textDesc_top);
		dotContainer = (ViewGroup) findViewById(R.id.dotContainer);
		// The handler takes the pager as an argument, so it must be created after mViewPager is
		// assigned.
		mViewHandler = new MyHandler(mViewPager);
		mContainer = (RelativeLayout) findViewById(R.id.container);
		currentImage = (TextView) findViewById(R.id.currentImage);
		mJxTitleText = findViewById(R.id.jxTitle);
	}

	@Override
	public void updateLayoutParam() {
		super.updateLayoutParam();
	}


}
