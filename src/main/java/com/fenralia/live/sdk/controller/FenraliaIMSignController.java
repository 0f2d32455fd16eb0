/*
 * Requests an IM signature string for a user id and passes it to an IFenraliaIMSignResult
 * callback. The request body is an ImSignEntity that carries only the user id.
 */
package com.fenralia.live.sdk.controller;

import com.fenralia.live.sdk.interfaces.IFenraliaIMSignResult;
import com.fenralia.live.sdk.interfaces.IFenraliaLiveSDKResult;
import com.fenralia.live.sdk.model.request.ImSignEntity;
import com.fenralia.live.sdk.net.FenraliaLiveSDK;
import com.fenralia.app.user.utils.RxUtils;

public class FenraliaIMSignController extends BaseController {

    /**
     * Success data goes to getImSignResult. A response with isSuccess() false and any stream error
     * both reach getImSignError with their message. With a null callBack the result is dropped,
     * though the subscription is still recorded for dispose().
     */
    public <T extends IFenraliaLiveSDKResult<String>> void getImSign(String userId, Class<T> returnType ,final IFenraliaIMSignResult callBack){
        ImSignEntity imSignEntity = new ImSignEntity();
        imSignEntity.userid = userId;
        FenraliaLiveSDK.getInstance().getFenraliaLiveApi()
                .getImSign(imSignEntity)
                .compose(RxUtils.<T>classTransform(returnType))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(new BaseObserver<T>() {
                         @Override
                         public void onNext(T t) {
                             if (callBack != null){
                                 if (t.isSuccess()){
                                     callBack.getImSignResult(t.getData());
                                 }else {
                                     callBack.getImSignError(t.getMessage());
                                 }
                             }
                         }
                         @Override
                         public void onError(Throwable e) {
                             if (callBack != null){
                                 callBack.getImSignError(e.getMessage());
                             }
                         }
                     });
    }

}
