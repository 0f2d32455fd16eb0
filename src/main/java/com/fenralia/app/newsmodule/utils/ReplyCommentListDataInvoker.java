/*
 * Requests pages of reply comments through DataInvokeUtil. Each request passes the inherited
 * dataReciver, built once in the constructor around the caller's callback, together with a fresh
 * ReplyListHelper.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.newsmodule.model.ReplyListHelper;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * 新闻回复评论
 */

public class ReplyCommentListDataInvoker extends BaseDataInvoker {

    /**
     * Wraps the callback once, so every later request on this instance reports to the same
     * callback.
     */
    public ReplyCommentListDataInvoker(DataInvokeCallBack<ReplyListHelper> callBack) {
        dataReciver = new BaseNewsListDataReciver(callBack);
    }

    /**
     * 获取社区 回复评论
     *
     * @param articleId 文章id
     * @param pageIndex
     */
    public void getCommunityReplyCommentList(String articleId, int pageIndex) {
        // The community request takes the page index as text, while getReplyCommentList passes it
        // as an int.
        String requestIndex = String.valueOf(pageIndex);
        // The two nulls fill the request's extra parameters, which this call leaves unset.
        DataInvokeUtil.getCommunityReplyCommentList(articleId, requestIndex, null, null, dataReciver, new ReplyListHelper());
    }

    /**
     * 获取回复评论
     *
     * @param newsId      文章id
     * @param pageIndex
     * @param comment_id
     * @param remark_numb
     */
    public void getReplyCommentList(String newsId, int pageIndex, String comment_id, int remark_numb) {

        // remark_numb is sent as text, so 3 becomes "3".
        DataInvokeUtil.getReplyCommentList(newsId, pageIndex, comment_id, String.valueOf(remark_numb), dataReciver, new ReplyListHelper());
    }
}
