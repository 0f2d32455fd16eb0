/*
 * Holds the shared state of a data-collection client: the Application, the app and device info,
 * and the identifiers given at start-up. appInit must run first. It records the values once,
 * builds AppInfo and DeviceInfo, and sets the flag that checkInit tests before events are sent.
 * updateConfig can change the user id later and builds AppInfo itself if none exists yet.
 */
package com.fenralia.datacollect.collect;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.fenralia.datacollect.collect.config.IConfig;
import com.fenralia.datacollect.datamodel.AppInfo;
import com.fenralia.datacollect.datamodel.DeviceInfo;
import com.fenralia.datacollect.datamodel.EventParams;
import com.fenralia.datacollect.net.INetCallback;

public abstract class DataCollect<T> implements IDataCollect<T> {

    /**
     * Resolves to the concrete subclass name, so log lines carry that name.
     */
    private String TAG = getClass().getSimpleName();

    private boolean init = false;

    /**
     * Package-private, so instances can only be created from within this package.
     */
    DataCollect() {
    }

    /**
     * 检测是否初始化，如果没有初始化，则直接抛出异常
     */
    void checkInit() {
        if (!init) {
            throw new RuntimeException("before use data collect must be init");
        }
    }

    /**
     * 是否初始化完成
     *
     * @return true initialized
     */
    public boolean isInit() {
        return init;
    }

    Application mApplication;
    DeviceInfo mDeviceInfo;
    AppInfo mAppInfo;
    private String versionCode;
    private String versionName;
    private String appName;
    private String tenantId;
    private String userId;

    /**
     * 初始化，必须先于其他接口调用
     */
    @Override
    public void appInit(Application application,
                        String versionCode, String versionName,
                        String appName, String tenantId, String userId) {
        // A second call only logs and returns, keeping the values from the first call.
        if (init) {
            Log.d("DataCollect", "has init");
            return;
        }
        Log.d(TAG, "call data collect init ");
        mApplication = application;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.appName = appName;
        this.tenantId = tenantId;
        this.userId = userId;
        // A non-null AppInfo here means updateConfig ran before appInit; it is logged and then
        // replaced below.
        if (mAppInfo != null)
            Log.e("DataCollect", "it impossible init by updateConfig");
        mAppInfo = new AppInfo(application, versionCode, versionName, appName, tenantId, userId);
        // Keeps a DeviceInfo already built by updateConfig instead of creating another.
        if (mDeviceInfo == null)
            mDeviceInfo = new DeviceInfo(mApplication);
        init = true;
    }

    /**
     * 应用初始化事件，检查是否已初始化并准备设备信息
     */
    @Override
    public void onAppInitEvent(INetCallback<EventParams> callback) {
        Log.d(TAG, "call data collect onAppInitEvent ");
        checkInit();
        if (mDeviceInfo == null) {
            mDeviceInfo = new DeviceInfo(mApplication);
        }
    }

    /**
     * 配置需要改变的配置项
     */
    @Override
    public void updateConfig(IConfig config) {
        // Runs without checkInit, so before appInit this builds AppInfo from the still-unset
        // application and identifier fields.
        if (mAppInfo == null) {
            Log.e("DataCollect", "mAppInfo is null please check");
            mAppInfo = new AppInfo(mApplication, versionCode, versionName, appName, tenantId, userId);
            if (mDeviceInfo == null) {
                mDeviceInfo = new DeviceInfo(mApplication);
            }
        }
        // A null config clears the user id to an empty string; an empty or null user id in the
        // config does the same.
        if (config == null) {
            mAppInfo.setUserId("");
            return;
        }
        mAppInfo.setUserId(TextUtils.isEmpty(config.getUserId()) ? "" : config.getUserId());
    }
}
