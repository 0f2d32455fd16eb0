/*
 * Requests article lists through DataInvokeUtil and delivers them to the callback wrapped in the
 * inherited dataReciver. With withAdv false, an overload passes dataReciver and an ArticleListData
 * directly. With withAdv true, it passes a new AdvDataInvkeTask and an ArticleListDataWithAdv
 * instead. When there are ads or a user id, the task starts itself as a thread. That thread groups
 * articles by type for SupportManager, fills each ad item in parallel on a ThreadPool, waits for
 * the pool, then posts the result to the main thread. Failures and other data go straight to
 * dataReciver.
 */
package com.fenralia.app.newsmodule.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.fenralia.app.admode.IAdResultItem;
import com.fenralia.app.admode.ssp.bean.SSPAdModel;
import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.ArticleListDataWithAdv;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.utils.BaseDataInvoker;
import com.fenralia.app.newsmodule.model.BaseNewsListDataReciver;
import com.fenralia.app.newsmodule.utils.spider.SpiderKit;
import com.fenralia.app.reslib.util.AdApiUtils;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.reslib.util.ThreadPool;
import com.fenralia.app.support.SupportManager;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class NewsListDataInvoker extends BaseDataInvoker {

    public NewsListDataInvoker(DataInvokeCallBack<? extends BaseMessageReciver> back) {
        initDataReciver(back);


    }

    /**
     * It is protected so subclasses can install another receiver. It runs from the constructor,
     * before any subclass field initializers.
     */
    protected void initDataReciver(DataInvokeCallBack<? extends BaseMessageReciver> back) {
        dataReciver = new BaseNewsListDataReciver(back);
    }


    /**
     * Defaults withAdv to true, so the result goes through AdvDataInvkeTask using the logged-in
     * user's id.
     */
    public void getArticleListById(String columnId, int aritcleListData, int position) {
        getArticleListById(columnId, aritcleListData, position, true);

    }

    /**
     * Also defaults withAdv to true. Here tag becomes the task's userId instead of the logged-in
     * user's id.
     */
    public void getArticleListById(String columnId, String tag, int aritcleListData, int position) {
        getArticleListById(columnId, tag, aritcleListData, position, true);

    }


    /**
     * With withAdv false, the list goes straight to dataReciver with no ad loading or support
     * lookup.
     */
    public void getLiveArticleListById(String columnId, int aritcleListData, int position) {
        getArticleListById(columnId, aritcleListData, position, false);
    }

    /**
     * Both branches pass null as the tag argument to DataInvokeUtil.
     */
    public void getArticleListById(String columnId, int aritcleListData, int position, boolean withAdv) {
        Log.e("kkk", "cndjvfdjvhfdjhv");
        if (!withAdv) {
            DataInvokeUtil.getArticleListById(columnId, aritcleListData, position, null, dataReciver, new ArticleListData());

        } else {
            DataInvokeUtil.getArticleListById(columnId, aritcleListData, position, null, new AdvDataInvkeTask(), new ArticleListDataWithAdv());
        }
    }


    /**
     * Rank lists never go through the ad task.
     */
    public void getRankList(int type, int count) {
        DataInvokeUtil.getRankList(type, count, dataReciver, new ArticleListData());
    }

    /**
     * Here tag is handed to AdvDataInvkeTask(String) as its userId, not to DataInvokeUtil.
     */
    public void getArticleListById(String columnId, String tag, int aritcleListData, int position, boolean withAdv) {
        if (!withAdv) {
            DataInvokeUtil.getArticleListById(columnId, aritcleListData, position, null, dataReciver, new ArticleListData());

        } else {
            DataInvokeUtil.getArticleListById(columnId, aritcleListData, position, null, new AdvDataInvkeTask(tag), new ArticleListDataWithAdv());
        }
    }


    //带广告
    public void getArticleListById(String columnId, int aritcleListData, int position, boolean withAdv, String tag) {
        // Here tag is passed to DataInvokeUtil, while the ad task takes its userId from the
        // logged-in user.
        if (!withAdv) {
            DataInvokeUtil.getArticleListById(columnId, aritcleListData, position, tag, dataReciver, new ArticleListData());
        } else {
            DataInvokeUtil.getArticleListById(columnId, aritcleListData, position, tag, new AdvDataInvkeTask(), new ArticleListDataWithAdv());
        }
    }


    /**
     * Combines both forms: refreshTag goes to DataInvokeUtil, and tag becomes the ad task's
     * userId.
     */
    public void getArticleListById(String columnId, String tag, int aritcleListData, int position, boolean withAdv, String refreshTag) {
        if (!withAdv) {
            DataInvokeUtil.getArticleListById(columnId, aritcleListData, position, refreshTag, dataReciver, new ArticleListData());
        } else {
            DataInvokeUtil.getArticleListById(columnId, aritcleListData, position, refreshTag, new AdvDataInvkeTask(tag), new ArticleListDataWithAdv());
        }
    }


    /**
     * Uses the caller's result object in both branches. The ad task's callbacks are declared for
     * ArticleListDataWithAdv, so with withAdv true the object passed should be of that type.
     */
    public <T extends ArticleListData> void getArticleListById(String columnId, int aritcleListData, int position, boolean withAdv, T articleListData) {
        if (!withAdv) {
            DataInvokeUtil.getArticleListById(columnId, aritcleListData, position, null, dataReciver, articleListData);
        } else {
            DataInvokeUtil.getArticleListById(columnId, aritcleListData, position, null, new AdvDataInvkeTask(), articleListData);
        }
    }

    //市县-栏目-内容获取
    public void getCMSArticleListById(String lanmelorId, String columnId, int position, String tag, boolean withAdv) {
        // With ads, the list goes through AdvDataInvkeTask using the logged-in user's id.
        if (!withAdv) {
            DataInvokeUtil.getCMSArticleListById(lanmelorId, columnId, position, tag, dataReciver, new ArticleListData());
        } else {
            DataInvokeUtil.getCMSArticleListById(lanmelorId, columnId, position, tag, new AdvDataInvkeTask(), new ArticleListDataWithAdv());
        }
    }

    //市县-全部内容获取
    public void getCMSArticleListById(String lanmelorId, int position, int count, String zimeititable) {

        // Always delivers directly to dataReciver, without the ad task.
        DataInvokeUtil.getArticleListByLanmelorId(lanmelorId, position, count, zimeititable, dataReciver, new ArticleListData());
    }


    /**
     * 加载广告的线程
     */
    class AdvItemInvokeThread implements Runnable {

        /**
         * The caller sets this before submitting. run changes this same item in place, so the list
         * holding it sees the ad fields once the pool finishes.
         */
        ArticleItem articleItem;

        @Override
        public void run() {

            // Any exception is caught and printed, including a failed request, a null model or an
            // empty ad result list. For example, with an empty getAdResults(), setLinkNews(false)
            // and setExtendField(model) have already run, but url, logo and title keep their old
            // values.
            try {
                // Builds the request parameters from the item's id and AdApiUtils.SSP_ID, then
                // parses the response of the blocking execute() call into an SSPAdModel on the
                // pool thread.
                SSPAdModel model = AdApiUtils.parseResponse(AdApiUtils.getAdApi().getImgAdData(AdApiUtils.parseSSPParam(articleItem.getId() + "", AdApiUtils.SSP_ID)).execute(), SSPAdModel.class);

                articleItem.setLinkNews(false);
                articleItem.setExtendField(model);
                // Only the first ad result is used.
                IAdResultItem adResultItem = model.getAdResults().get(0);
                articleItem.setUrl(adResultItem.getClickJumpUrl());
                articleItem.setLogo(adResultItem.getSrcUrl());
                articleItem.setTitle(adResultItem.getAdTitle());

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * 请求广告数据
     */
    class AdvDataInvkeTask extends Thread implements LoadNetworkBack<ArticleListDataWithAdv> {
        /**
         * Success sets this before start(), and run reads it on the new thread.
         */
        ArticleListDataWithAdv result;

        /**
         * Holds either the logged-in user's id or a caller tag. An empty value skips the support
         * grouping and the attention-status request.
         */
        public String userId;

        /**
         * Reads the id from UserInfo only when the app object exists; otherwise userId stays null.
         */
        public AdvDataInvkeTask() {
            if (AppDoSomething.doSomething.getApp() != null) {
                userId = UserInfo.getUserInfo(AppDoSomething.doSomething.getApp()).getUserid();
            }
        }

        public AdvDataInvkeTask(String tag) {
            userId = tag;
        }

        @Override
        public void run() {
            // No Runnable was given to this Thread, so super.run() does nothing.
            super.run();

            // Grouping needs both a user id and a non-null article list.
            if (!TextUtils.isEmpty(userId) && result.articleList != null) {

                int cnt = result.articleList.size();
                if (cnt > 0) {

                    List<ArticleItem> tpList = null;
                    List<ArticleItem> tpSpecialList = null;
                    List<ArticleItem> tpWeatherList = null;
                    List<ArticleItem> tpDramaList = null;

                    // Splits by getType(): type 20 goes to tpWeatherList, 19 to tpSpecialList, 28
                    // to tpDramaList, and all others to tpList. For types 20, 3, 20, 28, weather
                    // gets two items, drama one and tpList one, while tpSpecialList stays null.
                    for (int i = 0; i < cnt; i++) {
                        ArticleItem item = result.articleList.get(i);
                        if (item.getType() == 20) {
                            if (tpWeatherList == null) {
                                tpWeatherList = new ArrayList<>();
                            }
                            tpWeatherList.add(item);
                        } else if (item.getType() == 19) {
                            if (tpSpecialList == null) {
                                tpSpecialList = new ArrayList<>();
                            }
                            tpSpecialList.add(item);
                        } else if (item.getType() == 28) {
                            if (tpDramaList == null) {
                                tpDramaList = new ArrayList<>();
                            }
                            tpDramaList.add(item);
                        } else {
                            if (tpList == null) {
                                tpList = new ArrayList<>();
                            }
                            tpList.add(item);
                        }
                    }

                    // Each group goes to SupportManager with its own numeric code. A group with no
                    // items is passed as null.
                    SupportManager.INSTANCE.articleListSupports(1, tpList, userId);

                    SupportManager.INSTANCE.articleListSupports(5, tpSpecialList, userId);
                    SupportManager.INSTANCE.articleListSupports(6, tpWeatherList, userId);
                    SupportManager.INSTANCE.articleListSupports(12, tpDramaList, userId);
                }
            }


            // 广告加载
            List<ArticleItem> adList = result.adlist;
            // Ads are loaded only for a non-empty adlist, with one AdvItemInvokeThread per item on
            // a fresh ThreadPool.
            if (adList.size() > 0) {

                ThreadPool threadPool = new ThreadPool();
                for (ArticleItem item : adList) {
                    AdvItemInvokeThread advItemInvokeThread = new AdvItemInvokeThread();
                    advItemInvokeThread.articleItem = item;
                    threadPool.submit(advItemInvokeThread);
                }
                // After shutDown, the loop below polls isTerminated every 200 ms on this task
                // thread until it returns true. This way the callback sees the filled ad items.
                threadPool.shutDown();

                while (true) {
                    if (threadPool.isTerminated()) {
                        break;
                    }
                    try {
                        // An interrupt is only printed, and the loop keeps waiting.
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The callback is posted to the main looper, so UI code in success can touch views.
            new Handler(Looper.getMainLooper()).post(() -> {

                callOutReciver(result);
            });

            // This runs on the task thread right after posting, independently of when the main
            // thread delivers the result.
            if (!TextUtils.isEmpty(userId)) {
                // 获取用户关注的新闻状态
                SpiderKit.INSTANCE.getAttentionStatusList(AppDoSomething.doSomething.getApp(), result.articleList);
            }


        }

        /**
         * Forwards only while the handler and its referenced callback both exist; otherwise the
         * result is dropped.
         */
        protected void callOutReciver(ArticleListDataWithAdv succedData) {

            if (dataReciver != null && dataReciver.getReference() != null) {
                dataReciver.getReference().success(succedData);
            }

        }


        @Override
        public void Success(ArticleListDataWithAdv data) {
            if (data.adlist.size() > 0 || !TextUtils.isEmpty(userId)) {
                result = data;
                start();

            } else {

                callOutReciver(data);
            }
        }

        @Override
        public void Failure(Object o) {
            if (dataReciver != null) {
                dataReciver.Failure(o);
            }
        }

        @Override
        public void otherData(String data) {
            if (dataReciver != null) {
                dataReciver.otherData(data);
            }
        }
    }

}
