/*
 * Wraps the Android P display-cutout APIs behind the DisplayCutout interface for one activity. set
 * writes layoutInDisplayCutoutMode into the window attributes, and isCutoutScreen reports whether
 * the decor view's root insets carry a cutout. Below API 28, set does nothing and isCutoutScreen
 * returns false.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * 用系统接口（Android 9 及以上）处理刘海屏：设置窗口在刘海区域的布局方式，判断屏幕是否有刘海
 */
public class HwDisplayCutout implements DisplayCutout {

    private final Activity activity;

    public HwDisplayCutout(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void set(int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = mode;
            activity.getWindow().setAttributes(lp);
        }
    }

    @Override
    public boolean isCutoutScreen() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        // getRootWindowInsets is null until the decor view is attached, so calling this too early
        // reports no cutout.
        WindowInsets insets = decorView.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
