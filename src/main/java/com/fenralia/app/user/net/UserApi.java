/*
 * Retrofit interface for the user endpoints. AppfacUserSDK builds it with
 * JSONObjectConvertFactory, so each call emits the raw JSONObject reply through an RxJava
 * Observable that sends the request when subscribed. Methods marked @FormUrlEncoded post their
 * @Field arguments as form fields, and the @GET ones put their arguments in the query string.
 */
package com.fenralia.app.user.net;

import io.reactivex.Observable;

import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 用户接口（登录、注册、验证码、IM 签名与日志）
 */
public interface UserApi {

    /**
     * Password login. Arguments map to fields purely by position, so callers must pass the device
     * details in the declared order.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<JSONObject> login(@Field("mobile") String mobile, @Field("platform") String platform,
                                 @Field("password") String password, @Field("mobile_token") String mobileToken,
                                 @Field("immob_token") String immobToken, @Field("app_version") String appVersion,
                                 @Field("device_model") String deviceModel, @Field("device_flag") String deviceFlag,
                                 @Field("device_type") String deviceType, @Field("system_name") String systemName,
                                 @Field("system_version") String systemVersion);

    /**
     * Login through a third-party account identified by openid and unionid, with the avatar and
     * nickname sent alongside.
     */
    @FormUrlEncoded
    @POST("api/outward-login")
    Observable<JSONObject> socialLogin(@Field("avatar") String avatar, @Field("platform") String platform,
                                       @Field("openid") String openId, @Field("nickname") String nickname,
                                       @Field("unionid") String unionId);

    /**
     * Renews the login with only the token and user id, plus platform and system name; no password
     * is sent.
     */
    @FormUrlEncoded
    @POST("api/renovation-login")
    Observable<JSONObject> refreshLoginInfo(@Field("token") String token, @Field("user_id") String userId,
                                            @Field("platform") String platform, @Field("system_name") String systemName);

    /**
     * The nickname form field is filled from the userName argument.
     */
    @FormUrlEncoded
    @POST("api/register")
    Observable<JSONObject> signUp(@Field("platform") String platform, @Field("nickname") String userName,
                                  @Field("mobile") String mobile, @Field("email") String email,
                                  @Field("password") String password, @Field("immob_token") String immobToken,
                                  @Field("device_flag") String deviceFlag);

    /**
     * Requests an SMS code. type should be one of the codes listed in
     * AppfacUserSDK.MobileCaptchaType, but this signature does not enforce that.
     */
    @GET("api/mobile-verify")
    Observable<JSONObject> getMobileCaptcha(@Query("mobile") String mobile, @Query("type") String type);

    /**
     * userId goes into the URL path, while the token is posted as a form field.
     */
    @FormUrlEncoded
    @POST("api/member/{userId}")
    Observable<JSONObject> getUserInfo(@Path("userId") String userId, @Field("token") String token);

    @GET("api/im/sign")
    Observable<JSONObject> imSign(@Query("user_chat_id") String userChatId);

    @FormUrlEncoded
    @POST("api/im/login-log")
    Observable<JSONObject> imLoginLog(@Field("mobile") String user, @Field("user_id") String password,
                                      @Field("user_chat_id") String platform, @Field("app_version") String appVersion,
                                      @Field("device_flag") String deviceFlag, @Field("device_model") String deviceModel,
                                      @Field("system_name") String systemName, @Field("system_version") String systemVersion,
                                      @Field("device_type") String deviceType);

    /**
     * Uses the same field layout as imLoginLog, posted to the exit-log path.
     */
    @FormUrlEncoded
    @POST("api/im/exit-log")
    Observable<JSONObject> imExitLog(@Field("mobile") String user, @Field("user_id") String password,
                                     @Field("user_chat_id") String platform, @Field("app_version") String appVersion,
                                     @Field("device_flag") String deviceFlag, @Field("device_model") String deviceModel,
                                     @Field("system_name") String systemName, @Field("system_version") String systemVersion,
                                     @Field("device_type") String deviceType);
}
