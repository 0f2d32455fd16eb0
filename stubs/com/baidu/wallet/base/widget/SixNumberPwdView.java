/*
 * Stand-in for the Baidu wallet SDK's six-digit password box (not served): a numeric password
 * field of at most six digits that tells its listeners the length after each change.
 */
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class SixNumberPwdView extends EditText {

    public interface OnPwdChangedListener {
        void onPwdChanged(int length);
    }

    private final List<OnPwdChangedListener> listeners = new ArrayList<>();

    public SixNumberPwdView(Context context) {
        this(context, null);
    }

    public SixNumberPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (OnPwdChangedListener l : new ArrayList<>(listeners)) l.onPwdChanged(s.length());
            }
        });
    }

    public void addSixNumberPwdChangedListenter(OnPwdChangedListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public String getPwd() {
        return getText().toString();
    }

    public void resetPwd() {
        setText("");
    }
}
