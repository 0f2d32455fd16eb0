package com.fenralia.app.assembly.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.fenralia.app.assembly.util.Utility;

/**
 * An image button with a picture for each state (normalImg, pressImg; updateEffDrawable applies
 * them) and a tint per state. Both pictures start as the one the layout gives.
 */
public class ImageButtonX extends AppCompatImageButton {

    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_UNPRESSED = {};

    public Drawable normalImg;
    public Drawable pressImg;

    public ImageButtonX(Context context) {
        super(context);
        init();
    }

    public ImageButtonX(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageButtonX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        normalImg = pressImg = getDrawable();
    }

    public void updateEffDrawable() {
        StateListDrawable list = new StateListDrawable();
        if (pressImg != null) list.addState(STATE_PRESSED, pressImg);
        if (normalImg != null) list.addState(STATE_UNPRESSED, normalImg);
        setImageDrawable(list);
    }

    /** Tints the picture: pressColor while pressed, normalColor otherwise. */
    public void setTint(int normalColor, int pressColor) {
        ColorStateList colors = new ColorStateList(new int[][]{STATE_PRESSED, STATE_UNPRESSED},
                new int[]{pressColor, normalColor});
        Drawable drawable = getDrawable();
        if (drawable != null) setImageDrawable(Utility.tintDrawable(colors, drawable));
    }
}
