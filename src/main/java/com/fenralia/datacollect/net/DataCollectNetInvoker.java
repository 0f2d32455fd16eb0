/*
 * Sends one EventParams as a Gson-encoded JSON POST to the URL set by resetBaseUrlHost. The
 * request runs asynchronously through OkHttp. postAppCollectData creates the shared client on
 * first use and hands the data to the callback first. It fails through the callback when no URL is
 * set. Otherwise it enqueues the call with the given callback, or with a default one that only
 * closes the response.
 */
package com.fenralia.datacollect.net;

import android.text.TextUtils;

import com.fenralia.datacollect.datamodel.EventParams;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 把采集数据以 JSON POST 到配置的采集服务地址
 */
public class DataCollectNetInvoker {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;
    private static String baseUrl;
    private static final Gson gson = new Gson();

    /**
     * It is synchronized so that concurrent first posts build only one client; later calls find
     * the client already set.
     */
    public static synchronized void init() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
    }

    /**
     * 采集服务地址，空值表示未配置
     */
    public static void resetBaseUrlHost(String host) {
        baseUrl = host;
    }

    public static void postAppCollectData(EventParams eventParams, INetCallback<EventParams> callback) {
        init();
        if (callback != null) {
            // The data is handed over before any outcome, so both onFailure and onResponse can
            // reach it.
            callback.setData(eventParams);
        }
        if (TextUtils.isEmpty(baseUrl)) {
            if (callback != null) {
                // This failure is reported on the calling thread with a null Call, not through
                // OkHttp.
                callback.onFailure(null, new IOException("data collect host is not set"));
            }
            return;
        }
        Request request = new Request.Builder()
                .url(baseUrl)
                .post(RequestBody.create(JSON, gson.toJson(eventParams)))
                .build();
        Call call = client.newCall(request);
        if (callback != null) {
            call.enqueue(callback);
        } else {
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    // Closing the response frees its connection for reuse.
                    response.close();
                }
            });
        }
    }
}
