/*
 * Loads a user's live profile for the SDK's configured group and reports it to a
 * LiveUserInfoCallBack. getLiveUserInfo builds a LiveUserInfoEntity from FenraliaLiveSDK.GroupId
 * and the given user_id and sends it through the network API. It converts the response with
 * RxUtils.classTransform(clz) and the scheduler transformer. Success maps to getData(); a failed
 * response or a stream error maps to a message.
 */
package com.fenralia.live.sdk.controller;

import com.fenralia.live.sdk.interfaces.ILiveUserInfo;
import com.fenralia.live.sdk.interfaces.IFenraliaLiveSDKResult;
import com.fenralia.live.sdk.model.request.LiveUserInfoEntity;
import com.fenralia.live.sdk.net.FenraliaLiveSDK;
import com.fenralia.app.user.utils.RxUtils;

public class FenraliaLiveUserInfoController extends BaseController {

    public interface LiveUserInfoCallBack {
        void getLiveUserInfoResult(ILiveUserInfo result);

        void getLiveUserInfoFault(String errMsg);
    }

    /**
     * The caller chooses only user_id; the group is read from FenraliaLiveSDK.GroupId at the
     * moment of the call.
     */
    public <T extends IFenraliaLiveSDKResult<ILiveUserInfo>> void getLiveUserInfo(String user_id, Class<T> clz, final LiveUserInfoCallBack callBack) {
        LiveUserInfoEntity liveUserInfoEntity = new LiveUserInfoEntity();
        liveUserInfoEntity.group_id = FenraliaLiveSDK.GroupId;
        liveUserInfoEntity.user_id = user_id;
        FenraliaLiveSDK.getInstance().getFenraliaLiveApi().getLiveUserInfo(liveUserInfoEntity).compose(RxUtils.classTransform(clz)).compose(RxUtils.schedulersTransformer()).subscribe(new BaseObserver<T>() {
            @Override
            public void onNext(T t) {
                if (callBack != null) {
                    // A response that arrives but reports failure is handled like a transport
                    // error: the caller receives only its server message through
                    // getLiveUserInfoFault.
                    if (t.isSuccess()) {
                        callBack.getLiveUserInfoResult(t.getData());
                    } else {
                        callBack.getLiveUserInfoFault(t.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    callBack.getLiveUserInfoFault(e.getMessage());
                }
            }
        });
    }
}
