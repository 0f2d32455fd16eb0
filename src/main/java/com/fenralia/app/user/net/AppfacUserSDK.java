/*
 * Keeps the user module's network setup in static state. init reads the host, keys, interface
 * version, tenant and platform from string resources, captures device info, and then builds two
 * Retrofit services on the same base URL. The user service reads replies as JSONObject or String
 * through JSONObjectConvertFactory, while the spider token service maps them to model classes with
 * the shared Gson. Both clients carry the sign interceptor and the current timeouts.
 */
package com.fenralia.app.user.net;

import android.app.Application;
import android.util.Log;

import androidx.annotation.StringDef;

import com.alveto.appfactnet.interceptor.SignInterceptor;
import com.fenralia.app.user.R;
import com.fenralia.app.user.utils.DeviceInfo;
import com.google.gson.Gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 用户模块的网络入口：保存 Application 与设备信息，按配置的接口地址构建用户接口与稿源 token 接口。
 * 使用前须调用 init。
 */
public class AppfacUserSDK {
    private static final String TAG = "AppfacUserSDK";

    /**
     * 验证码类型：1 注册，2 忘记密码，3 修改绑定手机，5 短信登录，6 修改/绑定手机，9 注销账号
     */
    @StringDef({"1", "2", "3", "5", "6", "9"})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MobileCaptchaType {
    }

    /**
     * 用户注册/登录所在平台
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserPlatform {
    }

    public static Application application;
    public static DeviceInfo deviceInfo;
    public static final Gson gson = new Gson();
    public static String DefaultPlatform = "appfactory_mobile";
    public static final Map<String, String> OtherMfsignArgs = new LinkedHashMap<>();
    /**
     * Both timeouts are in seconds and are read only when a client is built, so a change made
     * after init takes effect only once initUserRetrofit or initSpiderRetrofit runs again.
     */
    public static int ConnectTimeOut = 5;
    public static int ReadTimeOut = 5;
    static String ServerURL = "";
    static String Sign = "";
    static String HTTPInterfaceVersion = "";
    static String TenantId;
    static boolean useHttps = false;

    private static UserApi userApi;
    private static SpiderTokenApi spiderApi;

    public static void init(Application app) {
        init(app, false);
    }

    /**
     * A null application only logs a warning and returns, leaving every field and both services as
     * they were.
     */
    public static void init(Application app, boolean https) {
        if (app == null) {
            Log.w(TAG, "user sdk init null application");
            return;
        }
        // useHttps must be set before the two init*Retrofit calls below, because buildClient reads
        // it each time it makes a client.
        useHttps = https;
        application = app;
        deviceInfo = DeviceInfo.getDeviceInfo(app);
        ServerURL = app.getResources().getString(R.string.apihost);
        Sign = app.getResources().getString(R.string.httprequest_encrypt_key);
        HTTPInterfaceVersion = app.getResources().getString(R.string.http_api_version);
        TenantId = app.getResources().getString(R.string.tenantid);
        DefaultPlatform = app.getResources().getString(R.string.platform_appfactory);
        initUserRetrofit();
        initSpiderRetrofit();
    }

    /**
     * If init never ran, the service is built lazily from whatever static values exist at that
     * moment, and a later init replaces it.
     */
    public static UserApi getUserApi() {
        if (userApi == null) {
            initUserRetrofit();
        }
        return userApi;
    }

    public static SpiderTokenApi getSpiderApi() {
        if (spiderApi == null) {
            initSpiderRetrofit();
        }
        return spiderApi;
    }

    /**
     * Each call builds a fresh service with the current ServerURL, timeouts and useHttps, and any
     * UserApi obtained earlier keeps the old settings.
     */
    static void initUserRetrofit() {
        userApi = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(new JSONObjectConvertFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(buildClient())
                .build().create(UserApi.class);
    }

    static void initSpiderRetrofit() {
        spiderApi = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(buildClient())
                .build().create(SpiderTokenApi.class);
    }

    /**
     * Retrofit needs a base URL that ends in a slash so that relative paths such as api/login
     * resolve under it: a host value of h/v1 becomes h/v1/, and one already ending in / is kept.
     */
    private static String baseUrl() {
        return ServerURL.endsWith("/") ? ServerURL : ServerURL + "/";
    }

    private static OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new SignInterceptor())
                .connectTimeout(ConnectTimeOut, TimeUnit.SECONDS)
                .readTimeout(ReadTimeOut, TimeUnit.SECONDS);
        // The socket factory, first trust manager and hostname verifier from SSLSocketClient are
        // installed only when https was requested; otherwise OkHttp's defaults stay.
        if (useHttps) {
            builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory(), (X509TrustManager) SSLSocketClient.getTrustManager()[0]);
            builder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());
        }
        return builder.build();
    }
}
