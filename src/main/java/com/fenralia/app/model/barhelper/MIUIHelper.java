/*
 * Toggles dark status bar text on MIUI by reading a flag from MIUI's LayoutParams class and
 * calling setExtraFlags on the window by reflection. Returns true only when the lookups and the
 * call succeed; if the class, field or method is absent, the exception is caught and false is
 * returned.
 */
package com.fenralia.app.model.barhelper;

import android.app.Activity;
import android.view.Window;

import com.fenralia.app.model.interfaces.IHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 针对MIUI 系统 处理状态栏字体颜色
 */
public class MIUIHelper implements IHelper {

    /**
     * 修改 MIUI 状态栏颜色
     * @param activity    需要处理的Activity
     * @param dark        true:黑色状态栏文字颜色 false:白色状态栏文字颜色
     * @return
     */
    @Override
    public boolean setStatusBarLightMode(Activity activity, boolean dark) {
        boolean result = false;
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // Looked up on the window's runtime class, so it is found only where that class
                // has a public setExtraFlags(int, int).
                Method    extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // The flag is the second argument in both calls; the first is the flag itself to
                // set it or 0 to clear it.
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return result;
    }

}
