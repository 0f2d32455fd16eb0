/*
 * Builds and holds the Retrofit client for the revelation endpoints on the configured cms server.
 * It also turns files and strings into multipart request parts. getBlApi lazily calls init, which
 * creates an OkHttp client with the shared SSLSocketClient settings, 10-second timeouts and a
 * logging interceptor, then stores the proxy in a static field. init also rewrites the cms address
 * in the global config when that address is not a network URL. Upload callers pass
 * convertToRequestBody values and filesToMultipartBodyParts parts to BLApi.uploadImg.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import android.util.Log;
import android.webkit.URLUtil;

import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.CatalogListBeen;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitImageReturnData;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitRevelationReturnData;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.user.net.SSLSocketClient;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public class CMSApi {
    /**
     * Shared by all callers; init sets it and getBlApi reads it, both under the CMSApi class lock.
     */
    static BLApi blApi;
    public static String SSP_ID = "1";//固定写死1

    /**
     * Can be called directly to rebuild the client against the current cms value; the previous
     * instance is replaced.
     */
    public synchronized static void init() {

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.readTimeout(10000, TimeUnit.MILLISECONDS);
        httpClientBuilder.addInterceptor(new AdApiInterceptor());
        httpClientBuilder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), (X509TrustManager) SSLSocketClient.getTrustManager()[0]);
        httpClientBuilder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());
        httpClientBuilder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        //cms 不是网络地址时拼接 http://appfac/
        if (!URLUtil.isNetworkUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).cms)) {
            Log.w("APPTAG", "爆尿后台接口地址没有配置");
            AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).cms = "http://appfac/" + AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).cms;
        }
        // 建立retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).cms + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //添加拦截器
                .client(httpClientBuilder.build())
                .build();

        if (blApi != null) blApi = null;
        blApi = retrofit.create(BLApi.class);

    }


    /**
     * Lazy creation: the null check and init run under the same class lock that init itself takes.
     * That lock is reentrant, so concurrent first calls build only one instance.
     */
    public static BLApi getBlApi() {
        //单例模式
        synchronized (CMSApi.class) {
            if (blApi == null) {
                init();
            }
        }
        return blApi;
    }

    /**
     * Each file becomes a form part named file and labelled image/png, whatever its real type; an
     * empty list gives an empty part list.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Works like the list version, but each body is a ProgressRequestBody carrying the callbacks
     * stored under the same key in progressMap, so each item reports its own progress. Part order
     * follows the iteration order of files.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(Map<LocalMediaWithState, File> files, Map<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> progressMap) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for(Map.Entry<LocalMediaWithState, File>  entry: files.entrySet()){
            ProgressRequestBody.UploadCallbacks callbacks=progressMap.get(entry.getKey());
            ProgressRequestBody requestBody = new ProgressRequestBody(entry.getValue(), MediaType.parse("image/png"),entry.getValue().getName(), callbacks);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", entry.getValue().getName(), requestBody);
            parts.add(part);
        }

        return parts;
    }

    public static RequestBody convertToRequestBody(String param) {
        return RequestBody.create(MediaType.parse("text/plain"),
                param);
    }


    /**
     * Forwards each request with its method, URL and body, then logs the response URL, body text
     * and headers under the cmsApi tag.
     */
    static class AdApiInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request.Builder newRequest = chain.request().newBuilder();

            RequestBody body = chain.request().body();
            if (body != null) {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);

                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = body.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }

                // Form bodies are rebuilt field by field with addEncoded, which keeps the
                // already-encoded names and values as they are rather than encoding them a second
                // time.
                if (body instanceof FormBody) {
                    FormBody.Builder newFormBody = new FormBody.Builder();
                    FormBody oidFormBody = (FormBody) body;
                    for (int i = 0; i < oidFormBody.size(); i++) {
                        newFormBody.addEncoded(oidFormBody.encodedName(i), oidFormBody.encodedValue(i));
                    }

                    newRequest.method(chain.request().method(), newFormBody.build());

                }
            } else {
                URL oldUrl = new URL(chain.request().url().toString());
                newRequest.method(chain.request().method(), chain.request().body());
                newRequest.url(oldUrl);
            }


            Response response = chain.proceed(newRequest.build());
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();

            // Asks the source to load the whole body into its buffer, then reads a clone of that
            // buffer. The logged text is therefore taken without consuming the bytes that the Gson
            // converter reads later.
            source.request(Long.MAX_VALUE);

            Buffer buffer = source.buffer();
            Charset charset = Charset.forName("UTF-8");
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                // Uses the response's declared charset if it names one, and UTF-8 otherwise.
                charset = contentType.charset(Charset.forName("UTF-8"));
            }

            String bodyString = buffer.clone().readString(charset);
            Log.i("cmsApi", String.format("接收响应: [%s] %n返回json:【%s】 %n%s",
                    response.request().url(),
                    bodyString,
                    response.headers()));
            return response;
        }
    }

    /**
     * Endpoint paths are relative to the cms base URL; these methods return plain Call objects,
     * which the caller executes or enqueues.
     */
    public interface BLApi {

        @GET("api/com/revelation/getRevelationCatalogList")
        @Headers("Content-type:application/json;charset=UTF-8")
        retrofit2.Call<CatalogListBeen> getRevelationCatalogList(
                @Query("TenantID") String tenantID
        );

        @FormUrlEncoded
        @POST("api/com/revelation/add")
        retrofit2.Call<SubmitRevelationReturnData> addRevelation(
                @Field("TenantID") String TenantID,
                @Field("catalogId") String catalogId,
                @Field("content") String content,
                @Field("isPublic") String isPublic,
                @Field("nickname") String nickname,
                @Field("realname") String realname,
                @Field("resourceList") String resourceList,
                @Field("source") String source,
                @Field("type") String type,
                @Field("tipMemberPhone") String tipMemberPhone,

                @Field("avatar") String avatar,
                @Field("desc") String desc,
                @Field("devices") String devices,
                @Field("email") String email,
                @Field("isanonymous") String isanonymous,
                @Field("phone") String phone,
                @Field("showphoneflag") String showphoneflag,
                @Field("title") String title,
                @Field("uid") String uid,

                @Field("location") String location,
                @Field("x") String x,
                @Field("y") String y
        );

        //爆料图片上传
        @Multipart
        @POST("api/revelation/uploadImg")
        retrofit2.Call<SubmitImageReturnData> uploadImg(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> parts);

    }

}
