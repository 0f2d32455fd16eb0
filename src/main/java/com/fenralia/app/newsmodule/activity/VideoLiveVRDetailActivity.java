/*
 * Shows the detail screen for one VR video: it takes the article from a deep-link URI or from
 * intent extras, asks VideoDetailControl for its details, and plays the returned addresses in the
 * FVRPlayer. The detail response comes back over EventBus to reciveVideoDetail, which hands it to
 * success; success then loads the player and adds the VideoVodDetailFragment below the player
 * once. RecommendClickHandle is the way back from that fragment: it gets read counts and clicked
 * items, and switching to a clicked item saves the current position first. The play position is
 * kept per article through CollectionUtils read records. Cleanup runs in finish, and onDestroy
 * repeats the bus and receiver steps in case finish did not run them.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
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
 * 视频点播
 */
public class VideoLiveVRDetailActivity extends StyleSetActivity implements DataInvokeCallBack<ArticleItemReciver> {

    /**
     * Shared with the fragment in onCreate, so the fragment can post clicked items and readStatus
     * can post read counts back to this screen.
     */
    protected    Handler          handler    = new RecommendClickHandle();
    VideoVodDetailFragment fragment;
    protected boolean isAutoPlay;
    ReadStatusInvoker readStatusInvoker;
    boolean          isOutView = false;
    /**
     * A boxed timestamp sent with each detail request. Responses are matched by identity against
     * this object, so a result carrying another screen's object is ignored.
     */
    Object mark = System.currentTimeMillis();
    NewsDetailInvoker newsDetailInvoker;
    public FVRPlayer vrPlayer;
    private ImageView imagNowork;
    private View      mErrorView;

    @Override
    public boolean showTitleBar() {
        return false;
    }


