/*
 * Sends an integral request for a type, user id and token through DataInvokeUtil.integral. The
 * reply is handled by a BaseNewsListDataReciver that wraps the caller's callback.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class IntegralInvoker extends BaseDataInvoker {

    public IntegralInvoker(DataInvokeCallBack<? extends BaseMessageReciver> dataInvokeCallBack) {
        this.dataReciver = new BaseNewsListDataReciver<>(dataInvokeCallBack);
    }

    public void integral(int type, String userid, String token) {
        // The fourth argument is always the fixed string "1", so callers cannot vary it.
        DataInvokeUtil.integral(type, userid, token, "1", dataReciver, new BaseMessageReciver());
    }
}
