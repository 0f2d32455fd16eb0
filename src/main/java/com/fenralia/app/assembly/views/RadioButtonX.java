/*
 * Radio button whose checked and unchecked looks come from XML attributes or from public fields.
 * updateEffDrawable builds a checked/unchecked StateListDrawable for the icon (effDrawable) and
 * rebuilds the background list. invalidateDrawable then applies the text colours, icon placement
 * and background. Changes to the public fields stay invisible until one of these runs. The view
 * registers its own CheckedChangeListener as the real listener and forwards each change to two
 * slots, one filled by setOnCheckedChangeListener and one by setOnCheckedChangeWidgetListener, so
 * neither replaces the other.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.core.content.res.ResourcesCompat;

import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.reslib.R;

public class RadioButtonX extends RadioButton {

    /**
     * Values of drawableType: 0 uses the icon as the radio button drawable; 1-4 place it as a
     * relative compound drawable at start, top, end or bottom.
     */
    public static final int defaultButton = 0;
    public static final int left = 1;
    public static final int top = 2;
    public static final int right = 3;
    public static final int bottom = 4;

    public static final int TAG_TWO_NAVIGATION = 1;
    /**
     * The negated attribute means "not checked" in a state spec.
     */
    public static final int[] STATE_UNCHECKED = {-android.R.attr.state_checked};
    public static final int[] STATE_CHECKED = {android.R.attr.state_checked};
    /**
     * Row order matches the colour pairs passed to setTint: checked first, unchecked second.
     */
    public static final int[][] TINT_STATE_BASE = {RadioButtonX.STATE_CHECKED, RadioButtonX.STATE_UNCHECKED};
    public int uncheckedTextColor = Color.BLACK;
    public int checkedTextColor = Color.BLACK;
    public int drawableType = defaultButton;
    public Drawable uncheckedDrawable;
    public Drawable checkedDrawable;
    public Drawable uncheckedBgDrawable;
    public Drawable checkedBgDrawable;
    protected Drawable effDrawable;
    protected StateListDrawable bgDrawable;
    private CheckedChangeListener checkedChangeListener;

    public RadioButtonX(Context context) {
        super(context);
        initCustomDrawable(context, null);
    }

    public RadioButtonX(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomDrawable(context, attrs);
    }

    public RadioButtonX(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initCustomDrawable(context, attrs);
    }

    //update the text style
    public void updateArabicTextDirection(Context context) {
        Utility.setArabicTxtMode(this, context);
        if (AppDoSomething.doSomething.getFontFace() != null)
            setTypeface(AppDoSomething.doSomething.getFontFace());
        try {
            // When the app_font resource resolves, it replaces the typeface set just above; a
            // failed lookup is swallowed and the earlier typeface stays.
            setTypeface(ResourcesCompat.getFont(context, Utility.getResId(context, "app_font", "font")));
        } catch (Exception e) {
        }
    }

    protected void initCustomDrawable(Context context, AttributeSet attrs) {
        // The forwarder is registered through super before anything else, so the overridden
        // setOnCheckedChangeListener only fills a slot and never replaces it.
        super.setOnCheckedChangeListener(this.checkedChangeListener = new CheckedChangeListener());
        final TypedArray ta =
                attrs != null ? context.obtainStyledAttributes(attrs, R.styleable.RadioButtonX) : null;
        if (ta != null) {
            checkedDrawable = ta.getDrawable(R.styleable.RadioButtonX_checkedDrawable);
            uncheckedDrawable = ta.getDrawable(R.styleable.RadioButtonX_uncheckedDrawable);
            checkedTextColor = ta.getColor(R.styleable.RadioButtonX_checkedTextColor, Color.BLACK);
            uncheckedTextColor = ta.getColor(R.styleable.RadioButtonX_uncheckedTextColor, Color.BLACK);
            uncheckedBgDrawable = ta.getDrawable(R.styleable.RadioButtonX_uncheckedBgDrawable);
            checkedBgDrawable = ta.getDrawable(R.styleable.RadioButtonX_checkedBgDrawable);
            drawableType = ta.getInt(R.styleable.RadioButtonX_drawablePosition, defaultButton);
            ta.recycle();
            updateEffDrawable();
        } else {
            // Without attributes no icon list is built: the default radio circle is replaced by
            // the transparent drawable, and effDrawable and bgDrawable stay null.
            setButtonDrawable(getResources().getDrawable(R.drawable.trans));
        }
        updateArabicTextDirection(context);
    }

    public void updateEffDrawable() {
        StateListDrawable listDrawable = new StateListDrawable();
        // If either icon is missing, the list stays empty and the icon draws nothing.
        if (uncheckedDrawable != null && checkedDrawable != null) {
            // The callback lets invalidateSelf reach this view; verifyDrawable accepts effDrawable
            // for that reason.
            listDrawable.setCallback(this);
            listDrawable.addState(STATE_CHECKED, checkedDrawable);
            listDrawable.addState(STATE_UNCHECKED, uncheckedDrawable);
        }
        effDrawable = listDrawable;
        listDrawable.invalidateSelf();
        initBgDrawable();
        invalidateDrawable();
        invalidate();
    }

    protected void initBgDrawable() {
        // Missing backgrounds become transparent so that both states always have an entry.
        if (checkedBgDrawable == null)
            checkedBgDrawable = new ColorDrawable(Color.TRANSPARENT);
        if (uncheckedBgDrawable == null)
            uncheckedBgDrawable = new ColorDrawable(Color.TRANSPARENT);

        StateListDrawable listDrawable = new StateListDrawable();
        listDrawable.addState(STATE_CHECKED, checkedBgDrawable);
        listDrawable.addState(STATE_UNCHECKED, uncheckedBgDrawable);
        bgDrawable = listDrawable;
    }

    protected void invalidateDrawable() {
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{STATE_CHECKED, STATE_UNCHECKED},
                new int[]{checkedTextColor, uncheckedTextColor});

        setTextColor(colorStateList);
        // For placements other than 0, the radio drawable is hidden and the icon is shown beside
        // the text; values outside 1-4 leave the compound drawables unchanged.
        if (drawableType == defaultButton) {
            setButtonDrawable(effDrawable);
        } else {
            setButtonDrawable(getResources().getDrawable(R.drawable.trans));
            switch (drawableType) {
                case left:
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
            }
        }
        setBackground(bgDrawable);
    }

    @Override
    protected void drawableStateChanged() {
        // The icon may be a compound drawable or a tinted wrapper, so its state is pushed here
        // explicitly to follow checked and unchecked.
        if (effDrawable != null && effDrawable.isStateful()) {
            effDrawable.setState(getDrawableState());
            effDrawable.invalidateSelf();
        }
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Lets invalidateSelf calls from effDrawable redraw this view even when it is not the
        // current button drawable.
        return who == effDrawable || super.verifyDrawable(who);
    }

    public void setTint(int checkedColor, int uncheckedColor) {
        effDrawable = Utility.tintDrawable(new ColorStateList(TINT_STATE_BASE,
                new int[]{checkedColor, uncheckedColor}), effDrawable);
        invalidateDrawable();
    }

    public void setTint(int checkedColor) {
        // ColorStateList falls back to its first colour for states that match no row, so the
        // unchecked icon gets the same tint as the checked one.
        effDrawable = Utility.tintDrawable(new ColorStateList(new int[][]{STATE_CHECKED},
                new int[]{checkedColor}), effDrawable);
        invalidateDrawable();
    }

    public void setOnCheckedChangeWidgetListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.checkedChangeListener.radioGroupListener = onCheckedChangeListener;
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        checkedChangeListener.checkedChangeListener = onCheckedChangeListener;
    }

    class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        OnCheckedChangeListener checkedChangeListener;
        OnCheckedChangeListener radioGroupListener;

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // The regular listener is notified before the widget listener.
            if (checkedChangeListener != null)
                checkedChangeListener.onCheckedChanged(compoundButton, isChecked);
            if (radioGroupListener != null)
                radioGroupListener.onCheckedChanged(compoundButton, isChecked);
        }

    }
}
