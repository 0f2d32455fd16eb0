/*
 * Stand-in for the Shuwen analytics SDK's SHWAnalytics (not served; an analytics service). The
 * analytics servers are not rebuilt: events are written to the Android log, with the log server
 * they were meant for, and sent nowhere.
 */
package com.shuwen.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class SHWAnalytics {
    private static final String TAG = "SHWAnalytics";
    private static SHWAnalyticsConfig config;

    private SHWAnalytics() {
    }

    public static synchronized void init(Context context, SHWAnalyticsConfig analyticsConfig) {
        config = analyticsConfig;
    }

    public static void recordEvent(String event, Map<String, String> params, boolean immediately) {
        SHWAnalyticsConfig c;
        synchronized (SHWAnalytics.class) {
            c = config != null ? config : SinkProtocols.currentConfig();
        }
        Log.d(TAG, event + " " + params + (c == null ? "" : " (for " + c.getLogServer() + ")"));
    }
}
