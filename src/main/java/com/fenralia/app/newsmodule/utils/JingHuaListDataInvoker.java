/*
 * Requests a channel's article list by reusing NewsListDataInvoker's receiver setup and sending
 * both list-request forms to DataInvokeUtil with a JingHuaMsgReciver.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.JingHuaMsgReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * 精华列表数据请求
 */
public class JingHuaListDataInvoker extends NewsListDataInvoker {

    public JingHuaListDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
        super(callBack);
    }

    /**
     * The area argument is not used; null is always passed in its place, so both forms send the
     * same request for the same channel and page.
     */
    @Override
    public void getArticleListById(String channelId, String area, int page, int prePage) {

        DataInvokeUtil.getArticleListById(channelId, page, prePage, null, dataReciver, new JingHuaMsgReciver());
    }

    /** The form the list fragment calls (BaseNewsListFragment.getNewsListData). */
    @Override
    public void getArticleListById(String channelId, int page, int prePage) {
        // Delegates with a null area, so both overloads reach one request path.
        getArticleListById(channelId, null, page, prePage);
    }

}
