/*
 * Stand-in for the JPush SDK's JPushInterface (not served; a push service). Push servers are not
 * rebuilt: the device never registers, so the registration id is "" and no message ever arrives.
 * Tags and alias are kept in memory for the process, and their callbacks answer 0 (set) on the
 * main thread, since setting them here cannot fail.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPushInterface";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Set<String> TAGS = new LinkedHashSet<>();
    private static String alias;
    private static boolean debug;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context) {
        if (debug) Log.d(TAG, "init: no push service in this build");
    }

    public static void stopCrashHandler(Context context) {
        // No crash handler is installed by this stand-in.
    }

    /** "": the device is never registered with a push server. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        setAliasAndTags(context, null, tags, callback);
    }

    /** A null alias or null tags leave that part as it was. */
    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        // Tags and alias are stored as given, with no checks; JPush itself answers a nonzero code
        // for malformed tags or too many of them.
        final Set<String> current;
        synchronized (TAGS) {
            if (newAlias != null) alias = newAlias;
            if (tags != null) {
                TAGS.clear();
                TAGS.addAll(tags);
            }
            current = Collections.unmodifiableSet(new LinkedHashSet<>(TAGS));
        }
        if (callback == null) return;
        final String currentAlias = alias;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, currentAlias, current);
            }
        });
    }

    public static void reportNotificationOpened(Context context, String msgId, byte whichPushSdk) {
        if (debug) Log.d(TAG, "notification opened " + msgId + " from " + whichPushSdk);
    }
}
