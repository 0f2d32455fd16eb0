/*
 * A plain data holder for the fields shared by every collected event, plus the event-specific
 * payload of type T. Each field has a getter and a setter that store and return the value
 * unchanged. There are no checks, and a field that was never set keeps its Java default.
 */
package com.fenralia.datacollect.datamodel;

/**
 * 上报数据的 body 部分：公共字段加具体事件数据 data
 */
public class EventBody<T> {
    /**
     * This defaults to 0 when never set, while every other field defaults to null.
     */
    private long dateTime;
    /**
     * The coordinates are stored as strings, so their format is whatever the caller stores.
     */
    private String longitude;
    private String latitude;
    private String tenantId;
    private String appkey;
    private String sessionId;
    private String platform;
    private String sdkVersion;
    private String userId;
    private String salt;
    private String ip;
    private String network;
    private String deviceId;
    /**
     * Nothing in this class ties the event type to the type of data, so only the caller keeps the
     * two consistent.
     */
    private EventType eventType;
    /**
     * The type T is chosen per event, and a null payload is stored and returned as null.
     */
    private T data;

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public T getData() {
        return data;
    }

    /**
     * The payload is stored as given, so later changes the caller makes to the same object are
     * visible through getData.
     */
    public void setData(T data) {
        this.data = data;
    }
}
