/*
 * Analytics helpers around AnalysisModel. createHeader copies the tenant and the event type name
 * into an AnanlysisHeader. The share, comment, like, startup, shutdown, register, first-open and
 * read hooks have empty bodies, and shareStatistics only queries login state and discards the
 * result.
 */
package com.fenralia.app.reslib.analysis;

import android.content.Context;

import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.user.model.UserInfo;

public class AnalysisUtils {

    /**
     * The starting virtualIncrement for every BaseNewsAnalysisContent, which its instance
     * initialiser reads.
     */
    public static final long DefaultVirtualIncrement = 1;

    /**
     * 创建数据统计header
     */
    public static AnanlysisHeader createHeader(AnalysisModel detialConent) {
        // Requires message_type to be non-null, because toString is called on it; for example,
        // MessageType.share gives logtype "share".
        AnanlysisHeader header = new AnanlysisHeader();
        header.tenant = detialConent.getTenant();
        header.logtype = detialConent.message_type.toString();

        return header;
    }

    public static void shareAnalysis(Context context, String sharePlatform, ArticleItem article) {
    }

    public static void commentAnalysis(Context context, ArticleItem article) {
    }

    public static void likeAnalysis(Context context, ArticleItem article) {
    }

    public static void startAppAnalysis(Context context) {
    }

    public static void killAppAnalysis(Context context) {
    }

    public static void registAnalysis(Context context) {
    }

    public static void firstOpenAppAnalysis(Context context) {
    }

    public static void shareStatistics(Context context, ArticleItem article) {
        UserInfo.isLogin(context);
    }

    public static void readsAnalysis(Context context, ArticleItem article, long virtualIncrement) {
    }
}
