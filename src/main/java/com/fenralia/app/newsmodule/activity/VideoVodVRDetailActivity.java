/*
 * Shows a VR video-on-demand detail screen. onCreate takes the article from a deep-link Uri or
 * from intent extras, then asks VideoDetailControl for details, tagging the request with this
 * instance's mark; the reply comes back over EventBus on the main thread. A successful reply
 * replaces the article, attaches a VideoVodDetailFragment once under the player and loads the
 * FVRPlayer playlist from the video JSON. The handler is shared with the fragment: it shows
 * delayed read counts and switches to another tapped article after saving the current position.
 * finish releases the invokers and the subscription, and writes the playback position into the
 * read records.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.torvarex.collect.AcquisitionManager;
import com.norretra.vrplay.ui.VRVideo;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.assembly.util.DateParse;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.eventbus.control.VideoDetailControl;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.eventbus.event.VideoDetailEvent;
import com.fenralia.app.model.eventbus.mdoel.afpvideo.AppVideoAdItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.broadcast.PowerStateReciver;
import com.fenralia.app.newsmodule.fragment.video.vod.VideoVodDetailFragment;
import com.fenralia.app.newsmodule.model.VideoPlayHistory;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.CollectionUtils;
import com.fenralia.app.newsmodule.utils.DisplayCutoutManager;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.user.model.UserInfo;
import com.tencent.mmkv.MMKV;
import com.zalsatia.media.factoryvr.FVRPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetch results reach success through reciveVideoDetail, which keeps only events tagged with this
 * screen's mark.
 */
public class VideoVodVRDetailActivity extends StyleSetActivity implements DataInvokeCallBack<ArticleItemReciver> {
    /**
     * JSON text of the resolved address list; setVideoContent only overwrites it when an address
     * list was found.
     */
    public String mp4Data;
    private ImageView imagNowork;
    private View mErrorView;
    LinearLayout broccoliLayout;
    View vodBottomContent;
    public FVRPlayer vrPlayer;

    /**
     * Created once in onCreate and reused when the user switches videos; after it is attached,
     * later articles are pushed in through setArticleItem.
     */
    VideoVodDetailFragment fragment;
    /**
     * Handed to the fragment in onCreate, so the fragment's messages and the delayed read-count
     * messages meet in the same handleMessage.
     */
    protected Handler handler = new RecommendClickHandle();

    boolean isOutView = false;

    /**
     * A boxed Long, and reciveVideoDetail compares it with ==, so only this very object matches;
     * another screen's mark with an equal timestamp would not.
     */
    Object mark = System.currentTimeMillis();

    /**
     * Set by initDetailFragment so the fragment is added only once; success also reads it to
     * decide between attaching the fragment and updating it.
     */
    boolean hadAdded = false;

    protected boolean isAutoPlay;
    PowerStateReciver powerStateReciver;
    NewsDetailInvoker newsDetailInvoker;
    ReadStatusInvoker readStatusInvoker;
    VideoDetailControl videoDetailControl;
    /**
     * Taken from the article passed in and copied onto every fetched article, because a fetched
     * article replaces the whole object.
     */
    ShowSwitch showSwitch;


    @Override
    protected boolean getFitSystemWindow() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The control and the EventBus subscription must exist before any fetch is sent. Clearing
        // the task lists before adding this screen leaves this activity as the only tracked video
        // screen.
        videoDetailControl = new VideoDetailControl();
        EventBus.getDefault().register(this);
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.VideoActivity.add(this);
        super.onCreate(savedInstanceState);

