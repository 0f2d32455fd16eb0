package com.fenralia.app.newsmodule.datacollect;

/**
 * 内容页按钮事件采集：评论、关注、转发、点赞
 */
public interface IButtonClickDataCollect extends IButtonClickComment, IButtonClickAttention {

    /**
     * @param sourceType      ArticleItem.PUSHTYPE_ARTICLE 或 ArticleItem.PUSHTYPE_URL
     * @param id              文章 id 或 url
     * @param title           文章标题或链接标题
     * @param cover_image_url 封面图
     * @param sourceName      采编名称
     */
    void collectForward(String sourceType, String id, String title, String url, String cover_image_url, String sourceName);

    /**
     * @param isLike    true：点赞，false：取消点赞
     * @param colId     栏目 id
     * @param articleId 文章 id
     */
    void collectLike(boolean isLike, String colId, String articleId);

    /**
     * 初始化内容页按钮的采集
     */
    void initButtonClick();
}
