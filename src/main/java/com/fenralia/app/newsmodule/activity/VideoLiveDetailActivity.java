/*
 * Shows one live or replay video article: it builds the article from a deep-link URI or intent
 * extras, fetches its details, turns the returned video JSON into playable lines and switches
 * between live and look-back playback as program items are chosen. Details arrive in success,
 * which fills videoPlayObj, lineMap and cdnEncypt, then adds the detail components. The live list
 * fragment (programsFragment) and the player's timestamp callback both feed handleItem, which
 * decides between LIVE and REPLAY for the item. A REPLAY request goes out through
 * liveMediaPlayBackInvoker, and its answer is played by LivePlayBackUrlReciver. updateHandle,
 * index and programList together move playback to the next program when the current one ends, so
 * setVideoContent has to run before handleItem can use lineMap or videoPlayObj.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.collect.AcquisitionManager;
import com.quaroTo.ReportManager;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.cloud.ijkplayersdk.auth.AuthMode;
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.controller.live.IProgram;
import com.fenralia.app.controller.live.OnLookBackTimeStampChangedListener;
import com.fenralia.app.controller.live.ProgramMod;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ProgramListItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.comment.x.XCommentActivity;
import com.fenralia.app.newsmodule.broadcast.LiveReplayBroadcast;
import com.fenralia.app.newsmodule.broadcast.PowerStateReciver;
import com.fenralia.app.newsmodule.fragment.recommend.ComponentLiveListFragment;
import com.fenralia.app.newsmodule.model.ProgramListItemX;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.newsdetail_component.NewsDetailComponentUtils;
import com.fenralia.app.newsmodule.pay.PaidContentListener;
import com.fenralia.app.newsmodule.pay.PaidMetas;
import com.fenralia.app.newsmodule.pay.VideoPayUtil;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.DisplayCutoutManager;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.LiveMediaPlayBackInvoker;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.user.model.UserInfo;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 视频直播 状态： 直播   》 回放 or 直播 》倒计时》直播  or 直播  》正在直播 》回放
 * 视频回放  状态： 回放   》 回放
 */

public class VideoLiveDetailActivity extends StyleSetActivity implements LiveReplayBroadcast.LiveReplayHandle, DataInvokeCallBack<ArticleItemReciver>, ComponentLiveListFragment.GetProgramData, OnLookBackTimeStampChangedListener {
    /**
     * Keyed by line title; LinkedHashMap keeps JSON order, so handleItem's first entry is the
     * first line parsed. A repeated title replaces the earlier replay URL but keeps its position.
     * The map is never cleared here, so a later setVideoContent call only adds or overwrites
     * entries.
     */
    Map<String, String> lineMap = new LinkedHashMap<>();//所有线路的回放地址
    /**
     * One object reused for live playback: setVideoContent clears and refills its line list, and
     * handleItem's LIVE branch hands it back to the player.
     */
    VideoPlayObj videoPlayObj = new VideoPlayObj();
    /**
     * Value of cdnConfigEncrypt from the last parsed video JSON; it is copied onto every live line
     * and passed to URLAuth.EncrptMode when a replay URL is requested.
     */
    String cdnEncypt;
    NewsDetailInvoker newsDetailInvoker;
    /**
     * Taken from the intent-built article so it can be put back after success swaps in the article
     * from the server.
     */
    ShowSwitch mShowSwitch;
    protected VideoPlayer mBaiduPlayer;
    PowerStateReciver powerStateReciver;
    protected ImageView arrowIco;

    protected TextView channelDes;
    protected TextView showMoreDes;
    protected TextView liveChannelName;
    /**
     * Read from MMKV key "AUTO_PLAY" (false when unset); controls the player's auto-play and the
     * loading view in setPlayerView.
     */
    protected boolean isAutoPlay = false;// 自动播放
    /**
     * Holds three placeholder rows added in onCreate; success hides it once the detail response
     * arrives.
     */
    LinearLayout broccoliLayout;
    //主体信息
    LinearLayout mRelateRootView;

    /**
     * Network error view; noNetwork attaches its retry click handler.
     */
    private View mErrorView;
    private TextView emptyTipsText;//缺省图显示文字
    /**
     * Built after getVideoDetail is called; success uses it to decide which pay view to show, and
     * its paid-content callback sends the paid video JSON back through setVideoContent.
     */
    VideoPayUtil videoPayUtil;

