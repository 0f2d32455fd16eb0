/*
 * Stand-in for Alibaba EMAS TLog's TLogService (not served; remote logging). Log lines go to the
 * Android log. Uploading logs needs the EMAS log server, which is not rebuilt: an upload request
 * is only noted in the log.
 */
package com.alibaba.ha.adapter.service.tlog;

import android.util.Log;

public class TLogService {
    private static final String TAG = "TLogService";

    private TLogService() {
    }

    public static void logd(String module, String tag, String msg) {
        Log.d(tag, "[" + module + "] " + msg);
    }

    public static void positiveUploadTlog(String reason) {
        Log.i(TAG, "log upload asked (" + reason + "): no log server in this build");
    }
}
