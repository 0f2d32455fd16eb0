/*
 * Pages through live task history for one or more users and reports it to a UserTaskCallBack. The
 * convenience overload packs user_ids, page and pageSize into a UserLiveTaskEntity with the SDK's
 * GroupId and delegates to the entity overload. That overload checks the class, calls
 * getUserLiveTask, converts and schedules the response, and routes success to getTaskListResult
 * and failures to getTaskListError.
 */
package com.fenralia.live.sdk.controller;

import com.fenralia.live.sdk.interfaces.IFenraliaLiveSDKResult;
import com.fenralia.live.sdk.interfaces.IUserLiveTaskData;
import com.fenralia.live.sdk.model.request.UserLiveTaskEntity;
import com.fenralia.live.sdk.net.FenraliaLiveSDK;
import com.fenralia.app.user.utils.RxUtils;

public class FenraliaLiveUserTaskController extends BaseController {


    public interface UserTaskCallBack {
        void getTaskListResult(IUserLiveTaskData liveUserTaskEntity);

        void getTaskListError(String errMsg);
    }

    /**
     * page and pageSize go into the request unchanged, with no range checks, and user_ids is a
     * single string sent as is.
     */
    public <T extends IFenraliaLiveSDKResult<IUserLiveTaskData>> void getLiveUserTaskList(String user_ids, int page, int pageSize, Class<T> clz, UserTaskCallBack callBack) {
        UserLiveTaskEntity userLiveTaskEntity = new UserLiveTaskEntity();
        userLiveTaskEntity.group_id = FenraliaLiveSDK.GroupId;
        userLiveTaskEntity.user_ids = user_ids;
        userLiveTaskEntity.page = page;
        userLiveTaskEntity.page_size = pageSize;
        getLiveUserTaskList(userLiveTaskEntity, clz, callBack);
    }


    /**
     * When called directly with a prebuilt entity, group_id is whatever the caller set, since only
     * the other overload fills it from FenraliaLiveSDK.GroupId.
     */
    public <T extends IFenraliaLiveSDKResult<IUserLiveTaskData>> void getLiveUserTaskList(UserLiveTaskEntity userLiveTaskEntity, Class<T> clz, UserTaskCallBack callBack) {
        checkClassRef(clz);
        FenraliaLiveSDK.getInstance().getFenraliaLiveApi().getUserLiveTask(userLiveTaskEntity).compose(RxUtils.classTransform(clz)).compose(RxUtils.schedulersTransformer()).subscribe(new BaseObserver<T>() {
            @Override
            public void onNext(T t) {
                if (callBack != null) {
                    if (t.isSuccess()) {
                        callBack.getTaskListResult(t.getData());
                    } else {
                        callBack.getTaskListError(t.getMessage());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (callBack != null) {
                    callBack.getTaskListError(e.getMessage());
                }
            }
        });
    }


}
