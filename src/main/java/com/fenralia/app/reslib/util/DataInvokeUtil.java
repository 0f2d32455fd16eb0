/*
 * Central static network layer of the app. Initialisation copies settings from Android resources,
 * or from runtime arguments, into static fields, registers signing arguments with the user and
 * network SDKs, builds the Retrofit services lanmeLorApi and yunFuTongApi against ServerURL, and
 * starts a public-IP lookup. Most request methods fill a parameter map, call lanmeLorApi and hand
 * the Observable to wrapperLoadNetworkBack, which loads the JSONObject body into the caller's
 * IJsonParsable and reports Success or Failure. Others build raw OkHttp requests and finish
 * through wrapperLoadCallback, and generic ones block and map the body with Gson. initVariable or
 * initSDKVariable must run before any lanmeLorApi-based method, which otherwise finds the service
 * null.
 */
package com.fenralia.app.reslib.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.fenralia.app.assembly.interfaces.IJsonParsable;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.Reflect;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.interactsdk.http.InteractDataInvoker;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.reslib.R;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.model.TaoBaoIP;
import com.fenralia.app.user.net.AppfacUserSDK;
import com.fenralia.app.user.net.JSONObjectConvertFactory;

import com.alveto.appfactnet.interceptor.SignInterceptor;
import com.fenralia.app.user.utils.DeviceInfo;
import com.alveto.appfactnet.basic.AppfacNetSDK;
import com.alveto.appfactnet.basic.OkHttpFactory;
import com.alveto.appfactnet.utils.AppExecutors;
import com.alveto.appfactnet.utils.RxTransformerUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Holds no instance state: every field and method is static, so one configuration and one pair of
 * Retrofit services are shared by all callers in the process, and a later initialisation replaces
 * them for everyone.
 */
public class DataInvokeUtil {
    /**
     * CLIENT, API_VERSION and CMS_APP_ID are parameter names. uploadUserHead uses them as map keys
     * when it adds the common parameters by hand, and CMS_APP_ID is also the key registered in
     * both OtherMfsignArgs maps.
     */
    public static final String CLIENT = "client";
    public static final String SIGN = "sign";
    public static final String API_VERSION = "api_version";
    public static final String CMS_APP_ID = "cms_app_id";


    /**
     * This is assigned only by initVariable and is used later to rebuild lanmeLorApi on demand.
     */
    public static Context mContext;

