/*
 * Lazily builds a Retrofit client for the check-in endpoints of the member service.
 * JSONObjectConvertFactory turns responses into JSONObject values, which the endpoints deliver as
 * RxJava Observables. getMemberApi creates the instance on first use with double-checked locking
 * and reuses it afterwards. Requests pass SignInterceptor first and then a body-level logging
 * interceptor, with the shared SSLSocketClient settings and 10-second timeouts.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import android.text.TextUtils;
import android.util.Log;

import com.fenralia.app.user.net.JSONObjectConvertFactory;
import com.fenralia.app.user.net.SSLSocketClient;
import com.alveto.appfactnet.interceptor.SignInterceptor;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class MemberApi {
    private static IMemberApi memberApi;

    /**
     * Returns null if initialization left the field unset; the next call then tries to initialize
     * again.
     */
    public static IMemberApi getMemberApi(){
        if (memberApi == null) {
            synchronized (MemberApi.class) {
                if (memberApi == null) {
                    initMemberApi();
                }
            }
        }
        return memberApi;
    }

    private static void initMemberApi() {
        String spider_cms = "https://console.demo.example/memberapi";
        // Only a non-empty base address creates the client; otherwise the error is logged and the
        // field stays null.
        if(TextUtils.isEmpty(spider_cms)){
            Log.e("DataInvokeUtil", "initMemberApi failed spider_cms is null");
        }else {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.addInterceptor(new SignInterceptor());
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BODY level logs headers and full bodies of every call. It is added after
            // SignInterceptor, so it logs the request in the form that interceptor passes on.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(loggingInterceptor);
            httpClientBuilder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), (X509TrustManager) SSLSocketClient.getTrustManager()[0]);
            httpClientBuilder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());
            httpClientBuilder.readTimeout(10000, TimeUnit.MILLISECONDS);
            httpClientBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS);
            memberApi = new Retrofit.Builder()
                    .baseUrl(spider_cms+"/")
                    .addConverterFactory(new JSONObjectConvertFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClientBuilder.build())
                    .build().create(IMemberApi.class);
        }

    }

    /**
     * Each endpoint posts a RequestBody built by the caller; the returned Observable sends the
     * request when it is subscribed.
     */
    public interface IMemberApi {
        //签到列表
        @POST("api/clockin/mission/findList")
        Observable<JSONObject> clockList(@Body RequestBody requestBody);
        //排行榜
        @POST("api/clockin/log/rankList")
        Observable<JSONObject> rankList(@Body RequestBody requestBody);
        //签到
        @POST("api/clockin/sign")
        Observable<JSONObject> clockIn(@Body RequestBody requestBody);
    }
}
