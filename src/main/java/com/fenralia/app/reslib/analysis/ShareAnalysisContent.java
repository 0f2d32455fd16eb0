/*
 * Share-event content that extends the news fields with the platform the article was shared to.
 * The factory passes a new instance to the package-private BaseNewsAnalysisContent overload to
 * fill the news fields. It then sets the platform and the share event type, because that overload
 * leaves the type unset.
 */
package com.fenralia.app.reslib.analysis;

import android.content.Context;
import android.util.Log;

import com.fenralia.app.model.news.ArticleItem;

public class ShareAnalysisContent extends BaseNewsAnalysisContent {
    public static final String TAG = ShareAnalysisContent.class.getSimpleName();


    public String getSharePlatform() {
        return sharePlatform;
    }

    public void setSharePlatform(String sharePlatform) {
        this.sharePlatform = sharePlatform;
    }

    public String sharePlatform;


    /**
     * 创建分享统计模型
     *
     * @param sharePlatform 分享的平台
     */
    public static AnalysisModel createShareAnalysisModel(Context context, String sharePlatform, ArticleItem article) {
        // This check runs first, so by the time the base overload is called it cannot return null,
        // and baseModel is safe to dereference.
        if (article == null) {
            Log.w(TAG, "  article is null:" + article);
            return null;
        }
        ShareAnalysisContent baseContent = new ShareAnalysisContent();
        AnalysisModel baseModel = BaseNewsAnalysisContent.createBaseNewsAnalysisModel(context, article, baseContent);
        // The platform is set after the base overload, but on the same object that it attached as
        // content, so the order has no effect on the result.
        baseContent.sharePlatform = sharePlatform;
        baseModel.message_type = IAnalysisModel.MessageType.share;
        baseModel.content = baseContent;
        return baseModel;
    }
}
