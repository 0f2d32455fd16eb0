/*
 * IHelper implementation that switches the status bar icon tint by flipping the light-status-bar
 * bit in the decor view's system UI visibility, returning true once the flags are written.
 */
package com.fenralia.app.model.barhelper;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import com.fenralia.app.model.interfaces.IHelper;

/**
 * 针对 Android 6.0 及以上系统 处理状态栏字体颜色
 */
public class AndroidMHelper implements IHelper {

    /**
     * @param dark true :字体颜色 深色 false :字体颜色 亮色
     * @return 低于 6.0 或没有窗口时返回 false
     */
    @Override
    public boolean setStatusBarLightMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        Window window = activity.getWindow();
        if (window == null) return false;
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // OR sets only that bit, giving dark icons; AND with its complement clears it and leaves
        // the other visibility flags untouched.
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        return true;
    }
}
