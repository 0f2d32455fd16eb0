/*
 * Limits how many times an update notification is shown for one version, using a per-version
 * counter kept in shared preferences. execute stops a canceled task with error -53 and returns
 * early for tasks that should be skipped. For update type 2 it reads the stored count and fails
 * with -52 once the count reaches the remind limit. Any task that gets past these checks then has
 * its count bumped through NotifyRecord.
 */
package com.taobao.update.apk.notify;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.update.apk.ApkUpdateTask;
import com.taobao.update.apk.MainUpdateData;
import com.taobao.update.apk.UpdateGlobals;
import com.taobao.update.common.framework.Processor;
import com.taobao.update.common.framework.UpdateRuntime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotifyProcessor implements Processor<ApkUpdateTask>{
    private void logMessage(String str) {
        if (UpdateGlobals.log != null) {
            UpdateGlobals.log.d(str);
        }
    }

    /**
     * Keeps at most one version's counter in the "notification_record" preferences, because
     * starting a new count clears the whole file.
     */
    public static class NotifyRecord {
        private static final String PREF_NAME = "notification_record";

        /**
         * Starts at 1 when no positive count exists, then counts up to maxCount and holds there;
         * with maxCount 3 the stored value goes 1, 2, 3, 3.
         */
        public static void recordNotification(String version, int maxCount) {
            if (!TextUtils.isEmpty(version) && maxCount > 0) {
                int notifyCount = getNotifyCount(version);
                SharedPreferences.Editor editor = getPreferences().edit();
                String key = buildKey(version);
                // Clearing here drops counters of older versions, so only the current version is
                // tracked.
                if (notifyCount <= 0) {
                    editor.clear();
                    editor.putInt(key, 1);
                } else if (notifyCount < maxCount) {
                    editor.putInt(key, notifyCount + 1);
                }
                editor.apply();
            }
        }

        /**
         * Returns -1 both for an empty version and for a version never recorded.
         */
        public static int getNotifyCount(String version) {
            if (TextUtils.isEmpty(version)) {
                return -1;
            } else {
                int count = getPreferences().getInt(buildKey(version), -1);
                return count;
            }
        }

        private static String buildKey(String version) {
            if (TextUtils.isEmpty(version)) {
                return "";
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String dateStr = sdf.format(new Date());
            // The key is the version string itself, so the count is kept per version only.
            return version;
        }

        /**
         * Storing 0 makes the next recordNotification take the first branch and store 1.
         */
        public static void resetNotifyCount(String version) {
            SharedPreferences.Editor editor = getPreferences().edit();
            String key = buildKey(version);
            editor.clear();
            editor.putInt(key, 0);
            editor.apply();
        }

        public static SharedPreferences getPreferences() {
            return UpdateRuntime.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
    }

    @Override
    public void execute(ApkUpdateTask task) {
        // A canceled task is failed before the skip check.
        if (task.isCanceled()) {
            task.success = false;
            task.errorCode = -53;
            return;
        }
        if (task.shouldSkip()) {
            return;
        }

        MainUpdateData info = task.updateData;
        // Only type 2 is limited; with remindCount 2 and a stored count of 2 the task fails, while
        // a remindCount of 0 always fails.
        if (task.updateType == 2) {
            int notifyCount = NotifyRecord.getNotifyCount(info.version);
            UpdateRuntime.log("info.remindCount is " + info.remindCount + ", already notify times is: " + notifyCount);
            logMessage("info.remindCount is " + info.remindCount + ", already notify times is: " + notifyCount);
            if (info.remindCount <= 0 || notifyCount >= info.remindCount) {
                task.success = false;
                task.errorCode = -52;
                task.errorMsg = "NOTIFY_TOO_MANY_TIMES";
                return;
            }
        }

        NotifyRecord.recordNotification(info.version, info.remindCount);
    }
}