    /**
     * Message codes: 0 is dropped; 100 carries a read count in arg1. Any other message must carry
     * the clicked ArticleItem in obj.
     */
    protected class RecommendClickHandle extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                return;
            }

            // A code-100 message has no obj, so after updating the count it leaves at the null
            // check below.
            if (msg.what == 100) {
                fragment.setVideoReades(msg.arg1);
            }

            try {
                ArticleItem item = (ArticleItem) msg.obj;

                if (item == null) {
                    return;
                }

                // Clicking the item already playing does nothing. A different id switches the
                // screen to that item.
                if (item.getId() == articleItem.getId()) {
                    return;
                }

                // Autoplay is forced on for a switched item, whatever the stored AUTO_PLAY setting
                // is.
                vrPlayer.setAutoPlay(true);

                // The old item's position must be saved while articleItem still points to it; the
                // assignment below replaces it.
                saveViewHistory();

                articleItem = item;

                getVideoDetail();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage() + "");
            }
        }

    }

    /**
     * Chooses the title by the server's base setting: 0 frame type, 1 catalog name, 2 article
     * title, 3 empty. Any other value leaves the title untouched.
     */
    protected void setNewsTitle() {
        int base = serverAppConfigInfo.getBase();

        if (base == 0) {
            setFrameTypeTitle();

        } else if (base == 1) {
            String title = "";

            if (catalogItem != null) {
                title = catalogItem.getCatname();
            }
            setTitle(title);

        } else if (base == 2) {
            String title = "";

            if (articleItem != null) {
                title = articleItem.getTitle();
            }

            setTitle(title);

        } else if (base == 3) {
            String title = "";
            setTitle(title);

        }
    }

    View      vodBottomContent;
    ShowSwitch showSwitch;
    VideoDetailControl videoDetailControl;
    PowerStateReciver powerStateReciver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        videoDetailControl = new VideoDetailControl();
        // Registered before super.onCreate, so login or detail events that arrive during setup are
        // not missed.
        EventBus.getDefault().register(this);
        // Only one video screen is kept in the task list: earlier video and audio entries are
        // cleared before this one is added.
        VideoAudioActivityRunningTask.clearAllVideoTask();
        VideoAudioActivityRunningTask.clearAllAudioTask();
        VideoAudioActivityRunningTask.VideoActivity.add(this);
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            String fairId = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String catName = uri.getQueryParameter("cname");
            uri.getQueryParameter("tag");
            catalogItem = new CatalogItem();
            catalogItem.setCatname(catName);
            articleItem = new ArticleItem();
            // setTitle runs before the id is parsed. A missing or non-numeric articleid makes
            // Long.valueOf throw, which is swallowed, so the item keeps its title and its default
            // id.
            try {
                articleItem.setTitle(title);
                articleItem.setId(Long.valueOf(fairId));
            } catch (Exception e) {

            }
        } else {
            catalogItem = getIntent().getParcelableExtra("catalog");
            articleItem = getIntent().getParcelableExtra("data");
            // With no "data" extra, the item is rebuilt from the intent's other fields.
            if (articleItem == null) articleItem = ArticleItem.praseIntentDataToArticleItem(getIntent(), 5);
        }
        if (articleItem != null) {
            readStatus();
            // The switch is captured here because success replaces articleItem and puts this value
            // back on the new item.
            showSwitch = articleItem.getmShowSwitch();
        }

        if (catalogItem == null) {
            catalogItem = new CatalogItem();
        }
        vodBottomContent = Utility.findViewById(mRootView, R.id.vodBottomContent);
        broccoliLayout = Utility.findViewById(mRootView, R.id.broccoliLayout);

        // Three placeholder rows are shown until details arrive. The config value "1" picks the
        // first layout; anything else picks the second.
        if ("1".equals(serverAppConfigInfo.getContent_list())) {
            for (int i = 0; i < 3; i++) {
                broccoliLayout.addView(LayoutInflater.from(this).inflate(R.layout.layout_broccoli21, null));
            }
        } else {
            for (int i = 0; i < 3; i++) {
                broccoliLayout.addView(LayoutInflater.from(this).inflate(R.layout.layout_broccoli22, null));
            }
        }

        vrPlayer   = Utility.findViewById(mRootView, R.id.vrPlayer);
        // The player watches this activity's lifecycle, so it can react to pause and resume
        // itself.
        this.getLifecycle().addObserver(vrPlayer);
        mErrorView = Utility.findViewById(mRootView, R.id.error_view);

        imagNowork = mErrorView.findViewById(R.id.image_loading);
        Drawable errorDrawable = ContextCompat.getDrawable(this, R.drawable.net_not_give_force);

        String errorUrl = serverAppConfigInfo.getNetwork();

        FunKt.load(imagNowork, errorUrl, errorDrawable);

        newsDetailInvoker = new NewsDetailInvoker(this);
        isAutoPlay    =MMKV.defaultMMKV().decodeBool("AUTO_PLAY", false);
        vrPlayer.setAutoPlay(isAutoPlay);

        // Without an article, setup stops here: no fragment, no request, no power receiver and no
        // title.
        if (articleItem == null) return;

        fragment = new VideoVodDetailFragment(); //视频点播新功能的Fragment
        fragment.handler = handler;
        //开启视频播放界面的时候 关闭音频播放界面
        KillMusicUtils.stopAudioPlay(this);
        vrPlayer.getMoreImage().setOnClickListener(v -> {
            moreClicked();
        });
        getVideoDetail();
        powerStateReciver = new PowerStateReciver();
        IntentFilter powerFilter =new IntentFilter();
        powerFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        powerFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Power connect and disconnect broadcasts are received only while the screen is open. The
        // receiver is unregistered in finish or on destroy.
        registerReceiver(powerStateReciver,powerFilter);
        setNewsTitle();
        onPageStart();
        showPageTransition();
        //设置全屏 适配刘海屏
        new DisplayCutoutManager(this).set(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        //禁用右滑返回
        swipeBackLayout.setSupportSwipe(false);
    }

    public ArticleItem getArticleItem() {
        return articleItem;
    }
    /**
     * The catalog id is read from the intent again, not from the field. For a deep link with no
     * "catalog" extra it comes from "navigate_id", or is empty when that is absent too.
     */
    protected void getVideoDetail() {

        CatalogItem catalogItem = getIntent().getParcelableExtra("catalog");
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
            String data = getIntent().getStringExtra("navigate_id");
            if (data == null)
                data = "";
            catalogItem.setCatid(data);
        }

        String catid = "";
        if (catalogItem != null)
            catid = catalogItem.getCatid();
        else {
            catid = "";
        }

        UserInfo user = UserInfo.getUserInfo(getBaseContext());
        // The mark object goes with the request so the answer can be picked out in
        // reciveVideoDetail.
        videoDetailControl.getVideoDetail("" + articleItem.getId(), catid, user.getUserid(), mark);

    }

    @Override
    public void onBackPressed() {
        if (shareWrap.isShowing()) {
            shareWrap.dismiss();
            isOutView = false;
        }

        // The screen closes only when exitFullScreen returns false; otherwise the first back press
        // only leaves full screen.
        if (!vrPlayer.exitFullScreen())
            finish();
    }

    @Override
    public void finish() {
        // Cleanup runs in finish, so any path that finishes the activity releases the
        // controllers, the bus registration and the receiver, and saves the play position.
        super.finish();
        if (readStatusInvoker != null)
            readStatusInvoker.destory();
        readStatusInvoker = null;
        if (videoDetailControl != null) {
            videoDetailControl.dispose();
            videoDetailControl = null;
        }
        EventBus.getDefault().unregister(this);
        saveViewHistory();
        VideoAudioActivityRunningTask.VideoActivity.clear();
        if (newsDetailInvoker != null) {
            newsDetailInvoker.destory();
        }
        // Unregistering a receiver that is not registered throws, as when setup stopped early; the
        // try ignores that and any fragment removal error.
        try{
            unregisterReceiver(powerStateReciver);
            if (fragment != null) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.remove(fragment);
                transaction.commitNowAllowingStateLoss();
            }
        }catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        // Guarded because finish has usually unregistered already.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        try {
            unregisterReceiver(powerStateReciver);
        } catch (Exception e) {}
        super.onDestroy();
    }

    @Override
    public int getStatusBarColor() {
        // The status bar is transparent while the player is full screen and black otherwise.
        if(vrPlayer !=null && vrPlayer.isFullScreen())
            return Color.TRANSPARENT;
        return Color.BLACK;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.aappfactory_activity_videovod_vr_detail;
    }

    /**
     * Called when playback has completed: the stored position is set to 0 so the next visit starts
     * from the beginning, and the read record is still written.
     */
    protected void deleteHistoryPosition() {

        String url = "" + articleItem.extendField;
        if (!TextUtils.isEmpty(url)) {

            VideoPlayHistory vhp = VideoPlayHistory.parse(url);
            if (vhp == null) {
                vhp = new VideoPlayHistory();
                vhp.date = DateParse.getNowDate(null);
            }


            vhp.time = 0;

            // The history object itself is stored here, while addViewHistory stores its string
            // form.
            articleItem.extendField = vhp;
        }

        CollectionUtils.addReadRecord(this, articleItem);
    }

    /**
     * Saves only a position strictly between 0 and the duration. For example, 30000 of 120000 is
     * saved; 0, or a position at or past the end, is skipped.
     */
    public void saveViewHistory() {
        if (vrPlayer.isCompleted()) {
            deleteHistoryPosition();
        } else {
            if ((vrPlayer.getIjk().getCurrentPosition() <= 0)
                    || vrPlayer.getIjk().getCurrentPosition() >= vrPlayer.getIjk().getDuration())
                return;

            addViewHistory(vrPlayer.getIjk().getCurrentPosition());

        }
    }

    protected void addViewHistory(long currentPosition) {

        // Starts from the history kept in this article's existing read record, so fields other
        // than date and time are kept.
        CollectionUtils.ReadNewsItem item = CollectionUtils.getReadItem(this, articleItem);
        VideoPlayHistory vhp;
        if (item != null) {
            String url = "" + ArticleItem.parse(item.newsContent).extendField;
            vhp = VideoPlayHistory.parse(url);
            if (vhp == null) {
                vhp = new VideoPlayHistory();
            }
        } else {
            vhp = new VideoPlayHistory();
        }

        vhp.date = DateParse.getNowDate(null);

        // A non-positive position leaves the earlier time in place.
        if (currentPosition > 0L)
            vhp.time = currentPosition;

        articleItem.extendField = vhp.toString();
        // The catalog id is stored as parent id so the read record keeps where the video came
        // from.
        articleItem.setParentId(catalogItem.getCatid());
        CollectionUtils.addReadRecord(this, articleItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveVideoDetail(VideoDetailEvent<List<AppVideoAdItem>, ArticleItemReciver> event) {
        if (event.getType() == (VideoDetailEvent.ResultDetail)) {
            ArticleItemReciver item = event.getData();
            if (item.otherData == mark) {
                success(item);
            }
        }

    }

    @Override
    public void success(ArticleItemReciver result) {
        // A failed or empty result leaves the screen as it is, but the points call below still
        // runs on the current item.
        if (result.state) {
            if (result.articleItem != null) {
                articleItem = result.articleItem;
                refreshBottomStyle(result.articleItem, 1);

                //add keyword
                UserRecommend.addItemKeyWord(articleItem, this);
                articleItem.mShowSwitch = showSwitch;
                // After a switch the fragment already exists, so it only gets the new item and
                // initDetailFragment returns at once.
                if (hadAdded) {
                    fragment.setArticleItem(articleItem);
                }
                initDetailFragment(result, true);
                setVideoContent(articleItem.getVideo());
            }

        }

        // The third argument is "1" only when the movie is marked as study content, otherwise "0".
        Addintegral.addintegral(this,
                2,
                "1".equals(articleItem.getMovie().getIsStudyContent()) ? "1" : "0");

    }


    public void hiddBroccoliLayout() {
        broccoliLayout.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }
    /**
     * The JSON text of the resolved address array, kept for other code to read.
     */
    public  String mp4Data;

    /**
     * The video field is a JSON string. Entries with an empty "url" are skipped, and the poster
     * falls back to the article logo. A malformed string throws in the JSONObject constructor and
     * is only logged, so nothing plays.
     */
    private void setVideoContent(String ijkUrl) {
        try {
            JSONObject object = new JSONObject(ijkUrl);

            object.optString("cdnConfigEncrypt");
            String poster = object.optString("poster", "");

            JSONArray address = VideoAddressGet.getAddress(object);

            if (address != null) {
                mp4Data = address.toString();
            }

            List<VRVideo> videoList = new ArrayList<>();
            for (int x = 0; address != null && x < address.length(); x++) {
                JSONObject jsonObject = address.optJSONObject(x);
                String ss = jsonObject.optString("url");
                if (TextUtils.isEmpty(ss)) continue;
                VRVideo vrVideo = new VRVideo(articleItem.getTitle(), Uri.parse(ss), true);
                videoList.add(vrVideo);
            }
            if (TextUtils.isEmpty(poster)) {
                vrPlayer.getPoster().load(articleItem.getLogo(), AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);
            } else {
                vrPlayer.getPoster().load(poster, AppFactoryGlobalConfig.getDefaultImageLoadDrawable(), AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.img_cut);
            }
            vrPlayer.addPlayList(videoList.toArray(new VRVideo[]{}));
            // Playback starts from the first address in the list.
            vrPlayer.play(0);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage() + "");
        }
    }

    /**
     * Adds the fragment once per screen and passes the result's item, the catalog and its
     * components as arguments. commitAllowingStateLoss keeps a late result from throwing after the
     * state has been saved.
     */
    protected void initDetailFragment(ArticleItemReciver result, boolean appfacBuy) {

        if (hadAdded) return;
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", result.articleItem);
        bundle.putParcelable("catalog", catalogItem);
        bundle.putBoolean("appfacBuy", appfacBuy);
        bundle.putParcelableArrayList("components", result.components);
        fragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.vodBottomContent, fragment);
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
        hadAdded = true;

    }

    LinearLayout broccoliLayout;
    /**
     * Set after the first fragment commit; success and initDetailFragment use it to tell a first
     * load from a switch.
     */
    boolean      hadAdded = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean getFitSystemWindow() {
        return true;
    }

    @Override
    public void noNetwork() {
        mErrorView.setVisibility(View.VISIBLE);
        // hasNetWork is checked at click time, so a tap retries the request only once the network
        // is back.
        mErrorView.setOnClickListener(v -> {
            if (hasNetWork) {
                getVideoDetail();
            } else {
                showNetWorDialog();
            }
        });
    }
    /**
     * Sends a read count for this article. On success the reported read total reaches the fragment
     * through a code-100 message two seconds later; the cast to int drops any larger part.
     */
    public void readStatus() {
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver result) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, result.virtualIncrement);
                Message msg = new Message();
                msg.what = 100;
                msg.arg1 = (int) (result.reads);

                handler.sendMessageDelayed(msg, 2000);

            }

            @Override
            public void fault(Object result) {
                // On failure the analytics still counts one read.
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1);
            }
        });

        readStatusInvoker.readStatistics("" + articleItem.getId(), 1);

    }


    @Override
    protected void onStart() {
        super.onStart();
        if(articleItem!=null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            // Paired with readExit in onStop, so each visible period is reported as one visit;
            // nothing is sent when there is no article.
            AcquisitionManager.getInstance().readEnter(userInfo, ""+articleItem.getId(),
                    DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(),
                    articleItem.getTitle(),
                    articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(articleItem!=null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo, ""+articleItem.getId(),
                    DomainUtil.getDomain(articleItem.getUrl()),
                    articleItem.getUrl(),articleItem.getTitle(),
                    articleItem.getContent());
        }
    }

    @Override
    public void fault(Object result) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // After a login the details are fetched again for the logged-in user; a logout event leads
        // to no request.
        UserInfo user = UserInfo.getUserInfo(this);
        if (user.isLogin() && articleItem != null) {
            getVideoDetail();
        }
    }
}
