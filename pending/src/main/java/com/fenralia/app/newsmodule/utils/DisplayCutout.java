package com.fenralia.app.newsmodule.utils;

/**
 * 刘海屏（挖孔屏）适配
 */
public interface DisplayCutout {

    /**
     * @param mode WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_* 之一
     */
    void set(int mode);

    boolean isCutoutScreen();
}
