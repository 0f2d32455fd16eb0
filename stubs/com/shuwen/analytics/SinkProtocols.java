/*
 * Stand-in for the Shuwen analytics SDK's SinkProtocols (not served): registers where the config
 * of the event sink comes from. The stand-in's sink is the Android log (see SHWAnalytics).
 */
package com.shuwen.analytics;

import android.content.Context;

import com.shuwen.analytics.util.Supplier;

public class SinkProtocols {
    private static Supplier<SHWAnalyticsConfig> configSupplier;

    private SinkProtocols() {
    }

    public static synchronized void create(Context context, Supplier<SHWAnalyticsConfig> supplier) {
        configSupplier = supplier;
    }

    static synchronized SHWAnalyticsConfig currentConfig() {
        return configSupplier == null ? null : configSupplier.get();
    }
}
