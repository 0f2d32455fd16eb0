/*
 * Fetches YouZan token data for a user: the constructor wraps the caller's callback in a
 * BaseDataReciverHandler stored in the inherited dataReciver, and getYouZanToken hands that
 * handler and a fresh YouZanMsgReciver to DataInvokeUtil.
 */
package com.fenralia.app.newsmodule.fragment.youzan;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.YouZanMsgReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class YouZanDataInvoker extends BaseDataInvoker {


    public YouZanDataInvoker(DataInvokeCallBack<YouZanMsgReciver> youZanMsgReciverDataInvokeCallBack) {
        dataReciver = new BaseDataReciverHandler<YouZanMsgReciver>(youZanMsgReciverDataInvokeCallBack);
    }

    public void getYouZanToken(String userId) {
        DataInvokeUtil.getYouZanToken(userId, dataReciver, new YouZanMsgReciver());
    }
}
