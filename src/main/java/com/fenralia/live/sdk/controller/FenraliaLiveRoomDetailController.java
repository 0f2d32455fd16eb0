/*
 * Fetches the details of one live room for a group and user, and delivers them, typed with
 * IPull_url and IVod_url, to LiveRoomResultCallBack. The request body is a GetLiveRoomDetailEntity
 * holding group_id and user_id. The reply is converted to the caller's result class, and
 * BaseController records the subscription for dispose().
 */
package com.fenralia.live.sdk.controller;

import com.fenralia.live.sdk.interfaces.ILiveRoomDetail;
import com.fenralia.live.sdk.interfaces.IFenraliaLiveSDKResult;
import com.fenralia.live.sdk.interfaces.IPull_url;
import com.fenralia.live.sdk.interfaces.IVod_url;
import com.fenralia.live.sdk.model.request.GetLiveRoomDetailEntity;
import com.fenralia.live.sdk.net.FenraliaLiveSDK;
import com.fenralia.app.user.utils.RxUtils;

public class FenraliaLiveRoomDetailController extends BaseController {


    public interface LiveRoomResultCallBack{
        void getLiveDetailResult(ILiveRoomDetail<IPull_url, IVod_url> liveRoomDetail);
        void getLiveDetailFault(String errorMsg);
    }

    /**
     * classIniT is checked first and throws IllegalArgumentException if null, before anything is
     * sent. isSuccess() chooses between the detail and fault callbacks. A stream error passes only
     * its message, which can be null, to getLiveDetailFault.
     */
    public <T extends IFenraliaLiveSDKResult<ILiveRoomDetail<IPull_url, IVod_url>>> void  getLiveRoomDetail(String group_id, String user_id, Class<T> classIniT , final LiveRoomResultCallBack callBack){
        checkClassRef(classIniT);
        GetLiveRoomDetailEntity getLiveRoomDetailEntity = new GetLiveRoomDetailEntity();
        getLiveRoomDetailEntity.group_id = group_id;
        getLiveRoomDetailEntity.user_id = user_id;
        FenraliaLiveSDK.getInstance().getFenraliaLiveApi()
                .getLiveRoomDetail(getLiveRoomDetailEntity)
                .compose(RxUtils.<T>classTransform(classIniT))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                         @Override
                         public void onNext(T t) {
                             if (callBack != null){
                                 if (t.isSuccess()){
                                     callBack.getLiveDetailResult(t.getData());
                                 }else {
                                     callBack.getLiveDetailFault(t.getMessage());
                                 }
                             }
                         }

                         @Override
                         public void onError(Throwable e) {
                             if (callBack != null){
                                 callBack.getLiveDetailFault(e.getMessage());
                             }
                         }
                     });
    }
}
