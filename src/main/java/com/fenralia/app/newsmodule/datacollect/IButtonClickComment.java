package com.fenralia.app.newsmodule.datacollect;

/**
 * 评论按钮事件采集
 */
public interface IButtonClickComment {

    /**
     * @param content       评论内容
     * @param replyNick     所评论用户名称
     * @param replyAccuntId 所评论用户 userId
     */
    void collectComment(String content, String replyNick, String replyAccuntId);
}
