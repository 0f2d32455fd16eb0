/*
 * Static window helpers. One toggles the translucent-status flag. Another sets a dark-icon bit in
 * a vendor-specific LayoutParams field found by reflection and reports through its return value
 * whether that field exists. The third reads the status bar height through ViewUtils.
 */
package com.fenralia.app.model.utils;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Flyme 状态栏的沉浸与深色图标设置（反射 WindowManager.LayoutParams 的 meizuFlags），以及状态栏高度
 */
public class StatusBarProxy {

    /**
     * 沉浸式窗口：内容延伸到透明状态栏下
     */
    public static void setImmersedWindow(Window window, boolean immersive) {
        if (window == null) return;
        if (immersive) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置 Flyme 状态栏深色图标，非 Flyme 系统时返回 false
     */
    public static boolean setStatusBarDarkIcon(Window window, boolean dark) {
        if (window == null) return false;
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            // getDeclaredField throws NoSuchFieldException where LayoutParams lacks these fields,
            // and the catch below turns that into false.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Only this one bit is set or cleared, so any other flags already in the field are
            // kept.
            value = dark ? (value | bit) : (value & ~bit);
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static int getStatusBarHeight(Context context) {
        return ViewUtils.getStatusBarHeight(context.getResources());
    }
}
