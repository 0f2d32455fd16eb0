package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for ImmersionBar 2.x's ImmersionBar: an immersive status bar for an activity. init()
 * lays the content out beneath the status bar and colours the bar (transparent unless a colour is
 * given), with dark icons when asked; keyboardEnable makes the window resize for the keyboard.
 */
public class ImmersionBar {
    private Activity mActivity;
    private int mStatusBarColor = Color.TRANSPARENT;
    private boolean mDarkFont;
    private boolean mKeyboardEnable;
    private boolean mNavigationBarWithKitkat = true;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** A colour resource. */
    public ImmersionBar statusBarColor(int statusBarColorRes) {
        mStatusBarColor = ContextCompat.getColor(mActivity, statusBarColorRes);
        return this;
    }

    /** A colour string such as "#00ffffff". */
    public ImmersionBar statusBarColor(String statusBarColor) {
        mStatusBarColor = Color.parseColor(statusBarColor);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mDarkFont = isDarkFont;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    /** Only KitKat's translucent navigation bar is concerned; later systems keep theirs. */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        // Stored but never read by init here; ImmersionBar applies it on KitKat.
        mNavigationBarWithKitkat = enable;
        return this;
    }

    public void init() {
        if (mActivity == null) return;
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mStatusBarColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        flags = mDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
        if (mKeyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public void destroy() {
        mActivity = null;
    }
}
