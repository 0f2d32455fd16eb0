/*
 * Requests a page of articles for a column and parses the reply as AlbumListData. The constructor
 * calls initDataReciver to set the inherited dataReciver. getArticleListById passes the column id,
 * start index, count, a null fourth argument, that receiver and a new AlbumListData to
 * DataInvokeUtil.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.AlbumListData;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class AlbumListDataInvoker extends BaseDataInvoker {

    public AlbumListDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> dataInvokeCallBack) {
        initDataReciver(dataInvokeCallBack);
    }

    /**
     * Subclasses can override this to install another receiver. It runs from the constructor,
     * before any subclass field initialisers.
     */
    protected void initDataReciver(DataInvokeCallBack<?  extends BaseMessageReciver> dataInvokeCallBack) {
        this.dataReciver = new BaseNewsListDataReciver(dataInvokeCallBack);
    }

    public void getArticleListById(String columnId, int index, int count) {
        DataInvokeUtil.getArticleListById(columnId, index, count, null, dataReciver, new AlbumListData());
    }
}
