/*
 * Retrofit interface declaring the live-streaming backend calls; FenraliaLiveSDK builds its
 * implementation. Most calls POST a request entity serialized as a JSON body. The image upload
 * sends a multipart part with the upload type as a query parameter, and the binding lookup is a
 * GET with a query. Every call returns an RxJava Observable of JSONObject, produced by the
 * converter that FenraliaLiveSDK registers, and nothing is sent until the Observable is
 * subscribed.
 */
package com.fenralia.live.sdk.net;

import com.fenralia.live.sdk.model.request.GetLiveRoomDetailEntity;
import com.fenralia.live.sdk.model.request.GetLiveRoomListEntity;
import com.fenralia.live.sdk.model.request.HeartPackageEntity;
import com.fenralia.live.sdk.model.request.ImSignEntity;
import com.fenralia.live.sdk.model.request.LiveUserInfoEntity;
import com.fenralia.live.sdk.model.request.StartLiveEntity;
import com.fenralia.live.sdk.model.request.StopLiveEntity;
import com.fenralia.live.sdk.model.request.TaskEditEntity;
import com.fenralia.live.sdk.model.request.TaskInfoEntity;
import com.fenralia.live.sdk.model.request.UserLiveTaskEntity;

import io.reactivex.Observable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths begin with '/', so Retrofit resolves them against the host of ApiUrl and drops any path
 * part of that base URL. The JSON Content-Type is declared per method; the multipart upload has no
 * such header, so its boundary content type is left intact.
 */
public interface FenraliaLiveApi {
    //直播间图片
    String PIC_UPLOAD_TYPE_TASK = "nrl_task_pic";
    //投诉图片
    String PIC_UPLOAD_TYPE_REPORT = "nrl_complaint_pic";

    /**
     * Marker annotation kept at runtime for parameters and fields that hold one of the two
     * upload-type strings above. It has no members and lists no allowed values itself, so nothing
     * here restricts what string is passed.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.PARAMETER, ElementType.FIELD})
    @interface PIC_UPLOAD_TYPE {

    }

    /**
     * 直播间列表
     */
    @Headers("Content-Type:application/json")
    @POST("/v1/anchor/index")
    Observable<JSONObject> getLiveList(@Body GetLiveRoomListEntity entity);


    /**
     * 用户信息
     */
    @Headers("Content-Type:application/json")
    @POST("/v1/anchor/info")
    Observable<JSONObject> getLiveUserInfo(@Body LiveUserInfoEntity liveUserInfoEntity);


    /**
     * 编辑直播间信息
     */
    @Headers("Content-Type:application/json")
    @POST("/v1/task/task-edit")
    Observable<JSONObject> ediLatestRoom(@Body TaskEditEntity entiy);


    /**
     * 返回任务信息
     */
    @Headers("Content-Type:application/json")
    @POST("/v1/task/latest-task")
    Observable<JSONObject> getLatestRoomInfo(@Body TaskInfoEntity entiy);

    /**
     * 直播间Id
     */
    @Headers("Content-Type:application/json")
    @POST("/v1/task/latest-task")
    Observable<JSONObject> getLiveRoomDetail(@Body GetLiveRoomDetailEntity iveRoomDetailEntity);


    /**
     * 上传图片
     *
     * @param file       图片
     * @param uploadType nrl_task_pic直播间  nrl_complaint_pic投诉
     */
    @Multipart
    @POST("/v1/upload-file/image")
    Observable<JSONObject> uploadLiveFile(@Part MultipartBody.Part file, @Query("upload_type") String uploadType);


    /**
     * 用户直播列表
     */
    @Headers("Content-Type:application/json")
    @POST("/v1/task/get-tasks-by-user")
    Observable<JSONObject> getUserLiveTask(@Body UserLiveTaskEntity userLiveTaskEntity);

    /**
     * 开始直播
     */
    @Headers("Content-Type:application/json")
    @POST("/v1/task/start-task")
    Observable<JSONObject> startLiveTask(@Body StartLiveEntity startLiveEntity);

    /**
     * 结束直播
     */
    @Headers("Content-Type:application/json")
    @POST("/v1/task/stop-task")
    Observable<JSONObject> stopLiveTask(@Body StopLiveEntity stopLiveEntity);


    /**
     * 查询关联信息
     * params:cps_id
     */
    @GET("/v1/goods/get-bind-info")
    @Headers("Content-Type:application/json")
    Observable<JSONObject> getLiftByCpsId(@Query("cps_id") String cpsId);

    /**
     * 发送心跳包
     */
    @Headers("Content-Type:application/json")
    @POST("/v1/task/set-life-period")
    Observable<JSONObject> sendHeartPackage(@Body HeartPackageEntity heartPackageEntity);

    /**
     * im签名
     */
    @Headers("Content-Type:application/json")
    @POST("/v1/im/get-sig")
    Observable<JSONObject> getImSign(@Body ImSignEntity imSignEntity);
}
