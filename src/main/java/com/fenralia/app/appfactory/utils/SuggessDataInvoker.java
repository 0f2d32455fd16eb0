/*
 * Sends a feedback request with no arguments. The response is routed through a
 * BaseNewsListDataReciver built around the constructor's callback.
 */
package com.fenralia.app.appfactory.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class SuggessDataInvoker extends BaseDataInvoker{

    /**
     * The wildcard lets callers pass a callback typed to any BaseMessageReciver subclass.
     */
    public SuggessDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
        dataReciver = new BaseNewsListDataReciver<>(callBack);
    }


    public void feedback(){
        DataInvokeUtil.feedback(dataReciver,new BaseMessageReciver());
    }

}
