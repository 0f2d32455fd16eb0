/*
 * Fetches component content lists for news views by passing requests to
 * DataInvokeUtil.contentComponent. The constructor wraps the caller's callback in a
 * BaseNewsListDataReciver and keeps it as the inherited dataReciver, so every overload reports
 * through that callback. The first overload makes a new ArticleListData as the message receiver,
 * while the other two take one from the caller.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class ComponentRelativeInvoker  extends BaseDataInvoker {

    public ComponentRelativeInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callback) {
        dataReciver = new BaseNewsListDataReciver<>(callback);
    }

    public void getContentComponent(ArticleItem catalog, String keyword, String obejctId, String componentId, String componentType, int pageIndex, int pageSize,int fromType) {
        DataInvokeUtil.contentComponent(catalog,keyword,obejctId,componentId,componentType,pageIndex,null,pageSize,fromType,dataReciver,new ArticleListData());
    }

    public void getContentComponent(ArticleItem catalog, String keyword, String obejctId, String componentId, String type, int pageIndex, int pageSize,int fromType,BaseMessageReciver messageReciver) {
        // The short-clip argument is passed as null here; the next overload passes the caller's
        // value.
        DataInvokeUtil.contentComponent(catalog,keyword,obejctId,componentId,type,fromType,null,pageIndex,pageSize,dataReciver,messageReciver);
    }

    public void getContentComponent(ArticleItem catalog, String keyword, String obejctId, String componentId, String type, String shortClip,int pageIndex, int pageSize,int fromType,BaseMessageReciver messageReciver) {
        DataInvokeUtil.contentComponent(catalog,keyword,obejctId,componentId,type,fromType,shortClip,pageIndex,pageSize,dataReciver,messageReciver);
    }
}
