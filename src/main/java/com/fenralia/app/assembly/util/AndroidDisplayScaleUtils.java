/*
 * Resets the font scale to 1 and, from API 23, sets the configuration's densityDpi to the smaller
 * of two densities, then pushes the configuration back into the given Resources. Both densities
 * are read through reflection on the window manager service, once, in static initializers when the
 * class loads. Each reflective helper returns -1 on any failure, and a non-positive minimum leaves
 * densityDpi unchanged.
 */
package com.fenralia.app.assembly.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.lang.reflect.Method;

public class AndroidDisplayScaleUtils {

    /**
     * Evaluated once at class load; each later call to disabledDisplayDpiChange reuses the value.
     */
    static  final  int defaultInit=getDefaultDisplayDensity();
    static  final  int baseInit=getBaseDisplayDensity();


    /**
     * 改变dpi大小的适配方案
     */
    public static Resources disabledDisplayDpiChange(Resources resources){
        Configuration newConfig = resources.getConfiguration();
        if (Build.VERSION.SDK_INT>=23){
                if(resources.getConfiguration().fontScale != 1){//非默认值
                    newConfig.fontScale = 1;
                }
                // Example: initial 480 and base 420 give 420; if either read failed, the minimum
                // is -1 and the density is skipped.
                int tagDpi= Math.min(defaultInit,baseInit);
                if (tagDpi>0){
                    newConfig.densityDpi=tagDpi;
                }
                // From API 23 this update runs on every call, even when neither value changed.
                resources.updateConfiguration(newConfig, resources.getDisplayMetrics());

        }else  if (resources.getConfiguration().fontScale != 1)//非默认值
        {
            // Below API 23 density is left alone, and the update runs only when the font scale was
            // not already 1.
            newConfig.fontScale = 1;//设置默认
            //修改资源
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    public static int getDefaultDisplayDensity() {
        try {
            Class<?> wmgClazz = Class.forName("android.view.WindowManagerGlobal");
            Method method = wmgClazz.getMethod("getWindowManagerService");
            method.setAccessible(true);
            // getWindowManagerService is static, so the class object passed as the receiver is
            // ignored.
            Object iwm = method.invoke(wmgClazz);
            Method getInitialDisplayDpi = iwm.getClass().getMethod("getInitialDisplayDensity", int.class);
            getInitialDisplayDpi.setAccessible(true);
            // The argument 0 is the display id, the default display.
            int initialDensity = (int) getInitialDisplayDpi.invoke(iwm, 0);
            return initialDensity;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    /**
     * 通过反射从 IWindowManager 读取默认显示屏的基础 dpi，失败时返回 -1
     */
    public static int getBaseDisplayDensity() {
        try {
            Class<?> wmgClazz = Class.forName("android.view.WindowManagerGlobal");
            Method method = wmgClazz.getMethod("getWindowManagerService");
            method.setAccessible(true);
            Object iwm = method.invoke(wmgClazz);
            Method getBaseDpi = iwm.getClass().getMethod("getBaseDisplayDensity", int.class);
            getBaseDpi.setAccessible(true);
            int baseDensity = (int) getBaseDpi.invoke(iwm, 0);
            return baseDensity;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

}
