/*
 * Stand-in for xUtils 2's HttpHandler (not served): a running request. cancel() stops it; the
 * callback then gets onCancelled and nothing else.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.http.callback.RequestCallBack;

import okhttp3.Call;

public class HttpHandler<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RequestCallBack<T> callback;
    private volatile Call call;
    private volatile boolean cancelled;

    /**
     * xUtils 2's HttpHandler also takes the HTTP client, context and charset and runs the request
     * itself, while this stub only holds the callback.
     */
    public HttpHandler(RequestCallBack<T> callback) {
        this.callback = callback;
    }

    public void setCall(Call call) {
        this.call = call;
        if (cancelled) call.cancel();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        if (cancelled) return;
        cancelled = true;
        Call c = call;
        if (c != null) c.cancel();
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCancelled();
                }
            });
        }
    }
}
