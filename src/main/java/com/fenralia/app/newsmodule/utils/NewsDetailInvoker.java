/*
 * Fetches one article through DataInvokeUtil and delivers the response to the inherited
 * dataReciver, which the constructor sets to a handler wrapping the caller's callback. A fresh
 * ArticleItemReciver is passed along to hold the parsed article.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class NewsDetailInvoker extends BaseDataInvoker {

    public NewsDetailInvoker(DataInvokeCallBack<? extends BaseMessageReciver> back) {
        dataReciver = new BaseNewsListDataReciver(back);
    }


    /**
     * Adds nothing to BaseDataReciverHandler. The constructor creates it as a raw type, so any
     * BaseMessageReciver callback fits.
     */
    class BaseNewsListDataReciver<T extends BaseMessageReciver> extends BaseDataReciverHandler<T> {
        public BaseNewsListDataReciver(DataInvokeCallBack<T> back) {
            super(back);
        }
    }


    public void getArticleById(String columnsId, String articleId, String tag) {

        DataInvokeUtil.getArticleById(columnsId, articleId, tag, 1, 1, dataReciver, new ArticleItemReciver());
    }


    /**
     * Same request as getArticleById but through getArticleByIdWithUid. Both pass the fixed values
     * 1 and 1.
     */
    public void getArticleByIdWithUid(String columnsId, String articleId, String tag) {
        DataInvokeUtil.getArticleByIdWithUid(columnsId, articleId, tag, 1, 1, dataReciver, new ArticleItemReciver());

    }
}
