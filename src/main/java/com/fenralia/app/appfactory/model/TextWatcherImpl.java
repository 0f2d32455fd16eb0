/*
 * Implements all three TextWatcher callbacks with empty bodies. Subclasses override only what they
 * need and do not have to call super, because the bodies do nothing.
 */
package com.fenralia.app.appfactory.model;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 的空实现，使用时只覆写需要的方法
 */
public class TextWatcherImpl implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
