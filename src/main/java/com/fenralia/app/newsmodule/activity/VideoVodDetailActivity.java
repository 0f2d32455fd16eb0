/*
 * Runs a video-on-demand detail page. It reads the article from a deep-link URI or from intent
 * extras, then asks VideoDetailControl for details tagged with the current mark. Detail and ad
 * results arrive over EventBus on the main thread and are dropped unless they carry that same
 * mark. Accepted details fill the player with the lines from the video JSON and restore any saved
 * position from the read record. They also host VideoVodDetailFragment below the player.
 * RecommendClickHandle, shared with the fragment, shows read counts and reloads the page when a
 * different recommended item is clicked, and finish tears everything down.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvarex.collect.AcquisitionManager;
import com.quaroTo.ReportManager;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.cloud.ijkplayers.listener.AdPlayListener;
import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;
import com.norretra.vrplay.ui.Tools;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.AdCliclkListenter;
import com.fenralia.app.model.eventbus.control.VideoDetailControl;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.eventbus.event.VideoAdEvent;
import com.fenralia.app.model.eventbus.event.VideoDetailEvent;
import com.fenralia.app.model.eventbus.mdoel.afpvideo.AppVideoAdItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.broadcast.PowerStateReciver;
import com.fenralia.app.newsmodule.fragment.video.vod.VideoVodDetailFragment;
import com.fenralia.app.newsmodule.model.VideoPlayHistory;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.pay.PaidContentListener;
import com.fenralia.app.newsmodule.pay.PaidMetas;
import com.fenralia.app.newsmodule.pay.VideoPayUtil;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.CollectionUtils;
import com.fenralia.app.newsmodule.utils.DisplayCutoutManager;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.user.model.UserInfo;
import com.tencent.mmkv.MMKV;
import com.utils.read.ReadNewsObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements DataInvokeCallBack so that reciveVideoDetail can pass an accepted ArticleItemReciver
 * to success, while fault only shows the player error view.
 */
public class VideoVodDetailActivity extends StyleSetActivity implements DataInvokeCallBack<ArticleItemReciver> {
    private ImageView imagNowork;
    VideoDetailControl videoDetailControl;
    VideoPayUtil videoPayUtil;
    VideoVodDetailFragment fragment;
    /**
     * One handler serves two roles: it is handed to the fragment in onCreate so the fragment can
     * post clicked items back, and readStatus posts the read count to it with what = 100.
     */
    protected Handler handler = new RecommendClickHandle();
    public String mp4Data;
    public VideoPlayer mBaiduPlayer;
    LinearLayout broccoliLayout;
    private View mErrorView;
    protected boolean isAutoPlay;
    /**
     * Position to seek to once the player is prepared. setVideoContent fills it from the stored
     * history, and it is reset to 0 after the seek, on completion and on seek completion.
     */
    long seekTime = 0L;
    /**
     * True from onPause until onResume, and set false when the share sheet is closed by back.
     * While it is true the resume toast is suppressed and playback that starts gets paused again.
     */
    boolean isOutView = false;
    /**
     * Registered in onCreate for power connect and disconnect. onPause reads its last state to
     * decide whether to pause, then clears it.
     */
    PowerStateReciver powerStateReciver;
    //当前的时间戳
    Object mark = System.currentTimeMillis();
    ReadStatusInvoker readStatusInvoker;
    //点击视频中部标识 显示 隐藏 状态控制
    ShowSwitch showSwitch;
    //播放器广告控制参数传递使用
    AppVideoAdItem pauseAd;

    View vodBottomContent;
    NewsDetailInvoker newsDetailInvoker;

    /**
     * The address of the last non-empty line found by setVideoContent. startReadNews refuses to
     * hand playback over while it is still empty.
     */
    String lastPlayUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The control and the EventBus subscription are created first, so the subscriber is
        // registered before getVideoDetail sends its request further down in this method.
        videoDetailControl = new VideoDetailControl();
        EventBus.getDefault().register(this);
        //清空后台音视频
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        // This activity is recorded as the running video page. finish clears the whole list rather
        // than removing only this entry.
        VideoAudioActivityRunningTask.VideoActivity.add(this);
        super.onCreate(savedInstanceState);

