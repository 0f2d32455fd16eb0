/*
 * Writes a warning-level log entry, cutting messages longer than 3072 characters into consecutive
 * chunks so each entry stays within that size.
 */
package com.fenralia.app.user.utils;

import android.util.Log;

public class LogUtil {
    static final long MAX_LENGTH = 3072;

    public static void logw(String str, String str2) {
        // Nothing is logged when the tag or message is null or empty.
        if (str != null && str.length() != 0 && str2 != null && str2.length() != 0) {
            if (((long) str2.length()) <= MAX_LENGTH) {
                Log.w(str, str2);
                return;
            }
            // A 7000-character message is logged as 3072, 3072, then the remaining 856 characters.
            while (str2.length() > MAX_LENGTH) {
                String logContent = str2.substring(0, 3072);
                str2 = str2.substring(3072);
                Log.w(str, logContent + "");
            }
            Log.w(str, str2 + "");
        }
    }
}
