/*
 * Keeps a clear icon in the end compound-drawable slot only while the field is focused and not
 * empty, and turns a tap on that slot into clearing the text. updateClear runs on each text
 * change, each focus change and once at start, so the icon follows both conditions. onTouchEvent
 * first checks that the icon is actually in the slot before it treats a release as a clear.
 */
package com.fenralia.app.assembly.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * A text field with a clear button at its end, shown while it has focus and text.
 */
public class EditTextWithDel extends AppCompatEditText {

    private Drawable clearDrawable;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        if (clearDrawable != null) {
            // The icon is a square 1.2 times the text size: 40 px text gives 48 px.
            int size = (int) (getTextSize() * 1.2f);
            clearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClear();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setOnFocusChangeListener((v, hasFocus) -> updateClear());
        updateClear();
    }

    private void updateClear() {
        boolean show = isFocused() && length() > 0;
        Drawable[] d = getCompoundDrawablesRelative();
        // Keeps the start, top and bottom drawables and replaces only the end one.
        setCompoundDrawablesRelative(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clearDrawable != null
                && getCompoundDrawablesRelative()[2] == clearDrawable) {
            // The hit area is the end compound padding, which holds the icon: on the right edge in
            // left-to-right layouts, on the left in right-to-left. With width 500 and end padding
            // 60, a release at x above 440 clears.
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            int area = getCompoundPaddingEnd();
            boolean onClear = rtl ? x < area : x > getWidth() - area;
            if (onClear) {
                setText("");
                // Returning true consumes the release, so the base handling does not run for it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
