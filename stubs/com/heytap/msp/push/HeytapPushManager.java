/*
 * Stand-in for the OPPO/HeyTap push SDK's HeytapPushManager (not served; a push service). There
 * is no OPPO push service in this build: isSupportPush answers false, and a registration made
 * anyway fails with CODE_NOT_SUPPORTED on the main thread.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    /** Result code: this device has no OPPO push service. */
    public static final int CODE_NOT_SUPPORTED = -1;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }

    /**
     * Always false in this stub; the SDK checks the device.
     */
    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret,
                                final ICallBackResultService callback) {
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRegister(CODE_NOT_SUPPORTED, null);
            }
        });
    }
}
