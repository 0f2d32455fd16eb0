/*
 * Loads one page of live rooms for a group and hands the list, or an error message, to
 * GetLiveListCallBack. The group id, page and page_size travel in a GetLiveRoomListEntity request
 * body. The response is converted to the caller's result class, and BaseController keeps the
 * subscription so dispose() can cancel it.
 */
package com.fenralia.live.sdk.controller;

import com.fenralia.live.sdk.interfaces.IFenraliaLiveRoomItem;
import com.fenralia.live.sdk.interfaces.IFenraliaLiveSDKResult;
import com.fenralia.live.sdk.model.request.GetLiveRoomListEntity;
import com.fenralia.live.sdk.net.FenraliaLiveSDK;
import com.fenralia.app.user.utils.RxUtils;

import java.util.List;

public class FenraliaLiveListController extends BaseController {


    public interface GetLiveListCallBack{
        void getLiveRoomListResult(List<IFenraliaLiveRoomItem> data);
        void getLiveRoomListError(String msg);
    }

    /**
     * classIniT is checked before any request is built. page and page_size are passed on as given,
     * with no range checks here. A response with isSuccess() false reports its own message, a
     * stream error reports the throwable's message, and a null callback drops both.
     */
    public <T extends IFenraliaLiveSDKResult<List<IFenraliaLiveRoomItem>>> void getLiveRoomList(String group_id, int page, int page_size, Class<T> classIniT , final GetLiveListCallBack liveListCallBack){
        checkClassRef(classIniT);
        GetLiveRoomListEntity getLiveRoomListEntity = new GetLiveRoomListEntity();
        getLiveRoomListEntity.group_id = group_id;
        getLiveRoomListEntity.page = page;
        getLiveRoomListEntity.page_size = page_size;
        FenraliaLiveSDK.getInstance().getFenraliaLiveApi()
                .getLiveList(getLiveRoomListEntity)
                .compose(RxUtils.<T>classTransform(classIniT))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                         @Override
                         public void onNext(T t) {
                             if (liveListCallBack != null){
                                 if (t.isSuccess()){
                                     liveListCallBack.getLiveRoomListResult(t.getData());
                                 }else {
                                     liveListCallBack.getLiveRoomListError(t.getMessage());
                                 }
                             }
                         }
                         @Override
                         public void onError(Throwable e) {
                             if (liveListCallBack != null){
                                 liveListCallBack.getLiveRoomListError(e.getMessage());
                             }
                         }
                     });
    }

}
