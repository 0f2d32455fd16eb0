/* Stand-in for the Shuwen analytics SDK's SHWAnalyticsConfig (not served): the log server. */
package com.shuwen.analytics;

public class SHWAnalyticsConfig {
    private final String logServer;

    private SHWAnalyticsConfig(String logServer) {
        this.logServer = logServer;
    }

    public String getLogServer() {
        return logServer;
    }

    public static class Builder {
        private String logServer;

        public Builder logServer(String host) {
            this.logServer = host;
            return this;
        }

        public SHWAnalyticsConfig build() {
            return new SHWAnalyticsConfig(logServer);
        }
    }
}
