/*
 * Requests a page of interest tags: the constructor wraps the caller's callback in a
 * BaseNewsListDataReciver held in the inherited dataReciver, and getInterestTagList passes the
 * page, page size, that receiver and a new FollowDataReceiver to DataInvokeUtil.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.FollowDataReceiver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class GetInterestInvoker extends BaseDataInvoker {

    public GetInterestInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
        super();
        dataReciver = new BaseNewsListDataReciver(callBack);
    }

    public void getInterestTagList(int page, int prePage) {
        DataInvokeUtil.getInterestTagList(page, prePage, dataReciver, new FollowDataReceiver());
    }
}
