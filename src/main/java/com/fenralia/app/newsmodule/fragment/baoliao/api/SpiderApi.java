/*
 * Builds one shared Retrofit client for a clock-in service and exposes three of its endpoints.
 * getSpiderApi creates the client on first use and returns the same instance afterwards; each
 * endpoint returns the response body parsed as a JSONObject.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenralia.app.user.net.JSONObjectConvertFactory;
import com.fenralia.app.user.net.SSLSocketClient;
import com.alveto.appfactnet.interceptor.SignInterceptor;

import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class SpiderApi {

    /**
     * Stays null until initSpiderCmsApi runs, and stays null if that method returns early.
     */
    private static ISpiderApi spiderApi;


    public static ISpiderApi getSpiderApi(Context context) {
        if (spiderApi == null) {
            synchronized (SpiderApi.class) {
                if (spiderApi == null) {
                    // The second null check under the class lock stops two threads that both
                    // passed the first check from building two clients.
                    initSpiderCmsApi(context);
                }
            }
        }
        return spiderApi;
    }

    private static void initSpiderCmsApi(Context context) {
        String spider_cms = "https://api.media-demo.example/memberapi";
        // When empty, the method logs and returns without setting spiderApi, so getSpiderApi
        // returns null.
        if (TextUtils.isEmpty(spider_cms)) {
            Log.e("DataInvokeUtil", "initMemberApi failed spider_cms is null");
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new SignInterceptor());
        // Only the first entry of the trust manager array is used, cast to X509TrustManager.
        builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), (X509TrustManager) SSLSocketClient.getTrustManager()[0]);
        builder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        spiderApi = new Retrofit.Builder()
                .baseUrl(spider_cms + "/")
                .addConverterFactory(new JSONObjectConvertFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build().create(ISpiderApi.class);
    }

    public interface ISpiderApi {


        /**
         * The tenant id goes in a header here but in the query string for the two POST endpoints.
         */
        @GET("api/clockin/mission/findList")
        Call<JSONObject> getMissionList(@Header("tenantid") String tenantId);

        /**
         * Each FieldMap entry becomes a form-encoded field in the request body.
         */
        @FormUrlEncoded
        @POST("api/clockin/sign")
        Observable<JSONObject> signMission(@Query("tenantid") String tenantId, @FieldMap Map<String, String> map);


        @FormUrlEncoded
        @POST("api/clockin/log/rankList")
        Observable<JSONObject> getRankList(@Query("tenantid") String tenantId, @FieldMap Map<String, String> map);

    }
}
