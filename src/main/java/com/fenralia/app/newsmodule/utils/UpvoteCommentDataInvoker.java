/*
 * Sends comment upvote and comment deletion requests. Both route their results through one
 * BaseNewsListDataReciver built from the constructor's callback, so both report to the same
 * callback.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.newsmodule.model.CommentupListDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * 功能:点赞相关的类
 */

public class UpvoteCommentDataInvoker extends BaseDataInvoker {

    public UpvoteCommentDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callback) {
        dataReciver = new BaseNewsListDataReciver<>(callback);
    }

    /**
     * 点赞的方法实现
     */
    public void getCommentList(String newsid, String commentid, String uid) {
        // Sends the upvote_comment request for the given news, comment and user ids; the reply is
        // parsed into a new CommentupListDataReciver.
        DataInvokeUtil.upvote_comment(newsid, commentid, uid, dataReciver, new CommentupListDataReciver());
    }

    /**
     * 删除评论
     *
     * @param newsid
     * @param commentid
     */
    public void deleteComment(String newsid, String commentid) {
        // The reply is read into a plain BaseMessageReciver, which carries no list data.
        DataInvokeUtil.deleteComment(newsid, commentid, dataReciver, new BaseMessageReciver());
    }

}
