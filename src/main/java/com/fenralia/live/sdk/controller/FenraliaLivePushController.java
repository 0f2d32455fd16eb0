/*
 * Starts and stops a live push task on the server and keeps it alive with periodic heartbeats.
 * Start and stop each have an overload that fills a StartLiveEntity or StopLiveEntity from loose
 * fields and delegates to the entity overload. That overload sends the request, converts the reply
 * to the caller's class and reports success data or an error message to the matching callback.
 * sendHeartPackage repeats a heartbeat request on a fixed interval until dispose() on this
 * controller cancels it, because BaseObserver records that subscription like every other request
 * here.
 */
package com.fenralia.live.sdk.controller;

import android.util.Log;

import com.fenralia.live.sdk.interfaces.ILivePushResultData;
import com.fenralia.live.sdk.interfaces.IFenraliaLiveSDKResult;
import com.fenralia.live.sdk.interfaces.IStopPushData;
import com.fenralia.live.sdk.model.request.HeartPackageEntity;
import com.fenralia.live.sdk.model.request.StartLiveEntity;
import com.fenralia.live.sdk.model.request.StopLiveEntity;
import com.fenralia.live.sdk.net.FenraliaLiveSDK;
import com.fenralia.app.user.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class FenraliaLivePushController extends BaseController {

    /**
     * Receives the server's push data on success, or the message from a failed response or a
     * stream error.
     */
    public interface StartPushCallBack{
        void startPushSuccess(ILivePushResultData result);
        void startPushFault(String errorMsg);
    }

    public interface StopPushCallBack{
        void stopPushSuccess(IStopPushData result);
        void stopPushFault(String errorMsg);
    }

    /**
     * Only copies the fields into a StartLiveEntity; the class check and the request happen in the
     * entity overload.
     */
    public <T extends IFenraliaLiveSDKResult<ILivePushResultData>> void  startPushTask(String group_id, int direction, String task_pic, String task_title, String user_id, Class<T> classIniT , final StartPushCallBack startPushCallBack){
        StartLiveEntity startLiveEntity = new StartLiveEntity();
        startLiveEntity.direction = direction;
        startLiveEntity.group_id = group_id;
        startLiveEntity.task_pic = task_pic;
        startLiveEntity.task_title = task_title;
        startLiveEntity.user_id = user_id;
        startPushTask(startLiveEntity, classIniT, startPushCallBack);
    }

    /**
     * classIniT must be non-null. The early return in onNext makes a null callback ignore the
     * reply, in line with the null checks in the other handlers.
     */
    public <T extends IFenraliaLiveSDKResult<ILivePushResultData>> void  startPushTask(StartLiveEntity startLiveEntity, Class<T> classIniT , final StartPushCallBack startPushCallBack){
        checkClassRef(classIniT);
        FenraliaLiveSDK.getInstance().getFenraliaLiveApi()
                .startLiveTask(startLiveEntity)
                .compose(RxUtils.<T>classTransform(classIniT))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                         @Override
                         public void onNext(T t) {
                             if (startPushCallBack == null) return;
                             if (t.isSuccess()){
                                 startPushCallBack.startPushSuccess(t.getData());
                             }else {
                                 startPushCallBack.startPushFault(t.getMessage());
                             }
                         }

                         @Override
                         public void onError(Throwable e) {
                            if (startPushCallBack != null){
                                startPushCallBack.startPushFault(e.getMessage());
                            }
                         }
                     });
    }

    /**
     * Copies group, task id and user into a StopLiveEntity and delegates to the entity overload.
     */
    public <T extends IFenraliaLiveSDKResult<IStopPushData>> void  stopLiveTask(String group_id, String id,  String user_id, Class<T> classIniT , final StopPushCallBack stopPushCallBack){
        StopLiveEntity stopLiveEntity = new StopLiveEntity();
        stopLiveEntity.group_id = group_id;
        stopLiveEntity.id = id;
        stopLiveEntity.user_id = user_id;
        stopLiveTask(stopLiveEntity, classIniT, stopPushCallBack);
    }

    /**
     * Follows the same flow as the start request: isSuccess() picks stopPushSuccess or
     * stopPushFault, and transport errors also land in stopPushFault.
     */
    public <T extends IFenraliaLiveSDKResult<IStopPushData>> void  stopLiveTask(StopLiveEntity stopLiveEntity, Class<T> classIniT , final StopPushCallBack stopPushCallBack){
        checkClassRef(classIniT);
        FenraliaLiveSDK.getInstance().getFenraliaLiveApi()
                .stopLiveTask(stopLiveEntity)
                .compose(RxUtils.<T>classTransform(classIniT))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                         @Override
                         public void onNext(T t) {
                             if (stopPushCallBack != null){
                                 if (t.isSuccess()){
                                     stopPushCallBack.stopPushSuccess(t.getData());
                                 }else {
                                     stopPushCallBack.stopPushFault(t.getMessage());
                                 }
                             }
                         }

                         @Override
                         public void onError(Throwable e) {
                             if (stopPushCallBack != null){
                                 stopPushCallBack.stopPushFault(e.getMessage());
                             }
                         }
                     });
    }
    /**
     * Observable.interval with an initial delay of 0 fires at once and then every period in
     * timeUnit; e.g. period 10 with SECONDS sends at 0s, 10s, 20s and so on. Each tick posts the
     * same HeartPackageEntity through flatMap, so a slow reply does not hold back the next tick.
     * Calling this twice starts two loops, and both stop only on dispose().
     */
    public void sendHeartPackage(long period, TimeUnit timeUnit, String user_id, int id, String group_id){
        // Built once and final so the anonymous function can send the same body on every tick.
        final HeartPackageEntity heartPackageEntity = new HeartPackageEntity();
        heartPackageEntity.group_id = group_id;
        heartPackageEntity.id = id;
        heartPackageEntity.user_id = user_id;
        Observable.interval(0, period, timeUnit)
                .flatMap(new Function<Long, ObservableSource<JSONObject>>() {
                    @Override
                    public ObservableSource<JSONObject> apply(Long aLong) throws Exception {
                        // A failed heartbeat is logged and skipped, so the interval keeps going.
                        return FenraliaLiveSDK.getInstance().getFenraliaLiveApi()
                                .sendHeartPackage(heartPackageEntity)
                                .onErrorResumeNext(new Function<Throwable, ObservableSource<JSONObject>>() {
                                    @Override
                                    public ObservableSource<JSONObject> apply(Throwable e) throws Exception {
                                        Log.w(FenraliaLiveSDK.TAG, "sendHeartPackage Error:"+ e.getMessage());
                                        // An empty source adds nothing to the merged stream, so
                                        // onNext below logs only replies that actually arrived.
                                        return Observable.empty();
                                    }
                                });
                    }
                })
                .compose(RxUtils.<JSONObject>schedulersTransformer())
                .subscribe(new BaseObserver<JSONObject>() {

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        Log.w(FenraliaLiveSDK.TAG, "sendHeartPackage :"+ jsonObject);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors from single requests are caught upstream, so this sees only
                        // failures outside them, such as an exception thrown while building the
                        // request in apply; after it the loop has ended.
                        Log.w(FenraliaLiveSDK.TAG, "sendHeartPackage Error:"+ e.getMessage());
                    }
                });
    }
}
