/*
 * Builds a StateListDrawable from the pressed and normal drawables and a matching text colour
 * list, then places the drawable as chosen by drawableType. updateEffDrawable must be called after
 * the public fields are set. applyDrawable resets the text colours on every call and returns
 * before placing anything when there is no drawable. setTint wraps the current drawable in a
 * tinted one, building it first if there is none.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.fenralia.app.assembly.util.Utility;

/**
 * A button with a drawable and a text colour for the normal and the pressed state. drawableType
 * says where the drawable goes: 0 the background, 1 left, 2 top, 3 right, 4 bottom of the text.
 * updateEffDrawable applies the fields.
 */
public class EffButton extends AppCompatButton {

    public static final int background = 0;
    public static final int left = 1;
    public static final int top = 2;
    public static final int right = 3;
    public static final int bottom = 4;

    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_UNENABLED = {-android.R.attr.state_enabled};
    /**
     * An empty state set matches every state, so it must come after any more specific entry.
     */
    public static final int[] STATE_NORMAL = {};

    public Drawable normalDrawable;
    public Drawable pressDrawable;
    public int normalTextColorX = Color.BLACK;
    public int pressTextColorX = Color.BLACK;
    public int drawableType = background;

    private Drawable effDrawable;

    public EffButton(Context context) {
        super(context);
        init();
    }

    public EffButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EffButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Both text colours start as the colour the button already has from its attributes, so
        // applyDrawable keeps it until a field changes.
        normalTextColorX = pressTextColorX = getCurrentTextColor();
        Utility.setArabicTxtMode(this, getContext());
    }

    public void updateEffDrawable() {
        StateListDrawable list = new StateListDrawable();
        // Pressed is added first because a StateListDrawable uses the first entry that matches,
        // and the empty normal set would otherwise win.
        if (pressDrawable != null) list.addState(STATE_PRESSED, pressDrawable);
        if (normalDrawable != null) list.addState(STATE_NORMAL, normalDrawable);
        effDrawable = list;
        applyDrawable();
    }

    private void applyDrawable() {
        // Same order here: pressed before the catch-all normal.
        setTextColor(new ColorStateList(new int[][]{STATE_PRESSED, STATE_NORMAL},
                new int[]{pressTextColorX, normalTextColorX}));
        if (effDrawable == null) return;
        switch (drawableType) {
            case left:
                // These are relative slots, so "left" is the start side and appears on the right
                // in a right-to-left layout.
                setCompoundDrawablesRelativeWithIntrinsicBounds(effDrawable, null, null, null);
                break;
            case top:
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, effDrawable, null, null);
                break;
            case right:
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, effDrawable, null);
                break;
            case bottom:
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, effDrawable);
                break;
            // 0 and any value outside 1 to 4 set the drawable as the background.
            default:
                setBackground(effDrawable);
        }
    }

    /** Tints the drawable: pressColor while pressed, normalColor otherwise; a disabled button is grey. */
    public void setTint(int normalColor, int pressColor) {
        // With no drawable yet, a state list is built from whichever of the two drawables are set.
        if (effDrawable == null) updateEffDrawable();
        // State sets are matched in order, so the disabled entry must come before pressed and the
        // catch-all normal.
        effDrawable = Utility.tintDrawable(new ColorStateList(new int[][]{STATE_UNENABLED, STATE_PRESSED, STATE_NORMAL},
                new int[]{Color.LTGRAY, pressColor, normalColor}), effDrawable);
        applyDrawable();
    }
}
