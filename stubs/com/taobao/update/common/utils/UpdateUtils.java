/*
 * Stand-in for Alibaba EMAS update's UpdateUtils (not served): network type, strings, storage
 * space and child processes, for the update pipeline (context from UpdateRuntime).
 */
package com.taobao.update.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.os.StatFs;

import com.taobao.update.common.framework.UpdateRuntime;

import java.io.File;
import java.util.List;

public class UpdateUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private UpdateUtils() {
    }

    public static int getNetworkType() {
        Context context = UpdateRuntime.getContext();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return NETWORK_NONE;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static String getString(int resId) {
        return UpdateRuntime.getContext().getString(resId);
    }

    /** Where update packages are kept: the app's external files folder, else its files folder. */
    public static String getStorePath(Context context) {
        File dir = context.getExternalFilesDir("update");
        if (dir == null) dir = new File(context.getFilesDir(), "update");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean hasEnoughSpace(String path, long size) {
        try {
            return new StatFs(path).getAvailableBytes() >= size;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Ends this app's other processes (same user id, name "package:..."). */
    public static void killChildProcesses(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) return;
        String prefix = context.getPackageName() + ":";
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.uid == Process.myUid() && p.pid != Process.myPid() && p.processName != null
                    && p.processName.startsWith(prefix)) {
                Process.killProcess(p.pid);
            }
        }
    }
}
