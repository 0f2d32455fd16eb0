/*
 * Provides two lazily built Retrofit clients for the CMS server, both taking the base URL from the
 * app server config and sharing one endpoint interface. One converts responses with Gson and the
 * other with JSONObjectConvertFactory. Each getter builds its client once under the class lock and
 * then returns the cached instance. If the configured URL is empty, nothing is built and the
 * getter returns null, so a later call tries again. Both clients sign requests with
 * SignInterceptor, log full bodies, take TLS settings from SSLSocketClient and time out after 10
 * seconds. Only the Gson client also forces a tenantId header taken from resources.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gardavia.bean.HeBeiLiveDetail;
import com.gardavia.bean.HeBeiLiveImageTextListData;
import com.gardavia.bean.HeartCheckData;
import com.gardavia.bean.MircoLiveSeat;
import com.gardavia.socket.mod.MSG_Comment;
import com.fenralia.app.newsmodule.drama.DramaListResponse;
import com.fenralia.app.newsmodule.fragment.baoliao.model.DramaDetailResponse;
import com.fenralia.app.newsmodule.fragment.baoliao.model.polotics.PoliticsSubmitImageReturnData;
import com.fenralia.app.newsmodule.fragment.recommend.ProgramNew;
import com.fenralia.app.newsmodule.fragment.video.vod.CategoryData;
import com.fenralia.app.newsmodule.model.SearchTiktokData;
import com.fenralia.app.quanzi.model.BaseDataBean;
import com.fenralia.app.quanzi.model.BaseDataListBean;
import com.fenralia.app.quanzi.model.LiveAuditMod;
import com.fenralia.app.quanzi.model.UploadImageData;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.net.JSONObjectConvertFactory;
import com.fenralia.app.user.net.SSLSocketClient;
import com.alveto.appfactnet.interceptor.SignInterceptor;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class SpiderCmsApi {
    /**
     * Gson-converting client; only initSpiderCmsApi sets it.
     */
    private static ISpiderCmsApi spiderCmsApi;
    /**
     * Client whose responses go through JSONObjectConvertFactory; guarded by the same class lock
     * as spiderCmsApi.
     */
    private static ISpiderCmsApi spiderCmsApiJson;

    /**
     * The outer check avoids locking on every call, and the inner check stops two threads that
     * both saw null from building two clients.
     */
    public static ISpiderCmsApi getSpiderCmsApi(Context context) {
        if (spiderCmsApi == null) {
            synchronized (SpiderCmsApi.class) {
                if (spiderCmsApi == null) {
                    initSpiderCmsApi(context);
                }
            }
        }
        return spiderCmsApi;
    }

    private static void initSpiderCmsApi(Context context) {
        // Read on each init attempt. An empty value leaves spiderCmsApi null, so the next getter
        // call reads the config again.
        String spider_cms = AppFactoryGlobalConfig.getAppServerConfigInfo(context).spider_cms;
        if (TextUtils.isEmpty(spider_cms)) {
            Log.e("DataInvokeUtil", "initSpiderCmsApi failed spider_cms is null");
            return;
        }
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs headers and the full request and response bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new SignInterceptor());
        builder.addInterceptor(interceptor);
        builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), (X509TrustManager) SSLSocketClient.getTrustManager()[0]);
        builder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        // This interceptor is added after the logging interceptor, so the logged request does not
        // show this header. header() replaces any tenantId a method passed with @Header, so every
        // call through this client carries the R.string.tenantid value.
        builder.addInterceptor(chain ->
                chain.proceed(chain.request().newBuilder()
                                .header("tenantId",context.getResources().getString(R.string.tenantid))
                                .build()
                     )
        );

        // The config value is used as is, so it must already end with "/"; otherwise Retrofit
        // rejects it when building.
        spiderCmsApi = new Retrofit.Builder()
                .baseUrl(spider_cms)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build()
                .create(ISpiderCmsApi.class);
    }


    /**
     * Uses the same double-checked pattern as getSpiderCmsApi. Both getters lock on
     * SpiderCmsApi.class, so building one client blocks building the other.
     */
    public static ISpiderCmsApi getSpiderCmsApiJson(Context context) {
        if (spiderCmsApiJson == null) {
            synchronized (SpiderCmsApi.class) {
                if (spiderCmsApiJson == null) {
                    initSpiderCmsApiJson(context);
                }
            }
        }
        return spiderCmsApiJson;
    }

    private static void initSpiderCmsApiJson(Context context) {
        String spider_cms = AppFactoryGlobalConfig.getAppServerConfigInfo(context).spider_cms;
        if (TextUtils.isEmpty(spider_cms)) {
            Log.e("DataInvokeUtil", "initSpiderCmsApi failed spider_cms is null");
            return;
        }
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new SignInterceptor());
        HttpLoggingInterceptor interceptor1 =new HttpLoggingInterceptor ();
        interceptor1.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(interceptor1);
        builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), (X509TrustManager) SSLSocketClient.getTrustManager()[0]);
        builder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        spiderCmsApiJson = new Retrofit.Builder()
                .baseUrl(spider_cms)
                .addConverterFactory(new JSONObjectConvertFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build()
                .create(ISpiderCmsApi.class);
    }

    public interface ISpiderCmsApi {

        /**
         * Sends a single multipart part that the caller builds, including its form field name.
         */
        @Multipart
        @POST("api/image/uploadImage")
        Call<BaseDataBean<UploadImageData>> uploadImage(@Part MultipartBody.Part part, @Header("tenantId") String tenantId);


        /**
         * PartMap entries become named parts sent alongside the file parts, and the file parts
         * keep the order of the list.
         */
        @Multipart
        @POST("api/politics/uploadImages")
        Call<PoliticsSubmitImageReturnData> uploadImages(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> part, @Header("tenantId") String tenantId);


        /**
         * Body-based methods take a prebuilt RequestBody, so the caller chooses the encoding and
         * content type.
         */
        @POST("api/liveAudit/findPage")
        Call<BaseDataListBean<LiveAuditMod>> getLiveAuditFindPage(@Body RequestBody body, @Header("tenantId") String tenantId);


        @GET("api/series/getSeriesType")
        Observable<CategoryData> getCategory(@Header("tenantId") String tenantId, @QueryMap Map<String, Object> params);

        @GET("api/liveAudit/getLiveAuditById/{id}")
        Call<BaseDataBean<LiveAuditMod>> getLiveAuditById(@Path("id") String id, @Header("tenantId") String tenantId);

        //POST /api/liveAudit/save 初始发布
        @POST("api/liveAudit/save")
        Call<BaseDataBean<String>> liveAuditSave(@Body RequestBody body, @Header("tenantId") String tenantId);



        @POST("api/liveAudit/batchDelete")
        Call<BaseDataBean<String>> batchDelete(@Body RequestBody body, @Header("tenantId") String tenantId);


        @POST("api/comment/findMicroCommentList")
        Call<BaseDataListBean<MSG_Comment>> getCommentList(@Body  RequestBody body, @Header("tenantId")   String tenantId);


        /**
         * Has no tenantId parameter. Through getSpiderCmsApi the interceptor adds the header;
         * through getSpiderCmsApiJson the request is sent without one.
         */
        @POST("api/micro/live/seat/findPage")
        Call<MircoLiveSeat> getLiveSeat(@Body RequestBody body);




        @GET("api/micro/live/seat/live")
        Call<HeBeiLiveDetail> getLiveDetail(@Query("articleId") String articleId);


        @POST("api/live/liveShowSet/findNoPage")
        Call<ProgramNew> getProgramList(@Body RequestBody body);



        @GET("api/article/getSeriseArticleDetail")
        Call<DramaDetailResponse> getDramaDetail(@Query("articleId") String articleId, @Header("tenantId") String tenantId);


        /**
         * Each map entry becomes a query parameter. A null key or value makes Retrofit throw when
         * the request is built.
         */
        @GET("api/article/getRecommendPageList")
        Call<DramaListResponse> getRecommendPageList(@QueryMap HashMap<String, String> params, @Header("tenantId") String tenantId);



        @POST("api/micro/live/article/findPage")
        Call<HeBeiLiveImageTextListData> getLiveArticleList(@Body RequestBody body);


        @POST("api/audience/heartCheck")
        Call<HeartCheckData> heartCheck(@Body RequestBody body);


        /**
         * Observable methods are adapted by RxJava2CallAdapterFactory, and the request runs when
         * the Observable is subscribed.
         */
        @GET("api/article/findSeriesPageForApp")
        Observable<JSONObject> findSeriesPageForApp(@Header("tenantId") String tenantId, @QueryMap Map<String, Object> params);

        //api/tipoff/findShortVideoList
        @POST("api/tipoff/findShortVideoList")
        Observable<SearchTiktokData> findShortVideoList(@Header("tenantId") String tenantId, @Body RequestBody body);



    }
}
