/*
 * Requests comment lists and routes the results to the callback given at construction. Each
 * request hands DataInvokeUtil the shared dataReciver, which wraps that callback, together with a
 * new CommentListDataReciver.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.newsmodule.model.CommentListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class CommentListDataInvoker extends BaseDataInvoker {

    public CommentListDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callBack) {
        dataReciver = new BaseNewsListDataReciver<>(callBack);
    }

    public void getCommentList(int siteID, String articleID, int offset, String maxId) {
        DataInvokeUtil.getCommentList(siteID, articleID, offset, maxId, dataReciver, new CommentListDataReciver());
    }

    public void getCommentList(String articleID, int offset, String maxId) {
        // Same request with the site id fixed at 1.
        DataInvokeUtil.getCommentList(1, articleID, offset, maxId, dataReciver, new CommentListDataReciver());
    }


    public void getCommunityCommentList(String articleID, int offset) {
        // The offset is sent as a decimal string, and the last two request arguments are null.
        DataInvokeUtil.getCommunityCommentList(articleID, offset + "", null, null, dataReciver, new CommentListDataReciver());
    }
}
