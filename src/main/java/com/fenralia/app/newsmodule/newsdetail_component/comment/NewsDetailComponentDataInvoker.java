/*
 * Data invoker whose constructor installs a BaseNewsListDataReciver wrapping the given callback as
 * the inherited dataReciver. Because initDataReciver is called from the constructor, an override
 * runs before the subclass's own field initializers.
 */
package com.fenralia.app.newsmodule.newsdetail_component.comment;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;

public class NewsDetailComponentDataInvoker extends BaseDataInvoker {//数据调用父类
    public NewsDetailComponentDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> dataInvokeCallBack) {
        super();
        initDataReciver(dataInvokeCallBack);// 初始化数据解析类
    }

    protected void initDataReciver(DataInvokeCallBack<? extends BaseMessageReciver> dataInvokeCallBack) {
        dataReciver = new BaseNewsListDataReciver<>(dataInvokeCallBack);
    }
}