    /**
     * Builds the article, wires the views and player, starts the detail request and registers
     * receivers; the requests started here later land in success, fault and
     * LivePlayBackUrlReciver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Other running video and audio tasks are cleared before this activity adds itself to the
        // video task list.
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.VideoActivity.add(this);

        super.onCreate(savedInstanceState);

        //初始化数据 readstatus newsdetail
        Uri uri = getIntent().getData();
        // Deep-link launch: the article comes from query parameters. A missing or non-numeric
        // articleid throws inside the try, so the title stays set but the id keeps its default.
        if (uri != null) {    //browsable启动
            String articleid = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String cname = uri.getQueryParameter("cname");
            String tag = uri.getQueryParameter("tag");
            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);
            articleItem = new ArticleItem();
            try{
                articleItem.setTitle(title);
                articleItem.setId(Long.valueOf(articleid));
            }catch (Exception e){}

        } else {
            catalogItem = getIntent().getParcelableExtra("catalog");
            articleItem = getIntent().getParcelableExtra("data");
        }

        // Extras for category and navigate_id always overwrite the catalog fields. With no
        // parcelable article, one is built from extras, and a missing article_id makes parseLong
        // throw. The exception is caught after the empty ArticleItem has been assigned, so
        // articleItem is not null afterwards.
        try {
            if(catalogItem==null)
            {
                catalogItem = new CatalogItem();
            }

            catalogItem.setCatalog_type(getIntent().getStringExtra("category"));
            catalogItem.setCatid(getIntent().getStringExtra("navigate_id"));

            if (articleItem == null) {

                articleItem = new ArticleItem();
                articleItem.setId(Long.parseLong(getIntent().getStringExtra("article_id")));
                articleItem.setSummary(getIntent().getStringExtra("summary"));
                articleItem.setTitle(getIntent().getStringExtra("title"));
                articleItem.setUrl(getIntent().getStringExtra("url"));
                articleItem.setIsAdvertisement(getIntent().getIntExtra("isAdvertisement", 0));
                articleItem.setIsBarrage(getIntent().getIntExtra("isBarrage", 0));
                articleItem.setReferSourceID(getIntent().getStringExtra("ReferSourceID"));
                articleItem.setIsComment(getIntent().getStringExtra("isComment"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read statistics are sent for the article as first built, and its show switch is saved
        // for success.
        if (articleItem != null) {
            readStatus();
            mShowSwitch = articleItem.getmShowSwitch();
        }

        showMoreDes = Utility.findViewById(mRootView, R.id.showMoreDes);
        arrowIco = Utility.findViewById(mRootView, R.id.arrowIco);
        mRelateRootView = Utility.findViewById(mRootView, R.id.relateLayout);
        mBaiduPlayer = Utility.findViewById(mRootView, R.id.mBaiduPlayer);
        mBaiduPlayer.setPlayControllerType(2);

        mBaiduPlayer.setLiveProgressBarTimeLimit(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getLive_progress_bar_time_limit());

        // Registers this activity as the player's look-back listener, so seek-bar timestamp
        // changes come back through onLookBackTimeStampChanged.
        mBaiduPlayer.iPlayerProgramLookBack = this;
        mErrorView = Utility.findViewById(mRootView, R.id.error_view);
        emptyTipsText = (TextView) Utility.findViewById(mRootView, R.id.emptyTipsText);
        ImageView image_loading = mErrorView.findViewById(R.id.image_loading);
        Drawable defaultImage = ContextCompat.getDrawable(this, R.drawable.net_not_give_force);
        FunKt.load(image_loading, AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNetwork(), defaultImage);

        isAutoPlay = MMKV.defaultMMKV().decodeBool("AUTO_PLAY", false);
        setPlayerView();

        //动画 布局...
        broccoliLayout = Utility.findViewById(mRootView, R.id.broccoliLayout);

        // A content_list config of "1" selects layout_broccoli21 for the three placeholder rows;
        // any other value selects layout_broccoli22.
        if ("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_list())) {
            for (int i = 0; i < 3; i++) {
                broccoliLayout.addView(LayoutInflater.from(this).inflate(R.layout.layout_broccoli21, null));
            }
        } else {
            for (int i = 0; i < 3; i++) {
                broccoliLayout.addView(LayoutInflater.from(this).inflate(R.layout.layout_broccoli22, null));
            }
        }

        liveChannelName = Utility.findViewById(mRootView, R.id.liveChannelName);
        channelDes = Utility.findViewById(mRootView, R.id.channelDes);
        newsDetailInvoker = new NewsDetailInvoker(this);
        // Until success replaces articleItem, the title and summary come from the intent or the
        // URI.
        liveChannelName.setText(articleItem.getTitle());
        liveChannelName.getPaint().setFakeBoldText(true);
        channelDes.setText(articleItem.getSummary());

        // When the video will start on its own, any audio playback is stopped first so the two
        // don't overlap.
        if (isAutoPlay) {
            KillMusicUtils.stopAudioPlay(this);
        }

        showMoreDes.setOnClickListener(view -> {
            switchSummary();
        });
        arrowIco.setOnClickListener(view -> {
            switchSummary();
        });

        getVideoDetail();
        initBroad();
        livePlayBackUrlReciver = new LivePlayBackUrlReciver();
        liveMediaPlayBackInvoker = new LiveMediaPlayBackInvoker(livePlayBackUrlReciver);

        setNewsTitle();
        // When paid content is unlocked, its video JSON replaces the current lines through
        // setVideoContent.
        videoPayUtil = new VideoPayUtil(this, catalogItem, mBaiduPlayer, new PaidContentListener() {
            @Override
            public void onPaidContent(PaidMetas content) {
                setVideoContent(content.getVideo());
            }
        });
        onPageStart();
        showPageTransition();

        //异形屏适配
        DisplayCutoutManager displayCutoutManager = new DisplayCutoutManager(this);
        displayCutoutManager.set(1);
    }

    /**
     * The selected state of showMoreDes means the summary is expanded. Each toggle shows or hides
     * channelDes and turns the arrow by 180 degrees in the matching direction, then flips the
     * state.
     */
    private void switchSummary() {
        if (showMoreDes.isSelected()) {
            channelDes.setVisibility(View.GONE);
            arrowIco.animate().rotationBy(-180).start();
        } else {
            channelDes.setVisibility(View.VISIBLE);
            arrowIco.animate().rotationBy(180).start();
        }
        showMoreDes.setSelected(!showMoreDes.isSelected());
    }

