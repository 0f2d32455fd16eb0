/*
 * Stand-in for Alibaba EMAS update's ApkUpdateTask (not served): one app update going through the
 * processors. A failed step sets success to false, and later steps then skip it.
 */
package com.taobao.update.apk;

import android.content.Context;

import com.taobao.update.common.utils.UpdateUtils;

public class ApkUpdateTask {
    public Context context;
    public boolean success = true;
    public int errorCode;
    public String errorMsg;
    /** 2: a forced update. */
    public int updateType;
    public MainUpdateData updateData;
    public MainUpdateData updateInfo;
    /** Path of an already downloaded package, if any. */
    public String apkPath;
    public boolean canceled;
    /** Download only on Wi-Fi. */
    public boolean wifiOnly;
    /** End the app's processes once the update is handed to the installer. */
    public boolean killProcess;

    public boolean isCanceled() {
        return canceled;
    }

    public boolean shouldSkip() {
        return !success;
    }

    public boolean isNetworkLimited() {
        return wifiOnly && UpdateUtils.getNetworkType() != UpdateUtils.NETWORK_WIFI;
    }

    public boolean needKillProcess() {
        return killProcess && success;
    }
}
