package com.fenralia.app.newsmodule.utils;

/**
 * Notch-screen handling used for activity layouts.
 */
public interface DisplayCutout {

    /**
     * 设置刘海屏使用方式
     * @param defaultValue 默认值
     */
    void set(int defaultValue);

    /**
     * 是否是刘海屏
     */
    boolean isCutoutScreen();


}
