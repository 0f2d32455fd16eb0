/* Stand-in for the Baidu wallet SDK's statistics (not served; analytics): events go to the log. */
package com.baidu.wallet.base.stastics;

import android.content.Context;
import android.util.Log;

public class PayStatisticsUtil {
    private static final String TAG = "PayStatistics";

    private PayStatisticsUtil() {
    }

    public static void onEvent(Context context, String event, String value) {
        Log.d(TAG, "event " + event + " " + value);
    }

    public static void onEventStart(Context context, String event, String value) {
        Log.d(TAG, "start " + event + " " + value);
    }

    public static void onEventEnd(Context context, String event, String value) {
        Log.d(TAG, "end " + event + " " + value);
    }
}
