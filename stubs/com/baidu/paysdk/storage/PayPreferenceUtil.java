/* Stand-in for the Baidu wallet SDK's PayPreferenceUtil (not served): flags in SharedPreferences. */
package com.baidu.paysdk.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PayPreferenceUtil {
    private PayPreferenceUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pay_preference", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
