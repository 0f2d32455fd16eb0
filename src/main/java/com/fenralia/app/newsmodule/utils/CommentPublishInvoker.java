/*
 * Submits comments on articles and community posts, and each reply reaches the callback through
 * the shared dataReciver. The nested CallBack parses a JSON reply into a BaseMessageReciver and
 * calls success, or calls fault with the error message. It does either only while the invoker
 * isn't disposed and the callback reference is still held.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.interfaces.ICommentObj;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.XUtils3BaseCallBack;
import com.fenralia.app.user.utils.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentPublishInvoker extends BaseDataInvoker {
    public CommentPublishInvoker(DataInvokeCallBack<BaseMessageReciver> callBack) {
        dataReciver = new BaseNewsListDataReciver<BaseMessageReciver>(callBack);
    }

    /**
     * 发表评论
     *
     * @param userId   : 用户ID
     * @param comtent  : 评论内容
     * @param parentId ：父ID
     * @param replyId  ：被回复评论ID
     * @param flag     : 是否匿名 0：不匿名 1：匿名
     */
    public void publishComment(int siteID, String userId, String comtent, ICommentObj commentObject, String parentId, String replyId, int flag, Context context) {

        // The target is the comment object's id as a string, and the device description for the
        // server is sent with it. Three optional arguments are passed as null.
        DataInvokeUtil.submitComment(siteID, userId, comtent, "" + commentObject.getId(), parentId, replyId, flag, null, null, null, DeviceInfo.getDeviceInfo(context).getDeviceInfo4Server(), dataReciver, new BaseMessageReciver());


        // Only article targets are counted in comment analytics, and this runs right after the
        // request is sent, without waiting for its result.
        if (commentObject instanceof ArticleItem) {
            AnalysisUtils.commentAnalysis(context, (ArticleItem) commentObject);   // 统计评论用户
        }


    }


    public void publishCommunityComment(String userId, String articleID, String content, String parentId, String replyId) {
        DataInvokeUtil.publishCommunityComment(userId, articleID, content, parentId, replyId, dataReciver, new BaseMessageReciver());
    }


    public void publishCommunityComment(String userId, String articleID, String content) {
        // Posts a top-level comment with no parent and no replied-to comment.
        publishCommunityComment(userId, articleID, content, null, null);
    }


    class CallBack extends XUtils3BaseCallBack<String> {

        @Override
        public void onSuccess(String s) {
            try {
                if (!isDisposed() && dataReciver.getReference() != null) {
                    JSONObject jObj = new JSONObject(s);
                    BaseMessageReciver reciver = new BaseMessageReciver();
                    reciver.readFromJson(jObj);
                    dataReciver.getReference().success(reciver);
                }
            } catch (JSONException e) {
                // A reply that isn't valid JSON is reported through onError, the same way as a
                // request failure.
                onError(e, true);
            }
        }

        @Override
        public void onError(Throwable throwable, boolean b) {
            if (!isDisposed() && dataReciver.getReference() != null) {
                dataReciver.getReference().fault(throwable.getMessage());
            }
        }


    }

}
