/*
 * Stand-in for Alibaba EMAS update's UpdateRuntime (not served): the application context of the
 * update pipeline, and its log.
 */
package com.taobao.update.common.framework;

import android.content.Context;
import android.util.Log;

public class UpdateRuntime {
    private static Context context;

    private UpdateRuntime() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    /** The application context; null until init. */
    public static Context getContext() {
        return context;
    }

    public static void log(String msg) {
        Log.d("Updater", msg);
    }
}
