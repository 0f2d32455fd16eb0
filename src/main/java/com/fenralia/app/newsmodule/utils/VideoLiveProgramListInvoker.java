/*
 * Requests live video programme schedules. Each parsed LiveProgramListReciver reaches the
 * constructor's callback through the typed handler stored in the inherited dataReciver field. Each
 * request gets a fresh result object.
 */
package com.fenralia.app.newsmodule.utils;

import com.fenralia.app.model.BaseDataReciverHandler;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.LiveProgramListReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.reslib.util.DataInvokeUtil;

/**
 * 功能:获取直播视频的节目单数据
 */

public class VideoLiveProgramListInvoker extends BaseDataInvoker {

    public VideoLiveProgramListInvoker(DataInvokeCallBack<LiveProgramListReciver> callback) {
        dataReciver = new BaseNewsListDataReciver<>(callback);
    }

    /**
     * Adds nothing to BaseDataReciverHandler; it only fixes the result type so the constructor can
     * wrap a typed callback.
     */
    class BaseNewsListDataReciver<T extends BaseMessageReciver> extends BaseDataReciverHandler<T> {
        public BaseNewsListDataReciver(DataInvokeCallBack<T> callback) {
            super(callback);
        }
    }

    /**
     * 获取节目单列表
     *
     * @param articleItem
     */
    public void getLiveVideoProgramList(ArticleItem articleItem) {
        // Delegates with a null siteId.
        getLiveVideoProgramList(articleItem,null);
    }

    public void getLiveVideoProgramList(ArticleItem articleItem,String siteId) {
        DataInvokeUtil.getLiveVideoProgramList(articleItem,siteId, dataReciver, new LiveProgramListReciver());
    }

    /**
     * pn and days are passed through unchanged to the request.
     */
    public void getLiveVideoProgramListByDays(ArticleItem articleItem,int pn ,int days) {
        DataInvokeUtil.getLiveVideoProgramListByDays(articleItem,pn ,days, dataReciver, new LiveProgramListReciver());
    }
}
