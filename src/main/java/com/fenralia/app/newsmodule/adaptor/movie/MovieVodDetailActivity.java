/*
 * Plays one on-demand video article in a player at the top and shows its detail fragment below it.
 * onCreate takes the article either from a deep-link URI's query or from the "data" and "catalog"
 * intent extras, sets up the player, and asks VideoDetailControl for the full details, tagged with
 * the mark object. The results come back on the main thread through EventBus as VideoDetailEvent
 * and VideoAdEvent. success turns the article's video JSON into a VideoPlayObj, starts playback
 * and sets seekTime from a saved position, which onPrepared then consumes. The play position is
 * kept in the article's extendField as a VideoPlayHistory inside the read-record store; it is
 * saved on pause, finish and item switch and reset to zero on completion or stop.
 * RecommendClickHandle switches to another article by replacing item and mark and requesting
 * details again.
 */
package com.fenralia.app.newsmodule.adaptor.movie;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentTransaction;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.cloud.ijkplayers.listener.AdPlayListener;
import com.norretra.vrplay.ui.Tools;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.eventbus.control.VideoDetailControl;
import com.fenralia.app.model.eventbus.event.VideoAdEvent;
import com.fenralia.app.model.eventbus.event.VideoDetailEvent;
import com.fenralia.app.model.eventbus.mdoel.afpvideo.AppVideoAdItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.newsmodule.addnewslike.m.AddLikeDataInvoke;
import com.fenralia.app.newsmodule.addnewslike.p.NewsLikePresenter;
import com.fenralia.app.newsmodule.addnewslike.v.ILikesNumUpdate;
import com.fenralia.app.newsmodule.broadcast.PowerStateReciver;
import com.fenralia.app.newsmodule.model.VideoPlayHistory;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.CollectionUtils;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ShareGridPopUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.fenralia.app.user.model.UserInfo;
import com.tencent.mmkv.MMKV;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class MovieVodDetailActivity extends BaseBackActivity implements AdapterView.OnItemClickListener, DataInvokeCallBack<ArticleItemReciver>, ILikesNumUpdate, CollectionController.CollectStatusListener {
    protected ShareGridDataUtil shareGridDataUtil;
    protected SharePopGridWindow sharePopGridWindow;
     protected boolean isAutoPlay;
    protected VideoPlayer mBaiduPlayer;
    VideoDetailControl videoDetailControl;
    /**
     * The first pause ad from the latest pause-ad event. It is shown by the onpause listener and
     * cleared when the handler switches articles.
     */
    AppVideoAdItem pauseAd;
    /**
     * Messages from other views arrive here: what 0 opens the share panel, what 2 sends a like,
     * and any other value carries an ArticleItem to play next.
     */
    protected Handler handler = new RecommendClickHandle();
    NewsDetailInvoker newsDetailInvoker;
  public   ArticleItem item;
    /**
     * Resume position taken from play history in success. It is used and reset to zero by the
     * delayed seek in onPrepared, and also reset by oncomplete and onSeekComplete.
     */
    long seekTime = 0;
    CatalogItem catalogItem;
    PowerStateReciver powerStateReciver;
    /**
     * True from onPause until onResume, and also after the share panel is dismissed with back. The
     * player callbacks check it so they do not toast or keep playing while the page is in the
     * background.
     */
    boolean isOutView = false;
    MovieDetailFragment fragment;
    /**
     * Tag sent with each detail request. The event handlers compare it by reference, and each
     * assignment boxes a new Long, so a response to an older request no longer matches after the
     * handler assigns a new mark.
     */
    Object mark = System.currentTimeMillis();
    CollectionController collectionController;

    /**
     * Set once the detail fragment has been committed. After that, success updates the fragment's
     * article in place instead of adding it again.
     */
    boolean hadAdded = false;

    /**
     * The server config's base value picks the title source: 0 uses the frame-type title, 1 the
     * catalog name, 2 the article title, and 3 an empty title. Any other value leaves the title
     * unchanged.
     */
    protected void setNewsTitle() {

        int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();

        if (base == 0) {
            setFrameTypeTitle();
        } else if (base == 1) {
            setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (base == 2) {
            setTitle(item != null ? item.getTitle() : "");
        } else if (base == 3) {
            setTitle("");
        }
    }

    @Override
    protected void moreClicked() {
        super.moreClicked();
        // The more button opens the shared share grid popup for the current article and catalog,
        // anchored to the root view. It does not use this activity's own sharePopGridWindow.
        ShareGridPopUtils.show(this,item,catalogItem,false,false,mRootView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The control and the EventBus registration come before super.onCreate. Existing video and
        // audio task entries are cleared first and then this activity is added, so this is the
        // only video activity in the list.
        videoDetailControl = new VideoDetailControl();
        EventBus.getDefault().register(this);
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.VideoActivity.add(this);

        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        if (uri != null) {//data 的标记就是是否是别的app 跳过来的。
            String articleId = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String cname = uri.getQueryParameter("cname");
            // The tag parameter is read, but its value is not kept.
            uri.getQueryParameter("tag");
            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);
            item = new ArticleItem();
            // If articleid is missing or not numeric, Long.valueOf throws and the exception is
            // swallowed. The title stays set but the id is not set, and setup continues.
            try {
                item.setTitle(title);
                item.setId(Long.valueOf(articleId));
            } catch (Exception e) {

            }
        } else {
            catalogItem = getIntent().getParcelableExtra("catalog");
            item = getIntent().getParcelableExtra("data");

        }
        // Read statistics are only reported when an article was found. The same null check cuts
        // the rest of onCreate short.
        if (item != null) {
            readStatus();
        }


        mBaiduPlayer = Utility.findViewById(mRootView, com.fenralia.app.newsmodule.R.id.mBaiduPlayer);
        mBaiduPlayer.setNonWifiTipsMainColor(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        mBaiduPlayer.setDamuEnable(false);

        // Auto-play comes from the default MMKV store and is off when the key has never been
        // written.
        isAutoPlay = MMKV.defaultMMKV().decodeBool("AUTO_PLAY", false);
        mBaiduPlayer.stop();
         mBaiduPlayer.setAutoPlay(isAutoPlay);
        newsDetailInvoker = new NewsDetailInvoker(this);

        initShare();
        ViewGroup.LayoutParams layoutParams=  mBaiduPlayer.getLayoutParams();
        // The player height is the screen width divided by 1.7777777778 and truncated. For
        // example, a 1080-pixel-wide screen gives a player height of 607.
        layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels/1.7777777778f);
        mBaiduPlayer.setLayoutParams(layoutParams);

        // A click on an ad sends the click-tracking URLs of the AppVideoAdItem passed as extdata,
        // if there is one. It then opens the ad URL as a non-link article titled with the ad-title
        // string. An empty URL does nothing.
        mBaiduPlayer.setAdCliclkListenter((adurl, showid, extdata) -> {
            Log.d(TAG, "adclick:" + adurl);

            if (TextUtils.isEmpty(adurl)) {
                return;
            }

            ArticleItem item = new ArticleItem();
            item.setLinkNews(false);
            item.setUrl(adurl);
            item.setTitle(getString(com.fenralia.app.newsmodule.R.string.adtitile));
            AppVideoAdItem ad = (AppVideoAdItem) extdata;
            if (ad != null) {
                DataInvokeUtil.invokeAfpStatics(ad.clickTracking);
            }
            NewsItemClickUtils.OpenItemNewsHandle(this, 4, item, null,0,false,false);
        });
        // Without an article, the fragment, like presenter, power receiver, title and collection
        // controller are never created, so those fields stay null for the rest of the lifecycle.
        if (item == null) return;
        fragment = new MovieDetailFragment();

        stopAuidoPlay();
        // Full screen stays disabled until there are start ads (setBufferAd) or playback is
        // prepared (onPrepared).
        mBaiduPlayer.toggleFullScreenEnable(false);
        getVideoDetail();
        newsLikePresenter = new NewsLikePresenter(this, this);

        powerStateReciver = new PowerStateReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // The power receiver records the last connect or disconnect action. onPause reads that
        // state to decide whether to pause.
        registerReceiver(powerStateReciver, filter);
        setNewsTitle();
        mBaiduPlayer.hideButtonBack();
        mBaiduPlayer.setSmallView(0);
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
         collectionController = new CollectionController(this,catalogItem,item,this);
        showPageTransition();
    }

    protected void stopAuidoPlay() {

        KillMusicUtils.stopAudioPlay(this);

    }


    /**
     * The catalog id is read from the intent extra again, not from the field. For a deep-link
     * launch there is no extra, so columnId stays "". The user id is sent along with the request.
     */
    protected void getVideoDetail() {
        CatalogItem catalogItem = getIntent().getParcelableExtra("catalog");
        String columnId = "";
        if (catalogItem != null) {
            columnId = catalogItem.getCatid();
        }
        UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
        videoDetailControl.getVideoDetail("" + item.getId(), columnId, userInfo.getUserid(),mark);

    }


    /**
     * Only non-empty ad lists of the pause or end type are applied. Other types and empty lists
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciceVideoAdData(VideoAdEvent<List<AppVideoAdItem>> data) {
        // ignore results belonging to an earlier request
        if (data.mark != mark) return;
        if (data.getData() != null && data.getData().size() != 0) {
            if (data.getType() == VideoAdEvent.PauseAd) {
                setPauseAd(data.getData());
            } else if (data.getType() == VideoAdEvent.EndAd) {
                setEndAd(data.getData());
            }
        }
    }

    protected void setPauseAd(List<AppVideoAdItem> pauseAds) {
        // Only the first pause ad is kept. An empty or null list clears it.
        pauseAd = pauseAds != null && pauseAds.size() > 0 ? pauseAds.get(0) : null;
    }

    protected void setEndAd(List<AppVideoAdItem> endAds) {
        // End ads are replaced, not appended, and the total end-ad time is then recomputed from
        // the new list.
        mBaiduPlayer.clearAdEndItem();
        mBaiduPlayer.addAdEndItem(endAds);
        mBaiduPlayer.setAdEndTotalTime();
    }


    /**
     * Builds this activity's own share panel. Its grid clicks come back to onItemClick through
     * setShareGirdListener(this).
     */
    protected void initShare() {
        shareGridDataUtil = new SBShareUtils();
        sharePopGridWindow = new SharePopGridWindow(this);
        sharePopGridWindow.setShareGirdListener(this);
        shareGridDataUtil.initBaseShareGridData(this);
        sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked grid position is resolved against the same shareGridDataUtil that filled the
        // panel, so the two must stay in step.
        ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position, item, catalogItem, this);
    }

    @Override
    public void onBackPressed() {

        // Back first leaves full screen and/or closes the share panel. The activity closes only
        // when neither was open.
        boolean isConsole = false;
        if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
            mBaiduPlayer.toggleFullScreen();
            isConsole = true;
        }

        if (sharePopGridWindow.isShowing()) {
            sharePopGridWindow.dismiss();
            isConsole = true;
            isOutView = false;
        }

        if (isConsole) return;
        super.onBackPressed();
    }


    @Override
    protected void onPause() {
        // isOutView is set before anything else, so player callbacks fired during the pause
        // already see the page as hidden.
        isOutView = true;
        super.onPause();
        Log.w("zxd", "videoactivity onPause 了。。。。");
        if (mBaiduPlayer != null && !isFinish) {

            saveViewHistory();

            // If the last power event seen was a charger connection, the player is not paused;
            // isHandModePause is set so onResume skips adResume. Otherwise the pause is marked as
            // page-driven and the player pauses.
            if (powerStateReciver != null && Intent.ACTION_POWER_CONNECTED.equals(powerStateReciver.getState())) {
                mBaiduPlayer.isHandModePause = true;
            } else {
                mBaiduPlayer.isHandModePause = false;
                mBaiduPlayer.pagePause = true;
                mBaiduPlayer.pause();
            }
            // The power state is cleared, so a connect event affects only the next pause.
            if (powerStateReciver != null) powerStateReciver.setState(null);


        }
    }

    @Override
    protected void onResume() {
        isOutView = false;
        Log.w("zxd", "videoactivity onResume 了。。。。");
        super.onResume();
        if (mBaiduPlayer != null) {
            // The ad resumes only when the earlier pause was not the charger case that set
            // isHandModePause.
            if (!mBaiduPlayer.isHandModePause) {
                mBaiduPlayer.adResume();
            }
        }
        // The collected state is checked again on each resume.
        if (collectionController != null) collectionController.checkCollection();
    }

    /**
     * Cleanup runs after super.finish. History is saved before the player stops so the current
     * position can still be read, and this instance leaves EventBus so no later events reach it.
     */
    @Override
    public void finish() {
        super.finish();
        if (readStatusInvoker != null) readStatusInvoker.destory();
        readStatusInvoker = null;
        if (videoDetailControl != null) {
            videoDetailControl.dispose();
            videoDetailControl = null;
        }
        EventBus.getDefault().unregister(this);
        if (mBaiduPlayer != null) {
            saveViewHistory();
            mBaiduPlayer.stop();
            mBaiduPlayer.onUnregisterReceiver();
        }

        VideoAudioActivityRunningTask.VideoActivity.clear();

        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }
        if (newsLikePresenter != null) {
            newsLikePresenter.addLikeDataInvoke.destory();
        }
        // Unregistering the receiver and removing the fragment share one try block. Any exception,
        // for example when onCreate returned early and nothing was registered, is swallowed, and
        // the fragment removal after it is skipped.
        try {
            unregisterReceiver(powerStateReciver);
            if(fragment!=null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(fragment);
                fragmentTransaction.commitNowAllowingStateLoss();
            }
        } catch (Exception ex) {

        }
    }


    @Override
    public int getStatusBarColor() {
        // The status bar is transparent in full screen and uses the base color otherwise.
        if (mBaiduPlayer != null && mBaiduPlayer.isFullScreen()) {
            return Color.TRANSPARENT;
        } else {
            return super.getStatusBarColor();
        }
    }


    @Override
    public int getLayoutResID() {
        return com.fenralia.app.newsmodule.R.layout.aappfactory_activity_videovod_detail;
    }

    protected void showSharePanel() {

        sharePopGridWindow.show(this);
    }

    public void setVideoPlayerData() {


        // When a start ad finishes successfully, the quality title is shown again; success hides
        // it while start ads are queued.
        mBaiduPlayer.setAdPlayListener(new AdPlayListener() {
            @Override
            public void adComplete(boolean isOk, ADType listType) {
                if (isOk && listType == AdPlayListener.ADType.START_AD) {
                    mBaiduPlayer.setvideoQualityTitleViseble(View.VISIBLE);
                }
            }
        });

        mBaiduPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {

            @Override
            public void onpause(int curretPlayPosition) {
                super.onpause(curretPlayPosition);
                if (pauseAd != null) {
                    mBaiduPlayer.showAdPausevertiseView(pauseAd);
                }
            }

            @Override
            public void ontoggleFullScreen(int curretPlayPosition, boolean isFullScreen) {
                super.ontoggleFullScreen(curretPlayPosition, isFullScreen);
                if (!isFullScreen && !hadAdded) {

                }
                // Full screen hides both the title bar and the bottom detail area, and leaving
                // full screen shows them again.
                if (isFullScreen) {
                    mTitileBar.setVisibility(View.GONE);
                } else {
                    mTitileBar.setVisibility(View.VISIBLE);
                }
                if (isFullScreen) {
                    findViewById(com.fenralia.app.newsmodule.R.id.vodBottomContent).setVisibility(View.GONE);
                } else {
                    findViewById(com.fenralia.app.newsmodule.R.id.vodBottomContent).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void oncomplete(int curretPlayPosition) {
                super.oncomplete(curretPlayPosition);

                // After playback completes, the pending seek is dropped and the saved position is
                // reset to zero, so the next visit starts from the beginning.
                seekTime = 0;
                if (!isFinish) {

                    deleteHistoryPosition();
                }

            }

            @Override
            public void onstop(int curretPlayPosition) {
                super.onstop(curretPlayPosition);
                // Stops that happen while the activity is finishing are skipped here; finish saves
                // the history itself.
                if (!isFinish) {

                    deleteHistoryPosition();
                }
            }

            @Override
            public void onPrepared(int curretPlayPosition) {
                super.onPrepared(curretPlayPosition);
                mBaiduPlayer.toggleFullScreenEnable(true);
                try {
                    // prop4 is read as "H:M:S"; for example, "01:02:03" gives 3600 + 120 + 3 =
                    // 3723. A value with fewer than three parts or non-numeric parts throws, which
                    // is swallowed, and then the configured duration stays unchanged.
                    String[] stringTime = item.getProp4().split(":");
                    int duration = Integer.valueOf(stringTime[0] + "") * 60 * 60 + Integer.valueOf(stringTime[1] + "") * 60 + Integer.valueOf(stringTime[2] + "");
                    if (duration > 0) {
                        mBaiduPlayer.setConfigDuration(duration);
                    }
                } catch (Exception ex) {

                }
                // The seek waits 1000 ms after preparation. It is skipped when the saved position
                // is at or past the duration, and the tip toast only shows when the page is in the
                // foreground.
                if (seekTime > 0) {
                    mBaiduPlayer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (seekTime >= mBaiduPlayer.getDuration()) return;
                            mBaiduPlayer.seek(seekTime);
                            String tips = getResources().getString(com.fenralia.app.newsmodule.R.string.seek_last_position_tips) + Tools.convertTimeFormat((int) seekTime);
                            seekTime = 0;
                            if (!isOutView) {
                                ToastUtil.show(MovieVodDetailActivity.this, tips, Gravity.CENTER);
                            }
                        }
                    }, 1000);

                } else if (isOutView) {
                       stopShareBgPlayBug();
                }
            }

            @Override
            public void onSeekComplete(int curretPlayPosition) {
                super.onSeekComplete(curretPlayPosition);

                if (isOutView) {
                    stopShareBgPlayBug();
                }
                seekTime = 0;
            }
        });
    }

    /**
     * After 500 ms, isOutView is checked again, so if the page came back to the foreground within
     * that time the pause is skipped.
     */
    protected final void stopShareBgPlayBug(){
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isOutView)
                if (mBaiduPlayer!=null) {
                    mBaiduPlayer.pause();
                }
            }
        },500);
    }

    protected void deleteHistoryPosition() {
        // String concatenation turns a null extendField into the text "null", which passes the
        // emptiness check. When parse yields nothing, a new history dated now is used, and its
        // time is set to zero.
        String historyExtendField = item.extendField + "";
        if (!TextUtils.isEmpty(historyExtendField)) {
            VideoPlayHistory videoPlayHistory = VideoPlayHistory.parse(historyExtendField);
            if (videoPlayHistory == null) {
                videoPlayHistory = new VideoPlayHistory();
                videoPlayHistory.date = DateParse.getNowDate(null);
            }
            videoPlayHistory.time = 0;
            item.extendField = videoPlayHistory;
        }
        // The record is written whether or not the history was changed.
        CollectionUtils.addReadRecord(this, item);

    }

    /**
     * A completed video resets its saved position. Otherwise only a position strictly between 0
     * and the duration is saved, so 0 or exactly the duration leaves the record as it was.
     */
    public void saveViewHistory() {
        if (mBaiduPlayer != null) {
            if(mBaiduPlayer.isComplete()){
                deleteHistoryPosition();
            }else{
                if (mBaiduPlayer.getcurrentPlayPosition() > 0 && mBaiduPlayer.getcurrentPlayPosition() < mBaiduPlayer.getDuration()) {
                    addViewHistory(mBaiduPlayer.getcurrentPlayPosition());
                }
            }
        }
    }

    /**
     * Starts from the history already stored in this article's read record, if there is one, so
     * earlier fields are kept. The date is always refreshed, and the time is only replaced when
     * pos is positive: a stored 120 with pos 0 stays 120.
     */
    protected void addViewHistory(long pos) {
        VideoPlayHistory videoPlayHistory;
        CollectionUtils.ReadNewsItem recordItem = CollectionUtils.getReadItem(this, item);
        if (recordItem != null) {
            videoPlayHistory = VideoPlayHistory.parse("" + ArticleItem.parse(recordItem.newsContent).extendField);
            if (videoPlayHistory == null) videoPlayHistory = new VideoPlayHistory();
        } else {
            videoPlayHistory = new VideoPlayHistory();
        }
        videoPlayHistory.date = DateParse.getNowDate(null);
        if (pos > 0) videoPlayHistory.time = pos;
        // The history is stored as text in extendField. catalogItem must be set here, because its
        // id becomes the record's parent id.
        item.extendField = videoPlayHistory.toString();
        item.setParentId(catalogItem.getCatid());
        CollectionUtils.addReadRecord(this, item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveVideoDetail(VideoDetailEvent<List<AppVideoAdItem>, ArticleItemReciver> data) {

        // Events of the ResultDetail type pass without a mark check. Any other type is dropped
        // unless its data carries this activity's current mark.
        if(data.getType()!=VideoDetailEvent.ResultDetail)
            if(data.getData().otherData!=mark) return;

        // Start ads from an earlier article are cleared before the new ones are applied and the
        // detail is processed.
        mBaiduPlayer.clearAdStartItem();
        setBufferAd(data.adData);
        success(data.getData());
    }

    protected void setBufferAd(List<AppVideoAdItem> startads) {
        // Full screen is enabled only when there are start ads to play. Otherwise it stays off
        // until onPrepared.
        if (startads != null && startads.size() > 0) {
            mBaiduPlayer.addAdstartItem(startads);
            mBaiduPlayer.setAdStartTotalTime();
            mBaiduPlayer.toggleFullScreenEnable(true);
        } else {

            mBaiduPlayer.toggleFullScreenEnable(false);

        }
    }

    @Override
    public void success(ArticleItemReciver data) {
        // A failed or empty result shows the error view and leaves item as it was. The integral
        // call at the end still runs in that case.
        if (data.state && data.articleItem != null) {
            item = data.articleItem;
            // The fragment already shows an earlier article, so its field is updated directly;
            // initDetailFragment then returns without doing anything.
            if(hadAdded)     fragment.articleItem = item;
            initDetailFragment(data);
            // The player stops and its error view is hidden before new media is loaded, and the
            // listeners are installed again for this article.
            mBaiduPlayer.stop();
            mBaiduPlayer.setErrorViewVisible(View.GONE);
            setVideoPlayerData();
            if (item.getTitle() != null) {
                mBaiduPlayer.showVideoTitleInfo(item.getTitle());
            }

            try {
                // The video JSON must parse. Any failure in this block, including a malformed
                // address entry, shows the error view instead of playing.
                JSONObject videoData = new JSONObject(item.getVideo());
                String cdnEncrypt = videoData.optString("cdnConfigEncrypt");
                String poster = videoData.optString("poster", "");
                mBaiduPlayer.setPoster(poster, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);
                JSONArray address = VideoAddressGet.getAddress(videoData);
                VideoPlayObj videoplayobj = new VideoPlayObj();
                videoplayobj.setTitle(item.getTitle());
                videoplayobj.setVID(item.getVid());
                videoplayobj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
                videoplayobj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
                // Each address entry becomes one line, using its "url" as the address and its
                // "title" as the quality. All lines share the same cdnConfigEncrypt value.
                for (int i = 0; address != null && i < address.length(); i++) {
                    JSONObject playurl1 = address.optJSONObject(i);
                    VideoPlayObj.VideoLineItem vli = new VideoPlayObj.VideoLineItem();
                    vli.setAddress(playurl1.optString("url"));
                    vli.setQuality(playurl1.optString("title"));
                    vli.setCdnEncypt(cdnEncrypt);
                    videoplayobj.getMediaItem().add(vli);
                }


                // The player's media list is emptied first, so only this article's lines are
                // offered.
                mBaiduPlayer.getMediaObjs().clear();
                mBaiduPlayer.addMediaObjs(videoplayobj);
                CollectionUtils.ReadNewsItem recordItem = CollectionUtils.getReadItem(this, item);
                // With no addresses, nothing is played and no read record is written.
                if (videoplayobj.getMediaItem().size() > 0) {
                    if (recordItem != null) {
                        VideoPlayHistory videoPlayHistory = VideoPlayHistory.parse("" + ArticleItem.parse(recordItem.newsContent).extendField);
                        if (videoPlayHistory == null) videoPlayHistory = new VideoPlayHistory();

                        if (isAutoPlay) {
                            mBaiduPlayer.showLoadingView();
                            mBaiduPlayer.playVideobj(0);
                        } else {

                            if (mBaiduPlayer.adstartList.size() > 0) {
                                mBaiduPlayer.setvideoQualityTitleViseble(View.GONE);
                            } else {
                                mBaiduPlayer.setvideoQualityTitleViseble(View.VISIBLE);
                            }
                            mBaiduPlayer.showControlerView();
                            mBaiduPlayer.refreshLineList();
                            mBaiduPlayer.playVideobj(0);
                        }
                        // A positive saved time becomes seekTime for onPrepared and is written
                        // back with a fresh date. Otherwise the record is only re-dated.
                        if (videoPlayHistory.time > 0) {
                            seekTime = videoPlayHistory.time;
                            addViewHistory(seekTime);
                        } else {
                            addViewHistory(0);
                            seekTime = 0;
                        }

                    } else {
                        seekTime = 0;
                        if (isAutoPlay) {
                            mBaiduPlayer.showLoadingView();
                            mBaiduPlayer.playVideobj(0);
                        } else {

                            if (mBaiduPlayer.adstartList.size() > 0) {
                                mBaiduPlayer.setvideoQualityTitleViseble(View.GONE);
                            } else {
                                mBaiduPlayer.setvideoQualityTitleViseble(View.VISIBLE);
                            }

                            mBaiduPlayer.showControlerView();
                            mBaiduPlayer.refreshLineList();
                            mBaiduPlayer.playVideobj(0);
                        }
                        addViewHistory(0);
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e(TAG, ex.getMessage() + "");
                mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
            }

        } else {
            mBaiduPlayer.setErrorViewVisible(View.VISIBLE);

        }
        // A study-content flag of "1" reports 1, and any other value reports 0. The report is made
        // after success and after failure.
        int isEduNews = !"1".equals(item.getMovie().getIsStudyContent()) ? 0 : 1;
        Addintegral.addintegral(this, 2, isEduNews + "");
    }

    protected void initDetailFragment(ArticleItemReciver data) {

        // The fragment is added at most once. It is created in onCreate only when an article was
        // present.
        if(hadAdded)return;
        Bundle arguments = new Bundle();
        arguments.putParcelable("data", item);
        fragment.setArguments(arguments);
        // replace swaps out whatever is in the bottom container. Committing with state loss
        // allowed lets this run even after the activity state has been saved.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(com.fenralia.app.newsmodule.R.id.vodBottomContent, fragment);
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
        hadAdded = true;
    }


    @Override
    public void fault(Object errordata) {
        // Any failure of a detail request only shows the player's error view.
        mBaiduPlayer.setErrorViewVisible(View.VISIBLE);
    }

    NewsLikePresenter newsLikePresenter;

    protected class RecommendClickHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {//分享交互
                showSharePanel();
            } else if (msg.what == 2) {
                newsLikePresenter.addLikeDataInvoke.addNewsLike(MovieVodDetailActivity.this, item, "");
            } else { //更新
                try {
                    ArticleItem tempitem = (ArticleItem) msg.obj;
                    // Choosing the article that is already playing is ignored. A wrong obj type
                    // throws, which is logged, and nothing changes.
                    if (item.getId() == tempitem.getId()) return;
                    // The position of the outgoing video is saved before item is replaced, because
                    // the history is written against item.
                    saveViewHistory();
                    mBaiduPlayer.resume_button_playstatus();
                    // Every article chosen here auto-plays, whatever the stored preference says,
                    // and the new value carries over to later loads.
                    isAutoPlay = true;
                    mBaiduPlayer.setAutoPlay(isAutoPlay);
                    mBaiduPlayer.showLoadingView();
                    item = tempitem;
                    // Ads from the previous article are dropped, and a fresh mark makes late
                    // responses to the old request fail the mark checks.
                    mBaiduPlayer.clearAdEndItem();
                    mBaiduPlayer.clearAdStartItem();
                    pauseAd = null;
                    mark = System.currentTimeMillis();
                    getVideoDetail();

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e(TAG, ex.getMessage() + "");

                }


            }
        }
    }


    @Override
    public void updateLikesNum(int likenum) {

    }

    @Override
    public void updateLikesSuccess(AddLikeDataInvoke.AddLikeDataReciver data) {

    }

    @Override
    public void updateLikesFault(Object errordata) {

    }

    /**
     * The share SDK needs the result of its activities, so results are forwarded after the base
     * handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    ReadStatusInvoker readStatusInvoker;

    public void readStatus() {

        // Reported reads use the server's virtualIncrement on success and fall back to 1 on
        // failure.
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver data) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), item, data.virtualIncrement);
            }

            @Override
            public void fault(Object errordata) {

                AnalysisUtils.readsAnalysis(getApplicationContext(), item, 1);

            }
        });

        readStatusInvoker.readStatistics(item.getId() + "", 1);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart and onStop send a matching enter and exit pair with the same article fields, and
        // only when an article is set.
        if(item!=null){
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readEnter(userInfo, item.getId()+"", DomainUtil.getDomain(item.getUrl()),item.getUrl(),item.getTitle(),item.getContent());

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (item!=null){
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo, item.getId()+"", DomainUtil.getDomain(item.getUrl()), item.getUrl(), item.getTitle(), item.getContent());

        }
    }

    /**
     * The collection callbacks have no effect on this screen.
     */
    @Override
    public void onCollectionStatus(String url, boolean status) {

    }

    @Override
    public void onCollectionErr(String msg) {

    }

    @Override
    public void onCollectionOk(String msg, boolean isc, String requestTag) {

    }

}
