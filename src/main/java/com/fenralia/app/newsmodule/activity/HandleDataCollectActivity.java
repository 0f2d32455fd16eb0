/*
 * Base activity for article screens that reports reading behaviour to several analytics sinks. On
 * create it records the open time and wires the comment popup back to itself. When the launching
 * intent carries an article with a positive id, it reports a browse-open through an
 * ARouter-provided ISydstProvider on an SdkRun task. Lifecycle callbacks register and unregister a
 * page heartbeat and send foreground, background, page start and page close events. Comment,
 * forward, like and attention callbacks fan out to DataCollectRequestButtonClickExpansion,
 * ReportManager and the provider; the collect methods return early when enableCollect is false,
 * but the ReportManager calls are not gated by it.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvarex.sydst.ISydstProvider;
import com.quaroTo.DataCollectRequestButtonClickExpansion;
import com.quaroTo.ReportManager;
import com.fenralia.app.SdkRun;
import com.fenralia.app.assembly.views.LikeBadgeView;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.datacollect.IButtonClickDataCollect;
import com.fenralia.app.newsmodule.datacollect.IPageEventDataCollect;
import com.fenralia.app.newsmodule.utils.HQYDataCollectUtils;
import com.fenralia.app.newsmodule.view.CommentPopupWindow;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.datacollect.collect.DataCollectRequest;
import com.fenralia.datacollect.collect.IPageBeatDataProvider;
import com.utils.read.ReadNewsObject;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public abstract class HandleDataCollectActivity extends BaseBackActivity implements IButtonClickDataCollect, IPageEventDataCollect, CommentPopupWindow.OnCommentListener, LikeBadgeView.ButtonClickLike {

    /**
     * Starts as an empty item and onCreate does not fill it from the intent, so every event
     * payload built here uses whatever item is assigned to this field at send time.
     */
    public ArticleItem articleItem = new ArticleItem();
    /**
     * 是否采集
     */
    protected boolean enableCollect = true;
    protected CommentPopupWindow commentDialogFram;// 评论窗

    /**
     * The heartbeat payload is rebuilt from articleItem on each call, so later changes to the
     * field show up. The page name is the runtime subclass name. The same instance is passed to
     * register and unregister so the two calls match.
     */
    protected IPageBeatDataProvider iPageBeatDataProvider = new IPageBeatDataProvider() {
        @Override
        public Map<String, String> getPageBeatData() {
            return HQYDataCollectUtils.buildDataCollectParamsMap(articleItem);
        }

        @Override
        public String getPageName() {
            return HandleDataCollectActivity.this.getClass().getName();
        }

    };


    ISydstProvider iSydstProvider;
    /**
     * Wall-clock milliseconds at the time onCreate ran.
     */
    double inTime;

    /**
     * Starts at a random value from 0.5 to 1.0 in steps of 0.1: nextInt(6) yields 0..5, so 5..10
     * divided by 10; for example 2 gives 0.7.
     */
    protected float scrollProp = (5 + new Random().nextInt(6)) / 10f;
    DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));


    protected void onPageStart() {
        collectPageStart();
    }

    public void setScrollProp(float prop) {
        // Rounding through "#.##" keeps at most two decimals, e.g. 0.4567 becomes 0.46 before
        // comparison. The format uses US symbols, so Float.valueOf always sees '.' as the decimal
        // separator whatever the default locale.
        String temp = decimalFormat.format(prop);
        float newProp = Float.valueOf(temp);

        Log.w("Appfac", "setScrollProp value:" + newProp);

        // The proportion only ever rises: with scrollProp at 0.7, a rounded 0.65 is ignored, while
        // 1.234 rounds to 1.23 and is clamped to 1.
        if (newProp < scrollProp) {
            return;
        }

        scrollProp = newProp > 1 ? 1 : newProp;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inTime = System.currentTimeMillis();
        commentDialogFram = new CommentPopupWindow(this);
        commentDialogFram.setOnCommentListener(this);
        Intent data = getIntent();
        // This item only decides whether a browse-open is reported; it is not stored in
        // articleItem.
        ArticleItem dataListItem = data.getParcelableExtra("data");

        // The lookup can yield null when no provider is available, which is why every provider
        // call below checks for null first.
        iSydstProvider = ARouter.getInstance().navigation(ISydstProvider.class);
        if (dataListItem != null && dataListItem.getId() > 0) {
            initShunYiOpen(dataListItem);
        }
    }


    protected final void initShunYiOpen(ArticleItem item) {


        if (null != this.iSydstProvider) {

            // The id prefers the navigate_id extra and otherwise falls back to the catalog id as
            // text; for example, with no extra and catalog id 12 the id sent is "12".
            String id = getIntent().getStringExtra("navigate_id");

            if (TextUtils.isEmpty(id)) {
                id = "" + item.getCatalogId();
            }

            if (TextUtils.isEmpty(id)) {
                id = "0";
            }

            // A single-assignment copy is needed because the lambda can only capture effectively
            // final locals.
            String finalId = id;

            // The report runs as an SdkRun task rather than inline, so the provider call stays off
            // the lifecycle callback.
            SdkRun.addTask(() -> {


                this.iSydstProvider.statisticsBrowseOpen(finalId, "" + item.getId()
                        , item.getType(),
                        item.getPublishDate_format(), item.getTitle(), item.getUrl());
            });

        }
    }

    /**
     * Sends the highest scroll proportion reached, or the random starting value if setScrollProp
     * never raised it.
     */
    protected void setShunyiCloseBrower() {
        if (null != iSydstProvider) {
            SdkRun.addTask(() -> iSydstProvider.statisticsBrowseClose(scrollProp));
        }
    }

    @Override
    protected void onDestroy() {
        // The open article id is cleared before the close is reported. The page-close event runs
        // after super.onDestroy and still reads articleItem.
        ReadNewsObject.Companion.getInstance(this).setOpenArticleId(0L);
        setShunyiCloseBrower();
        super.onDestroy();
        collectPageDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart and onResume both register the heartbeat provider, and onStop and onPause both
        // unregister it, so each visible period is bracketed by both pairs.
        collectPageBeat();
        ReportManager.getInstance().app_foreground(articleItem.getTitle(), articleItem.getId() + "");

    }

    @Override
    protected void onStop() {
        super.onStop();
        stopCollectPageBeat();
        ReportManager.getInstance().app_background(articleItem.getTitle(), articleItem.getId() + "");
    }


    @Override
    protected void onResume() {
        super.onResume();
        collectPageBeat();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCollectPageBeat();
    }

    /**
     * @param content       评论内容
     * @param replyNick     所评论用户名称
     * @param replyAccuntId 所评论用户userId
     */
    @Override
    public void collectComment(String content, String replyNick, String replyAccuntId) {
        if (!enableCollect) {
            return;
        }
        // Comments from logged-out users are logged and not reported.
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (!userInfo.isLogin()) {
            Log.e(TAG, "user is not login why collect comment!");
            return;
        }
        DataCollectRequestButtonClickExpansion.operateComment(getClass().getName(),
                1,
                articleItem.getCatalogId() + "",
                articleItem.getId() + "",
                content,
                userInfo.getNickname(),
                replyNick,
                userInfo.getUserid(),
                replyAccuntId);
    }

    /**
     * @param sourceType      ArticleItem.PUSHTYPE_ARTICLE or ArticleItem.PUSHTYPE_URL
     * @param id              articleid or url
     * @param title           articleTitle or urlTitle
     * @param cover_image_url 封面图
     * @param sourceName      采编名称
     */
    @Override
    public void collectForward(String sourceType, String id, String title, String url, String cover_image_url, String sourceName) {

        if (!enableCollect) {
            return;
        }


        // Sharing is reported to the provider with no login check, before the forward event is
        // sent.
        if (null != iSydstProvider) {
            SdkRun.addTask(() -> iSydstProvider.statisticsBrowseShare());
        }


        DataCollectRequestButtonClickExpansion.forward(getClass().getName(),
                sourceType,
                id,
                title,
                url,
                cover_image_url,
                sourceName);

    }

    /**
     * @param isLike
     * @param colId     栏目id
     * @param articleId 文章id
     */
    @Override
    public void collectLike(boolean isLike, String colId, String articleId) {
        if (!enableCollect) {
            return;
        }

        // The provider is told about the like before the login check, so it hears about likes even
        // from logged-out users.
        if (null != iSydstProvider) {
            SdkRun.addTask(() -> {
                iSydstProvider.statisticsBrowseLike(isLike);
            });

        }

        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (!userInfo.isLogin()) {
            Log.e(TAG, "user is not login why collect like !");
            return;
        }
        Log.d(TAG, "collect like praise");

        // A like maps to status 1 and an unlike to -1.
        int status = 1;

        if (!isLike) {
            status = -1;
        }

        DataCollectRequestButtonClickExpansion.operateLike(getClass().getName(),
                status,
                colId,
                articleId,
                userInfo.getNickname(),
                userInfo.getUserid());
    }


    /**
     * @param isAttention true:关注事件   false:取消关注事件
     * @param mediaId     被关注的媒体事件或个人的ID
     * @param mediaName   被关注的媒体事件或个人的名称[不能为空]
     */
    @Override
    public void collectAttention(boolean isAttention, String mediaId, String mediaName) {
        if (!enableCollect) {
            return;
        }
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (!userInfo.isLogin()) {
            Log.e(TAG, "user is not login why collect attention !");
            return;
        }

        // Follow maps to 1 and unfollow to -1, the same encoding as likes.
        int status = 1;

        if (!isAttention) {
            status = -1;
        }
        DataCollectRequestButtonClickExpansion.operateMeidaAttention(getClass().getName(),
                mediaId,
                mediaName,
                status,
                userInfo.getUserid(),
                userInfo.getNickname());
    }

    /**
     * 页面初始化事件采集
     */
    @Override
    public void collectPageStart() {
        if (!enableCollect) {
            return;
        }
        // Any exception from the collector is caught and dropped, so a failing analytics call
        // cannot end the page's lifecycle callback; the same pattern is used in the three methods
        // below.
        try {
            DataCollectRequest.onPageStartEvent(getClass().getName(),
                    HQYDataCollectUtils.buildDataCollectParamsMap(articleItem));
        } catch (Exception e) {

        }
    }

    /**
     * 页面销毁事件采集
     */
    @Override
    public void collectPageDestroy() {
        if (!enableCollect) {
            return;
        }
        try {
            DataCollectRequest.onPageCloseEvent(getClass().getName(),
                    HQYDataCollectUtils.buildDataCollectParamsMap(articleItem));
        } catch (Exception e) {

        }
    }

    /**
     * 页面心跳采集
     */
    @Override
    public void collectPageBeat() {
        if (!enableCollect) {
            return;
        }
        try {
            DataCollectRequest.registerPageBeat(iPageBeatDataProvider);
        } catch (Exception e) {

        }
    }

    /**
     * 页面停止采集
     */
    @Override
    public void stopCollectPageBeat() {
        if (!enableCollect) {
            return;
        }
        try {
            DataCollectRequest.unRegisterPageBeat(iPageBeatDataProvider);
        } catch (Exception e) {

        }

    }

    /**
     * @param content       评论内容
     * @param replyNick     所评论用户名称
     * @param replyAccuntId 所评论用户userId
     */
    @Override
    public void onComment(String content, String replyNick, String replyAccuntId) {
        // collectComment applies the enableCollect and login checks, but the provider and
        // ReportManager calls after it run regardless of either.
        collectComment(content, replyNick, replyAccuntId);

        if (null != iSydstProvider) {
            SdkRun.addTask(() -> iSydstProvider.statisticsBrowseComment());
        }
        ReportManager.getInstance().submitComment("" + articleItem.getId(), articleItem.getTitle(), content);

    }

    /**
     * Left empty.
     */
    @Override
    public void initButtonClick() {
    }


}
