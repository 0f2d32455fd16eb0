/* Stand-in for the Baidu wallet SDK's LogUtil (not served): writes to the Android log. */
package com.baidu.wallet.core.utils;

import android.util.Log;

public class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void errord(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
