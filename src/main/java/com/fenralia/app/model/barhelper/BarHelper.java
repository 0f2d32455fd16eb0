/*
 * Picks and applies status bar icon color for MIUI, Flyme or Android M. The one-argument
 * statusBarLightMode probes the helpers and returns the type that worked. A caller can keep that
 * type and pass it to statusBarLightMode or statusBarDarkMode, which go straight to the matching
 * path without probing again.
 */
package com.fenralia.app.model.barhelper;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.fenralia.app.model.utils.StatusBarProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 处理状态栏字体颜色的帮助类
 */
public class BarHelper {

    /**
     * Type values that the probe returns and the two-argument methods accept; the probe never
     * returns OTHER and returns 0 when nothing applies.
     */
    public static final int ANDROID_M = 3;

    public static final int OTHER = -1;

    public static final int MIUI = 1;

    public static final int FLYME = 2;

    /**
     * 动态 改变状态栏文字颜色，返回生效的系统类型，都不生效时返回 0
     *
     * @param activity
     */
    public static int statusBarLightMode(Activity activity) {
        // Stays 0 below KitKat or when all three helpers return false.
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The else-if chain stops at the first helper that returns true, so once MIUIHelper
            // succeeds the Flyme and Android M helpers are not called; each call passes true,
            // asking for dark text.
            if (new MIUIHelper().setStatusBarLightMode(activity, true)) {
                result = MIUI;
            } else if (new FlymeHelper().setStatusBarLightMode(activity, true)) {
                result = FLYME;
            } else if (new AndroidMHelper().setStatusBarLightMode(activity, true)) {
                result = ANDROID_M;
            }
        }
        return result;
    }

    /**
     * 根据系统类型设置状态栏字体颜色
     *
     * @param activity
     * @param type @see {@link SystemType}
     */
    public static void statusBarLightMode(Activity activity, @SystemType int type) {
        // Passes true as the dark flag, which the MIUI and Flyme helpers treat as dark status bar
        // text.
        statusBarMode(activity, type, true);
    }

    /**
     * 根据系统类型设置状态栏字体颜色
     *
     * @param activity
     * @param type @see {@link SystemType}
     */
    public static void statusBarDarkMode(Activity activity, @SystemType int type) {
        statusBarMode(activity, type, false);
    }

    private static void statusBarMode(Activity activity, @SystemType int type, boolean dark) {
        // Any other type, including OTHER and 0, matches no branch and changes nothing.
        if (type == MIUI) {
            new MIUIHelper().setStatusBarLightMode(activity, dark);
        } else if (type == FLYME) {
            // Flyme goes through StatusBarProxy on the window here, not through FlymeHelper as the
            // probe does.
            StatusBarProxy.setImmersedWindow(activity.getWindow(), dark);
            StatusBarProxy.setStatusBarDarkIcon(activity.getWindow(), dark);
        } else if (type == ANDROID_M) {
            new AndroidMHelper().setStatusBarLightMode(activity, dark);
        }
    }

    /**
     * 获取手机型号.
     *
     * @return
     */
    public static String getAndroidModel() {
        Log.i("test", "android.os.Build.MODEL" + android.os.Build.MODEL);
        return android.os.Build.MODEL;
    }


    /**
     * 获取手机OF.
     *
     * @return
     */
    public static String getAndroidOf() {
        Log.i("test", "android.os.Build.MANUFACTURER" + android.os.Build.MANUFACTURER);
        return android.os.Build.MANUFACTURER;
    }


    /**
     * SDK版本.
     *
     * @return
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            // Yields Build.VERSION.SDK_INT and logs it; 0 is kept only as the fallback of the
            // catch.
            version = Integer.valueOf(Build.VERSION.SDK_INT);
            Log.i("test", "android version:" + version);
        } catch (NumberFormatException e) {

        }
        return version;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SystemType {
    }
}
