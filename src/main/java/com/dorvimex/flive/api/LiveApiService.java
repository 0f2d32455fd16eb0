/*
 * Declares the Retrofit endpoints of the live service as one interface whose methods share one
 * shape: an HTTP POST with a form-encoded body holding a single field named params, sent to a URL
 * passed on each call. Each method returns an RxJava Observable of BaseMain around that endpoint's
 * payload type, so callers subscribe to get the response rather than blocking.
 */
package com.dorvimex.flive.api;

import com.dorvimex.flive.base.BaseMain;
import com.dorvimex.flive.model.ChannelDetail;
import com.dorvimex.flive.model.ChannelInfo;
import com.dorvimex.flive.model.LivingPeopleItem;
import com.dorvimex.flive.model.PrepareLive;
import com.dorvimex.flive.model.ResponseList;
import com.dorvimex.flive.model.Room;
import com.dorvimex.flive.model.RoomDetail;
import com.dorvimex.flive.model.RoomId;
import com.dorvimex.flive.model.StartLive;
import com.dorvimex.flive.model.TemplateItem;
import com.dorvimex.flive.model.UserLogin;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface LiveApiService {

    @FormUrlEncoded
    @POST
    Observable<BaseMain<UserLogin>> login(@Url String url, @Field("params") String params);

    @FormUrlEncoded
    @POST
    Observable<BaseMain<String>> logout(@Url String url, @Field("params") String params);

    @FormUrlEncoded
    @POST
    Observable<BaseMain<String>> getUserInfo(@Url String url, @Field("params") String params);

    @FormUrlEncoded
    @POST
    Observable<BaseMain<UserLogin>> register(@Url String url, @Field("params") String params);

    @FormUrlEncoded
    @POST
    Observable<BaseMain<RoomId>> createRoom(@Url String url, @Field("params") String params);

    /**
     * List endpoints such as this one, getLivingPeople and getTemplates, wrap the List in
     * ResponseList inside BaseMain, so callers unwrap two layers to reach the items.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseMain<ResponseList<List<Room>>>> getRoomList(@Url String url, @Field("params") String params);

    @FormUrlEncoded
    @POST
    Observable<BaseMain<RoomDetail>> getRoomDetail(@Url String url, @Field("params") String params);

    @FormUrlEncoded
    @POST
    Observable<BaseMain<RoomId>> joinRoom(@Url String url, @Field("params") String params);

    @FormUrlEncoded
    @POST
    Observable<BaseMain<String>> closeRoom(@Url String url, @Field("params") String params);

    @FormUrlEncoded
    @POST
    Observable<BaseMain<ChannelInfo>> getChannelInfo(@Url String url, @Field("params") String params);

    @FormUrlEncoded
    @POST
    Observable<BaseMain<ChannelDetail>> getChannelDetail(@Url String url, @Field("params") String params);


    @FormUrlEncoded
    @POST
    Observable<BaseMain<RoomId>> enterRoom(@Url String url, @Field("params") String params);

    @FormUrlEncoded
    @POST
    Observable<BaseMain<RoomId>> leaveRoom(@Url String url, @Field("params") String params);

    @FormUrlEncoded
    @POST
    Observable<BaseMain<ResponseList<List<LivingPeopleItem>>>> getLivingPeople(@Url String url, @Field("params") String params);

    @FormUrlEncoded
    @POST
    Observable<BaseMain<PrepareLive>> prepareLive(@Url String url, @Field("params") String params);

    /**
     * startLive and resumeLive declare the same StartLive payload, so one handler can process
     * either response.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseMain<StartLive>> startLive(@Url String url, @Field("params") String params);

    @FormUrlEncoded
    @POST
    Observable<BaseMain<StartLive>> resumeLive(@Url String url, @Field("params") String params);

    @FormUrlEncoded
    @POST
    Observable<BaseMain<String>> stopLive(@Url String url, @Field("params") String params);

    @FormUrlEncoded
    @POST
    Observable<BaseMain<ResponseList<List<TemplateItem>>>> getTemplates(@Url String url, @Field("params") String params);
}
