/*
 * Requests the child navigation entries for a navigation id through DataInvokeUtil and reports the
 * results to the caller's callback through a BaseNewsListDataReciver stored in the inherited
 * dataReciver field.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.newsmodule.model.NavigateListReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class NavigateDataInvoker extends BaseDataInvoker {


    public NavigateDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
        dataReciver = new BaseNewsListDataReciver<>(callBack);
    }

    public void invokeChildNavigate(String navigateId, Context context){
        invokeChildNavigate(navigateId, context ,false);
    }
    public void invokeChildNavigate(String navigateId, Context context ,boolean showChild){
        NavigateListReciver navigateListReciver = new NavigateListReciver();
        navigateListReciver.context = context;
        // showChild is sent as 1 or 0, and the two-argument overload always sends 0.
        DataInvokeUtil.getNavigateChildren(navigateId,showChild?1:0,dataReciver,navigateListReciver);
    }
}
