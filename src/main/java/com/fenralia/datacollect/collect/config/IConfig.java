/*
 * Read-only view of collection settings: location, beat intervals, retry count, enable flag, user
 * and host.
 */
package com.fenralia.datacollect.collect.config;

public interface IConfig {

    String getLatitude();

    String getLongitude();

    long getAppBeatTime();

    long getPageBeatTime();

    int getRepeatCount();

    boolean getEnableCollect();

    String getUserId();

    String getHost();
}