        // Deep-link path: the article is built from query parameters. A missing or non-numeric
        // articleid throws in Long.valueOf and is swallowed, leaving the title set but the id
        // unset.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String aid = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String cname = uri.getQueryParameter("cname");
            String tag = uri.getQueryParameter("tag");
            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);
            articleItem = new ArticleItem();
            try {
                articleItem.setTitle(title);
                articleItem.setId(Long.valueOf(aid));
            } catch (Exception e) {
            }
        } else {
            // Intent path: parcelable extras first, then the shared intent parser with argument 5
            // when no article was passed.
            catalogItem = getIntent().getParcelableExtra("catalog");
            articleItem = getIntent().getParcelableExtra("data");
            if (articleItem == null) {
                articleItem = ArticleItem.praseIntentDataToArticleItem(getIntent(), 5);
            }
        }
        // readStatus reads articleItem, so it runs only when an article exists.
        if (articleItem != null) {
            readStatus();
            showSwitch = articleItem.getmShowSwitch();
        }

        // Guarantees a catalog, so the later getCatid and getCatname calls have an object to work
        // on.
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
        }
        vodBottomContent = Utility.findViewById(mRootView, R.id.vodBottomContent);
        broccoliLayout = (LinearLayout) Utility.findViewById(mRootView, R.id.broccoliLayout);
        // Placeholder skeleton rows shown until content arrives: three layout_broccoli21 rows when
        // content_list is "1", three layout_broccoli22 rows for any other value.
        if ("1".equals(serverAppConfigInfo.getContent_list())) {
            for (int i = 0; i < 3; i++) {
                View layout21 = LayoutInflater.from(this).inflate(R.layout.layout_broccoli21, null);
                broccoliLayout.addView(layout21);
            }
        } else {
            for (int i = 0; i < 3; i++) {
                View layout22 = LayoutInflater.from(this).inflate(R.layout.layout_broccoli22, null);
                broccoliLayout.addView(layout22);
            }
        }
        vrPlayer = (FVRPlayer) Utility.findViewById(mRootView, R.id.vrPlayer);
        // The player observes this activity's lifecycle.
        getLifecycle().addObserver(vrPlayer);
        mErrorView = Utility.findViewById(mRootView, R.id.error_view);
        imagNowork = mErrorView.findViewById(R.id.image_loading);
        Drawable defaultImageLoadDrawable = ContextCompat.getDrawable(this, R.drawable.net_not_give_force);
        // The error view's image is loaded from the configured network URL, with
        // net_not_give_force as the default drawable.
        String networkUrl = serverAppConfigInfo.getNetwork();
        FunKt.load(imagNowork, networkUrl, defaultImageLoadDrawable);
        newsDetailInvoker = new NewsDetailInvoker(this);
        MMKV mmkv = MMKV.defaultMMKV();
        // The AUTO_PLAY preference defaults to false; switching videos from the handler later
        // forces auto-play on.
        isAutoPlay = mmkv.decodeBool("AUTO_PLAY", false);
        vrPlayer.setAutoPlay(isAutoPlay);

        // Without an article nothing is fetched and no fragment or receiver is created; finish's
        // try block absorbs the resulting failure when it unregisters a null receiver.
        if (articleItem == null)
            return;
        // The handler is assigned before the fetch so that messages from the fragment can reach
        // it.
        fragment = new VideoVodDetailFragment();
        fragment.handler = handler;
        KillMusicUtils.stopAudioPlay(this);
        vrPlayer.getMoreImage().setOnClickListener(v -> moreClicked());
        getVideoDetail();

        // Registered only on this path; finish and onDestroy both unregister inside try blocks
        // because a second unregister throws IllegalArgumentException.
        powerStateReciver = new PowerStateReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(powerStateReciver, filter);
        setNewsTitle();
        onPageStart();
        showPageTransition();

        DisplayCutoutManager displayCutoutManager = new DisplayCutoutManager(this);
        displayCutoutManager.set(1);
        swipeBackLayout.setSupportSwipe(false);
    }

    public ArticleItem getArticleItem() {
        return articleItem;
    }

    /**
     * Config base 0 uses the frame title, 1 the catalog name, 2 the article title and 3 an empty
     * title; any other value leaves the title unchanged.
     */
    protected void setNewsTitle() {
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

    protected void getVideoDetail() {

        // Reads the catalog from the intent again rather than from the field. For a deep link this
        // yields a new catalog whose id is the navigate_id extra, or "" when that extra is absent.
        CatalogItem catalogItem = getIntent().getParcelableExtra("catalog");
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
            String navigate_id = getIntent().getStringExtra("navigate_id");
            catalogItem.setCatid(navigate_id == null ? "" : navigate_id);
        }

        String catalogId = "";
        if (catalogItem != null) {
            catalogId = catalogItem.getCatid();
        }
        UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
        // The mark travels with the request so the EventBus reply can be matched to this screen;
        // the current user id is sent too, which is why a login triggers a new fetch.
        videoDetailControl.getVideoDetail("" + articleItem.getId(), catalogId, userInfo.getUserid(), mark);
    }

    @Override
    public void onBackPressed() {
        // Closing the share panel does not consume the press; the code continues to the
        // full-screen check.
        if (shareWrap.isShowing()) {
            shareWrap.dismiss();
            isOutView = false;
        }
        // exitFullScreen returns false when the player was not in full screen, so back first
        // leaves full screen and only then closes the screen.
        boolean b = vrPlayer.exitFullScreen();
        if (!b) {
            finish();
        }
    }

    @Override
    public int getStatusBarColor() {
        // Also returns black before the player view has been found.
        if (vrPlayer != null && vrPlayer.isFullScreen()) {
            return Color.TRANSPARENT;
        }
        return Color.BLACK;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_videovod_vr_detail;
    }

    /**
     * Resets the saved position to 0 so a finished video starts from the beginning next time. When
     * the stored history cannot be parsed, a new one dated now is used, and the read record is
     * written in every case.
     */
    protected void deleteHistoryPosition() {
        String ext = "" + articleItem.extendField;
        if (!TextUtils.isEmpty(ext)) {
            VideoPlayHistory history;
            history = VideoPlayHistory.parse(ext);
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
     * Called from finish and before switching videos. A finished video has its position cleared;
     * otherwise the position is saved only when it lies strictly between 0 and the duration, so a
     * video at 0 ms saves nothing.
     */
    public void saveViewHistory() {
        if (vrPlayer.isCompleted()) {
            deleteHistoryPosition();
        } else {
            if (vrPlayer.getIjk().getCurrentPosition() > 0 && vrPlayer.getIjk().getCurrentPosition() < vrPlayer.getIjk().getDuration()) {
                addViewHistory(vrPlayer.getIjk().getCurrentPosition());
            }
        }
    }

    /**
     * Reuses the history stored with this article's previous read record so its other fields
     * survive, refreshes the date and stores the result as text in extendField.
     */
    protected void addViewHistory(long seekToPos) {
        VideoPlayHistory history;
        CollectionUtils.ReadNewsItem item = CollectionUtils.getReadItem(this, articleItem);
        if (item != null) {
            ArticleItem oldItem = ArticleItem.parse(item.newsContent);
            String ext = "" + (oldItem != null ? oldItem.extendField : null);
            history = VideoPlayHistory.parse(ext);
            if (history == null) {
                history = new VideoPlayHistory();
            }
        } else {
            history = new VideoPlayHistory();
        }
        history.date = DateParse.getNowDate(null);
        // A position of 0 or less keeps the previously saved time instead of overwriting it.
        if (seekToPos > 0) {
            history.time = seekToPos;
        }
        articleItem.extendField = history.toString();
        // onCreate guarantees catalogItem is non-null, so the parent id is the catalog id or null.
        articleItem.setParentId(catalogItem.getCatid());
        CollectionUtils.addReadRecord(this, articleItem);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveVideoDetail(VideoDetailEvent<List<AppVideoAdItem>, ArticleItemReciver> event) {
        // Only events carrying this screen's mark are taken.
        if (event.getData().otherData == mark) {
            success(event.getData());
        }
    }

    @Override
    public void success(ArticleItemReciver articleItemReciver) {
        // Failed replies, or replies without an article, keep the current article and player
        // state.
        if (articleItemReciver.state && articleItemReciver.articleItem != null) {
            articleItem = articleItemReciver.articleItem;
            refreshBottomStyle(articleItemReciver.articleItem, 1);
            UserRecommend.addItemKeyWord(articleItem, VideoVodVRDetailActivity.this);
            articleItem.mShowSwitch = showSwitch;
            // Once the fragment is attached, initDetailFragment returns immediately, so updates
            // reach the fragment through setArticleItem instead.
            if (hadAdded)
                fragment.setArticleItem(articleItem);
            initDetailFragment(articleItemReciver, true);
            // Loads the playlist last, after the fragment holds the new article.
            setVideoContent(articleItem.getVideo());
        }

        // Runs for every matched reply, including failed ones, using the current article: study
        // content "1" passes "1", and any other value passes "0".
        Addintegral.addintegral(this, 2, "1".equals(articleItem.getMovie().getIsStudyContent()) ? "1" : "0");

    }

    /**
     * Hides both the skeleton and the error view.
     */
    public void hiddBroccoliLayout() {
        broccoliLayout.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    /**
     * A malformed JSON string, or an address entry that is not an object, is caught and logged,
     * and play(0) is not reached.
     */
    private void setVideoContent(String json) {
        try {
            JSONObject object = new JSONObject(json);
            object.optString("cdnConfigEncrypt");
            // The poster from the JSON is preferred; when it is empty the article logo is used
            // instead.
            String poster = object.optString("poster", "");
            JSONArray addressList = VideoAddressGet.getAddress(object);
            if (addressList != null) {
                mp4Data = addressList.toString();
            }
            List<VRVideo> playlist = new ArrayList<>();
            // Entries with an empty url are skipped. Each remaining entry becomes a VRVideo titled
            // with the article title.
            for (int i = 0; addressList != null && i < addressList.length(); i++) {
                JSONObject o = addressList.optJSONObject(i);
                String url = o.optString("url");
                if (!TextUtils.isEmpty(url)) {
                    VRVideo video = new VRVideo(articleItem.getTitle(), Uri.parse(url), false);
                    playlist.add(video);
                }
            }
            if (TextUtils.isEmpty(poster)) {
                vrPlayer.getPoster().load(articleItem.getLogo(), AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);
            } else {
                vrPlayer.getPoster().load(poster, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);
            }
            // Starts the first entry of the playlist.
            vrPlayer.addPlayList(playlist.toArray(new VRVideo[playlist.size()]));
            vrPlayer.play(0);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void fault(Object errormsg) {

    }

    /**
     * Each call replaces the tap listener. A tap refetches when the network is available and shows
     * the network dialog otherwise.
     */
    @Override
    public void noNetwork() {
        mErrorView.setVisibility(View.VISIBLE);
        mErrorView.setOnClickListener(view -> {
            if (hasNetWork) {
                getVideoDetail();
            } else {
                showNetWorDialog();
            }
        });
    }

    /**
     * Passes the article, catalog, appfacBuy flag and components to the fragment in its arguments,
     * and places it in vodBottomContent.
     */
    protected void initDetailFragment(ArticleItemReciver reciver, boolean appfacBuy) {
        if (hadAdded)
            return;
        Bundle data = new Bundle();
        data.putParcelable("data", reciver.articleItem);
        data.putParcelable("catalog", catalogItem);
        data.putBoolean("appfacBuy", appfacBuy);
        data.putParcelableArrayList("components", reciver.components);
        fragment.setArguments(data);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.vodBottomContent, fragment);
        transaction.show(fragment);
        // The reply can arrive after the state has been saved, when a plain commit would throw
        // IllegalStateException.
        transaction.commitAllowingStateLoss();
        hadAdded = true;

    }

    @Override
    public void finish() {
        super.finish();
        if (readStatusInvoker != null) {
            readStatusInvoker.destory();
        }
        readStatusInvoker = null;
        // Disposed and nulled so no further detail replies are produced for this screen.
        if (videoDetailControl != null) {
            videoDetailControl.dispose();
            videoDetailControl = null;
        }
        // onDestroy checks isRegistered before unregistering again.
        EventBus.getDefault().unregister(this);
        // Runs while vrPlayer still holds its position, so progress is recorded before the tracked
        // video screens are cleared.
        saveViewHistory();
        VideoAudioActivityRunningTask.VideoActivity.clear();
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }
        // The receiver may be null (no article) or already unregistered; either failure is
        // swallowed, and the fragment is then not removed.
        try {
            unregisterReceiver(powerStateReciver);
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commitNowAllowingStateLoss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A receiver already removed in finish makes this call throw, and the throw is ignored.
        try {
            unregisterReceiver(powerStateReciver);
        } catch (Exception e) {}
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share component so share flows started from this screen
        // complete.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On success, analytics are recorded with the server's virtual increment, and the read count
     * is posted 2000 ms later as a what=100 message with the count truncated to int in arg1. On
     * failure, analytics are recorded with an increment of 1.
     */
    public void readStatus() {

        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver o) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, o.virtualIncrement);
                Message msg = new Message();
                msg.what = 100;
                msg.arg1 = (int) o.reads;
                handler.sendMessageDelayed(msg, 2000);
            }

            @Override
            public void fault(Object errormsg) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1);
            }
        });
        readStatusInvoker.readStatistics("" + articleItem.getId(), 1);
    }


    /**
     * Message 0 is ignored and message 100 updates the fragment's read count. A message whose obj
     * is an ArticleItem switches playback to that article.
     */
    protected class RecommendClickHandle extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0)
                return;
            // A what=100 message has no obj, so after updating the count it returns at the null
            // check below.
            if (msg.what == 100) {
                fragment.setVideoReades(msg.arg1);
            }
            // An obj of another type throws ClassCastException, which is logged.
            try {
                ArticleItem item = (ArticleItem) msg.obj;
                if (item == null) return;
                // Tapping the video already shown does nothing.
                if (item.getId() == articleItem.getId()) return;
                // Switching always auto-plays. The old position is saved before articleItem is
                // replaced, because saveViewHistory writes to the current article.
                vrPlayer.setAutoPlay(true);
                saveViewHistory();
                articleItem = item;
                getVideoDetail();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "" + e.getMessage());
            }
        }
    }

    /**
     * readEnter here and readExit in onStop report the current article, so if the user switched
     * videos in between, the exit is reported for the new one.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readEnter(userInfo, "" + articleItem.getId()
                    , DomainUtil.getDomain(articleItem.getUrl())
                    , articleItem.getUrl()
                    , articleItem.getTitle()
                    , articleItem.getContent()
            );
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo, "" + articleItem.getId()
                    , DomainUtil.getDomain(articleItem.getUrl())
                    , articleItem.getUrl()
                    , articleItem.getTitle()
                    , articleItem.getContent()
            );
        }
    }

    /**
     * The player screen has no title bar.
     */
    @Override
    public boolean showTitleBar() {
        return false;
    }

    /**
     * Logout events are ignored; only a logged-in state refetches the detail with the new user id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (UserInfo.getUserInfo(this).isLogin()) {
            getVideoDetail();
        }
    }
}