    /**
     * This re-initialises the network layer with values supplied at runtime instead of the bundled
     * resources. Unlike initVariable it neither checks nor sets the init flag, so it can run any
     * number of times. The order matters: every static field has to be assigned before
     * initLanmeLorApi and initYunFuTongApi build their Retrofit instances, because those capture
     * ServerURL at build time.
     */
    public static void initSDKVariable(Context mainContext, String url, String tenantId, String value_App_Id, String sign) {
        // The url becomes the base of both Retrofit services built below and of hand-built URLs
        // such as getMobileCaptcha's. It must therefore be absolute and end in '/', because
        // Retrofit.Builder.baseUrl throws IllegalArgumentException otherwise.
        ServerURL = url;
        // Unlike the app id, tenant id and sign, the CMS app id still comes from the bundled
        // resources, so this method's arguments cannot change it.
        Cms_App_Id = mainContext.getResources().getString(R.string.cms_app_id);
        // Each SDK keeps its own OtherMfsignArgs map, so every value is written into both. A put
        // under an existing key replaces the value left by an earlier initialisation.
        AppfacUserSDK.OtherMfsignArgs.put(CMS_APP_ID, Cms_App_Id);
        AppfacNetSDK.OtherMfsignArgs.put(CMS_APP_ID, Cms_App_Id);

        VALUE_App_Id = value_App_Id;
        AppfacUserSDK.OtherMfsignArgs.put(KEY_APP_ID, VALUE_App_Id);
        AppfacNetSDK.OtherMfsignArgs.put(KEY_APP_ID, VALUE_App_Id);
        // Sign is only stored here; the reflective block at the end copies it into AppfacUserSDK.
        Sign = sign;

        // HTTPInterfaceVersion and API_LANGUAGE likewise stay resource-driven; only url, tenantId,
        // the app id and sign come from the arguments.
        HTTPInterfaceVersion = mainContext.getResources().getString(R.string.http_api_version);
        TenantId = tenantId;
        API_LANGUAGE = mainContext.getResources().getString(R.string.api_language);
        PackageName = mainContext.getPackageName();
        try {
            // Sets DeviceInfo's static mDeviceInfo field to null through reflection before
            // getDeviceInfo is called below. Any exception is swallowed, since e.getMessage() only
            // reads the message, and execution continues.
            Reflect.on(DeviceInfo.class).set("mDeviceInfo", null);
        }catch (Exception e){
            e.getMessage();
        }
        deviceInfo = DeviceInfo.getDeviceInfo(mainContext);
        // Only the exact resource text "1" turns the flag on. "true", " 1" or an empty string all
        // give false.
        OpenAfpAdv = "1".equals(mainContext.getResources().getString(R.string.open_afp_adv));
        IsBirdLanguage = "1".equals(mainContext.getResources().getString(R.string.is_bird_language));
        // APP_VERSION_CODE receives the version name from DeviceInfo. It is registered only with
        // AppfacUserSDK's OtherMfsignArgs, not with AppfacNetSDK's.
        APP_VERSION_CODE = deviceInfo.getAppVersionName();
        AppfacUserSDK.OtherMfsignArgs.put(APP_VERSION, APP_VERSION_CODE);
        // Both services are rebuilt after every field above is set. Later reads of the static
        // fields see the new instances, but any reference already held elsewhere keeps the old
        // base URL.
        initLanmeLorApi(mainContext);
        initYunFuTongApi();
        // Starts another asynchronous IP lookup, whose callback may overwrite NetIPforWeb and
        // NetIp at any later time.
        getNetIPforWeb(mainContext);
        // Both timeouts are written before AppfacUserSDK.init runs two lines below.
        AppfacUserSDK.ReadTimeOut = 15;
        AppfacUserSDK.ConnectTimeOut = 15;
        // getApplicationContext() is cast to Application, as the SDK's init signature requires.
        // The extra true argument differs from initVariable's single-argument init call.
        AppfacUserSDK.init((Application) mainContext.getApplicationContext(), true);
        try {
            // These reflective writes copy the new values into AppfacUserSDK's static fields, and
            // the two init*Retrofit methods are called only after all four fields are written. The
            // whole block shares one catch, so the first failing step skips every later one and
            // the exception is dropped.
            Reflect.on(AppfacUserSDK.class).set("ServerURL", ServerURL);
            Reflect.on(AppfacUserSDK.class).set("Sign", Sign);
            Reflect.on(AppfacUserSDK.class).set("HTTPInterfaceVersion", HTTPInterfaceVersion);
            Reflect.on(AppfacUserSDK.class).set("TenantId", TenantId);
            Reflect.on(AppfacUserSDK.class).call("initUserRetrofit");
            Reflect.on(AppfacUserSDK.class).call("initSpiderRetrofit");
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Set by the first initVariable call and never reset in this class. initSDKVariable neither
     * reads nor writes it.
     */
    public static boolean init = false;
    /**
     * Reads every setting from the bundled resources, then performs the same registration and
     * service-building sequence as initSDKVariable. Only the first call does anything; later
     * calls, even with a different Context, return at once.
     */
    public static void initVariable(Context mainContext) {

        if (init) return;
        // The flag is set before any work is done. If a later step throws, a second call therefore
        // returns at once and does not retry the initialisation.
        init = true;

        // mContext is kept because sysreadStatisticsCMS uses it to build lanmeLorApi when that API
        // has not been built yet.
        mContext = mainContext;

        // The apihost resource supplies the base URL, which must end in '/' for Retrofit to accept
        // it as baseUrl.
        ServerURL = mainContext.getResources().getString(R.string.apihost);
        Log.d("DataInvokeUtil", " ServerURL is " + ServerURL);

        Cms_App_Id = mainContext.getResources().getString(R.string.cms_app_id);
        AppfacUserSDK.OtherMfsignArgs.put(CMS_APP_ID, Cms_App_Id);
        AppfacNetSDK.OtherMfsignArgs.put(CMS_APP_ID, Cms_App_Id);

        VALUE_App_Id = mainContext.getResources().getString(R.string.app_id);
        AppfacUserSDK.OtherMfsignArgs.put(KEY_APP_ID, VALUE_App_Id);
        AppfacNetSDK.OtherMfsignArgs.put(KEY_APP_ID, VALUE_App_Id);
        Sign = mainContext.getResources().getString(R.string.httprequest_encrypt_key);

        HTTPInterfaceVersion = mainContext.getResources().getString(R.string.http_api_version);
        TenantId = mainContext.getResources().getString(R.string.tenantid);
        API_LANGUAGE = mainContext.getResources().getString(R.string.api_language);
        PackageName = mainContext.getPackageName();
        // Unlike initSDKVariable, no reset of DeviceInfo's cached field precedes this call.
        deviceInfo = DeviceInfo.getDeviceInfo(mainContext);

        OpenAfpAdv = "1".equals(mainContext.getResources().getString(R.string.open_afp_adv));
        IsBirdLanguage = "1".equals(mainContext.getResources().getString(R.string.is_bird_language));
        APP_VERSION_CODE = deviceInfo.getAppVersionName();
        AppfacUserSDK.OtherMfsignArgs.put(APP_VERSION, APP_VERSION_CODE);

        // InteractDataInvoker is configured only here; initSDKVariable leaves its host and state
        // untouched.
        InteractDataInvoker.HOST = "http://interact-dev.example:8618/";
        InteractDataInvoker.init();

        // Same build order as initSDKVariable: the static fields are all assigned by now, and
        // lanmeLorApi is non-null once this returns.
        initLanmeLorApi(mainContext);
        initYunFuTongApi();
        getNetIPforWeb(mainContext);
        // No timeout values are written before this call, unlike in initSDKVariable, so
        // AppfacUserSDK.ReadTimeOut and ConnectTimeOut keep whatever values they already had.
        AppfacUserSDK.init((Application) mainContext.getApplicationContext());
    }

    /**
     * 使用自媒体接口
     */
    public static void getServerAppConfig(Context mainContext, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable recv) {
        // Fetches the app configuration for the android client. The observable goes to
        // wrapperLoadNetworkBack, which fills recv and notifies back as described there.
        Observable<Response<JSONObject>> observable;

        //我们改为统一的接口地址
        if (OpenAfpAdv) {
            observable = lanmeLorApi.getConfiguration(ClientFlag);
        } else {
            observable = lanmeLorApi.getConfiguration(ClientFlag);
        }
        wrapperLoadNetworkBack(back, recv, observable);
    }

    /**
     * Subscribes to observable through RxTransformerUtils.schedulersTransformer and bridges its
     * outcome to the callback pair. A present body is read into recv, then the response headers
     * are given to recv, then back.Success(recv) runs. A missing body or a JSONException from
     * readFromJson gives back.Failure("onFailure"), and a stream error gives "onFailure " plus its
     * message. The Disposable is not kept, so callers cannot cancel the subscription.
     */
    private static void wrapperLoadNetworkBack(LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable recv, Observable<Response<JSONObject>> observable) {
        observable
                .compose(RxTransformerUtils.<Response<JSONObject>>schedulersTransformer())
                .subscribe(new Observer<Response<JSONObject>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Response<JSONObject> response) {
                        // Retrofit leaves body() null for a non-2xx response. An HTTP error status
                        // therefore arrives here, not in onError, and ends in the null check
                        // below.
                        JSONObject jsonObject = response.body();

                        try {
                            // Raising JSONException for a null body routes it to the same catch as
                            // malformed content, so both cases produce the identical Failure
                            // message.
                            if (jsonObject == null){
                                throw new JSONException("content is null");
                            }

                            // recv is populated in place and then passed to Success, so the caller
                            // reads the result from the same object it supplied. The raw cast on
                            // the Success call is needed because back's wildcard element type
                            // accepts no argument.
                            recv.readFromJson(jsonObject);
                            recv.responseHeader(response.headers());
                            ((LoadNetworkBack) back).Success(recv);
                        } catch (JSONException e) {
                            back.Failure("onFailure");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the stream, for example an IOException whose message is
                        // M, reaches back as "onFailure M".
                        back.Failure("onFailure " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Enqueues okCall on OkHttp's dispatcher and delivers every outcome through the mainThread()
     * executor of AppExecutors. A transport failure yields dataReciver.Failure("onFailure").
     * Otherwise the body is read as text, parsed into a JSONObject inside the posted runnable,
     * loaded into reciverObj together with the response headers, and passed to Success. The HTTP
     * status is not inspected, so a JSON error body is parsed like a success.
     */
    private static void wrapperLoadCallback(Call okCall, final LoadNetworkBack<? extends IJsonParsable> dataReciver, final IJsonParsable reciverObj) {
        okCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {

                // A new AppExecutors is created for each delivery; only its mainThread() executor
                // is used.
                new AppExecutors().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        dataReciver.Failure("onFailure");
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final okhttp3.Response response) throws IOException {

                // body().string() can be read only once and is read here, on the OkHttp thread,
                // before the runnable is posted.
                final String content;
                try {
                    content = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                new AppExecutors().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Parsing happens inside the runnable, so JSON parsing and
                            // readFromJson run on the executor's thread rather than on the OkHttp
                            // thread.
                            JSONObject obj = new JSONObject(content);

                            reciverObj.readFromJson(obj);
                            // The body has already been consumed at this point; only headers() is
                            // read, and that does not need the body.
                            reciverObj.responseHeader(response.headers());

                            ((LoadNetworkBack) dataReciver).Success(reciverObj);
                        } catch (JSONException e) {
                            // Calling onFailure with a null exception reuses the failure path. It
                            // posts a second runnable that reports "onFailure", so a parse error
                            // and a network error look the same to the caller.
                            onFailure(call, null);
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * An empty or null extras selects the overload without it, so no extras value is sent at all;
     * otherwise extras is passed as a fifth argument. For example, extras "" with page 1 and
     * perPage 20 calls getContentList(id, 1, 20, "android").
     */
    public static void getArticleListById(String id, int page, int perPage, String extras, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Observable<Response<JSONObject>> observable;
        if (TextUtils.isEmpty(extras)) {
            observable = lanmeLorApi.getContentList(id, page, perPage, ClientFlag);
        } else {
            observable = lanmeLorApi.getContentList(id, page, perPage, ClientFlag, extras);
        }
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * orgCode is always passed through the getContentList1 variant, even when it is empty or null.
     */
    public static void getArticleListByLanmelorId(String id, int page, int perPage, String orgCode, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Observable<Response<JSONObject>> observable = lanmeLorApi.getContentList1(id, page, perPage, ClientFlag, orgCode);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * The raw Observable is accepted unchecked by wrapperLoadNetworkBack. The same holds for every
     * method below that declares Observable without a type argument.
     */
    public static void getRankList(int page, int perPage, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Observable observable = lanmeLorApi.getRankList(page, perPage);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * With data empty, the three-argument form is used; otherwise data sits between sortType and
     * direction in the four-argument form.
     */
    public static void getCMSArticleListById(String id, String sortType, int direction, String data, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Observable observable;
        if (TextUtils.isEmpty(data)) {
            observable = lanmeLorApi.getCMSArticleListById(id, sortType, direction);
        } else {
            observable = lanmeLorApi.getCMSArticleListById(id, sortType, data, direction);
        }
        wrapperLoadNetworkBack(back, result, observable);
    }

    public static void getArticleByIdWithUid(String id, String uid, String nid, int type, int position, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        getArticleById(id, uid, nid, type, position, back, result);
    }

    public static void getShanShiPinVideos(String id, int page, int perPage, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Observable observable = lanmeLorApi.getShanShiPinVideos(id, page, perPage);
        wrapperLoadNetworkBack(back, result, observable);
    }

    public static void getArticleById(String id, String uid, String nid, int type, int position, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Observable observable = lanmeLorApi.getArticleById(id, ClientFlag, "0", type, position);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * Works in two modes chosen by callback. Without one, execute() runs on the caller's thread,
     * so this must not be called on the Android main thread, and the body's JSON text is returned,
     * or null when the body is missing. With one, the call is enqueued, Retrofit reports to
     * callback, and null is returned at once. An IOException from execute() is printed and yields
     * null.
     */
    public static <T> String getArticleSupport(String contentId, String uid, int isCancel, int email, retrofit2.Callback<JSONObject> callback) {
        try {
            if (callback == null) {
                Response observable = lanmeLorApi.getArticleSupport(contentId, uid, isCancel, email).execute();
                String body = observable.body() == null ? null : observable.body().toString();
                return body;
            } else {
                lanmeLorApi.getArticleSupport(contentId, uid, isCancel, email).enqueue(callback);
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }


    }

    public static void getWeather(String longitude, String latitude, String cityName, String cityCode, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Observable observable = null;
        // isautolocate is 0 when both coordinates are non-empty and 1 otherwise. For example,
        // longitude "116.4" with latitude "" gives 1, and all four location values are still sent.
        int isautolocate = 0;
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            isautolocate = 0;
        } else {
            isautolocate = 1;
        }
        observable = lanmeLorApi.getWeather(longitude, latitude, isautolocate, cityName, cityCode);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * Blocking article detail through getArticleByIdWidthNid with id, uid, ClientFlag, "0", type
     * and position. Any exception is swallowed and null returned, including the
     * NullPointerException from a missing body, so null covers both transport and HTTP failures.
     */
    public static String sysGetArticleByIdWithUid(String id, String uid, String nid, int type, int position) {
        String body = null;
        try {
            Response<JSONObject> response = lanmeLorApi.getArticleByIdWidthNid(id, uid, ClientFlag, "0", type, position).execute();
            JSONObject jsonObject = response.body();
            body = jsonObject.toString();
            return body;
        } catch (Exception e) {
        }

        return null;
    }

    public static void getTopicDetailById(String id, int page, int perPage, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Observable observable = lanmeLorApi.getTopicDetailById(id, page, perPage);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 添加邀请码
     */
    public static void invitationCode(String token, String uid, String mCode, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Observable observable = lanmeLorApi.invitationCode(token, uid, mCode);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 统计邀请人数
     */
    public static void getInviteLog(String token, String uid, int page, int perPage, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Observable observable = lanmeLorApi.getInviteLog(token, uid, page, perPage);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 解绑:qq, weChat, sina
     */
    public static void deleteOutward(String token, String uid, String platform, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Observable observable = lanmeLorApi.deleteOutward(token, uid, platform);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 绑定第三方登录account和cms account
     */
    public static void bindOutward(String token, String uid, String openid, String unionid, String nickname, String platform, String avatar, String city, String country, String language, String province, String sex, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // Five keys go in unconditionally, even when their values are null or empty. Each optional
        // profile field is added only when TextUtils.isEmpty is false, so a null or "" city leaves
        // the city key out entirely.
        Map<String, String> map = new HashMap<>();
        map.put("nickname", nickname);
        map.put("openid", openid);
        map.put("platform", platform);
        map.put("token", token);
        map.put("user_id", uid);
        if (!TextUtils.isEmpty(unionid)) {
            map.put("unionid", unionid);
        }
        if (!TextUtils.isEmpty(avatar)) {
            map.put("avatar", avatar);
        }
        if (!TextUtils.isEmpty(city)) {
            map.put("city", city);
        }
        if (!TextUtils.isEmpty(country)) {
            map.put("country", country);
        }
        if (!TextUtils.isEmpty(language)) {
            map.put("language", language);
        }
        if (!TextUtils.isEmpty(province)) {
            map.put("province", province);
        }
        if (!TextUtils.isEmpty(sex)) {
            map.put("sex", sex);
        }
        Observable observable = lanmeLorApi.bindOutward(map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 获取第三方登录绑定列表
     */
    public static void getOutwardList(String token, String uid, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Observable observable = lanmeLorApi.getOutwardList(token, uid);
        wrapperLoadNetworkBack(back, result, observable);
    }

    //#########################################手机验证码业务#####################################
    public static final String MobileCaptchaType_Regist = "1";//注册
    /**
     * These codes, together with "1" on the line above, are plain strings that can be passed
     * directly as the type argument of getMobileCaptcha and checkMobileCaptcha. No constant exists
     * for 4, 7 or 8.
     */
    public static final String MobileCaptchaType_ForgetPsw = "2";//忘记密码
    public static final String MobileCaptchaType_ModifyPhoneNo = "3";//修改绑定手机号码
    public static final String MobileCaptchaType_Login_BySms = "5";//手机验证码登录
    public static final String MobileCaptchaType_ModifyPhoneBind = "6";//修改/绑定手机
    public static final String MobileCaptchaType_LOGOUT_ACCOUNT = "9";//注销账号

    /**
     * 校验手机验证码
     */
    public static void checkMobileCaptcha(String mobile, String code, String type, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // Neither mobile, code nor type is checked locally; the server's answer arrives through
        // wrapperLoadNetworkBack.
        Observable observable = lanmeLorApi.checkMobileCaptcha(mobile, code, type);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 发送验证码
     * mobile    string  必填  请输入手机号码
     * type      string  必填  验证码类型
     */
    public static void getMobileCaptcha(String mobile, String type, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // This is built by hand and sent through getClient() rather than lanmeLorApi, so the cache
        // and interceptors set up in initLanmeLorApi do not apply. mobile and type are concatenated
        // into the query string as given.
        Request request;
        // Example: with mobile "123" and type "1", the URL is ServerURL followed by
        // "api/mobile-verify?mobile=123&type=1".
        request = new Request.Builder()
                .url(ServerURL + "api/mobile-verify?mobile=" + mobile + "&type=" + type)
                .get()
                .build();
        // The call finishes through wrapperLoadCallback, so back is notified on the mainThread()
        // executor.
        Call call = getClient().newCall(request);
        wrapperLoadCallback(call, back, result);
    }


    /**
     * 图片验证码会话以DeviceId保存
     */
    public static void getPictureCaptcha(DeviceInfo.Device4SeverInfo deviceInfo, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        // deviceInfo must be non-null, because only its device_flag is read and sent.
        Observable observable = lanmeLorApi.getPictureCaptcha(deviceInfo.device_flag);
        wrapperLoadNetworkBack(back, result, observable);
    }

    public static void checkPictureCaptcha(String code, DeviceInfo.Device4SeverInfo deviceInfo, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Observable observable = lanmeLorApi.checkPictureCaptcha(deviceInfo.device_flag, code);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 注册 CMS
     */
    public static void signUp(String loginName, String mobile, String data, String nickName, String password, DeviceInfo.Device4SeverInfo deviceInfo, String mCode, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // platform carries loginName and verify carries the data argument. invitation_code is
        // added only for a non-empty mCode.
        Map<String, String> map = new HashMap<>();
        map.put("platform", loginName);
        map.put("mobile", mobile);
        map.put("nickname", nickName);
        map.put("password", password);
        map.put("verify", data);
        map.put("device_flag", deviceInfo.device_flag);
        if (!TextUtils.isEmpty(mCode)) {
            map.put("invitation_code", mCode);
        }
        Observable observable = lanmeLorApi.signUp(map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 登录 CMS
     *
     * @param mobile     手机号
     * @param loginName  登录平台
     * @param password   密码
     * @param nickName   昵称
     */
    public static void signIn(String mobile, String loginName, String password, String appversion, String nickName, String avatar, DeviceInfo.Device4SeverInfo deviceInfo, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // All eleven entries are put unconditionally. The device fields are copied from
        // deviceInfo, with device_type and system_name converted by String.valueOf.
        Map<String, String> map = new HashMap<>();
        map.put("platform", loginName);
        map.put("mobile", mobile);
        map.put("nickname", nickName);
        map.put("avatar", avatar);
        map.put("password", password);
        map.put("app_version", appversion);
        map.put("device_model", deviceInfo.device_model);
        map.put("device_flag", deviceInfo.device_flag);
        map.put("device_type", String.valueOf(deviceInfo.device_type));
        map.put("system_name", String.valueOf(deviceInfo.system_name));
        map.put("system_version", deviceInfo.system_version);
        Observable observable = lanmeLorApi.signIn(map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 上传头像
     * ---> 这个接口与一般的请求图片的方式不同，尤其注意看
     */
    public static void uploadUserHead(String uid, String token, String filePath, String data, DeviceInfo.Device4SeverInfo deviceInfo, retrofit2.Callback<JSONObject> callback) {
        // This method adds the common parameters to the form map itself, using the values stored
        // during initialisation: api version, CMS app id, app id, tenant id, client and, when
        // IsBirdLanguage is set, language. The image goes as an "avatar" multipart part of type
        // image/jpg, and the Retrofit callback receives the outcome instead of
        // wrapperLoadNetworkBack.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", uid);
        map.put("token", token);
        map.put("app_version", data);
        map.put("device_model", deviceInfo.device_model);
        map.put(API_VERSION, HTTPInterfaceVersion);
        map.put(CMS_APP_ID, Cms_App_Id);
        map.put(KEY_APP_ID, VALUE_App_Id);
        map.put(TENANTID, TenantId);
        map.put(CLIENT, ClientFlag);
        // language is included only when the is_bird_language resource was exactly "1" at
        // initialisation.
        if (IsBirdLanguage) {
            map.put(LANGUAGE, API_LANGUAGE);
        }
        map.entrySet().iterator();
        File file = new File(filePath);
        // RequestBody.create with a File reads the file when the body is written, so the file must
        // still exist when OkHttp sends the request. A missing file surfaces as an IOException
        // reported to callback's onFailure.
        RequestBody headImageBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("avatar", file.getName(), headImageBody);
        lanmeLorApi.uploadUserHead(map, part).enqueue(callback);
    }

    /**
     * 获取相关视频列表
     */
    public static void getRelativeVideoList(String articleId, int page, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Observable observable = lanmeLorApi.getRelativeVideoList(articleId, page);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 获取直播节目表
     */
    public static void getLiveVideoProgramList(ArticleItem articleItem, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // Passing null data means the map gets no data key.
        getLiveVideoProgramList(articleItem, null, back, result);
    }

    /**
     * 获取直播节目表(传入数据)
     */
    public static void getLiveVideoProgramList(ArticleItem articleItem, String data, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // data is added only when non-empty.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(data)) {
            map.put("data", data);
        }
        // live_source_type is read from the item's video JSON with optInt, which yields 0 when the
        // key is absent, and invalid JSON is printed and the key skipped. Example: video
        // {"liveSourceType":2} adds "2", while {} adds "0".
        if (articleItem != null && !TextUtils.isEmpty(articleItem.getVideo())) {
            try {
                JSONObject object = new JSONObject(articleItem.getVideo());
                int liveSourceType = object.optInt("liveSourceType");
                map.put("live_source_type", liveSourceType + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // articleItem must be non-null here, since its vid is part of the request.
        Observable observable = lanmeLorApi.getLiveBills(articleItem.getVid(), map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 获取直播节目表
     */
    public static void getLiveVideoProgramListByDays(ArticleItem articleItem, int befor, int next, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        // Both day counts are sent as decimal strings; for example, befor 1 and next 3 give
        // before_days "1" and next_days "3".
        map.put("before_days", befor + "");
        map.put("next_days", next + "");
        // Same live_source_type extraction as in getLiveVideoProgramList.
        if (articleItem != null && !TextUtils.isEmpty(articleItem.getVideo())) {
            try {
                JSONObject object = new JSONObject(articleItem.getVideo());
                int liveSourceType = object.optInt("liveSourceType");
                map.put("live_source_type", liveSourceType + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Observable observable = lanmeLorApi.getLiveBills(articleItem.getVid(), map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    public static void getH5LinkList(LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result){
        Observable observable = lanmeLorApi.getH5LinkList();
        wrapperLoadNetworkBack(back, result, observable);
    }

    public static void getDeclared(LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // Goes through HTTPClient.getNetData with an absolute URL instead of lanmeLorApi. A
        // ServerURL S gives S + "api/about/statement", which relies on S ending in '/'.
        new HTTPClient().getNetData(back, ServerURL+"api/about/statement", result);
    }

    public static void getPravicy(LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // Same HTTPClient path as getDeclared, for the privacy-policy endpoint.
        new HTTPClient().getNetData(back, ServerURL+"api/about/privacy-policy", result);
    }

    public static void getAppIntroduce(LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Observable observable = lanmeLorApi.getAppIntroduce();
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 获取评论列表
     */
    public static void getCommentList(int type, String articleId, int page, String uid, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // uid is added only when non-empty. type and page are converted to text; for example, type
        // 1 and page 2 give "1" and "2".
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(uid)) {
            map.put("uid", uid);
        }
        map.put("type", "" + type);
        map.put("page", String.valueOf(page));
        Observable observable = lanmeLorApi.getCommentList(articleId, map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 提交评论
     */
    public static void submitComment(int type, String avatar, String nickname, String contentID, String uid, String content, int anonymousFlag, String area_grade, String latandlon, String location, DeviceInfo.Device4SeverInfo deviceInfo, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // area_grade, latandlon and location are left out only when null, so an empty string is
        // still sent. The device id and phone type come from deviceInfo, which must be non-null.
        Map<String, String> map = new HashMap<>();
        map.put("avatar", avatar);
        map.put("nickname", nickname);
        map.put("id", contentID);
        map.put("uid", uid);
        map.put("type", "" + type);
        map.put("content", content);
        map.put("anonymous_flag", "" + anonymousFlag);
        if (area_grade != null) {
            map.put("area_grade", area_grade);
        }
        if (latandlon != null) {
            map.put("latandlon", latandlon);
        }
        if (location != null) {
            map.put("location", location);
        }
        map.put("device_id", deviceInfo.device_flag);
        map.put("phone_type", deviceInfo.device_model);
        Observable observable = lanmeLorApi.submitComment(map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 获取我的评论列表
     */
    public static void user_comment(String uid, int page, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("page", String.valueOf(page));
        Observable observable = lanmeLorApi.user_comment(map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 评论点赞
     */
    public static void upvote_comment(String commentid, String topicid, String uid, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        // String.valueOf on a String argument resolves to valueOf(Object), so a null commentid or
        // topicid is sent as the text "null" rather than omitted.
        map.put("commentid", String.valueOf(commentid));
        map.put("topicid", String.valueOf(topicid));
        Observable observable = lanmeLorApi.upvote_comment(map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 删除我的评论
     */
    public static void deleteComment(String comment_id, String uid, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("commentid", comment_id);
        Observable observable = lanmeLorApi.deleteComment(map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 搜索新闻
     */
    public static void searchNews(String keyword, int page, int perPage, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Observable observable = lanmeLorApi.searchNews(keyword, page, perPage);
        wrapperLoadNetworkBack(back, result, observable);
    }

    public static void hotSearch(String uid, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("type", uid);
        Observable observable = lanmeLorApi.getWrapper("api/content/search-hot", map);
        wrapperLoadNetworkBack(back, result, observable);

    }

    /**
     * 修改密码
     */
    public static void restpsw(String uid, String mehod, String mobile, String token, String ResetPassword,
                               String RepeatAgainPassword, DeviceInfo.Device4SeverInfo deviceInfo, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // _method is sent as an ordinary form value taken from mehod; userInfo and modifyUserInfo
        // send "put" under the same key.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", uid);
        map.put("_method", mehod);
        map.put("old_password", mobile);
        map.put("token", token);
        map.put("password", ResetPassword);
        map.put("password_confirmation", RepeatAgainPassword);
        Observable observable = lanmeLorApi.postWrapper("api/password", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 修改昵称
     */
    public static void modifynickname(String uid, String mehod, String nickname, String token, DeviceInfo.Device4SeverInfo deviceInfo, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", uid);
        map.put("nickname", nickname);
        map.put("_method", mehod);
        map.put("token", token);
        Observable observable = lanmeLorApi.postWrapper("api/member/nickname", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 修改绑定手机号码
     */
    public static void modifyphone(String uid, String newNumber, String CurCaptcha, String token, String method,
                                   DeviceInfo.Device4SeverInfo deviceInfo, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", uid);
        map.put("token", token);
        map.put("mobile", newNumber);
        map.put("verify", CurCaptcha);
        map.put("_method", method);
        Observable observable = lanmeLorApi.postWrapper("api/mobile", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 找回密码
     */
    public static void findpsw(String mobile, String ResetPassword, String RepeatAgainPassword, String mobileRazeCaptcha,
                               DeviceInfo.Device4SeverInfo deviceInfo, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // Uses the same api/password path as restpsw, but identifies the account by mobile and
        // verification code instead of user_id and token.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", ResetPassword);
        map.put("password_confirmation", RepeatAgainPassword);
        map.put("verify", mobileRazeCaptcha);
        Observable observable = lanmeLorApi.postWrapper("api/password", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 签到
     */
    public static void integral(int type, String token, String uid, String integral_type,
                                LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // The int type argument is sent under the key action as a decimal string.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("action", String.valueOf(type));
        map.put("user_id", uid);
        map.put("integral_type", integral_type);
        Observable observable = lanmeLorApi.postWrapper("api/integral/sign", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 通过navigate_id得到子导航
     */
    public static void getNavigateChildren(String navigate_id, int have_own,
                                           LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("have_own", "" + have_own);
        map.put("navigate_id", navigate_id);
        Observable observable = lanmeLorApi.getWrapper("api/navigate/children", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 得到导航专题
    */
    public static void getSpecialEffect(int page, int perPage, String catalogid, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // catalogid is concatenated into the path, so "42" gives
        // api/content/list/42/special-effect. client is hard-coded as "android", the same text as
        // ClientFlag.
        String url = "api/content/list/"+ catalogid+"/special-effect";
        Map<String, String> map = new HashMap<>();
        map.put("client", "android");
        map.put("page", page+"");
        map.put("perPage", perPage+"");
        Observable observable = lanmeLorApi.getWrapper(url, map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 学习--添加信息
     */
    public static void addintegral(int action, String token, String uid, String isStudyContent,
                                   LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("action", String.valueOf(action));
        map.put("user_id", uid);
        map.put("isStudyContent", isStudyContent);
        Observable observable = lanmeLorApi.postWrapper("api/integral/add-integral", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 刷新登录信息
     */
    public static void refreshLoginInfo(String token, String uid, String authorization,
                                        LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // system_name takes ClientFlag, so it is always "android".
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("user_id", uid);
        map.put("platform", authorization);
        map.put("system_name", ClientFlag);
        Observable observable = lanmeLorApi.postWrapper("api/renovation-login", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 意见反馈类型
     */
    public static void feedback(LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        // An empty map is still passed, because getWrapper takes a map argument.
        Map<String, String> map = new HashMap<>();
        Observable observable = lanmeLorApi.getWrapper("api/member/feedback", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 意见反馈
     */
    public static void addfeedbackl(String appvision, int category, String content, int type, String version,
                                    String mail, String phone, String userid,
                                    LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        // system_name is the decimal form of type. mobile, user_id and contact are added only when
        // non-empty.
        Map<String, String> map = new HashMap<>();
        map.put("app_version", appvision);
        map.put("category", String.valueOf(category));
        map.put("content", content);
        map.put("system_name", String.valueOf(type));
        map.put("system_version", version);
        if (!TextUtils.isEmpty(phone)) {
            map.put("mobile", phone);
        }
        if (!TextUtils.isEmpty(userid)) {
            map.put("user_id", userid);
        }
        if (!TextUtils.isEmpty(mail)) {
            map.put("contact", mail);
        }
        Observable observable = lanmeLorApi.postWrapper("api/feedback", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 分享统计
     */
    public static void shareStatistics(String scid, String type, String platform, String uid, String account,
                                       LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        Map<String, String> map = new HashMap<>();
        map.put("article_id", scid);
        map.put("source", type);
        map.put("target", platform);
        map.put("user_id", uid);
        map.put("username", account);
        Observable observable = lanmeLorApi.postWrapper("api/statistics/share", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 任务列表
     */
    public static void integraltask(String token, String uid, String username, String integral_type,
                                    LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("user_id", uid);
        map.put("username", username);
        map.put("integral_type", integral_type);
        Observable observable = lanmeLorApi.getWrapper("api/integral/task", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 个人积分排行榜(积分)
     */
    public static void getYftRankList(int page, int perPage, String orgId, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        // org_id is omitted for an empty orgId, while page and perPage are always sent as strings.
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("perPage", perPage + "");
        if (!TextUtils.isEmpty(orgId)) {
            map.put("org_id", orgId);
        }
        Observable observable = lanmeLorApi.getWrapper("api/integral/ranking", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 积分列表
     */
    public static void integralList(String token, String uid, String integral_type, int page, int perPage,
                                    LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("user_id", uid);
        map.put("integral_type", integral_type);
        map.put("page", page + "");
        map.put("perPage", perPage + "");
        Observable observable = lanmeLorApi.getWrapper("api/integral/list", map);
        wrapperLoadNetworkBack(back, result, observable);
    }


    /**
     * 签到状态
     */
    public static void integralSignStatus(String day, String uid, String integral_type,
                                          LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("day", day);
        map.put("user_id", uid);
        map.put("integral_type", integral_type);
        Observable observable = lanmeLorApi.getWrapper("api/integral/sign-status", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 其他接口
     */
    public static void otherinterface(LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        Observable observable = lanmeLorApi.getWrapper("api/other-interface", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 第三方登录
     */
    public static void SharePop(String userIcon, String type, String data, String account,
                                LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        Map<String, String> map = new HashMap<>();
        map.put("avatar", userIcon);
        map.put("platform", type);
        map.put("openid", data);
        map.put("nickname", account);
        Observable observable = lanmeLorApi.postWrapper("api/outward-login", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 第三方登录绑定
     */
    public static void outwardLoginBind(String userIcon, String type, String userId, String userInfo, String unionId,
                                        LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        // unionid is the only optional field and is added only when non-empty.
        Map<String, String> map = new HashMap<>();
        map.put("avatar", userIcon);
        map.put("platform", type);
        map.put("openid", userId);
        map.put("nickname", userInfo);
        if (!TextUtils.isEmpty(unionId)) {
            map.put("unionid", unionId);
        }
        Observable observable = lanmeLorApi.postWrapper("api/outward-login-bind", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 短信登录接口
     */
    public static void loginBySmsVerificationCode(DeviceInfo.Device4SeverInfo deviceInfo, String userId, String platform, String data,
                                                  LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        // All nine entries are put unconditionally. device_type and system_name are turned into
        // text by concatenation with an empty string.
        Map<String, String> map = new HashMap<>();
        map.put("app_version", deviceInfo.app_version);
        map.put("device_flag", deviceInfo.device_flag);
        map.put("device_model", deviceInfo.device_model);
        map.put("device_type", deviceInfo.device_type + "");
        map.put("mobile", userId);
        map.put("platform", platform);
        map.put("system_name", deviceInfo.system_name + "");
        map.put("system_version", deviceInfo.system_version);
        map.put("verify_msg", data);
        Observable observable = lanmeLorApi.postWrapper("api/smg-login", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 三方登录绑定手机号
     */
    public static void outwardBindMobile(String Phone_number, String userId, String authorization, String data, String mCode,
                                         LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        // invitation_code is added only for a non-empty mCode, as in signUp.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", Phone_number);
        map.put("platform", authorization);
        map.put("openid", userId);
        map.put("verify", data);
        if (!TextUtils.isEmpty(mCode)) {
            map.put("invitation_code", mCode);
        }
        Observable observable = lanmeLorApi.postWrapper("api/outward-bind-mobile", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 修改用户信息
     */
    public static void userInfo(String account, String integral_type, String token, String uid,
                                LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        Map<String, String> map = new HashMap<>();
        map.put("nickname", account);
        map.put("password", integral_type);
        map.put("token", token);
        map.put("user_id", uid);
        // _method is fixed at "put" here, unlike in the methods that take it as an argument.
        map.put("_method", "put");
        Observable observable = lanmeLorApi.postWrapper("api/member/user-info", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    //----------------------------------------ad之---------------begin------------------------------------
    public static void getPlayerAd(String url, String tenant, int cushion, String catalogid, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // The form always carries method getPlayerAd plus tenant, cushion, catalogid and a
        // parameter field. The parameter field holds a JSON object with the current time in whole
        // seconds; for example, 1700000000123 ms becomes "1700000000".
        FormBody.Builder body = new FormBody.Builder();
        body.add("method", "getPlayerAd");
        JSONObject object = new JSONObject();
        try {
            body.add("tenant", tenant);
            body.add("cushion", cushion + "");
            body.add("catalogid", catalogid);
            object.put("time", System.currentTimeMillis() / 1000 + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // object + "" calls JSONObject.toString(), giving text such as {"time":"1700000000"}.
        body.add("parameter", object + "");
        // An empty or null url returns here, after the form is built but before any request, so
        // neither Success nor Failure is called.
        if (TextUtils.isEmpty(url)) return;
        // method is sent twice: once as a query parameter appended to url and once as a form
        // field.
        Request request = new Request.Builder().url(url + "?method=getPlayerAd").post(body.build()).build();
        Call call = getClient().newCall(request);
        wrapperLoadCallback(call, back, result);
    }

    //直播回放接口
    public static void getLiveUrlPlayBackUrl(String liveUrl, final String liveCode, long startTime, long endTime, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // cdn_code appears only for a non-empty liveCode, and end_time only when endTime is not 0;
        // start_time is always sent. Example: startTime 100 with endTime 0 sends start_time "100"
        // and no end_time.
        String url = "api/content/look-back";
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(liveCode)) {
            map.put("cdn_code", liveCode);
        }
        map.put("url", liveUrl);
        map.put("start_time", startTime + "");
        if (endTime != 0) {
            map.put("end_time", endTime + "");
        }
        Observable observable = lanmeLorApi.getWrapper(url, map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 点赞统计
     */
    public static void articlepointslike(long contentID, String uid, int type,
                                         LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("article_id", String.valueOf(contentID));
        map.put("uid", uid);
        map.put("type", type + "");
        // contentID is sent as its decimal text, for example 1001 as "1001".
        // cancelArticlepointslike sends the same three fields to the same path through
        // deleteWrapper.
        Observable observable = lanmeLorApi.postWrapper("api/content/support", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 取消点赞统计
     */
    public static void cancelArticlepointslike(long contentID, String uid, int type,
                                               LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("article_id", String.valueOf(contentID));
        map.put("uid", uid);
        map.put("type", type + "");
        Observable observable = lanmeLorApi.deleteWrapper("api/content/support", map);
        wrapperLoadNetworkBack(back, result, observable);
    }


    //会员中心
    public static void member_integral(String token, String uid,
                                       LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // This overload omits type; the one below adds it as a decimal string.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("user_id", uid);
        Observable observable = lanmeLorApi.postWrapper("api/integral/member-integral", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    public static void member_integral(String token, String uid, int type,
                                       LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("user_id", uid);
        map.put("type", type + "");
        Observable observable = lanmeLorApi.postWrapper("api/integral/member-integral", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    //用户答题
    public static void getAnswerCount(String uid,
                                      LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        // The uid argument is sent under the key username.
        map.put("username", uid);
        Observable observable = lanmeLorApi.getWrapper("api/yunfu/answer-by-username", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    //启动广告
    public static void getStartAdInfo(LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        HashMap<String, String> map = new HashMap<>();
        Observable observable = lanmeLorApi.getWrapper("api/start-ad", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    //聚合接口获取广告
    @Deprecated
    public static void getAdBypositionId(String url, String catalogId, String tenant, long currentTime,
                                         LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // Unlike getPlayerAd, catalogid and tenant go inside the parameter JSON, url is used as
        // given with no empty check, and time comes from the caller's currentTime rather than the
        // clock. For example, currentTime 5000 gives "5".
        FormBody.Builder body = new FormBody.Builder();
        body.add("method", "getAppAdItem");
        JSONObject object = new JSONObject();
        try {
            object.put("catalogid", catalogId);
            object.put("tenant", tenant);
            object.put("time", (currentTime / 1000) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        body.add("parameter", "" + object);
        Request request = new Request.Builder().url(url)
                .post(body.build()).build();
        Call call = getClient().newCall(request);
        wrapperLoadCallback(call, back, result);
    }
    //----------------------------------------ad之---------------end------------------------------------

    //电视剧列表
    @Deprecated
    public static void getDramaList(int page, int perPage,
                                    LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        Map<String, String> map = new HashMap<>();

        map.put("page", String.valueOf(page));
        map.put("perPage", String.valueOf(perPage));

        String url = "api/content/drama-list";


        Observable observable = lanmeLorApi.getWrapper(url, map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    //电视剧内容详情
    public static void getDramaDetail( String articleId,
                              LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        Map<String, String> map = new HashMap<>();

        map.put("drama_id", articleId);

        String url = "api/content/drama-content";


        Observable observable = lanmeLorApi.getWrapper(url, map);
        wrapperLoadNetworkBack(back, result, observable);
    }


    //电视剧每集详情
    public static void getDramaVideoInfo(String articleId, String dramaId,
                              LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        Map<String, String> map = new HashMap<>();

        // articleId goes as article_id and dramaId as catalog_id.
        map.put("article_id", articleId);
        map.put("catalog_id", dramaId);

        String url = "api/content/drama-info";


        Observable observable = lanmeLorApi.getWrapper(url, map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * Each call replaces NetIp with a fresh Utility.getRandomIp() result, overwriting any address
     * getNetIPforWeb stored. If that result is empty or the call throws, getRandomIp() is called
     * once more and its result is stored and returned without a further check.
     */
    public static synchronized String getNetIP() {
        try {
            if (!TextUtils.isEmpty(NetIp = Utility.getRandomIp())) {
                return NetIp;
            }
        } catch (Exception e) {

        }
        return NetIp = Utility.getRandomIp();
    }

    /**
     * Holds the result of the last finished lookup: the parsed IP on success, or a value from
     * Utility.getRandomIp on failure.
     */
    public static String NetIPforWeb;
    /**
     * This is an asynchronous lookup of the device's public IP at the address R.string.netip_url names, started during
     * initialisation.
     * NetIPforWeb stays null until a callback has run. On success the parsed IP is written both
     * here and into NetIp, replacing any random value that getNetIP stored.
     */
    public static void getNetIPforWeb(Context context) {
        // The millisecond timestamp makes every request URL different, so two lookups never share
        // a URL.
        Request request = new Request.Builder().url(context.getString(R.string.netip_url) + "?ip=myip&time=" + System.currentTimeMillis()).get().build();
        Call call = getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Only NetIPforWeb gets the random fallback; NetIp keeps whatever it held before.
                NetIPforWeb = Utility.getRandomIp();
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                try {
                    // the body can only be read once
                    String content = response.body().string();
                    Log.e("getNetIPforWeb", " -- > 获取内容： " + content);
                    // The body is parsed with fastjson into TaoBaoIP, and the IP is read from its
                    // data object. A missing data object or a parse error throws and lands in the
                    // catch below.
                    NetIPforWeb = com.alibaba.fastjson.JSONObject.parseObject(content, TaoBaoIP.class).getData().getIp();
                    NetIp = NetIPforWeb;
                } catch (Exception e) {
                    Log.e("getNetIPforWeb", " -- > 获取内容： " + e.toString());
                    // onFailure is reused with a null exception, so a parse failure gets the same
                    // random fallback as a network failure.
                    onFailure(call, null);
                }
            }
        });
    }

    //相关文章列表
    public static void getRelateArticleListById(String articleId, int page, int perPage,
                                                LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // articleId is appended to the path; page and perPage go in the map.
        String url = "api/content/relative-article/" + articleId;
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("perPage", String.valueOf(perPage));
        Observable observable = lanmeLorApi.getWrapper(url, map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    //访问次数统计
    public static void readStatistics(String articleId, int reads,
                                      LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // Same endpoint as readStatisticsCMS, but without a type field.
        Map<String, String> map = new HashMap<>();
        map.put("article_id", articleId);
        map.put("reads", String.valueOf(reads));
        Observable observable = lanmeLorApi.postWrapper("api/content/read", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    //取消匿名评论
    public static void cancleAnonymous(long contentID, int anonymousFlag,
                                       LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(contentID));
        // contentID is converted with String.valueOf, so 42L becomes "42".
        map.put("anonymous_flag", String.valueOf(anonymousFlag));
        Observable observable = lanmeLorApi.postWrapper("api/comment/comment-anonymous", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    //CMS 内容播放统计
    public static void readStatisticsCMS(String articleId, int reads, int type,
                                         LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("article_id", articleId);
        map.put("reads", String.valueOf(reads));
        // Any negative type leaves the type key out, while 0 is sent as "0".
        if (type >= 0) {
            map.put("type", String.valueOf(type));
        }
        Observable observable = lanmeLorApi.postWrapper("api/content/read", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    public static String sysreadStatisticsCMS(String articleId, int reads) {
        // -1 fails the type >= 0 test, so this form never sends a type.
        return sysreadStatisticsCMS(articleId, reads, -1);
    }

    /**
     * Blocking: execute() runs on the caller's thread, and the body's JSON text is returned. null
     * is returned when the body is missing or execute() throws IOException.
     */
    public static String sysreadStatisticsCMS(String articleId, int reads, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("article_id", articleId);
        map.put("reads", String.valueOf(reads));
        if (type >= 0) {
            map.put("type", String.valueOf(type));
        }
        try {

            // If nothing has built lanmeLorApi yet, it is built here from mContext, which only
            // initVariable assigns.
            if (lanmeLorApi == null) {
                initLanmeLorApi(mContext);
            }
            Response<JSONObject> observable = lanmeLorApi.sysreadStatisticsCMS(map).execute();
            String body = observable.body() == null ? null : observable.body().toString();
            return body;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void getOtherConfig(LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        Observable observable = lanmeLorApi.getWrapper("api/config-other", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    //----------------------------------关注页------------------begin-----------------------
    //首页
    public static void getSubFindPage(String uid, String token, int pageNumber, String authorization,
                                      LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // The page size is fixed at "12"; only pageNumber comes from the caller.
        RequestBody formBody = new FormBody.Builder()
                .add("pageNumber", pageNumber + "")
                .add("pageSize", "12")
                .build();
        Request.Builder builder = new Request.Builder();
        // authorization_spider is sent only for a non-null, non-empty authorization.
        if (authorization != null && !TextUtils.isEmpty(authorization)) {
            builder.addHeader("authorization_spider", authorization);
        }
        builder.addHeader("grant_type", "spider_member");//固定值
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");//固定值
        // uid, token and TenantId are added with addHeader. OkHttp throws NullPointerException for
        // a null header value, so all three must be non-null, and TenantId is set only by
        // initialisation.
        builder.addHeader("uid", uid);
        builder.addHeader("token", token);
        builder.addHeader("tenantid", TenantId);
        // The base address comes from the spider setting that AppFactoryGlobalConfig returns for
        // AppfacUserSDK.application; this host is separate from ServerURL.
        Request request = builder.url(AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).spider + "/community/communityUser/client/findPage")
                .post(formBody).build();

        Call call = getClient().newCall(request);
        wrapperLoadCallback(call, back, result);
    }

    //关注
    public static void subAttention(String uid, String token, String userList, String authorization,
                                    LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // userList is the only form field, and + "" turns a null into the text "null".
        RequestBody formBody = new FormBody.Builder()
                .add("userList", userList + "")
                .build();
        Request.Builder builder = new Request.Builder();
        if (authorization != null && !TextUtils.isEmpty(authorization)) {
            builder.addHeader("authorization_spider", authorization);
        }
        builder.addHeader("grant_type", "spider_member");//固定值
        builder.addHeader("Content-Type", "application/x-www-form-urlencoded");//固定值
        builder.addHeader("uid", uid);
        builder.addHeader("token", token);
        builder.addHeader("tenantid", TenantId);
        Request request = builder.url(AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).spider + "/community/communityUser/client/attention")
                .post(formBody).build();

        Call call = getClient().newCall(request);
        wrapperLoadCallback(call, back, result);
    }

    /**
     * 关注
     */
    public static void attention(String access_token, String hisUserId, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // Asynchronous form of attention through lanmeLorApi; a blocking overload with a Class
        // argument appears further down.
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        map.put("hisUserId", hisUserId);
        Observable observable = lanmeLorApi.postWrapper("api/spider/attention", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 取消关注
     */
    public static void unAttention(String access_token, String hisUserId, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        map.put("hisUserId", hisUserId);
        Observable observable = lanmeLorApi.postWrapper("api/spider/un-attention", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 是否已关注
     */
    public static void checkIsAttentioned(String attentionedId, String access_token, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        RequestBody formBody = new FormBody.Builder()
                .add("attentionedId", attentionedId)
                .build();
        // header() replaces any existing access_token value instead of appending one. The host
        // again comes from AppFactoryGlobalConfig's spider setting.
        Request request = new Request.Builder()
                .header("access_token", access_token)
                .url(AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).spider + "/community/communityUser/client/checkIsAttentioned")
                .post(formBody)
                .build();
        Call call = getClient().newCall(request);
        wrapperLoadCallback(call, back, result);
    }

    /**
     * 自媒体用户认证
     */
    public static void spiderAuth(String token, String username, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // The username argument goes out under the key user_id.
        map.put("user_id", username);
        Observable observable = lanmeLorApi.getWrapper("api/spider/auth", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 添加党员信息
     */
    public static void addPartyInfoPost(String token, String username, String platform, String nickName,
                                        String address, String account, String data, String mobile, String avatarUrl,
                                        LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable servcie) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", token);
        map.put("token", username);
        map.put("real_name", platform);
        map.put("mobile", nickName);
        map.put("id_number", address);
        map.put("group", account);
        map.put("join_time", data);
        if (!TextUtils.isEmpty(mobile)) {
            map.put("party_number", mobile);
        }
        map.put("platform", avatarUrl);
        Observable service = lanmeLorApi.postWrapper("api/member/party", map);
        wrapperLoadNetworkBack(back, servcie, service);
    }


    /**
     * 获取党员信息
     */
    public static void getPartyInfo(String token, String username, String platform, String account,
                                    LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable servcie) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", token);
        map.put("token", username);
        map.put("mobile", platform);
        map.put("platform", account);
        Observable service = lanmeLorApi.getWrapper("api/member/party", map);
        wrapperLoadNetworkBack(back, servcie, service);
    }


    //----------------统计之------------begin---------------------
    //上报广告统计
    public static void invokeAfpStatics(String url) {
        // Fire-and-forget GET of a ready-made statistics URL. Both callbacks are empty, so the
        // outcome is ignored.
        Request request = new Request.Builder().url(url).get().build();
        Call call = getClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {

            }
        });
    }

    /**
     * Public and non-final, so it can be reassigned; syncGetVideoAd reads it afresh on every call.
     */
    public static String ADAPI = "http://afpapi.alimama.com/";

    /**
     * Blocking POST on the caller's thread that returns the response text, or null on any
     * exception. The form holds the current time in milliseconds as ts, gid only when height is
     * positive, and ver "1".
     */
    public static String syncGetVideoAd(int width, int height) {
        String url = ADAPI + "/api/vast";

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("ts", System.currentTimeMillis() + "");

        if (height > 0) {
            builder.add("gid", height + "");
        }

        builder.add("ver", "1");

        Request request = new Request.Builder().url(url).post(builder.build()).build();
        try {
            String body = getClient().newCall(request).execute().body().string();
            return body;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //----------------统计之------------end---------------------
    public static void contentComponent(ArticleItem item, String componentId, String articleId, String uid, String videoId, int type,
                                        String tipoff_catalog_id, int page, int perPage,
                                        LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // componentId becomes part of the path. page and perPage are left out when 0, vid, uid and
        // tipoff_catalogid when empty, and source always carries type. live_source_type is
        // extracted from item's video JSON as in getLiveVideoProgramList.
        String url = "api/content/component/" + componentId;
        Map<String, String> map = new HashMap<>();
        map.put("article_id", articleId);
        if (videoId != null && !TextUtils.isEmpty(videoId)) {
            map.put("vid", videoId);
        }
        if (uid != null && !TextUtils.isEmpty(uid)) {
            map.put("uid", uid);
        }
        if (page != 0) {
            map.put("page", page + "");
        }
        if (perPage != 0) {
            map.put("perPage", perPage + "");
        }
        if (!TextUtils.isEmpty(tipoff_catalog_id)) {
            map.put("tipoff_catalogid", tipoff_catalog_id);
        }
        map.put("source", type + "");
        if (item != null && !TextUtils.isEmpty(item.getVideo())) {
            try {
                JSONObject object = new JSONObject(item.getVideo());
                int liveSourceType = object.optInt("liveSourceType");
                map.put("live_source_type", liveSourceType + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Observable observable = lanmeLorApi.getWrapper(url, map);
        wrapperLoadNetworkBack(back, result, observable);
    }


    //兴趣标签列表-添加标签
    public static void addInterestTag(String uid, String tag, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", uid);
        map.put("preference", tag);
        Observable observable = lanmeLorApi.postWrapper("api/member/tag", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    //兴趣标签列表
    public static void getInterestTagList(int page, int perPage, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("perPage", String.valueOf(perPage));
        Observable observable = lanmeLorApi.getWrapper("api/member/tag", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    public static void getYouZanToken(String userID, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        Map<String, String> map = new HashMap<>();
        map.put("user_id", userID);
        Observable observable = lanmeLorApi.getWrapper("api/member/youzan", map);
        wrapperLoadNetworkBack(back, result, observable);
    }


    //连续获取微直播接口数据
    public static Observable<Response<JSONObject>> getMicroLiveData(boolean isAutoRefresh, String order, String batchId, String refreshDate) {
        // Returns the observable instead of subscribing, so the caller owns the subscription and
        // its Disposable. isAutoRefresh maps to "1" or "0".
        Map<String, String> map = new HashMap<>();
        map.put("isAutoRefresh", isAutoRefresh ? "1" : "0");
        if (!TextUtils.isEmpty(order)) {
            map.put("order", order);
        }
        //isAutoRefresh=1
        if (isAutoRefresh && TextUtils.isEmpty(refreshDate)) {
            // The warning is only logged; the request still goes out without refreshDate.
            Log.w("APPTAG", "  isAutoRefresh=1时，refreshDate必传");
        }
        if (!TextUtils.isEmpty(refreshDate)) {
            map.put("refreshDate", refreshDate);
        }
        String url = "api/content/micro-live/" + batchId;

        Observable observable = lanmeLorApi.getMicroLiveData(batchId, map);
        // compose returns a new cold Observable, so no request is made until the caller
        // subscribes.
        return observable.compose(RxTransformerUtils.schedulersTransformer());
    }

    //关注（猜你喜欢）
    public static Call guanzhuliebiao(int pageNumber, int pageSize, String token, Callback callback) {

        // The spider URL is passed through Utility.replaceUrl before use.
        String url = Utility.replaceUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).spider + "/community/communityUser/client/guessYouLike");


        // tenantId is taken from TenantId, which initialisation must have set first.
        FormBody.Builder formBody = new FormBody.Builder()
                .add("pageNumber", pageNumber + "")
                .add("pageSize", pageSize + "")
                .add("tenantId", TenantId)
                .add("unAttentionIsNullFillInfo", "true");

        Request.Builder builder = new Request.Builder()
                .url(url)
                .post(formBody.build());

        // access_token is added only for a non-empty token; otherwise the same request goes
        // without the header.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("access_token", token);
        }
        // Uses OkHttpFactory.getClientNoSign() rather than getClient(). callback runs on OkHttp's
        // thread, not the main thread, and the returned Call lets the caller cancel.
        Call call = OkHttpFactory.getClientNoSign().newCall(builder.build());
        call.enqueue(callback);
        return call;

    }


    //上传视频
    public static Call uploadVideo(String token, File videoFile, Callback callback) {

        String url = Utility.replaceUrl(AppFactoryGlobalConfig.getAppServerConfigInfo(AppfacUserSDK.application).spider + "/utils/videoStorage/upload/video");

        // The multipart form carries the file part and thranscode "false"; the file is read when
        // the body is written.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", videoFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), videoFile))
                .addFormDataPart("thranscode","false")
                .build();

        // access_token goes through addHeader, which rejects a null token with
        // NullPointerException.
        Request request = new Request.Builder()
                .addHeader("access_token",token)
                .addHeader("Content-Type","video/quicktime")
                .addHeader("Content-Disposition","form-data; name=file;filename=video.mp4")
                .post(requestBody)
                .url(url)
                .build();
        // The timeout values are 5 * 60 * 1000 = 300000 milliseconds, so both read and connect
        // timeouts come out at five minutes. They apply only to the fresh
        // client built here for the upload; the shared client is not changed.
        Call call = OkHttpFactory.getBuilder(false).readTimeout(5 * 60 * 1000, TimeUnit.MILLISECONDS)
                .connectTimeout(5 * 60 * 1000, TimeUnit.MILLISECONDS).build().newCall(request);
        call.enqueue(callback);
        // callback runs on OkHttp's thread, and the returned Call can be cancelled to abort a long
        // upload.
        return call;
    }


    //发布/创作（我也要发布）
    public static void communityPublish(String accessToken, String content, String plateId, String type,
                                        String img, String video, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {

        // img and video are added only when non-empty; the other four entries are always put.
        Map<String, String> map = new HashMap<>();

        map.put("access_token", accessToken);
        map.put("plate_id", plateId);
        map.put("content", content);
        map.put("type", type);
        if (!TextUtils.isEmpty(img)) {
            map.put("img", img);
        }
        if (!TextUtils.isEmpty(video)) {
            map.put("video", video);
        }

        Observable observable = lanmeLorApi.postWrapper("api/community", map);

        wrapperLoadNetworkBack(back, result, observable);

    }

    /**
     * Blocking: execute() runs on the caller's thread, the body is turned back into JSON text, and
     * Gson maps it onto type. A missing body, as with any non-2xx response, throws
     * NullPointerException. Transport and parse errors propagate, as the throws Throwable clause
     * allows. The blocking methods below follow the same pattern.
     */
    public static <T> T getLanmeLorDetail(String timtenantId, String access_token, Class<T> type) throws Throwable {
        Map<String, String> map = new HashMap<>();
        // access_token is sent only when non-empty.
        if (!TextUtils.isEmpty(access_token)) {
            map.put("access_token", access_token);
        }
        retrofit2.Response response = lanmeLorApi.getLanmeLorDetail(timtenantId, map).execute();
        String body = response.body().toString();
        Gson gson = new Gson();
        T result = gson.fromJson(body, type);
        return result;
    }

    /**
     * This blocking form of attention follows the same rules as getLanmeLorDetail: errors are
     * thrown, and a null body fails.
     */
    public static <T> T attention(String access_token, String hisUserId, Class<T> type) throws Throwable {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        map.put("hisUserId", hisUserId);
        retrofit2.Response response = lanmeLorApi.attention(map).execute();
        String body = response.body().toString();
        Gson gson = new Gson();
        T result = gson.fromJson(body, type);
        return result;
    }

    /**
     * This blocking form of unAttention follows the same rules as getLanmeLorDetail.
     */
    public static <T> T unAttention(String access_token, String hisUserId, Class<T> type) throws Throwable {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        map.put("hisUserId", hisUserId);
        retrofit2.Response response = lanmeLorApi.unAttention(map).execute();
        String body = response.body().toString();
        Gson gson = new Gson();
        T result = gson.fromJson(body, type);
        return result;
    }

    //获取自媒体列表
    public static <T> T getPublicNumberType(String uid, String tenantid, Class<T> type) throws Throwable {
        HashMap<String, String> map = new HashMap<>();
        // An empty map is sent, so the request carries no parameters of its own.
        retrofit2.Response response = lanmeLorApi.getPublicNumberType(map).execute();
        String body = response.body().toString();
        Gson gson = new Gson();
        T object = gson.fromJson(body, type);
        return object;
    }

    //获取自媒体列表
    public static <T> T getPublicNumberType(String access_token, Class<T> type) throws Throwable {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        retrofit2.Response response = lanmeLorApi.getPublicNumberType(map).execute();
        String body = response.body().toString();
        Gson gson = new Gson();
        T object = gson.fromJson(body, type);
        return object;
    }

    public static <T> T getPublicNumberTypeWithNavigate(String navigate_id, Class<T> type) throws Throwable {
        HashMap<String, String> map = new HashMap<>();
        // navigate_id is a separate argument and the map stays empty.
        retrofit2.Response response = lanmeLorApi.getPublicNumberTypeWithNavigate(navigate_id, map).execute();
        String body = response.body().toString();
        Gson gson = new Gson();
        T object = gson.fromJson(body, type);
        return object;
    }

    //根据自媒体标签获取自媒体列表
    public static <T> T getPublicNumberTypeByTagId(String token, String pageNumber, String pageSize, String uid, Class<T> type) throws Throwable {
        Map<String, String> map = new HashMap<>();
        // token is checked only for null, so an empty token is still sent as access_token. page
        // and perPage need non-empty text to be sent.
        if (token != null) {
            map.put("access_token", token);
        }
        if (!TextUtils.isEmpty(pageNumber)) {
            map.put("page", pageNumber);
        }
        if (!TextUtils.isEmpty(pageSize)) {
            map.put("perPage", pageSize);
        }
        retrofit2.Response<JSONObject> response = lanmeLorApi.getPublicNumberTypeByTagId(uid, map).execute();
        String body = response.body().toString();
        Gson gson = new Gson();
        T object = gson.fromJson(body, type);
        return object;
    }

    /**
     * uid is sent as tag_id and name as username, each only when non-empty. token is sent whenever
     * it is non-null, as in getPublicNumberTypeByTagId.
     */
    public static <T> T searchPublicNumberType(String token, String pageNumber, String pageSize, String uid, String name, Class<T> type) throws Throwable {
        Map<String, String> map = new HashMap<>();
        if (token != null) {
            map.put("access_token", token);
        }
        if (!TextUtils.isEmpty(pageNumber)) {
            map.put("page", pageNumber);
        }
        if (!TextUtils.isEmpty(pageSize)) {
            map.put("perPage", pageSize);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put("username", name);
        }
        if (!TextUtils.isEmpty(uid)) {
            map.put("tag_id", uid);
        }
        retrofit2.Response response = lanmeLorApi.searchPublicNumberType(map).execute();
        String body = response.body().toString();
        Gson gson = new Gson();
        T object = gson.fromJson(body, type);
        return object;
    }

    //获取用户关注列表
    public static <T> T getMyAttentionPublicNumberList(String access_token, String pageNumber, String pageSize, Class<T> type) throws Throwable {
        Map<String, String> map = new HashMap<>();
        // access_token is always put; page and perPage only when non-empty.
        map.put("access_token", access_token);
        if (!TextUtils.isEmpty(pageNumber)) {
            map.put("page", pageNumber);
        }
        if (!TextUtils.isEmpty(pageSize)) {
            map.put("perPage", pageSize);
        }
        retrofit2.Response response = lanmeLorApi.getMyAttentionPublicNumberList(map).execute();
        String body = response.body().toString();
        Gson gson = new Gson();
        T object = gson.fromJson(body, type);
        return object;
    }

    //社区评论列表
    public static void getCommunityCommentList(String communityId, String page, String replyPage, String replyPerPage,
                                               LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // communityId becomes part of the path. page is always sent, the reply paging values only
        // when non-empty.
        String url = "api/community/" + communityId + "/comment";
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        if (!TextUtils.isEmpty(replyPage)) {
            map.put("reply_page", replyPage);
        }
        if (!TextUtils.isEmpty(replyPerPage)) {
            map.put("reply_perPage", replyPerPage);
        }
        Observable observable = lanmeLorApi.getWrapper(url, map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    //发布社区评论
    public static void publishCommunityComment(String communityId, String accessToken, String content, String parentId, String replyUserId,
                                               LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // Same path as getCommunityCommentList but through postWrapper. parent_id and replyUserId
        // are included only when non-empty.
        String url = "api/community/" + communityId + "/comment";
        Map<String, String> map = new HashMap<>();
        map.put("access_token", accessToken);
        map.put("content", content);
        if (!TextUtils.isEmpty(parentId)) {
            map.put("parent_id", parentId);
        }
        if (!TextUtils.isEmpty(replyUserId)) {
            map.put("replyUserId", replyUserId);
        }
        Observable observable = lanmeLorApi.postWrapper(url, map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    public static <T> T like(String access_token, String id, Class<T> type) throws Throwable {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        // id travels as a separate argument, and only access_token goes in the map.
        retrofit2.Response<JSONObject> response = lanmeLorApi.like(id, map).execute();
        String body = response.body().toString();
        Gson gson = new Gson();
        T object = gson.fromJson(body, type);
        return object;
    }

    public static <T> T unLike(String access_token, String id, Class<T> type) throws Throwable {
        Map<String, String> map = new HashMap<>();
        map.put("access_token", access_token);
        // The body is used directly, so a non-2xx response with a null body fails on toString below.
        JSONObject jsonObject = lanmeLorApi.unLike(id, map).execute().body();
        Gson gson = new Gson();
        T object = gson.fromJson(jsonObject.toString(), type);
        return object;
    }

    /**
     * 提交回复评论
     */
    public static void submitReplayComment(int type, String avatar, String commentId, String content, String nickname, String relaId,
                                           String replyAvatar, String replyNickname, String replyUid, String uid, String anonymousFlag,
                                           String latandlon, String area_grade, String location, DeviceInfo.Device4SeverInfo deviceInfo,
                                           LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // anonymous is fixed at "0", while anonymous_flag takes the caller's value. Only location
        // is optional, and the device id and phone type come from deviceInfo.
        Map<String, String> map = new HashMap<>();
        map.put("anonymous", "0");
        map.put("avatar", avatar);
        map.put("type", "" + type);
        map.put("comment_id", commentId);
        map.put("content", content);
        map.put("nickname", nickname);
        map.put("rela_id", relaId);
        map.put("reply_avatar", replyAvatar);
        map.put("reply_nickname", replyNickname);
        map.put("reply_uid", replyUid);
        map.put("uid", uid);
        map.put("anonymous_flag", anonymousFlag);
        map.put("latandlon", latandlon);
        map.put("area_grade", area_grade);
        map.put("phone_type", deviceInfo.device_model);
        map.put("device_id", deviceInfo.device_flag);
        if (!TextUtils.isEmpty(location)) {
            map.put("location", location);
        }
        Observable observable = lanmeLorApi.postWrapper("api/comment/reply", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    //评论点赞
    public static void commentSupport(String id, String uid, int type, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", "" + type);
        map.put("uid", uid);
        // commentCancelSupport sends the same fields to this path through deleteWrapper.
        Observable observable = lanmeLorApi.postWrapper("api/comment/support", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    //取消评论点赞
    public static void commentCancelSupport(String id, String uid, int type, LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", "" + type);
        map.put("uid", uid);
        Observable observable = lanmeLorApi.deleteWrapper("api/comment/support", map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    //社区评论的回复列表
    public static void getCommunityReplyCommentList(String commentId, String page, String replyPage, String replyPerPage,
                                                    LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        String url = "api/community/comment/" + commentId + "/reply";
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        if (!TextUtils.isEmpty(replyPage)) {
            map.put("reply_page", replyPage);
        }
        if (!TextUtils.isEmpty(replyPerPage)) {
            map.put("reply_perPage", replyPerPage);
        }
        Observable observable = lanmeLorApi.getWrapper(url, map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    //评论的回复列表
    public static void getReplyCommentList(String uid, int type, String commentId, String page,
                                           LoadNetworkBack<? extends IJsonParsable> back, IJsonParsable result) {
        // commentId is appended to the path, and uid is included only when non-empty.
        String url = "api/comment/reply-list/" + commentId;
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("type", "" + type);
        if (!TextUtils.isEmpty(uid)) {
            map.put("uid", uid);
        }
        Observable observable = lanmeLorApi.getWrapper(url, map);
        wrapperLoadNetworkBack(back, result, observable);
    }

    /**
     * 修改用户信息
     */
    public static void modifyUserInfo(String avatarUrl,String uid, String token, String nickname, String intro, org.xutils.common.Callback.CommonCallback<String> callback) {

        // This request goes through xUtils, so neither lanmeLorApi's client nor getClient() is
        // involved, and callback receives the result as an xUtils CommonCallback<String>.
        Xutils3RequestParamsX params = new Xutils3RequestParamsX();//Xutils3 Api
        params.setUri(ServerURL + "api/member/user-info");
        params.addBodyParameter("_method", "put");
        params.addBodyParameter("token", token);
        params.addBodyParameter("user_id", uid);
        // avatar_url is added only when non-empty, but nickname and intro are added whenever
        // non-null, so an empty nickname or intro is still sent.
        if (!TextUtils.isEmpty(avatarUrl)) params.addBodyParameter("avatar_url",avatarUrl);
        if (nickname != null) params.addBodyParameter("nickname", nickname);
        if (intro != null) params.addBodyParameter("intro", intro);

        x.http().post(params, callback);
    }


    /**
     * InvocationHandler that forwards every proxied call to the wrapped loadNetworkBack through
     * reflection, for use with java.lang.reflect.Proxy.
     */
    static class LoadNetworkBackInvocationHandler implements InvocationHandler {
        LoadNetworkBack<? extends IJsonParsable> loadNetworkBack;

        public LoadNetworkBackInvocationHandler(LoadNetworkBack<? extends IJsonParsable> loadNetworkBack) {
            this.loadNetworkBack = loadNetworkBack;
        }

        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {
            // Method.invoke wraps anything the target throws in InvocationTargetException, which
            // propagates from here unchanged.
            return method.invoke(loadNetworkBack, objects);
        }
    }

    //============Post需要签名的Api==============
    public static LanmeLorApi lanmeLorApi;

    /**
     * This returns whatever the last initLanmeLorApi call stored, or null before the first one.
     */
    public static synchronized LanmeLorApi getLanmeLorApi() {
        return lanmeLorApi;
    }

    /**
     * Builds the signed, cached Retrofit service against the current ServerURL and stores it in
     * lanmeLorApi, replacing any earlier instance. context is used only for its cache directory.
     * ServerURL must already be absolute and end in '/', because with the default empty string
     * Retrofit's baseUrl throws IllegalArgumentException.
     */
    public static void initLanmeLorApi(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // request bodies carry passwords and tokens, so only the request line is logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        Interceptor interceptor = chain -> {
            return chain.proceed(chain.request())
                    .newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + 5 * 60)
                    .build();
        };
        // The cache lives in a "responses" folder under the app's cache directory and is capped
        // at 10 * 1024 * 1024 = 10485760 bytes (10 MiB).
        File httpCacheDirectory = new File(context.getCacheDir(), "responses");
        Cache cache = new Cache(httpCacheDirectory, 10 * 1024 * 1024);
        // Logging is an application interceptor and the cache rewrite a network interceptor, so a
        // call is logged even when the cache answers it.
        builder.cache(cache)
                .addInterceptor(loggingInterceptor)
                .addNetworkInterceptor(interceptor);

        // OkHttp runs application interceptors in the order they are added. The logging
        // interceptor therefore sees the request before SignInterceptor has acted on it, and
        // SignInterceptor acts on every call made through lanmeLorApi.
        builder.addInterceptor(new SignInterceptor());

        // 10000 ms gives ten-second read and connect timeouts for lanmeLorApi calls.
        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        // Retrofit asks call adapter factories in the order they are added. RxJava 2 return types
        // are served by RxJava2CallAdapterFactory and older rx types by RxJavaCallAdapterFactory.
        // Plain Call return types, used by the blocking methods, fall through to Retrofit's
        // built-in adapter.
        lanmeLorApi = new Retrofit.Builder()
                .baseUrl(ServerURL)
                .addConverterFactory(new JSONObjectConvertFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build())
                .build().create(LanmeLorApi.class);
    }


    /**
     * This returns the shared client from OkHttpFactory, not the client built for lanmeLorApi.
     */
    public static OkHttpClient getClient() {
        return OkHttpFactory.getClient();
    }


    /**
     * Retrofit declarations for the organisation-structure endpoints, resolved against ServerURL.
     * The methods return Observable<JSONObject> directly, so with RxJava2CallAdapterFactory a
     * non-2xx status reaches onError as an HttpException rather than as a Response with a null
     * body.
     */
    public interface YunFuTongApi {
        //搜索组织机构
        @GET("api/member/org-structure/org-list")
        Observable<JSONObject> getOrgList(@Query("org_id") Integer orgId,
                                                  @Query("org_name") String orgName,
                                                  @Query("page") int page,
                                                  @Query("perPage") int perPage);

        //我的组织机构
        @GET("api/member/org-structure/my-org")
        Observable<JSONObject> getMyOrg(@Query("user_id") String userId,
                                        @Query("page") int page,
                                        @Query("perPage") int perPage);

        @GET("api/member/org-structure/member-list-by-orgid")
        Observable<JSONObject> getOrgMember(@Query("org_id") int orgId,
                                            @Query("user_id") String userId,
                                            @Query("page") int page,
                                            @Query("perPage") int perPage);

        //查询用户是否可以加入机构
        @GET("api/member/org-structure/user-verify")
        Observable<JSONObject> userCanJoinOrg(@Query("user_id") String account, @Query("org_id") String orgId);

        //加入组织架构
        @FormUrlEncoded
        @POST("api/member/org-structure/join-org")
        Observable<JSONObject> joinOrg(@FieldMap Map<String, Object> parameMap);

        //获取组织架构消息列表
        @GET("api/member/org-structure/message-list")
        Observable<JSONObject> getOrgMsgList(@Query("user_id") String account, @Query("page") int page, @Query("perPage") int perPage);

        //处理加入请求
        @FormUrlEncoded
        @POST("api/member/org-structure/deal-opration")
        Observable<JSONObject> operationOrgApply(@Field("user_id") String user_id, @Field("user_status") String user_status, @Field("id") String id);

        //查询消息详情
        @GET("api/member/org-structure/message-log")
        Observable<JSONObject> getOrgMsgLog(@Query("id") String id);

        //组织架构内，退出团队
        @FormUrlEncoded
        @POST("api/member/org-structure/out-org")
        Observable<JSONObject> outOrg(@Field("user_id") String account, @Field("org_id") int orgID);

        //组织架构内，修改组织名称
        @FormUrlEncoded
        @POST("api/member/org-structure/update-org")
        Observable<JSONObject> updateOrgName(@Field("user_id") String account, @Field("org_id") String orgID, @Field("org_name") String orgName);

        //组织架构内，阅读信息（已读消息接口）
        @FormUrlEncoded
        @POST("api/member/org-structure/read-message")
        Observable<JSONObject> readOrgMsg(@Field("user_id") String account, @Field("id") String id);

        //组织架构内，获取待处理消息数量
        @GET("api/member/org-structure/wait-message-num")
        Observable<JSONObject> getUnReadMsgNum(@Query("user_id") String account);

        //组织架构内，删除成员
        @FormUrlEncoded
        @POST("api/member/org-structure/delete-org-member")
        Observable<JSONObject> deleteOrgMember(@Field("user_id") String account, @Field("be_user_id") String beAccount, @Field("org_id") String orgId);

        //组织架构内，批量添加成员
        @FormUrlEncoded
        @POST("api/member/org-structure/batch-save")
        Observable<JSONObject> addMembersIntoOrg(@Field("user_ids") String userIDs, @Field("org_id") String orgId);

        //查询成员列表
        @GET("api/member/get-member-list")
        Observable<JSONObject> getMemberList(@Query("keyword") String keyword, @Query("page") int page, @Query("perPage") int perPage);

        //组织架构内，获取组织结构所对应的具体层级
        @GET("api/member/org-structure/org-crumbs")
        Observable<JSONObject> getOrgCrumbs(@Query("org_id") int orgID);
    }

    /**
     * Assigned only by initYunFuTongApi, and null before that runs.
     */
    static YunFuTongApi yunFuTongApi;

    /**
     * Returns the service last built by initYunFuTongApi, or null if none has been built.
     */
    public static synchronized YunFuTongApi getYunFuTongApi() {
        return yunFuTongApi;
    }

    /**
     * Builds a second Retrofit service on a client of its own, with SignInterceptor followed by a
     * tagged logger and ten-second timeouts.
     */
    public static void initYunFuTongApi() {

        // This logger class is a different one from the okhttp3.logging interceptor used for
        // lanmeLorApi, and it is set to its BODY level rather than BASIC.
        com.zhy.http.okhttp.intercepter.HttpLoggingInterceptor logInterceptor = new com.zhy.http.okhttp.intercepter.HttpLoggingInterceptor("YunFuHttp");
        logInterceptor.setLevel(com.zhy.http.okhttp.intercepter.HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added before the logger, so the log shows the request as SignInterceptor passed it on,
        // including any change it made.
        builder.addInterceptor(new SignInterceptor());//配置
        builder.addInterceptor(logInterceptor);

        builder.readTimeout(10000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

        // This client does not get the caching interceptor used by lanmeLorApi.
        // createWithScheduler(Schedulers.io()) subscribes every call on the io scheduler, so
        // subscribers must move to the main thread themselves before touching views.
        yunFuTongApi = new Retrofit.Builder()
                .baseUrl(ServerURL)
                .addConverterFactory(new JSONObjectConvertFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(builder.build())
                .build().create(YunFuTongApi.class);
    }




    /**
     * Empty until initialisation. It must be absolute and end in '/' before either service is
     * built, and every hand-built URL in this class is a plain concatenation onto it.
     */
    public static String ServerURL = "";
    /**
     * Written by getNetIP and by a successful getNetIPforWeb callback.
     */
    static String NetIp;
    public static String BMS_ADHOPST;

    //注意domain格式为:   http://xxx.xxx.xxx/   以/斜杠结束
    public static String Cms_App_Id;
    /**
     * Registered under KEY_APP_ID in both OtherMfsignArgs maps and added to uploadUserHead's form.
     */
    public static String VALUE_App_Id;

    /**
     * Both initialisation methods overwrite this initial value.
     */
    public static String Sign = "test1";

    public static final String TENANTID = "tenantid";
    /**
     * Sent as the tenantid header by getSubFindPage and subAttention, and as form data by
     * guanzhuliebiao and uploadUserHead; null until initialisation.
     */
    public static String TenantId;

    public static final String KEY_APP_ID = "app_id";
    public static final String LANGUAGE = "language";

    /**
     * Empty until initialisation; uploadUserHead sends it under API_VERSION.
     */
    public static String HTTPInterfaceVersion = "";
    /**
     * Sent as the client value in many lanmeLorApi calls and as system_name in refreshLoginInfo.
     */
    public static final String ClientFlag = "android";


    static String PackageName;
    /**
     * Refreshed by each initialisation; its version name becomes APP_VERSION_CODE.
     */
    public static DeviceInfo deviceInfo;
    public static String APP_VERSION_CODE;
    public static final String APP_VERSION = "app_version";

    /**
     * Set from the open_afp_adv resource; getServerAppConfig branches on it.
     */
    public static boolean OpenAfpAdv;

    /**
     * Sent, by uploadUserHead, only when IsBirdLanguage is true.
     */
    public static String API_LANGUAGE;
    public static boolean IsBirdLanguage;
}
