/*
 * An abstract base activity for a half-screen audio page: it finds the player views, reads the
 * article and catalog from a deep-link URI or intent extras, and sets up the pay panel, read
 * statistics and the expandable description. Subclasses supply playback through bindAudioService,
 * startPlay, togglePauseAudio, onPaidAudio, showStreamLine and openProgramList. The play button
 * goes through onClick, which checks a network-refusal flag and the first-play state before it
 * hands off to the subclass. Boolean EventBus events keep isPlay and the toggle checkbox in sync.
 * A connectivity receiver drives checkNetType, which shows notice dialogs and calls the
 * netChangePlay and netChangeStopPlay hooks. finish and onDestroy release listeners and store the
 * current audio id in MMKV.
 */
package com.fenralia.app.newsmodule.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.palette.graphics.Palette;

import com.jaeger.library.StatusBarUtil;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.model.news.TopicDetailDataReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.newsdetail_component.NewsDetailComponentUtils;
import com.fenralia.app.newsmodule.pay.NormalPayUtil;
import com.fenralia.app.newsmodule.pay.PaidContentListener;
import com.fenralia.app.newsmodule.pay.PaidMetas;
import com.fenralia.app.newsmodule.service.AbsAudioPlayService;
import com.fenralia.app.newsmodule.utils.AppfacBuyEnableUtils;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.TopicListDataInvoker;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.DeviceInfo;
import com.tencent.mmkv.MMKV;
import com.utils.read.ReadNewsObject;
import com.utils.seek.TextSeekBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAudioActivityHalf extends StyleSetActivity implements View.OnClickListener {
    /**
     * isFirst and isAutoPlay together decide, in onClick, whether the first tap starts a fresh
     * playback; onCreate overwrites isAutoPlay from the MMKV key "AUTO_PLAY", which defaults to
     * false.
     */
    protected boolean isFirst = true;
    protected boolean isAutoPlay = true;

    protected boolean isPlay = false;
    protected boolean isComplete = false;
    protected boolean getDeatils = false;
    protected final int TYPE_NO_NETWORK = 0;
    protected final int TYPE_NOT_WIFI = 1;
    /**
     * -1 means no notice dialog has been built yet; showNoticeDialog compares this with the TYPE_
     * constants so it does not rebuild a dialog of the same type that is already showing.
     */
    protected int dialogType = -1;
    public boolean isGetDeatils = false;

    /**
     * Used as the MMKV key for the last audio article: getArgs compares it with the current
     * article id, and finish writes either -1 or AudioIDs under it.
     */
    public final String AudioID = "Audio_ID";
    public final String Audio = "Audio";
    /**
     * Paging values passed to both topic requests in getComponentData.
     */
    protected int pageNum = 1;
    protected int pageSize = 15;
    protected boolean fromAudioWinUtils = false;
    protected boolean continuePlay = false;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, so it is null until the
     * service connects.
     */
    protected AbsAudioPlayService.AudioPlayBinder serviceBinder;
    protected TopicListDataInvoker topicListDataInvoker;

    protected String url;

    protected Dialog dialog;
    //数据加载失败页面
    protected View mErrorView;
    protected TextView emptyTipsText;
    public LinearLayout broccoliLayout;

    CheckBox togglePauseBtn;
    TextView streamLineBtn, audioDesTitle, audioDes, showMoreDes, tvAuthor, tvPlayCount, tvPublishData;
    ImageView speedIv, logoView, arrowIco;
    ImageButtonX loopModeBtn;
    TextSeekBar seekbar;

    private View cl_lyaout;
    TextView titleView;

    protected Palette palette;

    /**
     * Written to MMKV under AudioID in finish when audio is playing or the device is a pad.
     */
    protected long AudioIDs;

    ReadStatusInvoker readStatusInvoker;
    protected LinearLayout componentLinear;

    /**
     * Becomes true when the user dismisses the no-network dialog or declines mobile data; while it
     * is true, the play button reruns checkNetType instead of playing.
     */
    private boolean isCloseNetQuest;
    boolean loadedImg;
    protected boolean openLikeBtn;

    /**
     * Creates the invoker whose success callback replaces every child of componentLinear with the
     * returned components; the request itself is sent from getComponentData.
     */
    protected void initHalfScreenView() {
        mTitlebar_MoreContainer.setVisibility(View.GONE);
        /**
         * 请求list模版数据
         */
        topicListDataInvoker = new TopicListDataInvoker(new DataInvokeCallBack<TopicDetailDataReciver>() {
            @Override
            public void success(TopicDetailDataReciver topicDetailReciver) {
                Log.d(TAG, "success");
                if (null != componentLinear) {
                    componentLinear.removeAllViews();
                    NewsDetailComponentUtils.addComponentList(componentLinear, topicDetailReciver.componentItems, articleItem, BaseAudioActivityHalf.this, getSupportFragmentManager(), 1);
                }

            }

            @Override
            public void fault(Object errmsg) {
                Log.e(TAG, "fault");
            }
        });
    }

    @Override
    protected boolean needLoadTopBgSkin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView finds the views and creates topicListDataInvoker, getArgs fills
        // articleItem and catalogItem, and only then can setBaseInfo and intPayViews use them.
        super.onCreate(savedInstanceState);
        getPermission();
        initView();

        //读取广电配置
        boolean enable = "1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getContent_list());

        if (broccoliLayout != null) {
            if (enable) {
                for (int i = 0; i < 3; i++) {
                    broccoliLayout.addView(LayoutInflater.from(this).inflate(R.layout.layout_broccoli21, null));
                }
            } else {
                for (int i = 0; i < 3; i++) {
                    broccoliLayout.addView(LayoutInflater.from(this).inflate(R.layout.layout_broccoli22, null));
                }
            }
        }
        StatusBarUtil.setLightMode(this);
        getArgs();
        setBaseInfo();
        intPayViews();
        if (articleItem != null) {
            readStatus();
        }
        setListener();
        //隐藏播放器
        this.sendHideFloaWinMsg();
        isAutoPlay = MMKV.defaultMMKV().decodeBool("AUTO_PLAY", false);
        // Registration happens here; both finish and onDestroy unregister, and onDestroy checks
        // isRegistered first so a second unregister is avoided.
        EventBus.getDefault().register(this);
        AppfacBuyEnableUtils.refresh(this, false);
        showPageTransition();
        bindAudioService();
        // The selected state of showMoreDes serves as the expanded flag: collapsed shows one line
        // of description, expanded removes the limit, and each tap rotates the arrow by 180
        // degrees in the matching direction.
        if (null != arrowIco) {
            arrowIco.setOnClickListener(v -> {
                if (showMoreDes.isSelected()) {
                    audioDes.setMaxLines(1);
                    arrowIco.animate().rotationBy(-180).start();
                } else {
                    audioDes.setMaxLines(Integer.MAX_VALUE);
                    arrowIco.animate().rotationBy(180).start();
                }
                showMoreDes.setSelected(!showMoreDes.isSelected());
            });
        }

    }

    abstract void showStreamLine();

    protected RelativeLayout playPanelLayout;
    protected NormalPayUtil normalPayUtil;
    protected TextView payAmount;
    protected TextView tvVipPayHowmuch;

    protected abstract void bindAudioService();

    /**
     * Asks for the EasyFloat floating-window permission when it is missing and ignores the result;
     * sendShowFloaWinMsg checks the permission again before it shows anything.
     */
    private void getPermission() {
        if (!PermissionUtils.checkPermission(this)) {
            PermissionUtils.requestPermission(this, new OnPermissionResult() {
                @Override
                public void permissionResult(boolean isOpen) {
                }
            });
        }
    }

    protected void setBaseInfo() {
        setTitle("");
        // articleItem is non-null here, because getArgs creates one on every path.
        titleView.setText(articleItem.getTitle());
    }

    private void intPayViews() {
        payAmount = Utility.findViewById(mRootView, R.id.pay_how_much);
        tvVipPayHowmuch = Utility.findViewById(mRootView, R.id.tv_vip_pay_how_much);
        // A single GradientDrawable, cast from the VIP view's background, is rounded and then set
        // on both pay views, so any later change to it shows on both.
        GradientDrawable gradientDrawable = (GradientDrawable) (tvVipPayHowmuch.getBackground());
        gradientDrawable.setCornerRadius(90);
        gradientDrawable.setGradientRadius(90);
        payAmount.setBackground(gradientDrawable);
        tvVipPayHowmuch.setBackground(gradientDrawable);
        playPanelLayout = Utility.findViewById(mRootView, R.id.playPanelLayout);
        // NormalPayUtil gets the views to show before purchase (payAmount), the views to show
        // after purchase, the price view and the VIP price view; the listener passes the paid
        // audio path to onPaidAudio.
        normalPayUtil = new NormalPayUtil(this, catalogItem, new NormalPayUtil.Others() {
            @Override
            public List<View> payView() {
                List<View> views =new ArrayList<>();
                views.add(payAmount);
                return views;
            }

            /**
             * 购买完成之后view的展现
             * @return
             */
            @Override
            public List<View> paidView() {
                // The paid views are always playPanelLayout plus any non-empty list that the
                // subclass returns from getPaidViews.
                List<View> views = new ArrayList();
                views.add(playPanelLayout);
                List<View> otherPaidViews = getPaidViews();
                if(otherPaidViews != null && otherPaidViews.size() != 0){
                    views.addAll(otherPaidViews);
                }
                return views;
            }

            @Override
            public TextView openView() {
                return payAmount;
            }

            @Override
            public String operation() {
                return getString(R.string.pay_buy_audio);
            }

            @Override
            public TextView getVipPayView() {
                return tvVipPayHowmuch;
            }
        }, new PaidContentListener() {
            @Override
            public void onPaidContent(PaidMetas paidMetas) {
                onPaidAudio(paidMetas.getAudio());
            }
        }, true);
    }

    protected abstract void onPaidAudio(String path);

    /**
     * 获取购买后需要显示的view，在playPanelLayout外
     * @return 过滤之后需要显示的view，非过滤中的view内部先隐藏
     */
    protected List<View> getPaidViews() {
        return null;
    }

    protected void initView() {
        arrowIco = Utility.findViewById(mRootView, R.id.arrowIco);
        showMoreDes = Utility.findViewById(mRootView, R.id.showMoreDes);
        tvPlayCount = Utility.findViewById(mRootView, R.id.tvPlayCount);
        tvAuthor = Utility.findViewById(mRootView, R.id.tvAuthor);
        tvPublishData = Utility.findViewById(mRootView, R.id.tvPublishData);
        broccoliLayout = Utility.findViewById(mRootView, R.id.broccoliLayout);
        titleView = (TextView) Utility.findViewById(mRootView, R.id.titleView);
        logoView = Utility.findViewById(mRootView, R.id.image_toggle_bg);
        seekbar = Utility.findViewById(mRootView, R.id.seekbar);
        loopModeBtn = Utility.findViewById(mRootView, R.id.loopModeBtn);
        speedIv = Utility.findViewById(mRootView, R.id.speedIv);
        // Clears any click listener on the speed icon, so taps on it do nothing unless a subclass
        // sets a listener later.
        speedIv.setOnClickListener(null);
        togglePauseBtn = Utility.findViewById(mRootView, R.id.togglePauseBtn);
        streamLineBtn = Utility.findViewById(mRootView, R.id.streamLineBtn);
        audioDesTitle = Utility.findViewById(mRootView, R.id.audioDesTitle);
        audioDes = Utility.findViewById(mRootView, R.id.audioDes);
        cl_lyaout = Utility.findViewById(mRootView, R.id.cl_product);
        mErrorView = Utility.findViewById(mRootView, R.id.error_view);
        emptyTipsText = Utility.findViewById(mRootView, R.id.emptyTipsText);
        ImageView imgvNetworkForce = mErrorView.findViewById(R.id.image_loading);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.net_not_give_force);
        //加载网络加载异常图片
        FunKt.load(imgvNetworkForce, AppFactoryGlobalConfig.getAppServerConfigInfo(this).getNetwork(), drawable);

        // Looked up through the activity rather than mRootView; the success callback of the topic
        // invoker checks it for null.
        componentLinear = (LinearLayout) findViewById(R.id.linear_layout_relative_component);
        setTitleBarColor();

        // Runs last so that topicListDataInvoker exists as soon as initView returns.
        initHalfScreenView();
    }

    protected void setTitleBarColor() {
        mTitileBar.setBackgroundColor(Color.parseColor("#FAFAFA"));
    }

    private void setListener() {
        togglePauseBtn.setOnClickListener(this);
        if (streamLineBtn != null)
            streamLineBtn.setOnClickListener(this);
    }

    protected void showInputComment() {
        commentDialogFram.articleItem = articleItem;
        commentDialogFram.show(mRootView);
    }
    @Override
    public int getStatusBarColor() {
        return Color.parseColor("#FAFAFA");
    }

    protected CatalogItem catalogItem;

    /**
     * There are two sources. With a URI, articleid, title and cname come from query parameters,
     * and a failure to parse the id is swallowed. Without one, parcelable extras are used. On both
     * paths the catalog type and id are then overwritten from the "category" and "navigate_id"
     * extras.
     */
    protected void getArgs() {
        Uri data = getIntent().getData();
        if (null != data) {
            String articleid = data.getQueryParameter("articleid");
            String title = data.getQueryParameter("title");
            String category = data.getQueryParameter("cname");
            // The tag parameter is read and then discarded.
            data.getQueryParameter("tag");

            catalogItem = new CatalogItem();
            catalogItem.setCatname(category);

            articleItem = new ArticleItem();
            try {
                articleItem.setTitle(title);
                if (!TextUtils.isEmpty(articleid)) {
                    articleItem.setId(Long.valueOf(articleid));      //文章id
                }
            } catch (Exception e) {

            }
        } else {
            articleItem = getIntent().getParcelableExtra("data");
            catalogItem = getIntent().getParcelableExtra("catalog");
        }

        try {
            if (catalogItem == null) catalogItem = new CatalogItem();
            catalogItem.setCatalog_type(getIntent().getStringExtra("category"));
            catalogItem.setCatid(getIntent().getStringExtra("navigate_id"));

            // Fallback when no article came in: the item is created before Long.parseLong, so a
            // missing or non-numeric "article_id" throws into the catch but still leaves a
            // non-null article with the remaining fields unset.
            if (articleItem == null) {
                articleItem = new ArticleItem();
                articleItem.setId(Long.parseLong(getIntent().getStringExtra("article_id")));
                articleItem.setSummary(getIntent().getStringExtra("summary"));
                articleItem.setTitle(getIntent().getStringExtra("title"));
                articleItem.setUrl(getIntent().getStringExtra("url"));
                articleItem.setIsAdvertisement(getIntent().getIntExtra("isAdvertisement", 0));
                articleItem.setIsBarrage(getIntent().getIntExtra("isBarrage", 0));
                articleItem.setReferSourceID(getIntent().getStringExtra("ReferSourceID"));
                articleItem.setIsComment(getIntent().getStringExtra("isComment")); // 控制新闻是否可以评论
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            fromAudioWinUtils = getIntent().getBooleanExtra("fromAudioWinUtils", false);

            // continuePlay becomes true when the stored id matches; for example, a stored 42 and
            // an article id of 42 give true, and the default of -1 matches only an article whose
            // id is -1.
            if (articleItem.getId() == MMKV.defaultMMKV().decodeLong(AudioID, -1))
                continuePlay = true;

        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A positive cid selects the topic-detail request; a cid of 0 or less falls back to the
     * request by article id, user id and parent id.
     */
    protected void getComponentData() {
        if (articleItem.getCid() > 0 ) {
            topicListDataInvoker.getTopicDetailById(String.valueOf(articleItem.getCid()), pageNum, pageSize);
        } else {
            topicListDataInvoker.getArticleById(String.valueOf(articleItem.getId()), UserInfo.getUserInfo(this).getUserid(),articleItem.getParentId(), pageNum, pageSize);
        }
    }

    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_audio_player_half;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.togglePauseBtn) {
            if(isCloseNetQuest){
                checkNetType();//网络判断相关
                return;
            }
            // On the first tap with auto-play off, leftover players are stopped, the flags are
            // switched so later taps only toggle, and playback starts with url and cdnEncrypt as
            // they stand at that moment.
            if (isFirst && !isAutoPlay) {
                //清除所有播放器的残留值
                KillMusicUtils.stopAudioVod(this);
                isAutoPlay = true;
                isFirst = false;
                isComplete = true;
                startPlay(url, articleItem, cdnEncrypt);
            } else {
                togglePauseAudio();
            }
        } else if (view.getId() == R.id.streamLineBtn) {
            showStreamLine();
        }
    }

    abstract void togglePauseAudio();

    //跳转到节目单列表
    abstract void openProgramList();

    /**
     * mutate() gives this drawable its own state, so the tint does not reach other drawables that
     * share the decoded resource.
     */
    protected Drawable tintDrawable(int res, int clr) {

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), res);
        Drawable d = new BitmapDrawable(getResources(), bmp).mutate();

        return Utility.tintDrawable(clr, d);
    }

    protected String cdnEncrypt;

    public abstract void startPlay(String url, ArticleItem item, String cdnEncrypt);

    /**
     * Falls back to red when no palette has been set and when the palette has no vibrant swatch.
     */
    protected int getPaletteColor() {
        if (palette == null) return Color.RED;
        return palette.getVibrantColor(Color.RED);
    }

    protected void updateToggleDrawable() {
        togglePauseBtn.setChecked(isPlay);
    }


    /**
     * Does nothing when url is empty; otherwise it stores the url on the article, resets the
     * ReadNewsObject singleton's completed flag, marks the content as audio or video, then shows
     * it and starts it.
     */
    private void startReadNews() {
        if (TextUtils.isEmpty(url)) return;

        articleItem.setText_audio_url(url);
        ReadNewsObject.Companion.getInstance(getApplicationContext()).setCompleted(false);
        ReadNewsObject.Companion.getInstance(getApplicationContext()).setArticleItem(articleItem);
        ReadNewsObject.Companion.getInstance(getApplicationContext()).setIsVideoOrAudio(true);
        ReadNewsObject.Companion.getInstance(getApplicationContext()).show();
        ReadNewsObject.Companion.getInstance(getApplicationContext()).play();
    }

    /**
     * Starts the floating read-news window only when the floating-window permission is granted;
     * without it, nothing happens.
     */
    protected final void sendShowFloaWinMsg() {
        if (PermissionUtils.checkPermission(this)) startReadNews();
    }

    protected final void sendHideFloaWinMsg() {

        // Sends a local broadcast with the action "HideAction"; only receivers registered with
        // LocalBroadcastManager for that action receive it.
        Intent intent = new Intent();
        intent.setAction("HideAction");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }
    protected NetChangeReceiver receiver;

    /**
     * Stores the binder cast to AudioPlayBinder; it is bound from the subclass's bindAudioService
     * and unbound in onDestroy.
     */
    protected ServiceConnection audioServiceConnect = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            serviceBinder = (AbsAudioPlayService.AudioPlayBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            serviceBinder = null;
        }
    };

    /**
     * Each Wi-Fi or connectivity broadcast re-evaluates the network through checkNetType.
     */
    protected class NetChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkNetType();//网络判断相关

        }
    }

    /**
     * Shows one stream-line name per row, inflating the row layout only when no view is given for
     * reuse.
     */
    class AuidoStreamLineAdaptor extends BaseAdaptor<String> {

        public AuidoStreamLineAdaptor(Context context, List<String> data) {
            super(context, data);
        }

        public AuidoStreamLineAdaptor(Context context) {
            super(context);
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.aappfactory_audioline_item, null);
            }
            TextView txt = Utility.findViewById(view, R.id.audioLineItem);
            String data = getItem(i);
            txt.setText(data);
            return view;
        }


    }

    /**
     * The MMKV write at the end keeps the audio id when audio is playing or the device is a pad,
     * and stores -1 otherwise; for example, a phone that is not playing stores -1.
     */
    @Override
    public void finish() {
        // Cleanup runs in finish(); the event bus and network receiver are also released in
        // onDestroy() for when the system destroys the activity without finish being called.
        super.finish();
        EventBus.getDefault().unregister(this);
        if (null != readStatusInvoker) readStatusInvoker.destory();
        readStatusInvoker = null;
        //取消观察者模式
        if (null != receiver && isRegistNet) {
            unregisterReceiver(receiver);
            receiver = null;
            isRegistNet = false;
        }
        if (commentDialogFram != null) {
            commentDialogFram.dismiss();
            commentDialogFram.destory();
        }
        if (!isPlay && !DeviceInfo.getDeviceInfo(this).isPad()) {
            MMKV.defaultMMKV().encode(AudioID, -1L);
        } else {
            MMKV.defaultMMKV().encode(AudioID, AudioIDs);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the connection that the subclass bound and then drops the reference.
        unbindService(audioServiceConnect);
        audioServiceConnect = null;
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        // isRegistNet makes the receiver unregister only once, whether finish or onDestroy runs
        // first.
        if (null != receiver && isRegistNet) {
            unregisterReceiver(receiver);
            receiver = null;
            isRegistNet = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After request 12135 returns buyVip true, the pay view is evaluated again for the current
        // article.
        if(requestCode == 12135 && data != null) {
            if (data.getBooleanExtra("buyVip",false)) {
                normalPayUtil.judgeShowPayView(articleItem);
            }
        }
        // Results are always forwarded to the share control, whatever the request code is.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports the read to the server; on success the analytics count is virtualIncrement from the
     * response, and on failure a count of 1 is recorded.
     */
    public void readStatus() {
        readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
            @Override
            public void success(ReadDataReciver readDataReciver) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, readDataReciver.virtualIncrement);
            }

            @Override
            public void fault(Object errmsg) {
                AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1);//统计错误读数1条
            }
        });
        readStatusInvoker.readStatistics(articleItem.getId() + "", 1);
    }
    /**
     * Tracks whether NetChangeReceiver is registered, so that it is unregistered only once.
     */
    boolean isRegistNet = false;
    @Override
    protected void initNetStatusBroad() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new NetChangeReceiver();
        registerReceiver(receiver, filter);
        isRegistNet = true;
    }


    /**
     * Empty hook called when the network is lost or is mobile data.
     */
    public void netChangeStopPlay() {
    }


    /**
     * Empty hook called on Wi-Fi once details are loaded, and when the user agrees to play over
     * mobile data.
     */
    public void netChangePlay() {
    }


    /**
     * No active or available network stops playback and shows the no-network dialog; mobile data
     * stops playback and asks for consent; Wi-Fi resumes only if isGetDeatils is set. Any other
     * network type only sets hasNetWork to true.
     */
    public void checkNetType() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo == null || !networkInfo.isAvailable()) {
            hasNetWork = false;//没有网络
            netChangeStopPlay();
            noNetwork();//你可以在这婚假UI上的操作
            showNoticeDialog(TYPE_NO_NETWORK);
        } else {
            hasNetWork = true;//有网络
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                //是否使用数据流量播放音频
                netChangeStopPlay();
                showNoticeDialog(TYPE_NOT_WIFI);
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                if (isGetDeatils) netChangePlay();
            }
        }
    }


    void showNoticeDialog(int type) {

        // The early return applies only to a dialog of the same type that is still visible; a
        // different type dismisses the old dialog and builds a new one.
        if (null != dialog && dialogType == type && dialog.isShowing()) return;
        dialogType = type;
        if (null != dialog && dialog.isShowing()) dialog.dismiss();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.audio_notic, null);
        TextView title = layout.findViewById(R.id.audio_notice_title);
        TextView btn1 = layout.findViewById(R.id.audio_notice_btn1);
        TextView btn2 = layout.findViewById(R.id.audio_notice_btn2);
        dialog = null;
        dialog = new Dialog(this, R.style.loadingDialogStyle);
        dialog.setContentView(layout);
        if (type == TYPE_NO_NETWORK) {
            title.setText(R.string.audio_notice_noNetWork);
            btn1.setText(R.string.audio_notice_Got_it);
            btn2.setText(R.string.audio_notice_Go_check);
            // Choosing "got it" sets the refusal flag, so later play taps run the network check
            // again instead of playing.
            btn1.setOnClickListener((v) -> {
                isCloseNetQuest = true;
                if (dialog.isShowing()) dialog.dismiss();
            });
            // Opens the wireless settings and clears the flag, so the next play tap behaves
            // normally.
            btn2.setOnClickListener((v) -> {
                isCloseNetQuest = false;
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                if (dialog.isShowing()) dialog.dismiss();
            });
        } else if (type == TYPE_NOT_WIFI) {
            title.setText(R.string.audio_notice_isNotWifi);
            btn1.setText(R.string.audio_notice_goON);
            btn2.setText(R.string.audio_notice_close);
            // Agreeing to mobile data clears the flag and resumes through netChangePlay.
            btn1.setOnClickListener((v) -> {
                isCloseNetQuest = false;
                netChangePlay();
                if (dialog.isShowing()) dialog.dismiss();
            });
            // Declining sets the flag, so play taps keep rechecking the network.
            btn2.setOnClickListener((v) -> {
                isCloseNetQuest = true;
                if (dialog.isShowing()) dialog.dismiss();
            });
        }
        dialog.show();
    }


    /**
     * Any Boolean posted on the default EventBus is delivered here on the main thread and is taken
     * as the playing state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void togglePlayStatus(Boolean aBoolean) {
        isPlay = aBoolean;
        updateToggleDrawable();
    }

    /**
     * The argument is a View visibility constant, applied only when the cl_product view exists.
     */
    public void setCl_lyaoutVisiable(int isVisiable) {
        if (cl_lyaout != null) {
            cl_lyaout.setVisibility(isVisiable);
        }
    }

    /**
     * Receives whether the article's chat room is open, plus the author's name when it is.
     */
    public interface ChatRoomListener {
        void chartRoom(boolean isOpen, String author);
    }

    /**
     * 直播间
     *
     * @param context
     * @param articleId
     * @param listener
     */
    public static void isChartRoom(Context context, String articleId, ChatRoomListener listener) {
        NewsDetailInvoker newsDetailInvoker = new NewsDetailInvoker(new DataInvokeCallBack<ArticleItemReciver>() {
            @Override
            public void success(ArticleItemReciver articleItemReciver) {
                if (articleItemReciver != null) {

                    if (articleItemReciver.chatRoom != null && articleItemReciver.chatRoom.isOpen) {
                        String author = "";
                        if (articleItemReciver.articleItem != null && articleItemReciver.articleItem.Author != null) {
                            author = articleItemReciver.articleItem.Author;
                        }
                        listener.chartRoom(true, author);
                    } else {
                        listener.chartRoom(false, null);
                    }
                } else {
                    listener.chartRoom(false, null);
                }
            }

            @Override
            public void fault(Object errmsg) {
                listener.chartRoom(false, null);
            }
        });
        UserInfo userInfo = UserInfo.getUserInfo(context);
        if (userInfo.isLogin()) {
            newsDetailInvoker.getArticleByIdWithUid("" + articleId, "", userInfo.getUserid());
        } else {
            newsDetailInvoker.getArticleById("" + articleId, userInfo.getUserid(), "");
        }
    }
}
