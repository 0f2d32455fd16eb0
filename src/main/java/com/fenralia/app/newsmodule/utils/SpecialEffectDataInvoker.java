/*
 * Requests one page of special-effect articles for a catalog and delivers the parsed result to the
 * caller's callback.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class SpecialEffectDataInvoker extends BaseDataInvoker {

    public SpecialEffectDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> returnCall){
        // The handler stored in the inherited dataReciver forwards results to returnCall, and
        // every request from this invoker uses it.
        dataReciver = new BaseDataReciverHandler(returnCall);
    }
    public void  getSpecialEffect(int pageIndex, int pagesize, String catalogId) {

        // A new ArticleListData is passed as the parse target for each request.
        DataInvokeUtil.getSpecialEffect(pageIndex,pagesize,catalogId,dataReciver,new ArticleListData());
    }
}
