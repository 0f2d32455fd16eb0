/*
 * Issues the requests behind topic pages and sends each parsed reply to the inherited dataReciver,
 * which the parent is given the callback for. Each call passes a fresh result object, so one
 * response never fills an object left over from an earlier page.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.TopicDetailDataReciver;
import com.fenralia.app.reslib.util.DataInvokeUtil;

public class TopicListDataInvoker extends NewsListDataInvoker {
    public TopicListDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> callback) {
        super(callback);
    }

    /**
     * 根据频道id获取文章列表
     *
     * @param id        频道id
     * @param pageIndex 分页
     * @param pageNum   每页数量
     */
    @Override
    public void getArticleListById(String id, int pageIndex, int pageNum) {
        // Overrides the inherited version: it passes a null fourth argument and a new
        // ArticleListData as the result object.
        DataInvokeUtil.getArticleListById(id, pageIndex, pageNum, null, dataReciver, new ArticleListData());
    }

    /**
     * 获取话题列表页的列表数据
     *
     * @param topicId
     * @param page
     * @param count
     */
    public void getTopicDetailById(String topicId, int page, int count) {
        // page and count go straight through; the reply is read into a new TopicDetailDataReciver.
        DataInvokeUtil.getTopicDetailById(topicId, page, count, dataReciver, new TopicDetailDataReciver());
    }

    /**
     * 根据文章ID 获取文章数据
     *
     * @param articleId
     */
    public void getArticleById(String articleId, String siteId, String ucId, int page, int count) {
        // The reply is read into the same result type as the topic detail request.
        DataInvokeUtil.getArticleById(articleId, siteId, ucId, page, count, dataReciver, new TopicDetailDataReciver());
    }
}