        // Deep-link path. If articleid is missing or not a number, Long.valueOf throws inside the
        // try, leaving an ArticleItem that has the title but no id set.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String articleid = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String cname = uri.getQueryParameter("cname");
            uri.getQueryParameter("tag");

            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);
            articleItem = new ArticleItem();
            try {
                articleItem.setTitle(title);
                articleItem.setId(Long.valueOf(articleid));
            } catch (Exception ex) {

            }

        } else {
            // Without a URI the parcelable extras are used. If there is no "data" extra, the
            // article is built from the raw intent with argument 5.
            catalogItem = getIntent().getParcelableExtra("catalog");
            articleItem = getIntent().getParcelableExtra("data");
            if (articleItem == null) {
                articleItem = ArticleItem.praseIntentDataToArticleItem(getIntent(), 5);
            }
        }
        // The show switch is captured here from the incoming item because success replaces
        // articleItem with the server copy and has to re-attach it.
        if (articleItem != null) {
            readStatus();
            showSwitch = articleItem.getmShowSwitch();
        }

        // Guarantees a non-null catalog for setNewsTitle, VideoPayUtil and the getCatid call in
        // addViewHistory.
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
        }

        vodBottomContent = Utility.findViewById(mRootView, R.id.vodBottomContent);
        broccoliLayout = (LinearLayout) Utility.findViewById(mRootView, R.id.broccoliLayout);

        // A content_list value of "1" picks placeholder layout 21 and any other value picks 22.
        // Three rows are added either way, and they stay until hiddBroccoliLayout hides the
        // container.
        if ("1".equals(serverAppConfigInfo.getContent_list())) {
            for (int i = 0; i < 3; i++) {
                broccoliLayout.addView(LayoutInflater.from(this).inflate(R.layout.layout_broccoli21, null));
            }
        } else {
            for (int i = 0; i < 3; i++) {
                broccoliLayout.addView(LayoutInflater.from(this).inflate(R.layout.layout_broccoli22, null));
            }
        }


        mBaiduPlayer = (VideoPlayer) Utility.findViewById(mRootView, R.id.mBaiduPlayer);
        mErrorView = Utility.findViewById(mRootView, R.id.error_view);
        imagNowork = mErrorView.findViewById(R.id.image_loading);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.net_not_give_force);

        String network = serverAppConfigInfo.getNetwork();
        FunKt.load(imagNowork, network, drawable);
        // Must be read before setPlayerView, which passes it to setAutoPlay. The default is false
        // when the key was never written.
        isAutoPlay = MMKV.defaultMMKV().decodeBool("AUTO_PLAY", false);
        setPlayerView();
        //添加广告点击事件
        mBaiduPlayer.setAdCliclkListenter(
                new AdCliclkListenter() {
                    @Override
                    public void OnAdCliclkListenter(String url, boolean isCountDown, AdItem adItem) {
                        //广告点击回调
                        Log.d(TAG, "adclick:" + url);
                        // An ad with an empty URL is ignored. Otherwise it opens as a non-link
                        // article titled with the ad string, after firing the ad's click-tracking
                        // links. A null adItem skips the reporting but still opens the link.
                        if (TextUtils.isEmpty(url))
                            return;


                        ArticleItem articleItem = new ArticleItem();
                        articleItem.setLinkNews(false);
                        articleItem.setUrl(url);
                        articleItem.setTitle(getString(R.string.adtitile));
                        //上报统计链接
                        AppVideoAdItem item = (AppVideoAdItem) adItem;
                        if (item != null) {
                            //这里统计
                            DataInvokeUtil.invokeAfpStatics(item.clickTracking);
                        }
                        //打开广告链接
                        NewsItemClickUtils.OpenItemNewsHandle(VideoVodDetailActivity.this, 100861, articleItem, null, 0, false, false);
                    }
                }
        );

        // Created before the null check below so that finish always has an invoker to destroy.
        newsDetailInvoker = new NewsDetailInvoker(this);

        // With no article nothing else is set up: no fragment, request, power receiver or pay
        // helper. finish and onDestroy wrap the receiver unregistration in try blocks, so a
        // missing receiver is tolerated there.
        if (articleItem == null)
            return;

        // The fragment only receives the handler here. It is attached to vodBottomContent later by
        // initDetailFragment, once details arrive.
        fragment = new VideoVodDetailFragment();
        fragment.handler = handler;
        // When the video is going to start by itself, any other audio playback is stopped first.
        if (isAutoPlay) {
            KillMusicUtils.stopAudioPlay(this);
        }
        getVideoDetail();

        powerStateReciver = new PowerStateReciver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);//充电
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);//停止充电
        registerReceiver(powerStateReciver, intentFilter);
        setNewsTitle();

        // When paid content is unlocked, its video JSON goes back through setVideoContent, which
        // rebuilds the player's lines and restarts playback.
        videoPayUtil = new VideoPayUtil(this, catalogItem, mBaiduPlayer, new PaidContentListener() {
            @Override
            public void onPaidContent(PaidMetas paidContent) {
                setVideoContent(paidContent.getVideo());
            }
        });
        onPageStart();
        showPageTransition();
        DisplayCutoutManager displayCutoutManager = new DisplayCutoutManager(this);
        displayCutoutManager.set(1);

        // Runs last, after the page has been built.
        getPermission();
    }

    /**
     * 获取权限
     */
    private void getPermission() {
        // Asks only when the permission is missing and the MMKV flag is still at its default of
        // true. One refusal writes false, so later visits never ask again. finish starts
        // background reading only when the permission is granted.
        if (!PermissionUtils.checkPermission(this) && MMKV.defaultMMKV().decodeBool("permission_video_alert", true)) {
            PermissionUtils.requestPermission(this, new OnPermissionResult() {
                @Override
                public void permissionResult(boolean isOpen) {
                    if (!isOpen) {
                        MMKV.defaultMMKV().encode("permission_video_alert", false);
                    }
                }
            });
        }
    }

    /**
     * 在栏目续读新闻
     */
    private void startReadNews() {
        // Hands the current video over to the ReadNewsObject singleton so its sound carries on
        // after the page closes. This happens only when the player's audio layout is visible.
        if (!mBaiduPlayer.isAudioLayoutVisibility()) {
            return;
        }
        //没有播放地址时不续读
        if (TextUtils.isEmpty(lastPlayUrl)) {
            return;
        }

        // The article is given the last line address, its completed flag is reset and it is marked
        // as video or audio before the widget is shown and playback started.
        articleItem.setText_audio_url(lastPlayUrl);
        ReadNewsObject.Companion.getInstance(this.getApplicationContext()).setCompleted(false);

        ReadNewsObject.Companion.getInstance(this.getApplicationContext()).setArticleItem(articleItem);
        ReadNewsObject.Companion.getInstance(this.getApplicationContext()).setIsVideoOrAudio(true);
        ReadNewsObject.Companion.getInstance(this.getApplicationContext()).show();
        ReadNewsObject.Companion.getInstance(this.getApplicationContext()).play();
    }

    private void setPlayerView() {
        mBaiduPlayer.setNonWifiTipsMainColor(DefaultBgUtil.getTintColor(this));
        mBaiduPlayer.setDamuEnable(false);//是否开启弹幕显示
        mBaiduPlayer.setImgAudioVisbility(View.VISIBLE);//图片音频背景，默认隐藏


        // The player is stopped before the auto-play flag is applied, so any earlier playback
        // state is cleared first.
        mBaiduPlayer.stop();
        mBaiduPlayer.setAutoPlay(isAutoPlay);
        //设置播放器的默认高度
        ViewGroup.LayoutParams videoparam = mBaiduPlayer.getLayoutParams();
        int widthPixels = getResources().getDisplayMetrics().widthPixels;

        // Height for a 16:9 frame. For example, a width of 1080 px gives 1080 / 1.777… = 607.5,
        // which is truncated to 607.
        videoparam.height = (int) (widthPixels / (16f / 9));//按16:9计算高度
        mBaiduPlayer.setLayoutParams(videoparam);
        //设置全屏开关是否开启
        mBaiduPlayer.toggleFullScreenEnable(false);

        //播放器分享回调，需要自行调用系统分享(webView单独处理，视屏区域分享单独处理)
        //小屏返回按钮回调
        mBaiduPlayer.setSmallView(0);//正常模式 下显示返回按钮

        mBaiduPlayer.setSmallBacBtnActivity(this);

        // The player's share button opens the shared share sheet anchored on the root view, and
        // onBackPressed closes it.
        mBaiduPlayer.setOnShareClickListener((v) -> {
            shareWrap.show(mRootView);
        });
    }

    public ArticleItem getArticleItem() {
        return articleItem;
    }

    protected void setNewsTitle() {
        // Base 0 uses the frame-type title, 1 the catalog name, 2 the article title and 3 an empty
        // title. Any other value leaves the title untouched.
        int base = serverAppConfigInfo.getBase();
        if (base == 0) {
            setFrameTypeTitle();
        } else if (base == 1) {
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (base == 2) {
            setTitle(articleItem != null ? articleItem.getTitle() : "");
        } else if (base == 3) {
            setTitle("");
        }
    }

    //获取视频详情，设置不同的vid
    protected void getVideoDetail() {
        // The catalog is read from the intent again rather than from the field. Without one, a
        // catalog is built from the navigate_id extra, using "" when that extra is absent.
        CatalogItem catalogItem = getIntent().getParcelableExtra("catalog");
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
            String navigate_id = getIntent().getStringExtra("navigate_id");
            catalogItem.setCatid(navigate_id == null ? "" : navigate_id);
        }
        String catId = catalogItem != null ? catalogItem.getCatid() : "";
        UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());

        // Requires a non-null articleItem, since getId is called on it. The id is sent as a string
        // together with the logged-in user's id and the current mark, which the replies must echo
        // back.
        videoDetailControl.getVideoDetail(articleItem.getId() + "", catId, userInfo.getUserid(), mark);
    }

    /**
     * 接收视频的广告数据，只要广告显示在该接口显示
     * 视频在播放的过程中，有些进前，有些在播放的过程中显示，这里根据type确定是否当前的广告数据是指定时间点显示
     *
     * @param adData
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciceVideoAdData(VideoAdEvent<List<AppVideoAdItem>> adData) {
        // The reference check lets through only ads for the current request. An empty list is
        // ignored so earlier ads stay in place, and event types other than pause and end are
        // dropped.
        if (adData.mark != mark)
            return;
        List<AppVideoAdItem> list = adData.getData();
        if (list == null || list.size() == 0) {//空广告，忽略
            return;
        }
        if (adData.getType() == VideoAdEvent.PauseAd) {
            setPauseAd(adData.getData());
        } else if (adData.getType() == VideoAdEvent.EndAd) {
            setEndAd(adData.getData());
        }
    }

    /**
     * 设置暂停广告
     */
    protected void setPauseAd(List<AppVideoAdItem> pauses) {
        // Only the first pause ad is kept, and it is shown by onpause. A null or empty list clears
        // it.
        if (pauses != null && pauses.size() > 0) {
            //视频暂停广告
            pauseAd = pauses.get(0);
        } else {
            pauseAd = null;
        }
    }

    /**
     * 设置播放结束广告
     */
    protected void setEndAd(List<AppVideoAdItem> list) {
        // End ads replace the previous list, and the total end-ad time is recomputed from the new
        // items.
        mBaiduPlayer.clearAdEndItem();
        mBaiduPlayer.addAdEndItem(list);
        mBaiduPlayer.setAdEndTotalTime();
    }


    @Override
    public void onBackPressed() {
        // One back press can both leave full screen and close the share sheet. The page itself
        // closes only when neither of them was open.
        boolean isConsume = false;
        if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
            mBaiduPlayer.toggleFullScreen();
            isConsume = true;
        }

        if (shareWrap.isShowing()) {
            shareWrap.dismiss();
            isConsume = true;
            isOutView = false;
        }

        if (isConsume)
            return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        // Marked before super.onPause so that any playback starting from here on is treated as
        // off-screen.
        isOutView = true;
        super.onPause();

        Log.w("zxd", "videoactivity onPause 了。。。。");
        if (mBaiduPlayer != null) {
            // When the page is finishing, finish has already saved history and stopped the player,
            // so nothing more is done.
            if (isFinish) {
                return;
            }
            saveViewHistory();
            // While charging, the pause is flagged as manual and the player keeps playing.
            // onResume then skips adResume because isHandModePause is true.
            if (powerStateReciver != null && Intent.ACTION_POWER_CONNECTED.equals(powerStateReciver.getState())) {//充电时，不恢复播放
                mBaiduPlayer.isHandModePause = true;
            } else {

                //离开页面时暂停播放
                mBaiduPlayer.isHandModePause = false;
                mBaiduPlayer.pagePause = true;
                mBaiduPlayer.pause();
            }
            // Clearing the state means a later pause only reacts to a power event received after
            // this one.
            if (powerStateReciver != null)
                powerStateReciver.setState(null);
        }


    }

    @Override
    protected void onResume() {
        isOutView = false;
        Log.w("zxd", "videoactivity onResume 了。。。。");
        super.onResume();
        if (mBaiduPlayer != null) {
            // Playback resumes only if the last pause was not flagged as manual.
            if (!mBaiduPlayer.isHandModePause) {
                mBaiduPlayer.adResume();
            }

        }

    }

    @Override
    public void finish() {
        // super.finish runs first, then background reading is started while the player still holds
        // its state. After that the listeners and requests are released and the EventBus is
        // unregistered here, which is why onDestroy checks isRegistered.
        super.finish();

        if (PermissionUtils.checkPermission(this)) {
            startReadNews();
        }

        if (readStatusInvoker != null)
            readStatusInvoker.destory();
        readStatusInvoker = null;

        if (videoDetailControl != null) {
            videoDetailControl.dispose();
            videoDetailControl = null;
        }
        EventBus.getDefault().unregister(this);

        if (mBaiduPlayer != null) {
            // History is saved before stop so that the current position is still readable.
            saveViewHistory();
            mBaiduPlayer.stop();
            mBaiduPlayer.onUnregisterReceiver();
        }

        VideoAudioActivityRunningTask.VideoActivity.clear();

        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }

        // Unregistering a receiver that is missing or already removed throws. The catch keeps that
        // from skipping nothing else, since fragment removal sits inside the same try. The
        // fragment is removed synchronously, allowing state loss.
        try {
            unregisterReceiver(powerStateReciver);

            if (fragment != null) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = supportFragmentManager.beginTransaction();
                ft.remove(fragment);
                ft.commitNowAllowingStateLoss();
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public int getStatusBarColor() {
        // A transparent status bar in full screen and black otherwise.
        if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
            return Color.TRANSPARENT;
        }
        return Color.BLACK;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_videovod_detail;
    }


    public void setVideoPlayerData() {
        // Called by setVideoContent whenever at least one playable line exists, so these listeners
        // see the current articleItem fields for reporting.
        mBaiduPlayer.setAdPlayListener((isAd, type) -> {
            //显示清晰度
            if (isAd && type == AdPlayListener.ADType.START_AD) {

                mBaiduPlayer.setvideoQualityTitleViseble(View.VISIBLE);

            }
        });
        mBaiduPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {

            @Override
            public void onpause(int current) {
                super.onpause(current);
                //显示暂停广告
                if (pauseAd != null) {
                    mBaiduPlayer.showAdPausevertiseView(pauseAd);
                }
                ReportManager.getInstance().pause_play_video(articleItem.getVid(), articleItem.getType() + "", articleItem.getId() + "", articleItem.getTitle(),
                        articleItem.getId() + "", articleItem.getTitle(), articleItem.getReferName(), articleItem.getAuthor(), articleItem.getAuthor(), current + "");

            }


            @Override
            public void ontoggleFullScreen(int orientation, boolean isFull) {
                super.ontoggleFullScreen(orientation, isFull);
                // Full screen hides the detail fragment area and the bottom bar. Leaving full
                // screen shows them again.
                if (isFull) {
                    vodBottomContent.setVisibility(View.GONE);
                    bottomBarLayout.setVisibility(View.GONE);
                    ReportManager.getInstance().fullscreen_play_video(articleItem.getVid(), articleItem.getType() + "", articleItem.getId() + "", articleItem.getTitle(),
                            articleItem.getId() + "", articleItem.getTitle(), articleItem.getReferName(), articleItem.getAuthor(), articleItem.getAuthor(), orientation + "");
                } else {
                    vodBottomContent.setVisibility(View.VISIBLE);
                    bottomBarLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void oncomplete(int current) {
                super.oncomplete(current);
                // A finished video resets the pending seek and clears the stored position, so the
                // next visit starts from the beginning. This is skipped while the page is
                // finishing.
                seekTime = 0;
                if (!isFinish)
                    deleteHistoryPosition();
            }

            @Override
            public void onstop(int currentposition) {
                super.onstop(currentposition);
                if (!isFinish)
                    deleteHistoryPosition();
            }

            @Override
            public void onPrepared(int position) {
                super.onPrepared(position);

                // Full screen is allowed once the video is prepared, even when no start ads
                // arrived.
                mBaiduPlayer.toggleFullScreenEnable(true);

                ReportManager.getInstance().play_video(articleItem.getVid(), articleItem.getType() + "", articleItem.getId() + "", articleItem.getTitle(),
                        articleItem.getId() + "", articleItem.getTitle(), articleItem.getReferName(), articleItem.getAuthor(), articleItem.getAuthor());
                KillMusicUtils.stopAudioPlay(VideoVodDetailActivity.this);
                try {
                    int duration = 0;
                    // Prop4 is read as H:M:S. For example, "01:02:03" gives 1×3600 + 2×60 + 3 =
                    // 3723. Fewer than three parts or non-numbers throw and are ignored, and a
                    // total of 0 is not applied.
                    String[] split = articleItem.getProp4().split(":");
                    duration = Integer.valueOf("" + split[0]) * 60 * 60 + Integer.valueOf("" + split[1]) * 60 + Integer.valueOf("" + split[2]);

                    if (duration > 0) {
                        mBaiduPlayer.setConfigDuration(duration);
                    }
                } catch (Exception ex) {
                }

                // The seek is posted so that it runs after the current callback. It is skipped
                // when the saved time is not less than the duration, and the tip toast appears
                // only while the page is visible.
                if (seekTime > 0) {//重置进度

                    mBaiduPlayer.post(() -> {
                        if (seekTime >= mBaiduPlayer.getDuration())
                            return;

                        mBaiduPlayer.seek(seekTime);
                        String tips = getResources().getString(R.string.seek_last_position_tips) + Tools.convertTimeFormat((int) seekTime);
                        seekTime = 0;
                        if (!isOutView) {
                            ToastUtil.show(VideoVodDetailActivity.this, tips, Gravity.CENTER);
                        }
                    });

                } else {
                    // With no seek pending, playback that starts while the page is hidden is
                    // paused again after the delay in stopShareBgPlayBug.
                    if (isOutView) {
                        stopShareBgPlayBug();
                    }
                }

            }


            @Override
            public void onSeekComplete(int current) {
                super.onSeekComplete(current);
                // A seek that finishes while the page is off-screen also gets the delayed pause.
                if (isOutView) {
                    stopShareBgPlayBug();
                }
                seekTime = 0;

            }

            @Override
            public void onVideoComletionAd() {
                super.onVideoComletionAd();
            }
        });
    }

    protected final void stopShareBgPlayBug() {
        // After 500 ms isOutView is checked again, so returning to the page within that time
        // leaves playback running.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isOutView && mBaiduPlayer != null) {
                    mBaiduPlayer.pause();
                }
            }
        }, 500);
    }

    protected void deleteHistoryPosition() {
        // A null extendField becomes the text "null", which passes the empty check and goes to
        // parse. When parse yields nothing, a fresh history dated now is used. The position is
        // zeroed and the read record is written in every case.
        String pro = "" + articleItem.extendField;

        if (!TextUtils.isEmpty(pro)) {
            VideoPlayHistory history = VideoPlayHistory.parse(pro);
            if (history == null) {
                history = new VideoPlayHistory();
                history.date = DateParse.getNowDate(null);
            }
            history.time = 0;
            articleItem.extendField = history;
        }
        CollectionUtils.addReadRecord(this, articleItem);
    }

    /**
     * 保存播放历史以及历史记录
     */
    public void saveViewHistory() {
        // A completed video has its position cleared. Otherwise only positions strictly between 0
        // and the duration are saved, so a position of 0 leaves the existing record untouched.
        if (mBaiduPlayer != null) {

            if (mBaiduPlayer.isComplete()) {
                deleteHistoryPosition();
                return;
            }
            if (mBaiduPlayer.getcurrentPlayPosition() > 0 && mBaiduPlayer.getcurrentPlayPosition() < mBaiduPlayer.getDuration()) {
                addViewHistory(mBaiduPlayer.getcurrentPlayPosition());
            }

        }
    }

    protected void addViewHistory(long time) {

        // Starts from the history already stored in the read record so that its other fields
        // survive. When there is no record, or it cannot be parsed, a new history is used.
        CollectionUtils.ReadNewsItem readNewsItem = CollectionUtils.getReadItem(this, articleItem);
        VideoPlayHistory history;
        if (readNewsItem != null) {
            history = VideoPlayHistory.parse("" + ArticleItem.parse(readNewsItem.newsContent).extendField);
            if (history == null)
                history = new VideoPlayHistory();
        } else {
            history = new VideoPlayHistory();
        }
        // The date is always refreshed, but the time changes only when it is above 0. For example,
        // a stored time of 5000 stays 5000 after addViewHistory(0).
        history.date = DateParse.getNowDate(null);
        if (time > 0)
            history.time = time;
        articleItem.extendField = history.toString();
        // The record is filed under the current catalog id before it is written.
        articleItem.setParentId(this.catalogItem.getCatid());

        CollectionUtils.addReadRecord(this, articleItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveVideoDetail(VideoDetailEvent<List<AppVideoAdItem>, ArticleItemReciver> reciver) {
        // Events pass only when otherData is the same object as the current mark.
        if (reciver.getData().otherData != mark) {
            return;
        }
        // Old start ads are cleared and the new ones installed before success starts playback, so
        // the video opens with this response's ads.
        mBaiduPlayer.clearAdStartItem();
        setBufferAd(reciver.adData);

        success(reciver.getData());
    }

    /**
     * 设置开始播放广告
     *
     * @param list
     */
    protected void setBufferAd(List<AppVideoAdItem> list) {

        // When start ads are present, full screen is enabled straight away. Without them it stays
        // off until onPrepared.
        if (list != null && list.size() > 0) {

            mBaiduPlayer.addAdstartItem(list);
            mBaiduPlayer.setAdStartTotalTime();
            mBaiduPlayer.toggleFullScreenEnable(true);
        } else {
            mBaiduPlayer.toggleFullScreenEnable(false);
        }
    }





    /**
     *
     * 接收成功获取视频详情的数据，后边就是构造播放类和设置视频地址
     *
     * @param obj
     */
    @Override
    public void success(ArticleItemReciver obj) {
        // A reply counts only when state is true and it carries an item. That item replaces the
        // current article and gets back the show switch captured in onCreate. If the fragment is
        // already attached, as after a recommended-item reload, it is given the new item.
        if (obj.state && obj.articleItem != null) {
            this.articleItem = obj.articleItem;
            refreshBottomStyle(obj.articleItem, 1);
            UserRecommend.addItemKeyWord(articleItem, this);
            articleItem.mShowSwitch = showSwitch;
            if (hadAdded) {
                fragment.setArticleItem(articleItem);
            }
            // An empty goods ID means free content: the fragment receives appfacBuy true and the
            // paid view is shown. Otherwise the pay helper decides from the article.
            if (TextUtils.isEmpty(articleItem.getGoodsID())) {
                initDetailFragment(obj, true);
                videoPayUtil.showPaidView();
            } else {
                initDetailFragment(obj, false);
                videoPayUtil.judgeShowPayView(articleItem);
            }

            // The player is stopped and its error view hidden before the new lines are loaded.
            mBaiduPlayer.stop();
            mBaiduPlayer.setErrorViewVisible(View.GONE);
            //只要有title就显示
            if (articleItem.getTitle() != null) {
                mBaiduPlayer.showVideoTitleInfo(articleItem.getTitle());
            }
            setVideoContent(articleItem.getVideo());
        } else {
            mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
        }
        // Runs after either branch with whatever articleItem is current at that moment. It passes
        // "1" only when the movie's study flag equals "1", and "0" otherwise.
        Addintegral.addintegral(this,2,!"1".equals(articleItem.getMovie().getIsStudyContent())?"0":"1");
    }

    public void hiddBroccoliLayout() {
        // Hides both the loading placeholders and the network error view.
        broccoliLayout.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * 构造视频播放引擎和视屏播放地址获取
     *
     * @param video
     */
    private void setVideoContent(String video) {
        try {


            // Invalid or null JSON throws here and falls through to the catch, which shows the
            // error view. The poster falls back to the article logo when it is empty.
            JSONObject object = new JSONObject(video);
            String info = object.optString("cdnConfigEncrypt");
            String poster = object.optString("poster", "");
            mBaiduPlayer.setLogoImg(articleItem.getLogo());
            if (TextUtils.isEmpty(poster)) {
                mBaiduPlayer.setLogoImg(articleItem.getLogo());
                mBaiduPlayer.setPoster(articleItem.getLogo(), AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);
            } else {
                mBaiduPlayer.setLogoImg(poster);
                mBaiduPlayer.setPoster(poster, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);
            }

            JSONArray address = VideoAddressGet.getAddress(object);
            if (address != null)
                mp4Data = address.toString();

            VideoPlayObj videoPlayObj = new VideoPlayObj();
            videoPlayObj.setTitle(articleItem.getTitle());
            videoPlayObj.setVID(articleItem.getVid());

            videoPlayObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            videoPlayObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);

            // Each address entry becomes a line with its url, title and the encrypted CDN config.
            // Entries with an empty url are skipped. For example,
            // [{url:"a",title:"HD"},{url:"",title:"SD"}] gives one line, and lastPlayUrl becomes
            // "a".
            for (int i = 0; address != null && i < address.length(); i++) {
                JSONObject itemObj = address.optJSONObject(i);
                VideoPlayObj.VideoLineItem videoLineItem = new VideoPlayObj.VideoLineItem();
                videoLineItem.setAddress(itemObj.optString("url"));
                videoLineItem.setQuality(itemObj.optString("title"));
                videoLineItem.setCdnEncypt(info);
                if (!TextUtils.isEmpty(videoLineItem.getAddress())) {
                    videoPlayObj.getMediaItem().add(videoLineItem);
                    lastPlayUrl = videoLineItem.getAddress();
                }
            }
            // The player's media list is cleared and then holds just this one object, whose first
            // item is played.
            mBaiduPlayer.getMediaObjs().clear();
            mBaiduPlayer.addMediaObjs(videoPlayObj);

            CollectionUtils.ReadNewsItem readNewsItem = CollectionUtils.getReadItem(this, articleItem);

            if (videoPlayObj.getMediaItem().size() > 0) {
                setVideoPlayerData();
                // When a read record exists with a time above 0, that time becomes seekTime, which
                // onPrepared then seeks to, and the record is rewritten with it. Otherwise
                // playback starts from 0.
                if (readNewsItem != null) {
                    VideoPlayHistory history = VideoPlayHistory.parse("" + ArticleItem.parse(readNewsItem.newsContent).extendField);
                    if (isAutoPlay) {
                        mBaiduPlayer.showLoadingView();
                    }
                    mBaiduPlayer.playVideobj(0);
                    if (history != null && history.time > 0) {
                        seekTime = history.time;
                        addViewHistory(seekTime);

                    } else {
                        addViewHistory(0);
                        seekTime = 0;
                    }
                } else {
                    seekTime = 0;
                    if (isAutoPlay) {
                        mBaiduPlayer.showLoadingView();
                    }
                    mBaiduPlayer.playVideobj(0);
                    addViewHistory(0);
                }
            } else {
                // A video with no usable line shows the error view instead of playing.
                mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, ex.getMessage() + "");
            mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
        }

    }

    protected void initDetailFragment(ArticleItemReciver obj, boolean b) {
        // The fragment is attached only once. Later details reach it through setArticleItem in
        // success instead. The b flag is stored as appfacBuy and is true for free content.
        if (hadAdded)
            return;
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", obj.articleItem);
        bundle.putParcelable("catalog", catalogItem);
        bundle.putBoolean("appfacBuy", b);
        bundle.putParcelableArrayList("components", obj.components);
        fragment.setArguments(bundle);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = supportFragmentManager.beginTransaction();
        ft.replace(R.id.vodBottomContent, fragment);
        ft.show(fragment);
        // commitAllowingStateLoss lets this run even when the reply arrives after the activity
        // state has been saved.
        ft.commitAllowingStateLoss();
        hadAdded = true;
    }

    /**
     * Set by initDetailFragment and read by success to decide whether the fragment should get the
     * new article.
     */
    boolean hadAdded = false;

    @Override
    public void fault(Object obj) {
        // A failed detail request only shows the player's error view, and the placeholders are
        // left as they are.
        mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 12135, a buyVip result re-checks whether the pay view is needed. Every
        // result is also passed to the share control.
        if (requestCode == 12135) {
            if (data != null) {
                boolean buyVip = data.getBooleanExtra("buyVip", false);
                if (buyVip) {
                    videoPayUtil.judgeShowPayView(articleItem);
                }
            }
        }
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    public void readStatus() {
        // On success, the read count is posted as message 100 after 2000 ms, truncated to an int.
        // On failure, analytics is given an increment of 1.
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver obj) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, obj.virtualIncrement);
                Message msg = new Message();
                msg.what = 100;
                msg.arg1 = (int) obj.reads;
                handler.sendMessageDelayed(msg, 2000);
            }

            @Override
            public void fault(Object object) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1);
            }
        });
        // Requires a non-null articleItem, which is why onCreate calls this only inside its null
        // check.
        readStatusInvoker.readStatistics(articleItem.getId() + "", 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop: each visible period reports an enter and an exit for the same
        // article, domain and URL.
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readEnter(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // After a login the details are requested again under the same mark, so the reply still
        // passes the mark check and refreshes the page for the new user.
        UserInfo userInfo = UserInfo.getUserInfo(this);
        if (userInfo.isLogin()) {
            getVideoDetail();
        }
    }


    @Override
    public void noNetwork() {
        // The error view becomes a retry button. It requests details again when a network is
        // available and shows the network dialog otherwise.
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setOnClickListener((v) -> {
            if (hasNetWork) {
                getVideoDetail();
            } else {
                showNetWorDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Reports leaving the video with the current position. The EventBus check avoids a second
        // unregistration after finish, and the receiver removal is wrapped because it may already
        // be gone.
        super.onDestroy();
        // This assumes mBaiduPlayer is non-null when the activity is destroyed.
        if (articleItem != null)
            ReportManager.getInstance().quit_play_video(articleItem.getVid(), articleItem.getType() + "", articleItem.getId() + "", articleItem.getTitle(),
                    articleItem.getId() + "", articleItem.getTitle(), articleItem.getReferName(), articleItem.getAuthor(), articleItem.getAuthor(), mBaiduPlayer.getcurrentPlayPosition() + "");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        try {
            unregisterReceiver(powerStateReciver);
        } catch (Exception e) {}

    }


    /**
     * 点击推荐界面需要处理的通知
     */
    protected class RecommendClickHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                return;
            }
            if (msg.what == 100) {
                fragment.setVideoReades(msg.arg1);
            }

            try {
                // A non-article obj throws ClassCastException, which the catch logs. Clicking the
                // article already showing does nothing.
                ArticleItem item = (ArticleItem) msg.obj;
                if (item == null) {
                    return;
                }
                if (item.getId() == articleItem.getId()) {
                    return;
                }
                // Before reloading, the current position is saved and auto play is forced on. The
                // old start, end and pause ads are cleared.
                saveViewHistory();
                mBaiduPlayer.resume_button_playstatus();
                isAutoPlay = true;
                mBaiduPlayer.setAutoPlay(true);
                mBaiduPlayer.showLoadingView();
                mBaiduPlayer.clearAdEndItem();
                mBaiduPlayer.clearAdStartItem();
                pauseAd = null;
                // A new mark object makes every in-flight reply to the old request fail the
                // reference checks. The request below is tagged with this new mark.
                mark = System.currentTimeMillis();

                getVideoDetail();
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e(TAG, ex.getMessage() + "");
            }
        }
    }

    @Override
    protected boolean getFitSystemWindow() {
        return true;
    }

    @Override
    public boolean showTitleBar() {
        return false;
    }


}
