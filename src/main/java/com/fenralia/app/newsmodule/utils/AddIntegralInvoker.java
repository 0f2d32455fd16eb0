/*
 * Sends one add-points request. The constructor wraps the callback in a BaseNewsListDataReciver
 * held as the inherited dataReciver. addintegral then hands that receiver and a new
 * BaseMessageReciver to DataInvokeUtil.addintegral, along with the points, token, user id and
 * action.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class AddIntegralInvoker extends BaseDataInvoker {

    public AddIntegralInvoker(DataInvokeCallBack<? extends  BaseMessageReciver> dataInvokeCallBack) {
        this.dataReciver = new BaseNewsListDataReciver(dataInvokeCallBack);
    }



    public void addintegral(int integral,String token,String userid,String action) {
        DataInvokeUtil.addintegral(integral,token,userid,action, dataReciver, new BaseMessageReciver());
    }



}
