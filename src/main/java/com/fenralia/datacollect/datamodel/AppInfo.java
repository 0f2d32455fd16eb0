/*
 * Describes the host app for reported events and decides whether this run is a first install, an
 * upgrade or unchanged by comparing a salt and version code kept in SharedPreferences, then
 * writing both back. Session ids come from one static SessionInfo shared by all instances, which
 * rotates the id every 30 seconds.
 */
package com.fenralia.datacollect.datamodel;

import android.content.Context;
import android.text.TextUtils;

import com.fenralia.datacollect.cache.CacheUtils;
import com.fenralia.datacollect.cache.SharedPreferencesCache;

import java.util.UUID;

public final class AppInfo {

    public interface CustomNewInstall {
        boolean isNewInstall();
    }

    private static final int APP_NO_CHANGE = 0;
    private static final int APP_NEW_INSTALL = 1;
    private static final int APP_UPDATE = 2;

    private final int newInstall;

    private final String versionCode;
    private final String versionName;
    private final String appName;
    private String sessionId;
    private final String appKey;
    private final String tenantId;
    private final String salt;
    private String deviceId = "";
    private String userId;

    private final String platform;
    private final String sdkVersion;

    /**
     * 30 * 1000 * 1000 stays an int (30,000,000) and the final 1000L makes the product a long of
     * 30,000,000,000 ns, so nothing overflows.
     */
    private final static long SESSION_LONG_NANOSECONDS = 30 * 1000 * 1000 * 1000L;

    private static class SessionInfo {

        private SessionInfo() {
            lastSessionIdTime = System.nanoTime();
        }

        private String lastSessionId;
        private long lastSessionIdTime = -1;

        /**
         * The clock restarts only when an id is made, not on reads, so an id made at t = 0 is
         * still returned at 29 s and replaced at 30 s; subtracting before comparing keeps the test
         * correct if nanoTime wraps.
         */
        private String getSessionId () {
            long now = System.nanoTime();
            // lastSessionId starts null, so the first call always creates an id here.
            if (TextUtils.isEmpty(lastSessionId)) {
                lastSessionIdTime = now;
                lastSessionId = UUID.randomUUID().toString();
            } else if (now - lastSessionIdTime - SESSION_LONG_NANOSECONDS >= 0) {
                lastSessionIdTime = now;
                lastSessionId = UUID.randomUUID().toString();
            }
            return lastSessionId;
        }
    }

    private static SessionInfo sessionInfo = new SessionInfo();

    // 自定义判断是否是新用户
    private CustomNewInstall customNewInstall;

    public AppInfo(Context context, String versionCode, String versionName, String appName, String tenantId, String userId) {
        platform = "android";
        sdkVersion = "1.0.6";
        CacheUtils<String> cacheUtils = new CacheUtils<>();
        cacheUtils.setCacheStrategy(new SharedPreferencesCache(context));
        String oldSalt = cacheUtils.getString("salt");
        String oldVersionCode = cacheUtils.getString("versionCode");
        // No salt means first install; otherwise a non-empty version code that differs from the
        // cached one means update, e.g. cached "4" and current "5" gives APP_UPDATE, while an
        // empty current code gives APP_NO_CHANGE.
        if (TextUtils.isEmpty(oldSalt))
            newInstall = APP_NEW_INSTALL;
        else if (!TextUtils.isEmpty(versionCode) && !versionCode.equals(oldVersionCode))
            newInstall = APP_UPDATE;
        else
            newInstall = APP_NO_CHANGE;

        if (TextUtils.isEmpty(oldSalt)) {
            salt = generateSalt(context);
        } else {
            salt = oldSalt;
        }
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.appName = appName;
        // Saved on every construction, so only the first run after a version change reports
        // APP_UPDATE.
        cacheUtils.cacheString("salt", salt);
        cacheUtils.cacheString("versionCode", versionCode);

        appKey = context.getPackageName();
        this.tenantId = tenantId;
        this.userId = userId;
    }

    private String generateSalt(Context context) {
        return UUID.randomUUID().toString();
    }

    public int getNewInstall() {
        // The hook overrides the stored result and can yield only APP_NEW_INSTALL or
        // APP_NO_CHANGE, never APP_UPDATE.
        if (customNewInstall != null) {
            return customNewInstall.isNewInstall() ? APP_NEW_INSTALL : APP_NO_CHANGE;
        }
        return newInstall;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppName() {
        return appName;
    }

    public String getSessionId() {
        return "" + sessionInfo.getSessionId();
    }

    public String getSalt() {
        return salt;
    }

    public void setCustomNewInstall(CustomNewInstall customNewInstall) {
        this.customNewInstall = customNewInstall;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPlatform() {
        return platform;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
