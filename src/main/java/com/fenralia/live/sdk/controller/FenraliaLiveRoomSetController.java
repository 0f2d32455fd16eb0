/*
 * Fetches and edits a user's latest live room through the SDK's network API and reports the
 * outcome to a LiveRoomResultCallBack. Each public method fills a request entity and checks the
 * result class with checkClassRef. It then pipes the API observable through
 * RxUtils.classTransform(clz) and RxUtils.schedulersTransformer() and subscribes with a
 * BaseObserver. A response whose isSuccess() is true delivers getData(); a failed response or a
 * stream error sends a message string to getLiveDetailFault instead.
 */
package com.fenralia.live.sdk.controller;

import com.fenralia.live.sdk.interfaces.ILiveRoomDetail;
import com.fenralia.live.sdk.interfaces.IFenraliaLiveSDKResult;
import com.fenralia.live.sdk.interfaces.IPull_url;
import com.fenralia.live.sdk.interfaces.IVod_url;
import com.fenralia.live.sdk.model.request.TaskEditEntity;
import com.fenralia.live.sdk.model.request.TaskInfoEntity;
import com.fenralia.live.sdk.net.FenraliaLiveSDK;
import com.fenralia.app.user.utils.RxUtils;

public class FenraliaLiveRoomSetController extends BaseController {

    /**
     * Receives either the room detail or an error message, one call per emitted response or error;
     * nothing is called when the callback passed in is null.
     */
    public interface LiveRoomResultCallBack {
        void getLiveDetailResult(ILiveRoomDetail<IPull_url, IVod_url> result);

        void getLiveDetailFault(String errMsg);
    }

    /**
     * group_id and user_id go into the request exactly as given, unlike editLatestRoom, which
     * always overwrites group_id with FenraliaLiveSDK.GroupId.
     */
    public <T extends IFenraliaLiveSDKResult<ILiveRoomDetail<IPull_url, IVod_url>>> void getLatestRoomInfo(String group_id, String user_id, Class<T> clz, final LiveRoomResultCallBack callBack) {
        checkClassRef(clz);
        TaskInfoEntity taskInfoEntity = new TaskInfoEntity();
        taskInfoEntity.group_id = group_id;
        taskInfoEntity.user_id = user_id;
        FenraliaLiveSDK.getInstance().getFenraliaLiveApi().getLatestRoomInfo(taskInfoEntity).compose(RxUtils.classTransform(clz)).compose(RxUtils.schedulersTransformer()).subscribe(new BaseObserver<T>() {
            @Override
            public void onNext(T liveDetailEntity) {
                if (callBack != null) {
                    if (liveDetailEntity.isSuccess()) {
                        callBack.getLiveDetailResult(liveDetailEntity.getData());
                    } else {
                        callBack.getLiveDetailFault(liveDetailEntity.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    // Throwable.getMessage() may return null for exceptions built without a
                    // message, so getLiveDetailFault must accept a null errMsg.
                    callBack.getLiveDetailFault(e.getMessage());
                }
            }
        });
    }

    public <T extends IFenraliaLiveSDKResult<ILiveRoomDetail<IPull_url, IVod_url>>> void editLatestRoom(final TaskEditEntity taskEditEntity, Class<T> clz, final LiveRoomResultCallBack callBack) {
        checkClassRef(clz);
        // Mutates the caller's entity: any group_id the caller set is replaced by the SDK-wide
        // FenraliaLiveSDK.GroupId before the request is sent.
        taskEditEntity.group_id = FenraliaLiveSDK.GroupId;
        FenraliaLiveSDK.getInstance().getFenraliaLiveApi().ediLatestRoom(taskEditEntity).compose(RxUtils.classTransform(clz)).compose(RxUtils.schedulersTransformer()).subscribe(new BaseObserver<T>() {
            @Override
            public void onNext(T liveDetailEntity) {
                if (callBack != null) {
                    if (liveDetailEntity.isSuccess()) {
                        callBack.getLiveDetailResult(liveDetailEntity.getData());
                    } else {
                        callBack.getLiveDetailFault(liveDetailEntity.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    callBack.getLiveDetailFault(e.getMessage());
                }
            }
        });
    }
}
