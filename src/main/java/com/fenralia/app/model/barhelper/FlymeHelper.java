/*
 * Sets or clears the Flyme dark status bar icon bit by reflection on WindowManager.LayoutParams
 * and writes the attributes back to the window. Returns true only when every reflective step
 * succeeds; otherwise the exception is caught and false is returned.
 */
package com.fenralia.app.model.barhelper;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.fenralia.app.model.interfaces.IHelper;

import java.lang.reflect.Field;

/**
 * 针对flyme系统 处理状态栏字体颜色
 * <p>
 * 通过Java反射机制实现
 */
public class FlymeHelper implements IHelper {

    /**
     * 改变状态栏字体颜色
     *
     * @param activity
     * @param dark     true :字体颜色 深色 false :字体颜色 亮色
     * @return
     */

    @Override
    public boolean setStatusBarLightMode(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // getInt(null) reads a static field, while the flags value is read from the lp
                // instance.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // OR sets only this bit and AND with its complement clears only it, so other bits
                // in the value stay as they were.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Changing lp alone does not reach the window; setAttributes applies it.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }

}
