/*
 * Static wrappers over android.util.Log that write a null message as the text "null" through
 * String.valueOf.
 */
package com.fenralia.app.model.utils;

import android.util.Log;

/**
 * 以固定标签输出调试日志
 */
public class LogUtil {
    static final String TAG = "AppFactory";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
