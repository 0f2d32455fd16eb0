/*
 * Stand-in for the vivo push SDK's PushClient (not served; a push service). There is no vivo push
 * service in this build: turning push on answers STATE_NOT_SUPPORTED on the main thread, and the
 * device has no registration id.
 */
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.util.VivoPushException;

public class PushClient {
    /** Answer of turnOnPush: this device has no vivo push service. */
    public static final int STATE_NOT_SUPPORTED = 1;

    private static PushClient instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    public void initialize() throws VivoPushException {
        // Nothing to set up without a push service.
    }

    public void turnOnPush(final IPushActionListener listener) {
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStateChanged(STATE_NOT_SUPPORTED);
            }
        });
    }

    public String getRegId() {
        return null;
    }
}
