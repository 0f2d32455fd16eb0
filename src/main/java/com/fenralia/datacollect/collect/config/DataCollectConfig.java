/*
 * Holds one process-wide current configuration and notifies registered listeners when it changes.
 * updateConfig swaps in a whole instance, and every setter also notifies, but listeners always
 * receive the static current config, not the instance the setter ran on.
 */
package com.fenralia.datacollect.collect.config;

import java.util.ArrayList;

public class DataCollectConfig implements IConfig {

    /**
     * Carries the field defaults: 5000 ms page interval, 60000 ms app interval, 3 retries,
     * collection on and a null host; it stays current until updateConfig replaces it.
     */
    private static DataCollectConfig DEFAULT_CONFIG = new DataCollectConfig();

    private static DataCollectConfig config = DEFAULT_CONFIG;

    /**
     * Unsynchronized and keeps duplicates, so a listener added twice is called twice; registering
     * or unregistering from inside onConfigChange makes the loop in configChange throw
     * ConcurrentModificationException.
     */
    private static ArrayList<OnConfigChangedListener> onConfigChangedListeners = new ArrayList<>();

    public interface OnConfigChangedListener {
        void onConfigChange(DataCollectConfig config);
    }

    public static void registerOnConfigChangedListener(OnConfigChangedListener onConfigChangedListener) {
        if (onConfigChangedListener == null) {
            throw new RuntimeException("not allow register null into onConfigChangedListeners");
        }
        onConfigChangedListeners.add(onConfigChangedListener);
    }

    public static void unRegisterOnConfigChangedListener(OnConfigChangedListener onConfigChangedListener) {
        // ArrayList.remove(Object) drops only the first matching entry and ignores a listener that
        // is absent.
        onConfigChangedListeners.remove(onConfigChangedListener);
    }

    private static void configChange() {
        // Runs on the caller's thread, in registration order.
        for (OnConfigChangedListener listener : onConfigChangedListeners) {
            listener.onConfigChange(config);
        }
    }

    public static void updateConfig(DataCollectConfig src) {
        // No null check: null here makes getConfig return null and is passed to each listener.
        config = src;
        configChange();
    }

    public static DataCollectConfig getConfig() {
        return config;
    }

    // host
    private String host;
    // 页面采集间隔时间（ms）
    private int pageDelayTime = 5 * 1000;
    // 上报 app_beat 间隔（ms）
    private int appDelayTime = 60 * 1000;
    // 重试次数
    private int retryCount = 3;

    // 纬度
    private String latitude = "";
    // 经度
    private String longitude = "";

    // 是否启用采集
    private boolean enableCollect = true;

    private String userId = "";

    @Override
    public String getLatitude() {
        return latitude;
    }

    @Override
    public String getLongitude() {
        return longitude;
    }

    @Override
    public long getAppBeatTime() {
        return appDelayTime;
    }

    @Override
    public long getPageBeatTime() {
        return pageDelayTime;
    }

    @Override
    public int getRepeatCount() {
        return retryCount;
    }

    @Override
    public boolean getEnableCollect() {
        return enableCollect;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
        // Fires even when the value is unchanged or this instance is not the current config.
        configChange();
    }

    public void setPageDelayTime(int pageDelayTime) {
        this.pageDelayTime = pageDelayTime;
        configChange();
    }

    public void setAppDelayTime(int appDelayTime) {
        this.appDelayTime = appDelayTime;
        configChange();
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        configChange();
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
        configChange();
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
        configChange();
    }

    public void setEnableCollect(boolean enableCollect) {
        this.enableCollect = enableCollect;
        configChange();
    }

    public void setUserId(String userId) {
        this.userId = userId;
        configChange();
    }
}
