/*
 * Lazily created, process-wide holder of device fields for analytics: device ID, manufacturer,
 * model and OS release. The first getInstance call copies these from DeviceInfo and Build, and
 * every later call returns the same object. AnalysisModel attaches this shared object to each
 * model it creates.
 */
package com.fenralia.app.reslib.analysis;

import android.content.Context;
import android.os.Build;

import com.fenralia.app.user.utils.DeviceInfo;

/**
 * 数据统计设备相关信息
 */
public class AnalysisDeviceInfo {

    private String deviceId; //设备ID：IMEI

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public String getDevice_producer() {
        return device_producer;
    }

    public void setDevice_producer(String device_producer) {
        this.device_producer = device_producer;
    }

    public String getDevice_model() {
        return device_model;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    private String system_version;  //	系统版本号
    private String device_producer; //	生产商
    private String device_model; // 设备型号

    /**
     * Package-private static singleton, written only inside the synchronized block in getInstance.
     */
    static AnalysisDeviceInfo analysisDeviceInfo;

    private AnalysisDeviceInfo() {
    }

    /**
     * Locks on the class, so concurrent first calls create one instance; later calls ignore their
     * context and return the same object, so the public setters change what every model sees.
     */
    public static AnalysisDeviceInfo getInstance(Context context) {
        synchronized (AnalysisDeviceInfo.class) {
            if (analysisDeviceInfo == null) {
                analysisDeviceInfo = new AnalysisDeviceInfo();
                // Takes the values through DeviceInfo.getDeviceInfo, so they are whatever that
                // class reports at first use; they are never refreshed afterwards.
                DeviceInfo deviceInfo = DeviceInfo.getDeviceInfo(context);
                analysisDeviceInfo.deviceId = deviceInfo.getMobileIMEI();
                analysisDeviceInfo.device_producer = deviceInfo.getMobileFactory();
                analysisDeviceInfo.device_model = deviceInfo.getMoblieType();
                // The OS release string from Build.VERSION.RELEASE.
                analysisDeviceInfo.system_version = Build.VERSION.RELEASE;
            }
        }
        return analysisDeviceInfo;
    }
}
