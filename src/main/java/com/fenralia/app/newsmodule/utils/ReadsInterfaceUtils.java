/*
 * Records one read of an article, then passes the resulting increment to AnalysisUtils.
 */
package com.fenralia.app.newsmodule.utils;

import android.content.Context;

import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.reslib.analysis.AnalysisUtils;

public class ReadsInterfaceUtils {
    public static void addReads(final Context context, final ArticleItem articleItem) {
        // On success, the server's virtualIncrement is forwarded. On fault, the read is still
        // counted with an increment of 1, so the analysis call runs either way.
        ReadStatusInvoker readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver dataObj) {
                AnalysisUtils.readsAnalysis(context.getApplicationContext(), articleItem, dataObj.virtualIncrement);
            }

            @Override
            public void fault(Object obj) {
                AnalysisUtils.readsAnalysis(context.getApplicationContext(), articleItem, 1);
            }
        });
        // The id is sent as text, built by string concatenation from getId().
        String id = articleItem.getId() + "";
        readStatusInvoker.readStatistics(id, 1);
    }
}
