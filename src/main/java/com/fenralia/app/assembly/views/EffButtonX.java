/*
 * Builds a Button whose background, four side icons and text colour switch between pressed, normal
 * and disabled looks, all configured from the EffButtonX layout attributes. The two attribute
 * constructors read those attributes into the public fields, then call updateEffDrawable, which
 * turns the fields into a ColorStateList and StateListDrawables and installs them.
 * drawableStateChanged keeps each built drawable in step with the view's state, and verifyDrawable
 * lets their invalidations redraw the button. Every constructor also applies the text direction
 * and the shared typeface from AppDoSomething.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.reslib.R;

public class EffButtonX extends Button {
	/**
	 * A negated attribute id in a state spec means the state must be absent, so this spec matches
	 * any disabled view.
	 */
	private static final int[] STATE_UNENABLED = { -android.R.attr.state_enabled, };
	private static final int[] STATE_UNPRESSED = { -android.R.attr.state_pressed, };
	private static final int[] STATE_PRESSED = { android.R.attr.state_pressed, };
	private static final int[] STATE_ENABLED = { android.R.attr.state_enabled, };

	/**
	 * Background state list, built only when both the pressed and normal background drawables are
	 * set.
	 */
	public StateListDrawable drawable;
	public StateListDrawable drawableLeft = null;

	public StateListDrawable drawableTop = null;
	public StateListDrawable drawableRight = null;
	public StateListDrawable drawableBottom = null;

	public Drawable pressBackGroundDrawable, normalBackGroundDrawable, unenableBackGroundDrawable;
	public Drawable pressLeftDrawable, normalLeftDrawable, unenableLeftDrawable;
	public Drawable pressTopDrawable, normalTopDrawable, unenableTopDrawable;
	public Drawable pressRightDrawable, normalRightDrawable, unenableRightDrawable;
	public Drawable pressBottomDrawable, normalBottomDrawable, unenableBottomDrawable;

	/**
	 * Defaults used when no attributes are read or updateEffDrawable is called on a button made in
	 * code.
	 */
	public int unpressedTextColor = Color.BLACK, pressedTextColor = Color.BLACK,unenabledTextColor = Color.GRAY;

	public static final int[][] TINT_STATE_BASE = { EffButtonX.STATE_UNPRESSED, EffButtonX.STATE_PRESSED, EffButtonX.STATE_ENABLED };
	
	public EffButtonX(Context context,AttributeSet attrs) {
		super(context,attrs);
		initCustomDrawable(context,attrs);
	}


	public EffButtonX(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initCustomDrawable(context,attrs);
	}


	protected void initCustomDrawable(Context context,AttributeSet attrs){
		// Attributes missing from the layout come back as null drawables or as the default colours
		// given below.
		TypedArray typedArray =  context.obtainStyledAttributes(attrs, R.styleable.EffButtonX);
		if(typedArray != null){
			pressBackGroundDrawable = typedArray.getDrawable(R.styleable.EffButtonX_pressBackGroundDrawable);
			normalBackGroundDrawable = typedArray.getDrawable(R.styleable.EffButtonX_normalBackGroundDrawable);
			unenableBackGroundDrawable = typedArray.getDrawable(R.styleable.EffButtonX_unenableBackGroundDrawable);

			pressLeftDrawable = typedArray.getDrawable(R.styleable.EffButtonX_pressLeftDrawable);
			normalLeftDrawable = typedArray.getDrawable(R.styleable.EffButtonX_normalLeftDrawable);
			unenableLeftDrawable = typedArray.getDrawable(R.styleable.EffButtonX_unenableLeftDrawable);


			pressTopDrawable = typedArray.getDrawable(R.styleable.EffButtonX_pressTopDrawable);
			normalTopDrawable = typedArray.getDrawable(R.styleable.EffButtonX_normalTopDrawable);
			unenableTopDrawable = typedArray.getDrawable(R.styleable.EffButtonX_unenableTopDrawable);


			pressRightDrawable = typedArray.getDrawable(R.styleable.EffButtonX_pressRightDrawable);
			normalRightDrawable = typedArray.getDrawable(R.styleable.EffButtonX_normalRightDrawable);
			unenableRightDrawable = typedArray.getDrawable(R.styleable.EffButtonX_unenableRightDrawable);

			pressBottomDrawable = typedArray.getDrawable(R.styleable.EffButtonX_pressBottomDrawable);
			normalBottomDrawable = typedArray.getDrawable(R.styleable.EffButtonX_normalBottomDrawable);
			unenableBottomDrawable = typedArray.getDrawable(R.styleable.EffButtonX_unenableBottomDrawable);

			unpressedTextColor = typedArray.getColor(R.styleable.EffButtonX_unpressedTextColor,Color.BLACK);
			pressedTextColor = typedArray.getColor(R.styleable.EffButtonX_pressedTextColor,Color.BLACK);
			unenabledTextColor = typedArray.getColor(R.styleable.EffButtonX_unenabledTextColor,Color.GRAY);


			// Recycling returns the array to a shared pool, so every value must be read before
			// this point.
			typedArray.recycle();

			updateEffDrawable();

		}
		updateArabicTextDirection(context);
	}
	
	/**
	 * This path reads no attributes and never calls updateEffDrawable, so the text colour and
	 * background stay the Button defaults.
	 */
	public EffButtonX(Context context) {
		super(context);
		updateArabicTextDirection(context);
	}

	public void updateArabicTextDirection(Context context){
		Utility.setArabicTxtMode(this,context);

		// The typeface is applied only when the shared instance provides one; otherwise the
		// inherited typeface stays.
		if(AppDoSomething.doSomething.getFontFace()!=null){
			setTypeface(AppDoSomething.doSomething.getFontFace());
		}
	}


	/**
	 * Rebuilds every state drawable from the current fields; callers that change a field must call
	 * this again for it to show.
	 */
	public void updateEffDrawable(){


		// 设置文字颜色

		final int[] colors = new int[] { unenabledTextColor, unpressedTextColor, pressedTextColor, unpressedTextColor };
		final int[][] states = new int[4][];
		states[0] = new int[] { -android.R.attr.state_enabled }; // 不能点击
		states[1] = new int[] { -android.R.attr.state_pressed }; // 非按下
		states[2] = new int[] { android.R.attr.state_pressed }; // 已按下
		states[3] = new int[] { android.R.attr.state_enabled }; // 可以点击
		final ColorStateList colorStateList = new ColorStateList(states, colors);

		setTextColor(colorStateList);




		// Without both a pressed and a normal background the background is cleared to null,
		// removing the default button background too.
		if (pressBackGroundDrawable != null && normalBackGroundDrawable != null) {// 设置按钮背景
			drawable = new StateListDrawable();

			// With no disabled drawable, a disabled unpressed button matches the not-pressed spec
			// and shows the normal drawable.
			if (unenableBackGroundDrawable != null) {
				drawable.addState(STATE_UNENABLED, unenableBackGroundDrawable);
			}
			drawable.addState(STATE_UNPRESSED, normalBackGroundDrawable);
			drawable.addState(STATE_PRESSED, pressBackGroundDrawable);
			drawable.addState(STATE_ENABLED, normalBackGroundDrawable);

			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());

			setBackgroundDrawable(drawable);
		} else {
			setBackgroundDrawable(null);
		}


		// When either required icon is missing, the field keeps its earlier value, which is null
		// unless an earlier call built it.
		if (pressLeftDrawable != null && normalLeftDrawable != null) { // 设置左边图标


			drawableLeft = new StateListDrawable();

			if (unenableLeftDrawable != null) {
				drawableLeft.addState(STATE_UNENABLED, unenableLeftDrawable);
			}
			drawableLeft.addState(STATE_UNPRESSED, normalLeftDrawable);
			drawableLeft.addState(STATE_PRESSED, pressLeftDrawable);
			drawableLeft.addState(STATE_ENABLED, normalLeftDrawable);

			drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(),drawableLeft.getIntrinsicHeight());

		}

		if (pressTopDrawable != null && normalTopDrawable != null) { // 设置顶部图标


			drawableTop = new StateListDrawable();

			if (unenableTopDrawable != null) {
				drawableTop.addState(STATE_UNENABLED, unenableTopDrawable);
			}
			drawableTop.addState(STATE_UNPRESSED, normalTopDrawable);
			drawableTop.addState(STATE_PRESSED, pressTopDrawable);
			drawableTop.addState(STATE_ENABLED, normalTopDrawable);

			drawableTop.setBounds(0, 0, drawableTop.getIntrinsicWidth(),drawableTop.getIntrinsicHeight());

		}

		if (pressRightDrawable != null && normalRightDrawable != null) { // 设置右边图标

			drawableRight = new StateListDrawable();

			if (unenableRightDrawable != null) {
				drawableRight.addState(STATE_UNENABLED, unenableRightDrawable);
			}
			drawableRight.addState(STATE_UNPRESSED, normalRightDrawable);
			drawableRight.addState(STATE_PRESSED, pressRightDrawable);
			drawableRight.addState(STATE_ENABLED, normalRightDrawable);

			drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(),drawableRight.getIntrinsicHeight());

		}

		if (pressBottomDrawable != null && normalBottomDrawable != null) { // 设置底部面图标

			drawableBottom = new StateListDrawable();

			if (unenableBottomDrawable != null) {
				drawableBottom.addState(STATE_UNENABLED, unenableBottomDrawable);
			}
			drawableBottom.addState(STATE_UNPRESSED, normalBottomDrawable);
			drawableBottom.addState(STATE_PRESSED, pressBottomDrawable);
			drawableBottom.addState(STATE_ENABLED, normalBottomDrawable);

			drawableBottom.setBounds(0, 0, drawableBottom.getIntrinsicWidth(),drawableBottom.getIntrinsicHeight());

		}


		// Installs the side icons; the final invalidate makes the new text colours and background
		// show.
		invalidateDrawale();
		invalidate();


	}
	public void invalidateDrawale(){

		// Null arguments leave that side without an icon; this call also sets each icon's bounds
		// from its intrinsic size.
		setCompoundDrawablesWithIntrinsicBounds(drawableLeft, drawableTop, drawableRight, drawableBottom);
	}



	@Override
	protected void drawableStateChanged() {

		if (drawableLeft != null && drawableLeft.isStateful())
			drawableLeft.setState(getDrawableState());

		if (drawableTop != null && drawableTop.isStateful())
			drawableTop.setState(getDrawableState());

		if (drawableRight != null && drawableRight.isStateful())
			drawableRight.setState(getDrawableState());

		if (drawableBottom != null && drawableBottom.isStateful())
			drawableBottom.setState(getDrawableState());

		if (drawable != null && drawable.isStateful())
			drawable.setState(getDrawableState());

		super.drawableStateChanged();
	}


	@Override
	protected boolean verifyDrawable(Drawable who) {
		// Claiming the custom drawables as the view's own lets their invalidation requests reach
		// this view and redraw it.
		return (who == drawable || super.verifyDrawable(who) //
				|| who == drawableBottom //
				|| who == drawableLeft//
				|| who == drawableRight //
				|| who == drawableTop);
	}
}
