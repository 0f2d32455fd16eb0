package com.fenralia.app.view;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

import com.fenralia.app.assembly.util.Utility;

/**
 * A password field typed on the app's own keyboard instead of the system one. setKeyboardType
 * binds it to a keyboard view, whose keys come from the app's keyboard layout (xml resource
 * "keyboard_number" or "keyboard_letter"). The done key logs in; the listener hears the keyboard
 * show and hide.
 */
public class KeyBoardEditText extends AppCompatEditText implements KeyboardView.OnKeyboardActionListener {

    public interface OnKeyboardStateChangeListener {
        void show();

        void hide();

        void login();
    }

    /**
     * Every call on the listener is guarded, so it may stay null.
     */
    public OnKeyboardStateChangeListener mListener;

    private ViewGroup keyboardLayout;
    private KeyboardView keyboardView;
    private boolean upperCase;

    public KeyBoardEditText(Context context) {
        super(context);
    }

    public KeyBoardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether focusing the field brings up the system keyboard. */
    public void setShowSoftInput(boolean show) {
        setShowSoftInputOnFocus(show);
    }

    /** Binds the field to the keyboard view inside keyboardLayout, with digits only or letters. */
    public void setKeyboardType(ViewGroup keyboardLayout, KeyboardView keyboardView, boolean isNumber) {
        this.keyboardLayout = keyboardLayout;
        this.keyboardView = keyboardView;
        // A lookup result of 0 or less leaves the keyboard view's current keyboard in place; the
        // preview and action listener below are set either way.
        int xml = Utility.getResId(getContext(), isNumber ? "keyboard_number" : "keyboard_letter", "xml");
        if (xml > 0) keyboardView.setKeyboard(new Keyboard(getContext(), xml));
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(this);
    }

    /** Closes the app keyboard. */
    public void onFinishClick() {
        if (keyboardLayout != null) keyboardLayout.setVisibility(View.GONE);
        if (mListener != null) mListener.hide();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        Editable text = getText();
        if (text == null) return;
        // getSelectionStart is -1 when the field has no cursor; clamping to 0 makes delete and
        // insert work at the start of the text instead of failing.
        int start = Math.max(0, getSelectionStart());
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                // Removes the one character before the cursor; at position 0 nothing is removed.
                if (start > 0) text.delete(start - 1, start);
                break;
            case Keyboard.KEYCODE_DONE:
                // The keyboard is closed before login is asked for, so the listener always hears
                // hide before login.
                onFinishClick();
                if (mListener != null) mListener.login();
                break;
            case Keyboard.KEYCODE_SHIFT:
                // The flag stays set for every later letter until shift is pressed again, not only
                // for the next key.
                upperCase = !upperCase;
                if (keyboardView != null && keyboardView.getKeyboard() != null) {
                    keyboardView.getKeyboard().setShifted(upperCase);
                    keyboardView.invalidateAllKeys();
                }
                break;
            case Keyboard.KEYCODE_CANCEL:
                onFinishClick();
                break;
            default:
                // The key code is used as the character itself, e.g. code 97 types "a", or "A"
                // while shifted.
                char c = (char) primaryCode;
                text.insert(start, String.valueOf(upperCase ? Character.toUpperCase(c) : c));
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        Editable editable = getText();
        if (editable != null) editable.insert(Math.max(0, getSelectionStart()), text);
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeUp() {
    }
}
