/*
 * News-event content that records source, title, type, article ID and catalog ID, and implements
 * IAnalysisModel through virtualIncrement, which starts at 1. The public factory builds a fresh
 * content and sets the event type itself. The package-private overload fills content supplied by
 * the caller, which lets subclasses such as ShareAnalysisContent reuse it. Both factories return
 * null for a null article and build the outer model with AnalysisModel.CreateBaseModel.
 */
package com.fenralia.app.reslib.analysis;

import android.content.Context;
import android.util.Log;

import com.fenralia.app.model.news.ArticleItem;

public class BaseNewsAnalysisContent implements IAnalysisModel {
    public String source;   // 新闻来源

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    @Override
    public long getVirtualIncrement() {
        return virtualIncrement;
    }

    @Override
    public void setVirtualIncrement(long virtualIncrement) {
        this.virtualIncrement = virtualIncrement;
    }

    public String articleId; //操作对象ID
    public String title;    //标题
    public String type;   //类型
    public String catalogId;    //栏目ID

    /**
     * 文章虚拟增量
     */
    public long virtualIncrement;



    {
        virtualIncrement = AnalysisUtils.DefaultVirtualIncrement;
    }


    /**
     * 创建新闻统计模型，并设置事件类型
     */
    public static AnalysisModel createBaseNewsAnalysisModel(Context context, ArticleItem article, IAnalysisModel.MessageType messageType) {
        if (article == null) {
            Log.w(TAG, "  article is null:" + article);
            return null;
        }
        BaseNewsAnalysisContent baseContent = new BaseNewsAnalysisContent();
        // Uses the overload without a type and then sets message_type, which may be null if the
        // caller passes null.
        AnalysisModel baseModel = AnalysisModel.CreateBaseModel(context);
        baseModel.message_type = messageType;
        baseContent.source = AnalysisModel.getNewsFromSystem(article.getType());
        baseContent.title = article.getTitle();
        baseContent.type = article.getType() + "";
        baseContent.articleId = article.getId() + "";
        baseContent.catalogId = article.getCatalogId() + "";
        baseModel.content = baseContent;
        return baseModel;
    }

    /**
     * Leaves message_type null, so callers must set it; content must be non-null, or the first
     * assignment throws NullPointerException.
     */
    static AnalysisModel createBaseNewsAnalysisModel(Context context, ArticleItem article, BaseNewsAnalysisContent content) {

        if (article == null) {
            Log.w(TAG, "  article is null:" + article);
            return null;
        }
        AnalysisModel baseModel = AnalysisModel.CreateBaseModel(context);
        content.source = AnalysisModel.getNewsFromSystem(article.getType());
        content.title = article.getTitle();
        content.type = article.getType() + "";
        content.articleId = article.getId() + "";
        content.catalogId = article.getCatalogId() + "";
        baseModel.content = content;
        return baseModel;
    }

    /**
     * Used by both factories to log a warning when the article is null.
     */
    public static final String TAG = BaseNewsAnalysisContent.class.getSimpleName();
}
