/*
 * Fetches the gift list for a cps_id through the SDK's API. The response is converted to the
 * caller's result class, and the data or an error message is reported to GetGiftListCallBack. The
 * observer comes from BaseController, so calling dispose() on this controller drops a pending
 * request.
 */
package com.fenralia.live.sdk.controller;

import com.fenralia.live.sdk.interfaces.IGiftData;
import com.fenralia.live.sdk.interfaces.IFenraliaLiveSDKResult;
import com.fenralia.live.sdk.net.FenraliaLiveSDK;
import com.fenralia.app.user.utils.RxUtils;

public class FenraliaGiftController extends BaseController {


    public interface GetGiftListCallBack{
        void getGiftListResult(IGiftData data);
        void getGiftListError(String msg);
    }

    /**
     * classIniT must be non-null. A response whose isSuccess() is false reaches getGiftListError
     * with its own message, and so does any stream error. With a null callback the outcome is
     * discarded.
     */
    public <T extends IFenraliaLiveSDKResult<IGiftData>> void getGiftData(String cps_id, Class<T> classIniT ,final GetGiftListCallBack giftListCallBack){
        checkClassRef(classIniT);
        FenraliaLiveSDK.getInstance().getFenraliaLiveApi()
                .getLiftByCpsId(cps_id)
                .compose(RxUtils.<T>classTransform(classIniT))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                         @Override
                         public void onNext(T t) {
                             if (giftListCallBack != null){
                                 if (t.isSuccess()){
                                     giftListCallBack.getGiftListResult(t.getData());
                                 }else {
                                     giftListCallBack.getGiftListError(t.getMessage());
                                 }
                             }
                         }
                         @Override
                         public void onError(Throwable e) {
                             if (giftListCallBack != null){
                                 giftListCallBack.getGiftListError(e.getMessage());
                             }
                         }
                     });
    }

}
