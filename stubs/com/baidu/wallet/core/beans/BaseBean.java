/*
 * Stand-in for the Baidu wallet SDK's request beans (not served). A bean is one call to the
 * wallet's pay servers. Payment services are not rebuilt: execBean() answers unpaid, that is it
 * reports a failure (ERR_NO_PAY_SERVICE) to its callback on the main thread, and never a
 * response.
 */
package com.baidu.wallet.core.beans;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BaseBean {
    /** Reported by every bean: there is no wallet pay service in this build. */
    public static final int ERR_NO_PAY_SERVICE = -1;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Context context;
    private final int beanId;
    private IBeanResponseCallback callback;
    private boolean destroyed;

    protected BaseBean(Context context, int beanId) {
        this.context = context;
        this.beanId = beanId;
    }

    public int getBeanId() {
        return beanId;
    }

    public void setResponseCallback(IBeanResponseCallback callback) {
        this.callback = callback;
    }

    public void execBean() {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && callback != null) {
                    callback.handleFailure(beanId, ERR_NO_PAY_SERVICE, "payment service not available");
                }
            }
        });
    }

    /** Drops the callback: a pending answer is not delivered any more. */
    void destroyBean() {
        destroyed = true;
        callback = null;
    }
}
