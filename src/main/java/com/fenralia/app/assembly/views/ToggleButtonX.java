/*
 * Builds a StateListDrawable from two drawables read from the ToggleButtonX styleable attributes
 * and installs it as the background, so the button's look follows its checked state. The
 * one-argument constructor reads no attributes, so drawable stays null until code assigns
 * toggleChecked and toggleUnChecked and calls updateEffDrawable. setTint wraps that background
 * with per-state colors. drawableStateChanged keeps the current drawable tracking state changes,
 * and verifyDrawable lets it trigger redraws.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.reslib.R;

/**
 * A ToggleButton whose background switches between a checked and an unchecked drawable
 * and can be tinted per state.
 */
public class ToggleButtonX extends ToggleButton {

    // ///////////////////////////////////////////////////////////////////////////
    // Static Members
    // ///////////////////////////////////////////////////////////////////////////

    public static final int[] STATE_UNCHECKED = new int[]{-android.R.attr.state_checked};
    /**
     * The negative attribute in STATE_UNCHECKED matches when the view is not checked, so the two
     * sets between them cover both states.
     */
    public static final int[] STATE_CHECKED = new int[]{android.R.attr.state_checked};
    /**
     * The order pairs with the color array in setTint(int, int): the checked color comes first and
     * the unchecked color second.
     */
    public static final int[][] TINT_STATE_BASE = new int[][]{
        STATE_CHECKED,
        STATE_UNCHECKED
    };

    // ///////////////////////////////////////////////////////////////////////////
    // Members
    // ///////////////////////////////////////////////////////////////////////////

    public Drawable toggleUnChecked;
    public Drawable toggleChecked;
    /** The drawable of selection state, used as the background. */
    protected Drawable drawable;

    // ///////////////////////////////////////////////////////////////////////////
    // Constructors
    // ///////////////////////////////////////////////////////////////////////////

    public ToggleButtonX(Context context) {
        super(context);
    }

    public ToggleButtonX(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomDrawable(context, attrs);
    }

    public ToggleButtonX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCustomDrawable(context, attrs);
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Protected Methods
    // ///////////////////////////////////////////////////////////////////////////

    protected void initCustomDrawable(Context context, AttributeSet attrs) {
        // A missing attribute leaves the matching drawable null, and then updateEffDrawable does
        // nothing, which keeps the default background.
        TypedArray tintTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ToggleButtonX);
        if (tintTypedArray != null) {
            toggleUnChecked = tintTypedArray.getDrawable(R.styleable.ToggleButtonX_toggleUnChecked);
            toggleChecked = tintTypedArray.getDrawable(R.styleable.ToggleButtonX_toggleChecked);
            tintTypedArray.recycle();
        }
        updateEffDrawable();
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Public Methods
    // ///////////////////////////////////////////////////////////////////////////

    /**
     * Builds the background state drawable from the checked and unchecked drawables,
     * if both are set.
     */
    public void updateEffDrawable() {
        if(toggleUnChecked !=null && toggleChecked !=null) {
            // Checked is added first; a StateListDrawable uses the first state set that matches
            // the current state.
            final StateListDrawable drawable = new StateListDrawable();
            // Registers this view as the callback so the drawable's invalidations reach the view,
            // where verifyDrawable accepts them.
            drawable.setCallback(this);
            drawable.addState(STATE_CHECKED, toggleChecked);
            drawable.addState(STATE_UNCHECKED, toggleUnChecked);
            this.drawable = drawable;
            drawable.invalidateSelf();
            setBackgroundDrawable(drawable);
        }
    }


    /**
     * Set colors tint for checked and unchecked state.
     *
     * @param checkedColor      Color int when checked.
     * @param unCheckedColor    Color int when un-checked.
     */
    public void setTint(int checkedColor, int unCheckedColor) {
        // Does nothing until updateEffDrawable has built a background. The result of tintDrawable
        // replaces drawable, so later state updates and verifyDrawable apply to the tinted
        // drawable.
        if (drawable == null) return;
        final ColorStateList tint
            = new ColorStateList(TINT_STATE_BASE, new int[]{checkedColor, unCheckedColor});
        drawable = Utility.tintDrawable(tint, drawable);
        setBackgroundDrawable(drawable);
    }

    /**
     * Set colors tint for checked state only.
     *
     * @param checkedColor      Color int when checked.
     */
    public void setTint(int checkedColor) {
        // Only the checked color is supplied here, and the same null guard and replacement rules
        // apply as in the two-color version.
        if (drawable == null) return;
        final ColorStateList tint
            = new ColorStateList(new int[][]{STATE_CHECKED}, new int[]{checkedColor});
        drawable = Utility.tintDrawable(tint, drawable);
        setBackgroundDrawable(drawable);
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Overridden Methods
    // ///////////////////////////////////////////////////////////////////////////

    @Override protected void drawableStateChanged() {
        // Pushes the view's current state, such as checked, into the drawable so it switches to
        // the matching child before the redraw.
        if (null != drawable && drawable.isStateful()) {
            drawable.setState(getDrawableState());
            drawable.invalidateSelf();
        }
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting drawable here lets invalidation requests from it, routed through the callback,
        // trigger a redraw of this view.
        return who == drawable || super.verifyDrawable(who);
    }
}