    /**
     * Sizes the player to 16:9 from the screen width, e.g. 1080 px / 1.7777778 = 607.49…, which
     * the int cast makes 607 px. Fullscreen stays disabled until onPrepared turns it on.
     */
    private void setPlayerView() {
        mBaiduPlayer.hideButtonBack();
        mBaiduPlayer.setAutoPlay(isAutoPlay);
        ViewGroup.LayoutParams layoutParams = mBaiduPlayer.getLayoutParams();
        // 16:9比例
        int videoHeight = (int) (getResources().getDisplayMetrics().widthPixels / 1.7777778F);
        layoutParams.height = videoHeight;
        mBaiduPlayer.setLayoutParams(layoutParams);
        if (isAutoPlay) {
            mBaiduPlayer.showLoadingView();
        }
        mBaiduPlayer.toggleFullScreenEnable(false);
        mBaiduPlayer.setSmallView(0);
        mBaiduPlayer.setSmallBacBtnActivity(this);
        mBaiduPlayer.setOnShareClickListener(view -> {
            shareWrap.show(mRootView);
        });
    }

    /**
     * The server's base value picks the title: 0 gives the frame-type title, 1 the catalog name, 2
     * the article title and 3 an empty title. Any other value leaves the title unchanged.
     */
    protected void setNewsTitle() {
        int hasTitle = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
        if (hasTitle == 0) {
            setFrameTypeTitle();
        } else if (hasTitle == 1) {
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (hasTitle == 2) {
            setTitle(articleItem != null ? articleItem.getTitle() : "");
        } else if (hasTitle == 3) {
            setTitle("");
        }
    }

    /**
     * A local "PlayAction" broadcast reaches this activity through LiveReplayBroadcast, and a
     * system receiver records power connect and disconnect for onPause. onDestroy unregisters
     * both.
     */
    protected void initBroad() {
        liveReplayBroadcast = new LiveReplayBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("PlayAction");
        LocalBroadcastManager.getInstance(this).registerReceiver(liveReplayBroadcast, intentFilter);
        liveReplayBroadcast.liveReplayHandle = this;
        powerStateReciver = new PowerStateReciver();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter1.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(powerStateReciver, intentFilter1);
    }

    /**
     * In fullscreen, the first back press only leaves fullscreen; the next one finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
            mBaiduPlayer.toggleFullScreen();
            return;
        }
        super.onBackPressed();
    }

    /**
     * If the last recorded power event was a connect, the player is flagged as hand-mode paused
     * and keeps playing; otherwise it is paused as a page pause. The state is then reset to null,
     * so only an event received after this point affects the next pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mBaiduPlayer != null) {
            if (Intent.ACTION_POWER_CONNECTED.equals(powerStateReciver.getState())) {
                mBaiduPlayer.isHandModePause = true;
            } else {
                mBaiduPlayer.isHandModePause = false;
                mBaiduPlayer.pagePause = true;
                mBaiduPlayer.pause();
            }
            powerStateReciver.setState(null);
        }
    }

    /**
     * Resumes the player unless onPause flagged isHandModePause, e.g. after a pause that followed
     * a power-connect event, resume is skipped.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mBaiduPlayer != null) {
            if (!mBaiduPlayer.isHandModePause) {
                mBaiduPlayer.resume();
            }
        }

        connectRongYun();
    }

    /**
     * Transparent status bar in fullscreen, black otherwise.
     */
    @Override
    public int getStatusBarColor() {
        if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
            return Color.TRANSPARENT;
        }
        return Color.BLACK;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_videolive_detail;
    }

