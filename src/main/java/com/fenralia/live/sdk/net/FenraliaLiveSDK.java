/*
 * Holds the configuration and the single, lazily built Retrofit client for the live API. init
 * reads the API base URL, group id and image upload URL from string resources into static fields.
 * getFenraliaLiveApi then builds an OkHttp client with FenraliaLiveSDKInterceptor and the two
 * timeouts, wraps it in Retrofit with a JSONObject converter and an RxJava2 adapter, and caches
 * the resulting implementation.
 */
package com.fenralia.live.sdk.net;

import android.content.Context;

import com.fenralia.app.user.net.JSONObjectConvertFactory;
import com.fenralia.live.sdk.R;

import java.util.concurrent.TimeUnit;


import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * @desc app内部的网络请求入口
 */

public final class FenraliaLiveSDK {
    public static String ApiUrl;
    public static String ImgUploadUrl;
    public static String GroupId;
    public static final String TAG = FenraliaLiveSDK.class.getSimpleName();

    /**
     * Eager singleton created at class load; the constructor is private, so this is the only
     * instance.
     */
    static final FenraliaLiveSDK HQY_LIVE_SDK = new FenraliaLiveSDK();

    FenraliaLiveApi fenraliaLiveApi = null;

    public static Context appContext = null;

    /**
     * Both timeouts are read only when the API is first built; changing them afterwards has no
     * effect on the cached client.
     */
    public static long ReadTimeOut = 10000;

    public static long ConnectTimeOut = 10000;

    private FenraliaLiveSDK() {
    }

    /**
     * The single instance; init must run before the first getFenraliaLiveApi call, because
     * baseUrl reads ApiUrl.
     */
    public static FenraliaLiveSDK getInstance() {
        return HQY_LIVE_SDK;
    }

    public static void init(Context applicationContext) {
        appContext = applicationContext;
        ApiUrl = appContext.getResources().getString(R.string.mediacloudlive_sdkapi);
        GroupId = appContext.getResources().getString(R.string.mediacloudlive_groupid);
        ImgUploadUrl = appContext.getResources().getString(R.string.mediacloudlive_imguploadurl);
    }

    /**
     * 获取直播接口实例
     */
    public FenraliaLiveApi getFenraliaLiveApi() {
        // Locks on the class so concurrent first calls create one client; later calls still take
        // the lock but return the cached instance.
        synchronized (FenraliaLiveSDK.class) {
            if (fenraliaLiveApi == null) {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.addInterceptor(new FenraliaLiveSDKInterceptor());
                // The timeouts are given in milliseconds, so the default 10000 means 10
                // seconds.
                builder.readTimeout(ReadTimeOut, TimeUnit.MILLISECONDS);
                builder.connectTimeout(ConnectTimeOut, TimeUnit.MILLISECONDS);
                OkHttpClient okHttpClient = builder.build();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(ApiUrl)
                        .addConverterFactory(new JSONObjectConvertFactory())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .client(okHttpClient)
                        .build();
                fenraliaLiveApi = retrofit.create(FenraliaLiveApi.class);
            }
        }
        return fenraliaLiveApi;
    }

}
