/*
 * Retrofit interface that posts a login token and user id as form fields and receives the spider
 * access token wrapped in SpiderResult.
 */
package com.fenralia.app.user.net;

import com.fenralia.app.user.model.token.SpiderResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 用登录 token 换取稿源（spider）服务的 access_token
 */
public interface SpiderTokenApi {

    @FormUrlEncoded
    @POST("api/spider/access-token")
    Observable<SpiderResult> getSpiderToken(@Field("token") String token, @Field("user_id") String userId);
}
