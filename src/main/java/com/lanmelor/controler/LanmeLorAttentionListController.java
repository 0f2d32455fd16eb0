/*
 * Fetches one page of the user's attention list and passes like, unlike and cleanup through to a
 * detail controller it holds. Each list request builds an observer that hands the converted
 * result, or the error message, to an optional listener. It then runs the API call through a
 * result transform and the shared scheduler transform before subscribing. The two overloads differ
 * only in how the response becomes a value: a fixed attention-list handler, or a Gson conversion
 * into a class given by the caller and checked first. destory runs the base cleanup and then the
 * held controller's.
 */
package com.lanmelor.controler;

import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.user.controller.BaseController;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.lanmelor.interfaces.ILanmeLorLike;
import com.lanmelor.model.attentionlist.LanmeLorAttentionListResult;
import com.lanmelor.model.attentionlist.LanmeLorRxUtils;

public class LanmeLorAttentionListController extends BaseController {

    /**
     * Optional collaborator set in the constructor; like, unlike and destory do nothing with it
     * when it is null.
     */
    LanmeLorDetailController lanmeLorDetailController;

    public LanmeLorAttentionListController(LanmeLorDetailController lanmeLorDetailController) {
        this.lanmeLorDetailController = lanmeLorDetailController;
    }

    /**
     * 自媒体我的关注
     *
     * @param current_page           当前页
     * @param reply_page             每页条数
     * @param iRefreshAttentionList  刷新结果回调
     */
    public void getLanmeLorAttentionList(String access_token, int current_page, int reply_page, UserInfo userInfo, GetLanmeLorAttentionListListener<LanmeLorAttentionListResult> iRefreshAttentionList) {
        // Only onNext and onError are relayed; with a null listener the request still runs and its
        // outcome is dropped.
        BaseObserver<LanmeLorAttentionListResult> observer = new BaseObserver<LanmeLorAttentionListResult>() {
            @Override
            public void onNext(LanmeLorAttentionListResult value) {
                if (iRefreshAttentionList != null) {
                    iRefreshAttentionList.getLanmeLorAttentionListResult(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (iRefreshAttentionList != null) {
                    // Only the Throwable's message is passed on, so an exception without a message
                    // reaches the listener as null.
                    iRefreshAttentionList.getLanmeLorAttentionListError(e.getMessage());
                }
            }
        };
        // Two tokens go out: the access_token argument and the one read from userInfo, which
        // therefore must not be null. handleAttentionList is applied before the scheduler
        // transform.
        DataInvokeUtil.getLanmeLorApi().getLanmeLorAttentionList(access_token, current_page, reply_page,  userInfo.getAccess_token())
                .compose(LanmeLorRxUtils.<LanmeLorAttentionListResult>handleAttentionList())
                .compose(RxUtils.<LanmeLorAttentionListResult>schedulersTransformer())
                .subscribe(observer);
    }

    public <T> void getLanmeLorAttentionList(String access_token, int current_page, int reply_page, UserInfo userInfo, GetLanmeLorAttentionListListener<T> iRefreshAttentionList, Class<T> clazz) {
        // The class reference is checked before the observer is built or any request is sent.
        this.checkClassRef(clazz);
        BaseObserver<T> observer = new BaseObserver<T>() {
            @Override
            public void onNext(T value) {
                if (iRefreshAttentionList != null) {
                    iRefreshAttentionList.getLanmeLorAttentionListResult(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (iRefreshAttentionList != null) {
                    iRefreshAttentionList.getLanmeLorAttentionListError(e.getMessage());
                }
            }
        };
        // gsonTransform converts the response into clazz, so the listener's T is whatever class
        // the caller passed.
        DataInvokeUtil.getLanmeLorApi().getLanmeLorAttentionList(access_token, current_page, reply_page, userInfo.getAccess_token())
                .compose(RxUtils.<T>gsonTransform(clazz))
                .compose(RxUtils.<T>schedulersTransformer())
                .subscribe(observer);
    }

    public void like (UserInfo userInfo, String dynamicId, ILanmeLorLike iLanmeLorLike)
    {
        if(this.lanmeLorDetailController!=null){
            // Only the token from userInfo is forwarded; the outcome goes from the detail
            // controller straight to iLanmeLorLike, not through this class.
            this.lanmeLorDetailController.like(userInfo.getAccess_token(),dynamicId,iLanmeLorLike);
        }
    }

    public void unlike (UserInfo userInfo, String dynamicId, ILanmeLorLike iLanmeLorLike) {
        if(this.lanmeLorDetailController!=null){
            this.lanmeLorDetailController.unlike(userInfo.getAccess_token(),dynamicId,iLanmeLorLike);
        }
    }

    @Override
    public void destory() {
        // Base cleanup runs first, then the detail controller disposes its own stored
        // subscriptions and drops its view callback.
        super.destory();
        if(this.lanmeLorDetailController!=null){
            this.lanmeLorDetailController.destory();
        }
    }

    /**
     * 我的关注刷新接口
     */
    public interface GetLanmeLorAttentionListListener<T> {
        /**
         * Receives the converted value of each successful response.
         */
        void getLanmeLorAttentionListResult(T result);

        /**
         * Receives the message of the Throwable that ended the request, which can be null.
         */
        void getLanmeLorAttentionListError(String message);
    }

}
