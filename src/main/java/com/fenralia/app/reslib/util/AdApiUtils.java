/*
 * Builds a Retrofit client for one ad creative endpoint and hands the results to typed callbacks.
 * getAdApi calls init lazily under the class lock. init sets up OkHttp with a logging interceptor
 * and a JSONObject converter against DataInvokeUtil.ADAPI. parseSSPParam builds the bidrequest
 * query value. SimpleAdCallBack turns the JSON body into an IAdResults type through parseResponse
 * before calling the subclass.
 */
package com.fenralia.app.reslib.util;

import android.util.Log;

import com.fenralia.app.admode.IAdResults;
import com.fenralia.app.user.net.JSONObjectConvertFactory;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public class AdApiUtils {

    /**
     * Shared Retrofit proxy, replaced as a whole each time init runs.
     */
    static AdApi adApi;

    public static String SSP_ID = "1";

    /**
     * init is synchronized on the class, like the block in getAdApi, so a re-init and a lazy init
     * cannot interleave.
     */
    public static synchronized void init() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Both timeouts are 10000 milliseconds.
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new AdApiInterceptor());
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DataInvokeUtil.ADAPI)
                .addConverterFactory(new JSONObjectConvertFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build();
        if (adApi != null)
            adApi = null;
        adApi = retrofit.create(AdApi.class);
    }

    public static interface AdApi {
        /**
         * fetchtype and model are fixed in the path, and only bidrequest varies per call.
         */
        @GET("fetch_creative?fetchtype=1&model=1")
        @Headers("Content-type:application/json;charset=UTF-8")
        Call<JSONObject> getImgAdData(@Query("bidrequest") String ext);
    }

    public static AdApi getAdApi() {
        synchronized (AdApiUtils.class) {
            if (adApi == null) {
                init();
            }
        }
        return adApi;
    }

    public static String parseSSPParam(String adslodid, String sspid) {
        // The ids are inserted unquoted, so numeric ids give numeric JSON. For example,
        // parseSSPParam("12", "1") yields {"ext":{"adslot_id":12,"ssp_id":1}}.
        return "{\"ext\":{\"adslot_id\":" + adslodid + ",\"ssp_id\":" + sspid + "}}";
    }

    public static abstract class SimpleAdCallBack<T extends IAdResults> implements Callback<JSONObject> {

        Class<T> typeClass;

        public SimpleAdCallBack(Class<T> typeClass) {
            this.typeClass = typeClass;
        }

        @Override
        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
            try {
                // Exceptions from parsing and from the subclass's onResponse(T) are both routed to
                // the Retrofit onFailure, which subclasses still have to implement.
                T t = parseResponse(response, typeClass);
                onResponse(t);
            } catch (Exception e) {
                onFailure(call, e);
            }
        }

        protected abstract void onResponse(T t);
    }

    /**
     * Logs outgoing bodies and URLs, and passes each request on with the same method and content.
     */
    static class AdApiInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            // 获取请求
            Request.Builder builder = chain.request().newBuilder();

            // 从请求中获取消息体.
            RequestBody body = chain.request().body();
            if (body != null) {
                //读取现有的消息体
                Buffer buffer = new Buffer();
                // Writing into a separate buffer leaves the original body available for sending.
                body.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType mediaType = body.contentType();
                if (mediaType != null) {
                    // The charset from the content type is used when present; UTF-8 applies when
                    // the type or its charset is missing.
                    charset = mediaType.charset(charset);
                }
                Log.w("AdApiRequest", buffer.readString(charset));

                /*
                 * 表单消息体时，按原有的编码键值重新构造一个消息体替换到请求中
                 */
                if (body instanceof FormBody) {

                    FormBody.Builder formBuilder = new FormBody.Builder();
                    FormBody oldBody = (FormBody) body;

                    for (int i = 0; i < oldBody.size(); i++) {
                        // addEncoded keeps names and values already encoded, so the rebuilt form
                        // carries exactly the same pairs.
                        formBuilder.addEncoded(oldBody.encodedName(i), oldBody.encodedValue(i));
                    }

                    body = formBuilder.build();
                    builder.method(chain.request().method(), body);


                }
            } else {
                // Bodyless requests, such as this interface's GET, are rebuilt with the same
                // method and URL, and the URL is logged.
                URL url = new URL(chain.request().url().toString());
                builder.method(chain.request().method(), chain.request().body());
                builder.url(url);
                Log.w("APPTAG", url.toString());

            }

            return chain.proceed(builder.build());
        }
    }

    public static <T> T parseResponse(Response<JSONObject> response, Class<T> typeClass) throws Exception {

        try {
            // The body is turned into text by concatenation and parsed into typeClass with
            // fastjson; any exception goes back to the caller.
            return com.alibaba.fastjson.JSONObject.parseObject(""+response.body(), typeClass);
        } catch (Exception e) {
            throw e;
        }
    }
}
