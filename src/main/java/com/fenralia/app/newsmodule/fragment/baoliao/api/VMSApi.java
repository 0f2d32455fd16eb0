/*
 * Builds the Retrofit client used to upload videos to the vms server, plus helpers that turn files
 * and strings into multipart request bodies. getBlApi creates the client on first use through
 * init, which can also be called directly to rebuild it; both lock on VMSApi.class. Every request
 * passes through AdApiInterceptor before sending, and TLS settings come from SSLSocketClient.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import com.fenralia.app.newsmodule.fragment.baoliao.model.LocalMediaWithState;
import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitVideoReturnData;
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
import java.util.Set;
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

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

public class VMSApi {
    /**
     * The shared client; package-private and replaced every time init runs.
     */
    static BLApi blApi;

    /**
     * Being static synchronized, init holds the same VMSApi.class lock that getBlApi takes, so a
     * direct init call and a first getBlApi call never build at the same time. The vms address is
     * read from the config on each call, so rebuilding picks up a changed value.
     */
    public static synchronized void init(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.addInterceptor(new AdApiInterceptor());
        builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), (X509TrustManager) SSLSocketClient.getTrustManager()[0]);
        builder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        // A "/" is appended because Retrofit requires the base URL to end with one.
        Retrofit builder1 = new Retrofit.Builder()
                .baseUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).vms + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build())
                .build();
        if (blApi != null) {
            blApi = null;
        }
        blApi = builder1.create(BLApi.class);
    }

    /**
     * The null check always runs inside the lock, so every call synchronizes on VMSApi.class.
     */
    public static BLApi getBlApi() {
        synchronized (VMSApi.class){
            if (blApi == null) {
                init();

            }
        }
        return blApi;
    }

    public static String SSP_ID = "1";

    public interface BLApi {
        @Multipart
        @POST
        Call<SubmitVideoReturnData> uploadVideo(@Url String url, @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> part);

    }

    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("video/*"),file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);

        }
        return parts;
    }

    /**
     * Works like the list version, but each body is a ProgressRequestBody given the callbacks
     * stored under the same LocalMediaWithState key; a key missing from callbacksList yields null
     * callbacks. Part order follows the iteration order of files, so a LinkedHashMap keeps
     * insertion order.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(Map<LocalMediaWithState,File> files,Map<LocalMediaWithState, ProgressRequestBody.UploadCallbacks> callbacksList) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());

        Set<Map.Entry<LocalMediaWithState, File>> entrySet=files.entrySet();
        for (Map.Entry<LocalMediaWithState, File> entry : files.entrySet()) {
            ProgressRequestBody.UploadCallbacks callbacks= callbacksList.get(entry.getKey());
            ProgressRequestBody progressRequestBody=new ProgressRequestBody(entry.getValue(),MediaType.parse("video/*"),entry.getValue().getName(), callbacks );
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", entry.getValue().getName(), progressRequestBody);
            parts.add(part);

        }
        return parts;
    }

    public static RequestBody convertToRequestBody(String param) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("text/plain"), param);
        return requestBody;
    }

    static  class AdApiInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request oldRequest = chain.request();
            // Form bodies are rebuilt from their already encoded fields
            Request.Builder authorgBuilder = oldRequest.newBuilder();

            RequestBody oldRequestBody = chain.request().body();
            if (oldRequestBody != null) {
                Buffer buffer = new Buffer();
                oldRequestBody.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = oldRequestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                // Only a FormBody is rebuilt; multipart and other bodies keep the original body
                // carried over by newBuilder.
                if (oldRequestBody instanceof FormBody) {
                    FormBody.Builder newFormBuilder = new FormBody.Builder();
                    FormBody oldFormBody = (FormBody) oldRequestBody;
                    for (int i = 0; i < oldFormBody.size(); i++) {
                        // With addEncoded, a value stored as a%20b stays a%20b instead of being
                        // encoded again to a%2520b.
                        newFormBuilder.addEncoded(oldFormBody.encodedName(i), oldFormBody.encodedValue(i));
                    }
                    authorgBuilder.method(chain.request().method(),newFormBuilder.build());
                }
            } else {
                // For a bodiless request such as a GET, the URL is reparsed from its string form
                // and set back with the same method and a null body.
                URL oldURl = new URL(chain.request().url().toString());
                authorgBuilder.method(chain.request().method(),chain.request().body());
                authorgBuilder.url(oldURl);
            }
            return chain.proceed(authorgBuilder.build());
        }

    }


}