    /**
     * Logged-in users are queried with (id, cid, userid) through getArticleByIdWithUid; others go
     * through getArticleById with (id, userid, cid), so the argument order differs. The result
     * comes back through success or fault.
     */
    protected void getVideoDetail() {
        String cid = "";
        if (catalogItem != null) {
            cid = catalogItem.getCatid();
        }

        UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
        if (userInfo.isLogin()) {
            newsDetailInvoker.getArticleByIdWithUid("" + articleItem.getId(), cid, userInfo.getUserid());
        } else {
            newsDetailInvoker.getArticleById("" + articleItem.getId(), userInfo.getUserid(), cid);
        }
    }

    /**
     * Called from success and from every playable handleItem, so a new listener object is
     * installed each time. The listener reports play, pause and fullscreen events using the
     * current articleItem.
     */
    protected void setVideoPlayerData() {
        mBaiduPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onPrepared(int duration) {
                super.onPrepared(duration);
                if (programsFragment != null) {
                    programsFragment.setPlay();
                }
                try {
                    KillMusicUtils.stopAudioPlay(VideoLiveDetailActivity.this);
                } catch (Exception e) {
                }

                mBaiduPlayer.toggleFullScreenEnable(true);
                ReportManager.getInstance().play_video(
                        articleItem.getVid(),
                        "" + articleItem.getType(),
                        "" + articleItem.getId(),
                        articleItem.getTitle(),
                        "" + articleItem.getId(),
                        articleItem.getTitle(),
                        articleItem.getReferName(),
                        articleItem.getAuthor(), articleItem.getAuthor());
            }

            @Override
            public void onpause(int currentProgress) {
                super.onpause(currentProgress);
                ReportManager.getInstance().pause_play_video(
                        articleItem.getVid(),
                        "" + articleItem.getType(),
                        "" + articleItem.getId(),
                        articleItem.getTitle(),
                        "" + articleItem.getId(),
                        articleItem.getTitle(),
                        articleItem.getReferName(),
                        articleItem.getAuthor(),
                        articleItem.getAuthor(), String.valueOf(currentProgress));
            }

            @Override
            public void ontoggleFullScreen(int progress, boolean isFullScreen) {
                super.ontoggleFullScreen(progress, isFullScreen);
                DisplayCutoutManager displayCutoutManager = new DisplayCutoutManager(VideoLiveDetailActivity.this);
                if (!isFullScreen) {    //全屏-》小屏
                    mBaiduPlayer.hideDamuViewSend();
                    mBaiduPlayer.setDamuEnable(false);

                    if (displayCutoutManager.isCutoutScreen()) {
                        mBaiduPlayer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                    if (programsFragment != null) {
                        programsFragment.scrollToPosition();
                    }

                } else if (isFullScreen) {    //小屏-》全屏
                    ReportManager.getInstance().fullscreen_play_video(
                            articleItem.getVid(),
                            "" + articleItem.getType(),
                            "" + articleItem.getId(),
                            articleItem.getTitle(),
                            "" + articleItem.getId(),
                            articleItem.getTitle(),
                            articleItem.getReferName(),
                            articleItem.getAuthor(),
                            articleItem.getAuthor(), String.valueOf(progress));

                    if (displayCutoutManager.isCutoutScreen()) {
                        int uivisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                        mBaiduPlayer.setSystemUiVisibility(uivisibility);
                    }
                    UserInfo userInfo = UserInfo.getUserInfo(VideoLiveDetailActivity.this);
                    if (articleItem.getIsBarrage() == 1 && userInfo.isLogin() && !TextUtils.isEmpty(userInfo.getRongyunToken()) && !TextUtils.isEmpty(chatroomId)) {
                        mBaiduPlayer.setDamuEnable(true);
                    } else {
                        mBaiduPlayer.setDamuEnable(false);
                    }
                }
            }
        });

    }

    /**
     * Handles the detail response. On a good response it replaces the article, sets up pay,
     * listener and video, and otherwise shows the player error. Both paths then add the detail
     * components, look up the live list fragment, award points and hide the placeholders.
     */
    @Override
    public void success(ArticleItemReciver datas) {
        if (datas.state && datas.articleItem != null) {
            articleItem = datas.articleItem;
            UserRecommend.addItemKeyWord(articleItem, this);
            // A cancelSupport of 0 in the server config turns support off for this article.
            if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport == 0) {
                articleItem.setIsSupport(0);
            }
            refreshBottomStyle(articleItem, 1);
            liveChannelName.setText(articleItem.getTitle());

            UserInfo userInfo = UserInfo.getUserInfo(this);
            // chatroomId is only taken from the response when barrage is on and the user is logged
            // in with a token; otherwise it stays as it was, which blocks danmu in fullscreen.
            if (articleItem.getIsBarrage() == 1 && userInfo.isLogin() && !TextUtils.isEmpty(userInfo.getRongyunToken())) {
                chatroomId = datas.chatRoomId;
                String rongyunToken = userInfo.getRongyunToken();
            }

            // An article without a goods id takes the plain paid-view path; one with a goods id
            // lets judgeShowPayView decide.
            if (TextUtils.isEmpty(articleItem.getGoodsID())) {
                videoPayUtil.showPaidView();
            } else {
                videoPayUtil.judgeShowPayView(articleItem);

            }
            // The listener is set before setVideoContent starts playback, so onPrepared for this
            // play reaches it.
            setVideoPlayerData();
            mBaiduPlayer.showVideoTitleInfo(articleItem.getTitle());
            setVideoContent(articleItem.getVideo());

        } else {
            mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
        }
        Log.i(TAG, "addComponentList addComponentList");
        // Runs on failure too, where articleItem is still the intent-built one; the saved show
        // switch is put back before the components read it.
        articleItem.mShowSwitch = mShowSwitch;
        NewsDetailComponentUtils.addComponentList(mRelateRootView, datas.components, articleItem, this, getSupportFragmentManager(), 1, this);
        // Looked up by tag after the components are added; it stays null when the response has no
        // live list component, so every use checks for null.
        programsFragment = (ComponentLiveListFragment) getSupportFragmentManager().findFragmentByTag("ComponentLiveListFragment");
        String isStudyContent = "0";
        // Study content is marked "1" only when the movie's flag is exactly "1"; getMovie() must
        // be non-null here.
        if ("1".equals(articleItem.getMovie().getIsStudyContent())) {
            isStudyContent = "1";
        }
        Addintegral.addintegral(this, 2, isStudyContent);
        broccoliLayout.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    private void setVideoContent(String video) {

        try {
            mBaiduPlayer.isLive = true;
            JSONObject object = new JSONObject(video);
            videoPlayObj.getMediaItem().clear();
            videoPlayObj.setTitle(articleItem.getTitle());
            videoPlayObj.setVID(articleItem.getVid());

            // An empty or missing poster falls back to the article logo.
            String poster = object.optString("poster", "");
            if (TextUtils.isEmpty(poster)) {
                mBaiduPlayer.setPoster(articleItem.getLogo(), AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);
            } else {
                mBaiduPlayer.setPoster(poster, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);
            }

            JSONArray jsonArray = null;
            String tenantId = getResources().getString(R.string.tenantid);
            // When the tenantid resource equals the tenant_jiangxi resource, lines are read from
            // "android" with addresses under "liveStream". Otherwise "ANDROID" is read, falling
            // back to "PC", with addresses under "url".
            if (tenantId.equals(getResources().getString(R.string.tenant_jiangxi))) {
                jsonArray = object.optJSONArray("android");
            } else {
                jsonArray = object.optJSONArray("ANDROID");
                if (jsonArray == null) {
                    jsonArray = object.optJSONArray("PC");
                }
            }
            cdnEncypt = object.optString("cdnConfigEncrypt");
            videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
            String hlsUrl = "";
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject videoObject = jsonArray.optJSONObject(i);
                    String title = videoObject.optString("title");
                    if (tenantId.equals(getResources().getString(R.string.tenant_jiangxi))) {
                        hlsUrl = videoObject.optString("liveStream");
                    } else {
                        hlsUrl = videoObject.optString("url");
                    }

                    lineMap.put(title, videoObject.optString("reviewUrl")); //保存回放地址
                    VideoPlayObj.VideoLineItem lineItem = new VideoPlayObj.VideoLineItem();
                    lineItem.setAddress(hlsUrl);
                    lineItem.setQuality(title);
                    lineItem.setCdnEncypt(cdnEncypt);
                    if (!TextUtils.isEmpty(lineItem.getAddress())) {
                        videoPlayObj.getMediaItem().add(lineItem);
                    }
                }
            }
            // The player's media list is replaced with this single object, and playback only
            // starts if at least one line has an address.
            mBaiduPlayer.getMediaObjs().clear();
            mBaiduPlayer.addMediaObjs(videoPlayObj);
            if (videoPlayObj.getMediaItem().size() > 0) {
                mBaiduPlayer.playVideobj(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.getMessage());
            mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
        }
    }

    /**
     * Removing message 1 stops a pending auto-advance from calling handleItem after teardown. Quit
     * is reported with the current position before the player is stopped. The power receiver is
     * unregistered inside try because unregisterReceiver throws for a receiver that is not
     * registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        updateHandle.removeMessages(1);
        ReportManager.getInstance().quit_play_video(
                articleItem.getVid(),
                "" + articleItem.getType(),
                "" + articleItem.getId(),
                articleItem.getTitle(),
                "" + articleItem.getId(),
                articleItem.getTitle(),
                articleItem.getReferName(),
                articleItem.getAuthor(),
                articleItem.getAuthor(),
                mBaiduPlayer.getcurrentPlayPosition() + "");

        if (readStatusInvoker != null) {
            readStatusInvoker.destory();
        }

        readStatusInvoker = null;
        VideoAudioActivityRunningTask.VideoActivity.clear();
        if (mBaiduPlayer != null) {
            mBaiduPlayer.stop();
            mBaiduPlayer.onUnregisterReceiver();
        }
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }
        newsDetailInvoker = null;
        if (liveReplayBroadcast != null) {
            liveReplayBroadcast.liveReplayHandle = null;
            LocalBroadcastManager.getInstance(this).unregisterReceiver(liveReplayBroadcast);
        }
        liveReplayBroadcast = null;
        liveMediaPlayBackInvoker.destory();
        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
        }
        try {
            unregisterReceiver(powerStateReciver);
        } catch (Exception e) {
        }
    }

    /**
     * A failed detail request only shows the player's error view; placeholders and components are
     * left unchanged.
     */
    @Override
    public void fault(Object obj) {
        mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
    }

    //rongyun 没有登录就不连接
    protected void connectRongYun() {
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (userInfo.isLogin()) {
            String rongyunToken = userInfo.getRongyunToken();

        }
    }

    /**
     * Passes the group and child positions straight to fragment.
     */
    protected void selectLiveTableChild(int groupPosition, int childPosition) {
        fragment.selectLiveTableChild(groupPosition, childPosition);
    }

    /**
     * Makes a program item current. It cancels any pending auto-advance, records the item's
     * position, schedules the next advance and picks the item's state. Then it either shows a
     * poster for a non-playing item or starts live or replay playback.
     */
    @Override
    public void handleItem(ProgramListItem item) {
        try {
            // The index stays unchanged when no item in programList has the same id.
            updateHandle.removeMessages(1);
            if (programList != null) {
                for (int i = 0; i < programList.size(); i++) {
                    if (programList.get(i).getId() == item.getId()) {
                        index = i;
                        break;
                    }
                }
            }
            //在结束的时候count down
            updateHandle.postDelayed(() -> {

                long now = System.currentTimeMillis();
                Date date = DateParse.parseDate(item.getStarttime(), null);
                Date endDate = DateParse.parseDate(item.getEndtime(), null);
                if (date == null || endDate == null) {
                    return;
                }
                long timeline = -1;
                if (now > endDate.getTime()) {
                    timeline = endDate.getTime() - date.getTime();
                } else if (now > date.getTime()) {
                    timeline = endDate.getTime() - now;
                } else {
                    timeline = endDate.getTime() - date.getTime();
                }
                if (timeline > 0) {
                    Message message = new Message();
                    message.what = 1;
                    message.arg1 = index;
                    updateHandle.sendMessageDelayed(message, timeline);

                }
            }, 0);

            mBaiduPlayer.setErrorViewVisible(View.GONE);

            // playerStart greater than 0 is a seek timestamp, giving REPLAY when it is already
            // past and LIVE otherwise. A value of -1 forces LIVE, and 0 means the item's own
            // schedule decides through getItemState.
            ProgramListItem.GuideItemState state = null;
            if (item.getPlayerStart() > 0) {
                if (System.currentTimeMillis() > item.getPlayerStart()) {
                    state = ProgramListItem.GuideItemState.REPLAY;
                } else {
                    state = ProgramListItem.GuideItemState.LIVE;
                }
            } else {
                if (item.getPlayerStart() == -1) {
                    state = ProgramListItem.GuideItemState.LIVE;
                } else {
                    state = ProgramListItem.getItemState(item);
                }
            }

            // A non-playing item stops playback and shows its placeholder, or the article logo if
            // it has none. A scheduled replay item (playerStart 0) also sets the look-back start
            // on the player.
            if (item.getIsPlaying() == 0) {
                mBaiduPlayer.stop();
                if (!TextUtils.isEmpty(item.placeholder)) {
                    mBaiduPlayer.setLiveIvPoser(item.placeholder, View.VISIBLE);
                } else {
                    mBaiduPlayer.setLiveIvPoser(articleItem.getLogo(), View.VISIBLE);
                }
                if (ProgramListItem.GuideItemState.REPLAY == state && item.getPlayerStart() == 0) {
                    mBaiduPlayer.setProgramComponentLookBack(item.getStarttime());
                }
            } else {
                // Replay asks for a look-back URL using the replay address of the first line in
                // lineMap, so nothing is requested while lineMap is empty. A seek timestamp
                // becomes the start with an end of 0; a scheduled item sends its own start and
                // end. The result arrives in LivePlayBackUrlReciver.
                mBaiduPlayer.setAutoPlay(true);
                mBaiduPlayer.setLiveIvPoser(item.placeholder, View.GONE);
                Iterator<Map.Entry<String, String>> it = lineMap.entrySet().iterator();
                if (ProgramListItem.GuideItemState.REPLAY == state) {
                    Date starttime = null;
                    Date endtime = null;
                    if (it.hasNext()) {
                        String lookbackUrl = it.next().getValue();
                        if (item.getPlayerStart() != 0) {
                            starttime = new Date(item.getPlayerStart());
                        } else {
                            starttime = DateParse.parseDate(item.getStarttime(), null);
                            endtime = DateParse.parseDate(item.getEndtime(), null);
                        }
                        long playEndTime = 0;
                        if (endtime != null) {
                            playEndTime = endtime.getTime();
                        }
                        // The encryption mode comes from cdnEncypt and the config key and iv; when
                        // it is null an empty code is sent.
                        AuthMode encryptMode = URLAuth.EncrptMode(cdnEncypt, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key, AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                        liveMediaPlayBackInvoker.getLiveUrlPlayBackUrl(lookbackUrl, encryptMode != null ? encryptMode.getCode() : "", starttime.getTime(), playEndTime);
                        if (item.getPlayerStart() == 0) {
                            mBaiduPlayer.setProgramComponentLookBack(item.getStarttime());
                        }
                    }
                } else if (ProgramListItem.GuideItemState.LIVE == state) {
                    mBaiduPlayer.getMediaObjs().clear();
                    mBaiduPlayer.isLiveReplay = false;
                    mBaiduPlayer.addMediaObjs(videoPlayObj);
                    if (videoPlayObj.getMediaItem().size() > 0) {
                        mBaiduPlayer.setBegin(true);
                        mBaiduPlayer.playVideobj(0);
                    }
                    if (item.getPlayerStart() == 0) {

                        mBaiduPlayer.setProgramComponentLookBack(null);
                    }
                    mBaiduPlayer.onLookBackResult(true);
                }
                setVideoPlayerData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Set by setPrograms; updateHandle and handleItem use it to locate items by position.
     */
    private List<ProgramListItem> programList;

    /**
     * Message 1 carries in arg1 the position of the program that just ended and plays the one
     * after it. Example with 3 programs: arg1 1 plays item 2, while arg1 2 is the last item and
     * only clears pending messages. Created on the thread that builds the activity, so messages
     * are handled there.
     */
    private Handler updateHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 1) {
                return;
            }

            if (programList == null || programList.size() <= 0) {
                return;
            }
            if (msg.arg1 < programList.size() - 1) {
                ProgramListItem programListItem = programList.get(msg.arg1 + 1);
                handleItem(programListItem);
                if (programsFragment != null) {
                    programsFragment.freshAdapter(programListItem);
                }
            } else {
                updateHandle.removeMessages(1);
            }
        }
    };

    /**
     * Each map in listprogram is read by its first key only. Each item in that key's list is
     * converted into a ProgramListItemX, and a null list gives an empty conversion list.
     */
    @Override
    public void getProgram(List<Map<String, List<ProgramListItem>>> listprogram) {

        String strLookBackUrl = "";
        if (videoPlayObj.getMediaItem().size() > 0) {
            VideoPlayObj.VideoLineItem mediaItem = videoPlayObj.getMediaItem().get(0);
            strLookBackUrl = mediaItem.getAddress();
        }

        for (int i = 0; i < listprogram.size(); i++) {
            String key = listprogram.get(i).keySet().iterator().next();
            List<ProgramListItem> list = listprogram.get(i).get(key);
            List<ProgramListItemX> xes = new ArrayList<>();
            if (list != null) {
                for (int j = 0; j < list.size(); j++) {
                    ProgramListItem programListItem = list.get(j);
                    ProgramListItemX programListItemX = new ProgramListItemX();
                    programListItemX.parse(programListItem);
                    xes.add(programListItemX);
                }
            }
        }
    }

    /**
     * Position in programList of the item handleItem handled last; it is sent as arg1 of the
     * auto-advance message.
     */
    int index = 0;
    private ComponentLiveListFragment programsFragment;
    ComponentLiveListFragment fragment;
    /**
     * Empty until success sets it; ontoggleFullScreen requires it to be non-empty before enabling
     * danmu.
     */
    String chatroomId = "";
    protected LiveReplayBroadcast liveReplayBroadcast;

    LiveMediaPlayBackInvoker liveMediaPlayBackInvoker;
    LivePlayBackUrlReciver livePlayBackUrlReciver;

    /**
     * Request 12135 coming back with buyVip true checks the pay view again; every result is then
     * passed to SocialShareControl.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12135) {
            if (data != null && data.getBooleanExtra("buyVip", false)) {
                videoPayUtil.judgeShowPayView(articleItem);

            }
        }
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens the comment screen with the current article under the "data" extra.
     */
    public void gotoCommentActivity() {
        Intent intent = new Intent();
        intent.putExtra("data", articleItem);
        intent.setClass(this, XCommentActivity.class);
        startActivity(intent);
    }

    ReadStatusInvoker readStatusInvoker;

    /**
     * Sends read statistics for the article. A success records the server's virtualIncrement, and
     * a failure records 1.
     */
    public void readStatus() {
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver datas) {
                AnalysisUtils.readsAnalysis(VideoLiveDetailActivity.this.getApplicationContext(), articleItem, datas.virtualIncrement);
            }

            @Override
            public void fault(Object obj) {
                AnalysisUtils.readsAnalysis(VideoLiveDetailActivity.this.getApplicationContext(), articleItem, 1L);
            }
        });
        readStatusInvoker.readStatistics("" + articleItem.getId(), 1);
    }

    /**
     * Handles the look-back URL request started in handleItem's REPLAY branch.
     */
    class LivePlayBackUrlReciver implements DataInvokeCallBack<BaseMessageReciver> {
        @Override
        public void success(BaseMessageReciver datas) {
            //重新全部赋值
            Log.d(TAG, "LivePlayBackUrlReciver success");
            if (datas.state) {
                // A usable url replaces the player's media with one standard-quality line without
                // CDN encryption, marks the playback as a live replay and starts it.
                JSONObject data = datas.orginData.optJSONObject("data");
                if (data != null && !TextUtils.isEmpty(data.optString("url"))) {
                    String lookbackUrl = data.optString("url");
                    mBaiduPlayer.setErrorViewVisible(View.GONE);
                    mBaiduPlayer.stop();
                    VideoPlayObj videoObj = new VideoPlayObj();
                    VideoPlayObj.VideoLineItem lineItem = new VideoPlayObj.VideoLineItem();
                    lineItem.setCdnEncypt(null);
                    videoObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                    videoObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                    lineItem.setAddress(lookbackUrl);
                    lineItem.setQuality(getString(R.string.standard_quility));
                    videoObj.getMediaItem().add(lineItem);
                    mBaiduPlayer.getMediaObjs().clear();

                    mBaiduPlayer.addMediaObjs(videoObj);
                    mBaiduPlayer.setAutoPlay(true);

                    if (videoObj.getMediaItem().size() > 0) {
                        mBaiduPlayer.isLiveReplay = true;
                        mBaiduPlayer.setBegin(true);
                        mBaiduPlayer.setLoadingViewBgTransparent();
                        mBaiduPlayer.playVideobj(0);
                    }
                    //更新播放进度条上的开始结束显示
                    mBaiduPlayer.onLookBackResult(true);
                } else {
                    // A good response with no url reports failure to the player and shows a toast;
                    // a response with state false only reports failure.
                    mBaiduPlayer.onLookBackResult(false);
                    ToastUtil.show(VideoLiveDetailActivity.this, R.string.getplaybackurlerror);
                }
            } else {
                mBaiduPlayer.onLookBackResult(false);
            }

        }

        /**
         * A failed request shows the toast and reports the failure to the player.
         */
        @Override
        public void fault(Object obj) {
            Log.d(TAG, "LivePlayBackUrlReciver fault");
            ToastUtil.show(VideoLiveDetailActivity.this, R.string.getplaybackurlerror);
            mBaiduPlayer.onLookBackResult(false);
        }
    }

    /**
     * onStart sends readEnter and onStop sends readExit for the same article fields, so each
     * visible period is recorded as an enter/exit pair.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readEnter(userInfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    /**
     * Turns the error view into a retry button: with a network it requests the detail again,
     * otherwise it shows the network dialog.
     */
    @Override
    public void noNetwork() {
        mErrorView.setOnClickListener(v -> {
            if (hasNetWork) {
                getVideoDetail();
            } else {
                showNetWorDialog();
            }
        });
    }

    /**
     * Called by the player when the user seeks on the look-back bar. The fragment maps the
     * timestamp to a program item; without a fragment a blank item carries the timestamp alone. A
     * timestamp of -1 means going back to live, so the list is refreshed as well. A null item from
     * the fragment does nothing.
     */
    @Override
    public void onLookBackTimeStampChanged(long timeStamp) {
        mBaiduPlayer.getLoadingViewControl().hidePoster();
        ProgramListItem programListItem = null;
        if (programsFragment != null) {
            programListItem = programsFragment.setPlayingStartTime(timeStamp);
        } else {
            programListItem = new ProgramListItem();
        }
        if (programListItem != null) {
            programListItem.setPlayerStart(timeStamp);
            handleItem(programListItem);
            if (timeStamp == -1) {
                if (programsFragment != null) {
                    programsFragment.freshAdapter(programListItem);
                }
            }
        }
    }

    /**
     * Keeps the list for auto-advance and gives the player a name and start time for each program,
     * in the same order.
     */
    public void setPrograms(List<ProgramListItem> programList) {
        this.programList = programList;
        List<IProgram> programs = new ArrayList<>();
        for (ProgramListItem data : programList) {
            ProgramMod programMod = new ProgramMod(data.getName(), data.getStarttime());
            programs.add(programMod);
        }
        mBaiduPlayer.setProgramList(programs);
    }

    /**
     * Treats a program item refreshed from outside exactly like a selected one.
     */
    public void freshShiled(ProgramListItem programListItem) {
        handleItem(programListItem);
    }

    /**
     * The activity draws no title bar; the player area sits at the top.
     */
    @Override
    public boolean showTitleBar() {
        return false;
    }

}
