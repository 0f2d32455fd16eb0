/*
 * Shows one article's detail page inside a host activity: a header, a WebView body, optional
 * native video and audio players, read-aloud controls, ads and tipping. onCreateView reads the
 * arguments, binds the views and builds the helpers. It then either renders HTML handed over
 * through static fields or waits for the detail reply, which arrives on EventBus and is matched to
 * this instance by the timeStamp object. Rendering runs through showHTMLData, setNewsInfo and
 * setMediaContent, and the video path chains start, end and pause ad requests through one shared
 * callback. Lifecycle methods pause, resume and release players, listeners and receivers, and
 * power-state events decide whether a pause counts as hand-mode.
 */
package com.fenralia.app.newsmodule.fragment.imagetext;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.quaroTo.ReportManager;
import com.lzf.easyfloat.interfaces.OnPermissionResult;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.fenralia.app.admode.IAdResultItem;
import com.fenralia.app.admode.ssp.bean.SSPAdModel;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.appfactory.utils.AfpStaticsUtils;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.cloud.ijkplayersdk.obj.AdItem;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.cloud.ijkplayersdk.video.inter.AdCliclkListenter;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.model.eventbus.control.NormalNewsDetailControl;
import com.fenralia.app.model.eventbus.event.AdEvent;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.interfaces.ILocation;
import com.fenralia.app.model.interfaces.PermissionUtil;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.CustomColumns;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.HandleDataCollectActivity;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity2;
import com.fenralia.app.newsmodule.adaptor.adv.DetailAdvBaseHolder;
import com.fenralia.app.newsmodule.broadcast.PowerStateReciver;
import com.fenralia.app.newsmodule.fragment.audio.vod.NewsDetailAudioPlayerFragment;
import com.fenralia.app.newsmodule.javascript.H5PayJavaScriptInterface;
import com.fenralia.app.newsmodule.model.JSImgItem;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.pay.GiveMoneyDialog;
import com.fenralia.app.newsmodule.pay.GivenMoneyPeopleListAdapter;
import com.fenralia.app.newsmodule.pay.PaidMetas;
import com.fenralia.app.newsmodule.pay.PayAmountListener;
import com.fenralia.app.newsmodule.utils.AdDataInvoker;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.AppfacBuyEnableUtils;
import com.fenralia.app.newsmodule.utils.CollectionController;
import com.fenralia.app.newsmodule.utils.KillMusicUtils;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.MJavaScriptInterface;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.VideoAddressGet;
import com.fenralia.app.newsmodule.utils.VideoAudioActivityRunningTask;
import com.fenralia.app.newsmodule.utils.WebViewInsertHandle;
import com.fenralia.app.newsmodule.utils.spider.IAttentionCall;
import com.fenralia.app.newsmodule.view.BaseSpiderView;
import com.fenralia.app.newsmodule.view.ShareComponent;
import com.fenralia.app.newsmodule.view.WeatherSetter;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.view.ReadPlayView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mmkv.MMKV;
import com.utils.read.ReadNewsObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.Job;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own detail-request callback, WebView zoom gesture listener, tip-button click
 * handler, tipping result sink and follow-status callback. It is also bound into the WebView as a
 * JavaScript object under three names.
 */
public class ImageTextDetailFragment2 extends Fragment implements DataInvokeCallBack<ArticleItemReciver>, WebBrowser.ZoomTouchListener, View.OnClickListener, GiveMoneyDialog.GivenMoneyStatus,IAttentionCall  {

    public static final String TAG = "111";
    public static final String FROM_VOD = "FROM_VOD";
    public static final String FROM_MICROLIVE = "FROM_MICROLIVE";
    public static final String FROM_SHANSHIPIN = "FROM_SHANSHIPIN";
    /**
     * Boxed once per instance and sent with the detail request. The EventBus handlers compare
     * incoming otherData against this exact object with !=, so replies carrying any other object,
     * including those for other detail fragments, are ignored.
     */
    public Object timeStamp = System.currentTimeMillis();
    public WebBrowser mWebView;

    View mRootView;
    protected NestedScrollView mScrollView;

    TextView summaryTv;
    View summaryLayout;

    private AbsoluteLayout floatPlayerContainer;
    protected TextView tvAuthor;

    /**
     * readPlayView and readNews are borrowed from the host activity in initReadNews. readPlayView
     * stays null until then, and once set it stops initReadNews from running a second time.
     */
    private ReadPlayView readPlayView;
    private View readNews;
    private ReadNewsObject.PlayerStatusListener playerStatusListener;
    private Job job;

    /**
     * 视频布局
     */
    private View videoLayout;


    /**
     * 视频视图
     */
    private VideoPlayer mVideoPlayer;

    /**
     * 视频广告回调
     */
    private VideoAdDataCallBack videoAdDataCallBack;
    /**
     * Created in initVideoInfo together with videoAdDataCallBack and null before that, so
     * getVideoAd4 may only run after initVideoInfo.
     */
    private AdDataInvoker adDataInvoker;

    private NormalNewsDetailControl normalNewsAdControl;


    /**
     * 详情信息切换开关
     */
    protected ShowSwitch mShowSwitch;

    private PowerStateReciver powerStateReciver;
    protected AppFactoryGlobalConfig.ServerAppConfigInfo serverInfo;
    protected CatalogItem catalogItem;
    /**
     * Taken from the argument article and reapplied in success onto the freshly loaded article, so
     * the switch passed in the arguments is kept.
     */
    private ShowSwitch showSwitch;
    protected ArticleItem article;
    /**
     * Becomes true only when a read-count reply succeeds.
     */
    protected boolean readResponsed = false;
    private CollectionController collectionController;
    protected WebViewInsertHandle webViewInsertHandle;
    private GiveMoneyDialog giveMoneyDialog;
    private PayAmountListener amountListener;
    protected View rewardView;
    protected TextView tvRewardTitle;
    protected RecyclerView giveMoneyPeople;
    protected GivenMoneyPeopleListAdapter givenMoneyPeopleListAdapter;

    private FragmentManager manager;
    private FragmentTransaction transaction;

    /**
     * Rebuilt each time a top ad event for this instance is accepted.
     */
    private DetailAdvBaseHolder detailAdTopHolder;
    private DetailAdvBaseHolder detailAdBottomHolder;
    private ImageView ivVideoThumb;
    /**
     * Last HTML passed to showHTMLData; onResume reloads it in vote mode and onDestroy drops it.
     */
    private String orginHTMLData;
    protected boolean isFromeVod;
    private boolean isVoteMode = false;
    /**
     * Holds the result of the last isQuickData() call; success skips rendering when it is true
     * because setQuickData has already rendered.
     */
    boolean isQuickData = false;
    /**
     * These four static fields are filled outside this class before the fragment is created and
     * are consumed once by setQuickData. That method nulls all four after rendering, so a later
     * detail page does not show stale list data.
     */
    public static String listHtmlData;
    public static String summaryStr;
    public static String video_arr;
    public static String audio_arr;

    /**
     * Images read by openImgAlbum to build the album; cleared in onDestroy.
     */
    protected ArrayList<JSImgItem> webImages = new ArrayList<>();

    /**
     * When true, header info, read-aloud setup and detail ads are all skipped.
     */
    boolean fromMicroLive = false;
    public boolean fromShanShiPin = false;

    @Override
    public void zoomLarge() {
        // Font steps are indices into AppConfig.zoomSize, stored under NEWS_FONT_SIZE with default
        // 1. With four entries, index 3 is the largest and the gesture does nothing, while index 1
        // moves to 2.
        final int index = MMKV.defaultMMKV().getInt("NEWS_FONT_SIZE", 1);
        if (index < com.fenralia.app.appfactory.cache.AppConfig.zoomSize.size() - 1) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resizeFont(index + 1, AppConfig.zoomSize.get(index + 1));
                }
            });
            // Runs at once on the calling thread, before the posted resizeFont, which calls it
            // again after the new zoom is set.
            webViewInsertHandle.resizeNativeControl();
        }
    }

    @Override
    public void zoomSmall() {
        // Mirror of zoomLarge: index 0 is the smallest step, so from 1 it moves to 0 and from 0
        // nothing happens.
        final int index = MMKV.defaultMMKV().getInt("NEWS_FONT_SIZE", 1);
        if (index > 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resizeFont(index - 1, AppConfig.zoomSize.get(index - 1));
                }
            });
            webViewInsertHandle.resizeNativeControl();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.giveMoney) {
            // The dialog is created on the first tap and reused afterwards, so it keeps the
            // article object it got at that first tap.
            if (giveMoneyDialog == null) {
                giveMoneyDialog = new GiveMoneyDialog(getActivity(), article);
                giveMoneyDialog.setGivenMoneyStatus(this);
            }
            giveMoneyDialog.show();
        }
    }

    @Override
    public void givenMoneyStatus(boolean status) {
        // The tip result can arrive while the fragment is being removed or after it is destroyed.
        // isDispose is set first thing in onDestroy, so late results neither refresh the tipper
        // list nor show the success or failure toast.
        if (!isDetached() && !isDispose() && !isRemoving()) {
            DetailKitKt.refreshGivenMoneyHead(this);
            if (status) {
                ToastUtil.showCustomView(getActivity(), "打赏成功");
            } else {
                ToastUtil.showCustomView(getActivity(), "打赏失败");
            }
        }
    }

    /**
     * Saves the step, scales the title from its base dimension and sets the WebView text zoom to
     * the same percentage. For example, a 54px base at 120 percent gives a 64.8px title. It uses
     * tvNewsTitle, mWebView and webViewInsertHandle, so it can only run after findViewById and
     * initInstance.
     */
    public void resizeFont(int index, int percentage) {
        MMKV.defaultMMKV().putInt("NEWS_FONT_SIZE", index);
        float size = getActivity().getResources().getDimension(R.dimen.textsize_news_title);
        float p = percentage / 100f;
        float zoomSize = size * p;
        tvNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, zoomSize);
        mWebView.getSettings().setTextZoom(percentage);
        webViewInsertHandle.resizeNativeControl();
    }


    protected TextView tvNewsTitle, tvSource, tvPublishDate, tvReadNumber;

    /**
     * 微天气
     */
    protected WeatherSetter weatherSetter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // time records when the view was created. initArgs fills catalogItem, article and the
        // entry flags that everything in initView reads.
        time = System.currentTimeMillis();
        mRootView = inflater.inflate(getLayoutResID(), container, false);
        isDispose = false;
        initArgs();
        initView();
        return mRootView;
    }


    protected void initArgs() {
        // Registered before the detail request is sent; success is a sticky subscriber and every
        // subscriber here filters on timeStamp. A non-null arguments bundle is expected, while
        // catalog and data may be absent and are replaced by empty objects in initInstance.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        catalogItem = bundle.getParcelable("catalog");
        article = bundle.getParcelable("data");
        if (article != null) {
            showSwitch = article.mShowSwitch;
        }
        isFromeVod = bundle.getBoolean(FROM_VOD, false);
        fromMicroLive = bundle.getBoolean(FROM_MICROLIVE, false);
        fromShanShiPin = bundle.getBoolean(FROM_SHANSHIPIN, false);
    }


    public int getLayoutResID() {
        return R.layout.imagetext_detailfragment2;
    }

    public void initView() {
        // Order matters. Views must exist before initInstance hands mWebView and
        // floatPlayerContainer to WebViewInsertHandle, and initOther calls resizeFont, which needs
        // those helpers. setQuickData renders cached list data before getNewsDetail asks the
        // server, so success can skip rendering it a second time.
        findViewById();
        initInstance();
        initOther();
        registerReceiver();
        setScrollListener();
        addJavaScript();
        setMicroLiveWebBackGround();
        setQuickData();
        getNewsDetail();
    }

    public void setMicroLiveWebBackGround() {
    }

    /**
     * 添加额外的一些数据及配置等
     */
    protected void initOther() {
        // Paid articles opened in ImageTextDetailActivity2 refresh the purchase-enabled state; the
        // saved font step is then applied to title and body.
        if (needPaidReading() && getActivity() instanceof ImageTextDetailActivity2) {
            //购买可用
            AppfacBuyEnableUtils.refresh(getActivity(), false);
        }
        //加载字体大小
        int index = MMKV.defaultMMKV().getInt("NEWS_FONT_SIZE", 1);
        resizeFont(index, com.fenralia.app.appfactory.cache.AppConfig.zoomSize.get(index));
    }

    private void initInstance() {
        // Missing arguments fall back to empty items, so later code can dereference catalogItem
        // and article without null checks.
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
        }
        if (article == null) {
            article = new ArticleItem();
        }
        mShowSwitch = article.getmShowSwitch();
        serverInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity());
        powerStateReciver = new PowerStateReciver();
        normalNewsAdControl = new NormalNewsDetailControl();
        collectionController = new CollectionController(getActivity(), catalogItem, article, null);
        webViewInsertHandle = new WebViewInsertHandle(getActivity(), article, catalogItem, mWebView);
        webViewInsertHandle.floatPlayerContainer = floatPlayerContainer;
        // The WebView reports zoom gestures back here, which drives zoomLarge and zoomSmall.
        mWebView.zoomTouchListener = this;
    }

    //初始化控件
    private void findViewById() {
        summaryLayout = mRootView.findViewById(R.id.summaryLayout);
        summaryTv = mRootView.findViewById(R.id.summaryTv);
        floatPlayerContainer = mRootView.findViewById(R.id.floatPlayerContainer); // 漂浮播放视频父容器
        mScrollView = mRootView.findViewById(R.id.mNewsdetailContent); // 新闻webview 父容器 滚动布局
        mWebView = mRootView.findViewById(R.id.mNewsContentView); // 新闻webview详情内容展示
        tvAuthor = mRootView.findViewById(R.id.authorName);

        videoLayout = mRootView.findViewById(R.id.videoLayout); // 内置视频播放
        layoutRootTitleInfo = mRootView.findViewById(R.id.mNewsTitleContainer); // 新闻标题父容器
        tvNewsTitle = mRootView.findViewById(R.id.mNewsTitle); // webview 详情内容title
        tvSource = mRootView.findViewById(R.id.mNewsSource); // 详情来源
        tvPublishDate = mRootView.findViewById(R.id.mNewsPublishDate); // 详情发布时间 格式化后
        tvReadNumber = mRootView.findViewById(R.id.newsHitCountLabel); // 详情展示的阅读数
    }

    protected ViewGroup layoutRootTitleInfo; // 标题view 根父容器

    public void initReadNews() {

        // Runs at most once per fragment, and only when the server sets show_text_audio to 1 and
        // the article has a text audio URL. The read-aloud views belong to the host activity, so
        // nothing is set up when detailActivity yields no activity.
        if (readPlayView != null) {
            return;
        }
        if (serverInfo.show_text_audio != 1 || TextUtils.isEmpty(article.getText_audio_url())) {
            return;
        }

        ImageTextDetailActivity2 activity = DetailKitKt.detailActivity(this);
        if (activity != null) {

            activity.initReadView();
            readNews = activity.readNews;
            readPlayView = activity.readPlayView;
        }
        if (readPlayView == null) {
            return;
        }

        readPlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the progress view flips the shared player's check box, which is how play
                // and pause are driven.
                ReadNewsObject.Companion.getInstance(requireContext()).getMPlayCheckBox().setChecked(!ReadNewsObject.Companion.getInstance(requireContext()).getMPlayCheckBox().isChecked());
            }
        });
        // Registered on the app-wide ReadNewsObject, which holds one article at a time. Pause and
        // resume events for another article id are ignored, while completion always swaps back to
        // the start button. The listener is removed in onDestroy.
        playerStatusListener = new ReadNewsObject.PlayerStatusListener() {

            @Override
            public void onAudioRePlay() {
                showPlayViews();
            }

            @Override
            public void onTimeProgress(int progress, int allCount) {

            }

            @Override
            public void onAudioComplete() {
                if (readPlayView != null) {
                    readPlayView.pause();
                    readPlayView.setVisibility(View.GONE);
                    readNews.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onAudioPause() {
                if (getContext() == null || ReadNewsObject.Companion.getInstance(requireContext()).getArticle() == null || ReadNewsObject.Companion.getInstance(requireContext()).getArticle().getId() != article.getId()) {
                    return;
                }
                if (readPlayView != null) {
                    readPlayView.pause();
                }

            }

            @Override
            public void onAudioResume() {
                if (getContext() == null || ReadNewsObject.Companion.getInstance(requireContext()).getArticle() == null || ReadNewsObject.Companion.getInstance(requireContext()).getArticle().getId() != article.getId()) {
                    return;
                }
                if (readPlayView != null) {
                    readPlayView.start();
                }
            }
        };
        ReadNewsObject.Companion.getInstance(requireContext()).addListener(playerStatusListener);

        //如果和正在播放的相同
        if (ReadNewsObject.Companion.getInstance(requireContext()).getArticle() != null && ReadNewsObject.Companion.getInstance(requireContext()).getArticle().getId() == article.getId()) {
            if (!ReadNewsObject.Companion.getInstance(requireContext()).isCompleted()) {
                readNews.setVisibility(View.GONE);
                readPlayView.setVisibility(View.VISIBLE);
                if (ReadNewsObject.Companion.getInstance(requireContext()).isPause()) {
                    readPlayView.pause();
                } else {
                    readPlayView.start();
                }
            }
        }


        // The listen event is reported before the permission check, so it is logged even if
        // playback never starts. Starting needs the floating-window permission checked through
        // EasyFloat; if the request is denied, nothing happens.
        readNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportManager.getInstance().listen_text_news(article.getId() + "", article.getTitle(), article.getReferName(),
                        article.getReferName(), article.getAuthor(), article.getAuthor());

                if (PermissionUtils.checkPermission(requireContext())) {
                    startReadNews();
                } else {
                    PermissionUtils.requestPermission(requireActivity(), new OnPermissionResult() {
                        @Override
                        public void permissionResult(boolean isOpen) {
                            if (isOpen) {
                                startReadNews();
                            }
                        }
                    });
                }
            }
        });
    }

    private void startReadNews() {
        // Completion is cleared and the article set before show and play, so the shared player
        // starts this article from a fresh state.
        ReadNewsObject.Companion.getInstance(requireContext()).setCompleted(false);
        ReadNewsObject.Companion.getInstance(requireContext()).setArticleItem(article);
        ReadNewsObject.Companion.getInstance(requireContext()).show();
        ReadNewsObject.Companion.getInstance(requireContext()).play();
        showPlayViews();

    }

    /**
     * Swaps the start button for the animated progress view and starts its animation.
     */
    private void showPlayViews() {
        readNews.setVisibility(View.GONE);
        readPlayView.setVisibility(View.VISIBLE);
        readPlayView.start();
        readNews.setVisibility(View.GONE);
        readPlayView.setVisibility(View.VISIBLE);
    }

    private void registerReceiver() {
        // The receiver records the last power connect or disconnect action. onPause reads and
        // clears that action, and onDestroy unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        getActivity().registerReceiver(powerStateReciver, intentFilter);
    }

    /**
     * 付费类型为该值时标识付费
     */
    public static String NEED_TO_PAY = "1";

    public boolean needPaidReading() {
        // An article counts as paid only when its payType equals NEED_TO_PAY exactly; a null
        // payType counts as free.
        return NEED_TO_PAY.equals(article.getPayType());
    }


    public boolean isQuickData() {
        // Cached list data is used only for free articles that have a real title and non-empty
        // HTML in listHtmlData. The result is also stored in the isQuickData field for success to
        // read.
        boolean b = !needPaidReading() && !TextUtils.isEmpty(ImageTextDetailFragment2.listHtmlData) && article.getReal_title() != null;
        isQuickData = b;
        return b;
    }

    /**
     * 快读数据加载
     */
    private void setQuickData() {
        if (isQuickData()) {
            // The video and audio arrays arrive as JSON strings. If either is null or not a JSON
            // array, the exception is logged and that key is left unset.
            if (article.orginDataObject == null) {
                article.orginDataObject = new JSONObject();
            }
            try {
                article.orginDataObject.put("video_arr", new JSONArray(ImageTextDetailFragment2.video_arr));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                article.orginDataObject.put("audio_arr", new JSONArray(ImageTextDetailFragment2.audio_arr));
            } catch (Exception e) {
                e.printStackTrace();
            }

            webViewInsertHandle.haveVideoArray(article);
            webViewInsertHandle.haveAudioArray(article);
            showHTMLData(ImageTextDetailFragment2.listHtmlData);
            // The summary is shown only when the server's code_method equals this value and a
            // summary was handed over. In every other case the summary area is hidden; success
            // applies the same rule.
            if ("zgjh".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(requireContext()).code_method)) {
                if (!TextUtils.isEmpty(ImageTextDetailFragment2.summaryStr)) {
                    this.summaryTv.setText(getString(R.string.space2) + ImageTextDetailFragment2.summaryStr);
                } else {
                    summaryLayout.setVisibility(View.GONE);
                }
            } else {
                summaryLayout.setVisibility(View.GONE);
            }
            setNewsInfo();
            setMediaContent();
            DetailKitKt.detailActivity(this);
            // Cleared after use so the next detail page opened does not reuse this article's list
            // data.
            ImageTextDetailFragment2.listHtmlData = null;
            ImageTextDetailFragment2.summaryStr = null;
            ImageTextDetailFragment2.video_arr = null;
            ImageTextDetailFragment2.audio_arr = null;
        }
    }

    @Override
    public void onAttentionFail() {

    }

    /**
     * Set in onDestroy and read through isDispose() by givenMoneyStatus; onCreateView resets it.
     */
    boolean isDispose = false;

    public boolean isDispose() {
        return isDispose;
    }


    protected boolean isOtherAdded = false;

    @Override
    public void onAttentionResult(boolean isFollow) {

        ImageTextDetailActivity2 activity = DetailKitKt.detailActivity(this);
        if (activity != null) {
            activity.spiderFollow.setSelected(isFollow);
            if (isFollow) {
                // The follow button reads "followed" when isFollow is true and "follow" otherwise.
                activity.spiderFollow.setText("已关注");
            } else {
                activity.spiderFollow.setText("关注");
            }
        }

    }

    public void changeAttentionStatus() {
        // Delegates to the spider header view, which answers later through onAttentionResult.
        if (spiderView != null) {
            spiderView.attention();
        }
    }

    protected BaseSpiderView spiderView;

    public void refreshSupport() {

    }

    protected boolean onDetailNext = false;
    /**
     * Full-screen state of the native player as last reported by ontoggleFullScreen; the scroll
     * touch listener reads it.
     */
    boolean isFullScreen = false;

    private void setScrollListener() {
        // Raw touch events are forwarded on EventBus to other subscribers, and returning false
        // leaves scrolling to the NestedScrollView. Nothing is posted while the native player is
        // full screen.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //全屏状态下不分发触摸事件
                if (isFullScreen) return false;
                EventBus.getDefault().post(event);
                return false;
            }
        });

        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The activity shows its compact title once the page is scrolled past the bottom of
            // the title view plus the bottom of the spider header, if present.
            ImageTextDetailActivity2 activity = DetailKitKt.detailActivity(ImageTextDetailFragment2.this);
            if (activity != null) {
                int height = tvNewsTitle.getBottom();
                if (spiderView != null) {
                    height += spiderView.getBottom();
                }
                if (scrollY > height) {
                    activity.onShowTitle(true);
                } else {
                    activity.onShowTitle(false);
                }

            }
            View crentView = mScrollView.getChildAt(0);
            int totaltScrollTop = crentView.getMeasuredHeight();
            // Read progress is the viewport bottom divided by the content height. For example,
            // scrolled 1000 with a 2000 viewport over 6000 content gives 0.5, and it reaches 1 at
            // the end.
            float prop = (scrollY + mScrollView.getMeasuredHeight()) * 1f / totaltScrollTop;
            if (getActivity() instanceof HandleDataCollectActivity) {
                ((HandleDataCollectActivity) (getActivity())).setScrollProp(prop);
            }
            // The float player layer follows the page scroll, so players drawn there stay over
            // their place in the body. Once the page passes a positive playerTop while a video
            // plays, the layer holds at playerTop instead of following. When playerTop is not
            // positive, the layer always follows.
            webViewInsertHandle.scrollY = scrollY;
            if(scrollY > webViewInsertHandle.playerTop){
                if(webViewInsertHandle.playerTop > 0){
                    if(webViewInsertHandle.videoViewPlaying()){
                        floatPlayerContainer.scrollTo(0,webViewInsertHandle.playerTop);
                    }else {
                        floatPlayerContainer.scrollTo(0, scrollY);
                    }
                }else{
                    floatPlayerContainer.scrollTo(0, scrollY);
                }
            } else {
                floatPlayerContainer.scrollTo(0, scrollY);
                // When the player lies more than 2127 pixels below the current scroll position
                // while playing, it is paused and its control bar is shown.
                if(scrollY + 2127 < webViewInsertHandle.playerTop){
                    if(webViewInsertHandle.videoViewPlaying()){
                        webViewInsertHandle.videoPlayer.pause();
                        webViewInsertHandle.videoPlayer.controlBarViewControl.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
    }


    private void addJavaScript() {
        // The same MJavaScriptInterface object is exposed under two names and this fragment under
        // three. Page scripts can therefore reach openImgAlbum, setIFrameHeight and getXinZhiToken
        // through any of those three names; only @JavascriptInterface methods are callable from
        // the page.
        MJavaScriptInterface mjsi = new MJavaScriptInterface(getActivity(), mWebView);
        mWebView.addJavascriptInterface(mjsi, "mfsign");
        mWebView.addJavascriptInterface(mjsi, "android");
        H5PayJavaScriptInterface hpjsi = new H5PayJavaScriptInterface(getActivity());
        mWebView.addJavascriptInterface(hpjsi, "H5APP");
        mWebView.addJavascriptInterface(this, Js2GroupImage);
        mWebView.addJavascriptInterface(this, ANDROID_IFRAME);
        mWebView.addJavascriptInterface(this, XIN_ZHI_GET);
    }

    public void setAmountListener(PayAmountListener amountListener) {
        this.amountListener = amountListener;
    }

    public boolean isFullScreen() {
        // Reports only the native player; full screen inside the WebView is checked separately in
        // onBackPressed.
        return mVideoPlayer != null && mVideoPlayer.isFullScreen();
    }

    public boolean onBackPressed() {
        // Returns true when back was used to leave full screen, either of the native player or of
        // a player inside the page. Both are checked, so each one that is full screen is toggled
        // back.
        boolean ret = false;
        if (mVideoPlayer != null && mVideoPlayer.isFullScreen()) {
            ret = true;
            mVideoPlayer.toggleFullScreen();
        }

        if (webViewInsertHandle != null && webViewInsertHandle.isFullScreen()) {
            ret = true;
            webViewInsertHandle.toggleFullScreen();
        }
        return ret;
    }

    public long time;


    /**
     * 获取视频广告
     *
     * @param type 视频广告type 1: start 2: pause 3: end
     */
    protected void getVideoAd4(int type) {

        Log.e("ACVCC", "getVideoAd4 " + type + "  " + serverInfo.getAd_host());
        // type is stored on the shared callback before the request because its success and fault
        // branches pick the next step from it, and the callback keeps only the latest type.
        // initVideoInfo must have run first.
        videoAdDataCallBack.type = type;
        adDataInvoker.getVideoAd("" + article.getCatalogId(), serverInfo.getAd_host(), getResources().getString(R.string.tenantid), type);
    }

    protected void getNewsDetail() {
        // The catalog id stays empty when no catalog was passed. The request carries timeStamp so
        // its reply can be matched in success.
        String catlogId = "";
        if (catalogItem != null) {
            catlogId = catalogItem.getCatid();
        }
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        normalNewsAdControl.getDetail(article.getId(), catlogId, userInfo.getUserid(), timeStamp);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    @Override
    public void success(ArticleItemReciver reciver) {
        // A sticky event can be delivered from an earlier post on registration. Replies for other
        // instances are skipped without being removed, and this one is removed once accepted.
        if (reciver.otherData != timeStamp) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(reciver);
        mArticleItemReciver = reciver;
        // A failed state or an empty item goes to fault, which closes the loading view and shows
        // the server message.
        if (!reciver.state || reciver.articleItem == null) {
            fault(reciver);
            return;
        }
        // The loaded article replaces the argument one, keeps the argument's show switch, and is
        // handed to the host activity so it can restyle its bottom bar.
        article = reciver.articleItem;
        article.setmShowSwitch(showSwitch);
        ImageTextDetailActivity2 activity = DetailKitKt.detailActivity(this);
        if (activity != null) {
            activity.articleItem = article;
            activity.refreshBottomStyle(article, 1);
        }

        // When setQuickData has already rendered from list data, the body is not rendered again;
        // only keyword recording and the follow-on components below still run.
        if (!isQuickData) {
            showHTMLData(article.getContent());
            if ("zgjh".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(requireContext()).code_method)) {
                if (!TextUtils.isEmpty(article.getSummary())) {
                    this.summaryTv.setText(getString(R.string.space2) + article.getSummary());
                } else {
                    summaryLayout.setVisibility(View.GONE);
                }
            } else {
                summaryLayout.setVisibility(View.GONE);
            }
            if (!fromMicroLive) { // 微直播进入时不需要进行该操作
                setNewsInfo();
                // An article with a goods id counts as paid: the listener receives its goods id
                // and price, and read-aloud is set up only for unpaid articles.
                boolean isPay = !TextUtils.isEmpty(article.getGoodsID());
                if (amountListener != null) {
                    amountListener.amount(isPay, isPay ? article.getGoodsID() : null, isPay ? article.getPrice() : null);
                }
                if (!isPay) {
                    initReadNews();
                }
            }
            setMediaContent();
        }
        UserRecommend.addItemKeyWord(article, getActivity());

        // onDetailNext is set outside this method; when it is true, the extra detail components
        // are added after the content.
        if (onDetailNext) {
            DetailKitKt.addComponent(this);
        }
    }


    public void setVideoPlayerData() {
        // Full screen is disabled in initVideoInfo and enabled only once the video is prepared. A
        // pause requests a pause ad (type 2), and completion leaves full screen.
        mVideoPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onPrepared(int id) {
                super.onPrepared(id);
                mVideoPlayer.toggleFullScreenEnable(true);
            }

            @Override
            public void onpause(int id) {
                super.onpause(id);
                getVideoAd4(2);
            }

            @Override
            public void oncomplete(int id) {
                super.oncomplete(id);
                try {
                    if (mVideoPlayer.isFullScreen()) {
                        mVideoPlayer.toggleFullScreen();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void ontoggleFullScreen(int id, boolean isFullScreen) {
                super.ontoggleFullScreen(id, isFullScreen);
                // The flag is stored for the touch filter and posted as a Boolean on EventBus. In
                // full screen the title block and WebView are hidden; on exit the player height is
                // recomputed after the next layout pass.
                ImageTextDetailFragment2.this.isFullScreen = isFullScreen;
                EventBus.getDefault().post(new Boolean(ImageTextDetailFragment2.this.isFullScreen));

                if (ImageTextDetailFragment2.this.isFullScreen) {
                    layoutRootTitleInfo.setVisibility(View.GONE);
                    mWebView.setVisibility(View.GONE);
                } else {
                    int widthInsert = getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
                    layoutRootTitleInfo.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.VISIBLE);
                    mVideoPlayer.post(new Runnable() {
                        @Override
                        public void run() {
                            setVideoLayout();
                        }
                    });
                }

            }

        });

    }

    protected void setVideoLayout() {
        // Keeps a 16:9 box inside the list margins. For example, a 1080px screen with 30px margins
        // gives (1080 - 60) / 1.7777778 = 573.75, stored as 573 for both the player and the
        // thumbnail.
        int widthInsert = getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
        ViewGroup.LayoutParams params = mVideoPlayer.getLayoutParams();
        params.height = (int) ((getResources().getDisplayMetrics().widthPixels - (widthInsert * 2)) / 1.7777778f);
        mVideoPlayer.setLayoutParams(params);
        ivVideoThumb.getLayoutParams().height = params.height;
        ivVideoThumb.requestLayout();
    }

    protected void initVideoInfo() {
        // Called only from setMediaContent. The videoLayout field starts as a ViewStub and is
        // replaced by the inflated layout, so this may run once per view. Unless the page was
        // opened from VOD, other running video tasks are cleared and the host is registered as a
        // BaseBackActivity.
        videoAdDataCallBack = new VideoAdDataCallBack();
        adDataInvoker = new AdDataInvoker(videoAdDataCallBack);
        if (!isFromeVod) {
            VideoAudioActivityRunningTask.clearAllVideoTask();
            VideoAudioActivityRunningTask.VideoActivity.add((BaseBackActivity) getActivity());
        }

        videoLayout = ((ViewStub) videoLayout).inflate();

        mVideoPlayer = Utility.findViewById(videoLayout, R.id.mBaiduPlayer);

        mVideoPlayer.setNonWifiTipsMainColor(serverInfo.getMainColor());
        mVideoPlayer.hideLoadingView();
        // Full screen stays off until onPrepared, and the player starts small, non-clickable and
        // without a back button.
        mVideoPlayer.toggleFullScreenEnable(false);
        mVideoPlayer.setClickable(false);
        mVideoPlayer.hideButtonBack();
        mVideoPlayer.setSmallView(0);
        mVideoPlayer.fullScreenAdd2WindowContentLayer = true;
        ivVideoThumb = Utility.findViewById(videoLayout, R.id.videoThumb);
        setVideoLayout();

        mVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        setVideoPlayerData();

        ImageLoader.getInstance().displayImage(article.getVideo_logo(), ivVideoThumb);

        mVideoPlayer.hideVideoTitle();
        try {
            // The video field is a JSON string. Each address entry becomes a quality line with its
            // url and title, and all lines share the same cdnConfigEncrypt value plus the CDN iv
            // and key from server config. Any parse failure is logged and leaves the player
            // without media.
            JSONObject videofile = new JSONObject(article.getVideo());
            JSONArray jsonArray = VideoAddressGet.getAddress(videofile);
            String cdnEncrypt = videofile.optString("cdnConfigEncrypt");


            VideoPlayObj mVideoObj = new VideoPlayObj();
            mVideoObj.setTitle(article.getTitle());
            mVideoObj.setVID(article.getVid());
            mVideoObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            mVideoObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);

            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                VideoPlayObj.VideoLineItem item = new VideoPlayObj.VideoLineItem();
                item.setAddress(jsonObject.optString("url"));
                item.setQuality(jsonObject.optString("title"));
                item.setCdnEncypt(cdnEncrypt);
                mVideoObj.getMediaItem().add(item);
            }
            // Existing media objects are cleared so only this article's video is queued.
            mVideoPlayer.getMediaObjs().clear();
            mVideoPlayer.addMediaObjs(mVideoObj);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, ex.getMessage() + "");
        }

        // An ad tap opens the click URL as a plain, non-link item titled with the ad title string.
        mVideoPlayer.setAdCliclkListenter(new AdCliclkListenter() {


            @Override
            public void OnAdCliclkListenter(String adclickurl, boolean b, AdItem adobject) {
                Log.d(TAG, "adclick:" + adclickurl);
                ArticleItem mAdArticleItem = new ArticleItem();
                mAdArticleItem.setUrl(adclickurl);
                mAdArticleItem.setLinkNews(false);
                mAdArticleItem.setTitle(getString(R.string.adtitile));
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(), 4, mAdArticleItem, null, 0, false, false);


            }
        });
    }

    protected void setNewsInfo() {
        // Sets the title and weather header, awards points, copies the server's cancelSupport into
        // the article, and uses the app name as the source when none is given.
        DetailKitKt.setNewsTitle(this);
        DetailKitKt.initWeatherView(this);
        addintegral();
        article.setIsSupport(serverInfo.cancelSupport);
        if (TextUtils.isEmpty(article.getReferName())) {
            article.setReferName(getResources().getString(R.string.app_name));
        }
    }

    private boolean needSupport() {
        // Support applies when the article's tagsflag is 1 and the server config has a support
        // value above 0.
        return article.getTagsflag() == 1 && serverInfo.getOtherFunction() != null && serverInfo.getOtherFunction().getSupport() > 0;
    }

    private boolean isQingHaiStyle() {
        // True when the custom columns mark this style with "1" and the article has no spider
        // data.
        CustomColumns columns = article.getCustomColumns();
        return columns != null && "1".equals(columns.getIsQinghaiStyle()) && article.getSpider() == null;
    }


    protected void setMediaContent() {

        // The standalone audio player is used only when the body has no embedded audio array but
        // the article has an audio URL. Other music is stopped first, and the child fragment gets
        // a trimmed item holding only the id and audio fields.
        if (!webViewInsertHandle.haveAudioArray(article) && !TextUtils.isEmpty(article.getAudio())) {

            KillMusicUtils.stopAudioPlay(requireContext());

            Bundle args = new Bundle();
            ArticleItem articleItem = new ArticleItem();
            articleItem.setId(article.getId());
            articleItem.setAudio(article.getAudio());
            articleItem.setAudio_title(article.getAudio_title());
            articleItem.setAudio_logo(article.getAudio_logo());

            args.putParcelable("data", articleItem);

            NewsDetailAudioPlayerFragment audioPlayerFragment = new NewsDetailAudioPlayerFragment();
            audioPlayerFragment.setArguments(args);
            manager = getChildFragmentManager();
            transaction = manager.beginTransaction();
            transaction.replace(R.id.audioLayout, audioPlayerFragment);
            // commitAllowingStateLoss lets this run even when the detail reply arrives after the
            // activity state was saved.
            transaction.commitAllowingStateLoss();
        }

        Log.e("ACVCC", "setMediaContent " + isFromeVod + "   " + (webViewInsertHandle.haveVideoArray(article) + "   ") + TextUtils.isEmpty(article.getVideo()));

        // 当前为视频模式且有视频显示
        if (!isFromeVod && !webViewInsertHandle.haveVideoArray(article) && !TextUtils.isEmpty(article.getVideo())) {
            // 初始化并显示视频内容
            initVideoInfo();
            KillMusicUtils.stopAudioPlay(requireContext());
            // Starts the ad chain with start ads; the callback then fetches end ads.
            getVideoAd4(1);
        }
    }


    private void addintegral() {
        // The last argument is "1" for study content and "0" otherwise.
        Addintegral.addintegral(getActivity(), 2, "1".equals(article.getMovie().getIsStudyContent()) ? "1" : "0");
    }

    protected ArticleItemReciver mArticleItemReciver;

    @ShareComponent.AdapterViewItemClicked
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3, ShareGridItem shareGridBean) {
        Log.i("111", "@ShareComponent.AdapterViewItemClicked onItemClick" + parent + "view " + view + "position " + position + "id " + arg3);
        ShareGridClickUtil.ShareGridClickHandle(shareGridBean.label, this.article, catalogItem, getActivity());
    }

    @Override
    public void fault(Object msg) {
        Log.d("111", "fault" + msg);
        closeActivityStateView();
        if (msg != null) {
            FunKt.toast(getContext(), ((ArticleItemReciver) msg).message);
        }
    }


    public void showHTMLData(String data) {
        // The HTML is kept for the vote-mode reload in onResume. Settings are applied before
        // parsing, and the parse job's handle is kept so a newer call or onDestroy can cancel it.
        orginHTMLData = data;
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.requestFocus();
        if (job != null) job.cancel(null); // an earlier body still being parsed must not load over this one
        job = DetailKitKt.parseHtml(this, data);

    }


    public static final String Js2GroupImage = "Js2GroupImage";
    public static final String APPFACTORY_CLIENT_LOCAL_FONT_SRC = "APPFACTORY_CLIENT_LOCAL_FONT_SRC";
    public static final String ANDROID_IFRAME = "android_iframe";
    public static final String XIN_ZHI_GET = "xin_zhi";
    /**
     * Maps a page-side name to an iframe element id. setIFrameHeight acts only on names present
     * here, and the map is static, so all instances share it.
     */
    public static final Map<String, String> iframe_vote_releationship = new HashMap<>();

    public static final String WebImgClick = "webImgClick";
    public static final String PACKAGE_FONT_SRC = "file:///android_asset/font/font.ttf";
    public static final String NATIVE_STORAGE_PREFIX = "file://";


    @JavascriptInterface
    public void openImgAlbum(int imgCount, int totalcount, int position, int count, String s) throws JSONException {
        if (webImages.size() <= 0 || getActivity() == null) {
            return;
        }
        JSONArray jsonImgArr = new JSONArray();
        int index = 0;
        for (JSImgItem item : webImages) {
            jsonImgArr.put(index, item.toJsonObject());
            index++;
        }


        ArticleItem itemtmp = new ArticleItem();
        itemtmp.setTitle(article.getTitle());
        itemtmp.setImage(jsonImgArr.toString());
        itemtmp.setType(2);
        itemtmp.setSpider(article.getSpider());
        itemtmp.setHitCount_format(article.getHitCount_format());
        itemtmp.setPublishdate_format(article.getPublishdate_format());
        itemtmp.setAuthor(article.getAuthor());

        JSONObject jsonObject = jsonImgArr.getJSONObject(Integer.parseInt(s));
        boolean hasATag = jsonObject.optBoolean("hasATag");
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && !hasATag) {
                    NewsItemClickUtils.OpenItemNewsHandle(getActivity(), 2, itemtmp, catalogItem, s);
                }
            }
        });
    }


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results are also passed on to the WebBrowser.
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onPause() {
        super.onPause();


        // If the last power event since the previous pause was power-connected, the players are
        // only marked hand-mode paused; they are not paused here and onResume will not resume
        // them. Otherwise they are paused now and marked so that onResume resumes them.
        if (Intent.ACTION_POWER_CONNECTED.equals(powerStateReciver.getState())) {
            if (mVideoPlayer != null) {
                mVideoPlayer.isHandModePause = true;
            }
            if (webViewInsertHandle != null) {
                webViewInsertHandle.setIsHandModePause(true);
            }
        } else {
            if (mVideoPlayer != null) {
                mVideoPlayer.isHandModePause = false;
                mVideoPlayer.pagePause = true;
                mVideoPlayer.pause();
            }
            if (webViewInsertHandle != null) {
                webViewInsertHandle.setIsHandModePause(false);
                webViewInsertHandle.onPause();
            }
        }

        // Cleared so each pause looks only at power events received after the previous pause.
        powerStateReciver.setState(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The REFRESH_LOCATION flag is cleared before the location request, so each setting
        // triggers one refresh; a location fix refreshes the weather header.
        if(MMKV.defaultMMKV().getBoolean("REFRESH_LOCATION",false)){
            MMKV.defaultMMKV().putBoolean("REFRESH_LOCATION",false);
            PermissionUtil.INSTANCE.getLocation(requireContext(),new ILocation(){

                @Override
                public void onFail() {

                }

                @Override
                public void onLocation(@NonNull BDLocation bdLocation) {
                    if(weatherSetter != null){
                        weatherSetter.getWeather();
                    }
                }
            });
        }
        // isSpecialSet becomes 1 only in vote mode with saved HTML and a logged-in user. In that
        // case the insert handler is rebuilt and the saved HTML reloaded instead of resuming the
        // old handler.
        int isSpecialSet = 0;
        // Collection state is rechecked on every resume.
        collectionController.checkCollection();
        if (isVoteMode) {

            if (!TextUtils.isEmpty(orginHTMLData) && UserInfo.isLogin(getActivity())) {
                isSpecialSet = 1;
            }
        }

        if (isSpecialSet == 0 && webViewInsertHandle != null) {
            if (!webViewInsertHandle.isHandModePause()) {
                webViewInsertHandle.onResume();
            }
        }

        if (mVideoPlayer != null) {
            // Players marked hand-mode paused in onPause stay paused.
            if (!mVideoPlayer.isHandModePause) {
                mVideoPlayer.resume(); //视频播放
                mVideoPlayer.adResume(); //视频广告播放
            }
        }

        if (isSpecialSet == 1) {
            if (webViewInsertHandle != null) {
                webViewInsertHandle.destory();
                webViewInsertHandle = null;
                webViewInsertHandle = new WebViewInsertHandle(getActivity(), article, catalogItem, mWebView);
            }
            // Loading a blank page first clears the old document before the saved HTML is parsed
            // again.
            mWebView.loadUrl("about:blank");
            showHTMLData(orginHTMLData);
        }
    }

    public void clearWebView() {
        // Removes two of the page-facing names; any exception from the removal is ignored.
        if (mWebView != null) {
            try {
                mWebView.removeJavascriptInterface(Js2GroupImage);
                mWebView.removeJavascriptInterface(ANDROID_IFRAME);
            } catch (Exception ex) {

            }


        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set first, so tip results that arrive during or after teardown are ignored. Then the
        // read-aloud listener, EventBus, detail control, insert handler, parse job, player and ad
        // invoker are released in turn.
        isDispose = true;
        ReadNewsObject.Companion.getInstance(requireContext()).removeListener(playerStatusListener);
        if (readPlayView != null) {
            readPlayView.pause();
        }
        orginHTMLData = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (normalNewsAdControl != null) {
            normalNewsAdControl.dispose();
        }

        if (webViewInsertHandle != null) {
            webViewInsertHandle.destory();
        }
        webViewInsertHandle = null;

        // A parse still running would otherwise keep loading into the page.
        if (job != null && job.isActive()) {
            job.cancel(null);
        }

        if (mVideoPlayer != null) {
            try {
                mVideoPlayer.stop();
                mVideoPlayer.onUnregisterReceiver();
            } catch (Exception ex) {
            }
        }

        if (adDataInvoker != null) {
            adDataInvoker.destory();
        }
        // Images and the body HTML are dropped so the article object no longer holds the content.
        webImages.clear();
        if (article != null) {
            article.setContent(null);
        }
        // Unregistering throws when the receiver is not registered; that exception is ignored.
        try {
            getActivity().unregisterReceiver(powerStateReciver);
        } catch (Exception e) {

        }
    }

    protected void intoLogin(Activity context) {
        // Runs on the UI thread so it can be called from script callbacks; it shows the login
        // prompt toast, then opens login.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(context, R.string.please_login);
                LoginUtils.invokeLogin(context);
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveReadsCount(ReadDataReciver reciver) {
        // Only replies for this instance count. Analysis is recorded in both cases with the
        // reply's virtual increment, while the read number and readResponsed change only on
        // success.
        if (reciver.otherData != timeStamp) {
            return;
        }
        if (reciver.state) {
            readResponsed = true;
            AnalysisUtils.readsAnalysis(getActivity(), article, reciver.virtualIncrement);
            DetailKitKt.setNormalReadNumber(this, reciver.reads);
        } else {
            AnalysisUtils.readsAnalysis(getActivity(), article, reciver.virtualIncrement);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLoginEvent(LoginEvent loginEvent) {
        // After login, the follow state of the spider header is fetched again.
        if (UserInfo.getUserInfo(requireActivity()).isLogin()) {
            if (spiderView != null) {
                //单独再次请求
                spiderView.checkIsAttention();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveDetailAdData(AdEvent<SSPAdModel> adEvent) {
        // Ad replies for other instances are ignored, and so are all ads when the page was opened
        // from a micro live. Only the first result goes into the top slot; an empty list or
        // missing view throws, and the exception is swallowed, so no ad is shown.
        if (adEvent.otherData != timeStamp) {
            return;
        }
        if (fromMicroLive) {
            return;
        }
        //广告事件
        try {
            IAdResultItem mAdResultItem = adEvent.getData().getAdResults().get(0);
            detailAdTopHolder = new DetailAdvBaseHolder(Utility.findViewById(mRootView, R.id.detailAdTop));
            ArticleItem adObject = new ArticleItem();
            adObject.setType(100861);
            adObject.setTitle(mAdResultItem.getAdTitle());
            adObject.setUrl(mAdResultItem.getClickJumpUrl());
            adObject.setLogo(mAdResultItem.getSrcUrl());
            adObject.setExtendField(adEvent.getData());//SSP记录广告事件需要
            detailAdTopHolder.setAdData(adObject);
            AfpStaticsUtils.showStatics(mAdResultItem);
        } catch (Exception e) {

        }

    }

    @JavascriptInterface
    public void setIFrameHeight(final int height, final String name) {
        // Called by page script with a name and a height. A name mapped to id v1 with height 300
        // builds a javascript URL that sets that element's height to 300. The load runs on the UI
        // thread and is followed by resizeNativeControl, because the body height has changed.
        if (iframe_vote_releationship.containsKey(name)) {
            if (getActivity() == null) return;
            final String iframeId = iframe_vote_releationship.get(name);
            final String jsCode = "javascript:document.getElementById('" + iframeId + "').height=" + height + ";";
            Log.w("iframe", jsCode);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        mWebView.loadUrl(jsCode);
                    }

                    if (webViewInsertHandle != null) {
                        webViewInsertHandle.resizeNativeControl();
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public String getXinZhiToken() {
        // Returns the token from server config to the page; the value is static and the same for
        // every instance.
        return AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.xinzhi_token;
    }


    /**
     * After a purchase, the paid audio and video arrays replace those in orginDataObject and are
     * passed to the insert handler again. Any failure, such as a null orginDataObject or a
     * non-array string, is logged. If the audio put succeeds and the video one fails, only audio
     * is replaced.
     */
    public void updateBuyContent(PaidMetas metas) {

        try {
            if (article != null) {
                article.orginDataObject.put("audio_arr", new JSONArray(metas.getAudio()));
                article.orginDataObject.put("video_arr", new JSONArray(metas.getVideo()));

                webViewInsertHandle.haveAudioArray(article);
                webViewInsertHandle.haveVideoArray(article);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 视频广告数据回调
     * */
    class VideoAdDataCallBack implements DataInvokeCallBack<AdDataInvoker.AdDataReciver> {
        /**
         * 广告类型 1 ：start广告 2：pause广告 3：end广告
         */
        public int type;

        @Override
        public void fault(Object msg) {
            // A failed start request still moves on to end ads, a failed pause request does
            // nothing, and a failed end request closes the loading view, so the chain finishes
            // either way.
            Log.d(TAG, "ad fault");
            switch (type) {
                case 1: {
                    getVideoAd4(3);
                    break;
                }
                case 2: {
                    break;
                }
                case 3: {
                    closeActivityStateView();
                }
            }

        }

        @Override
        public void success(AdDataInvoker.AdDataReciver msg) {
            Log.d(TAG, "ad success");

            // Start ads are queued with their total time before end ads are requested. The first
            // pause ad is shown with a close option. End ads are queued and the loading view
            // closed. An empty list skips only the queueing, never the next step.
            switch (type) {
                case 1: {
                    if (msg.adList != null && msg.adList.size() > 0) {
                        mVideoPlayer.addAdstartItem(msg.adList);
                        mVideoPlayer.setAdStartTotalTime();
                    }
                    getVideoAd4(3);
                    break;
                }
                case 2: {
                    if (msg.adList != null && msg.adList.size() > 0) {
                        AdDataInvoker.AdDataReciver.AdvItemX item = msg.adList.get(0);
                        item.setCanClose(true);
                        mVideoPlayer.showAdPausevertiseView(item);
                    }
                    break;
                }
                case 3: {
                    if (msg.adList != null && msg.adList.size() > 0) {
                        mVideoPlayer.addAdEndItem(msg.adList);
                        mVideoPlayer.setAdEndTotalTime();
                    }
                    closeActivityStateView();
                    break;
                }
            }
        }
    }


    private void showActivityStateView(String msg) {
        // Shows msg in the host's state view only when detailActivity yields the host activity.
        ImageTextDetailActivity2 activity = DetailKitKt.detailActivity(this);
        if (activity != null) {
            activity.showStateView(msg, false);
        }

    }

    protected void closeActivityStateView() {
        // Called from fault and at the end of the video ad chain; it does nothing when
        // detailActivity yields no activity.
        ImageTextDetailActivity2 activity = DetailKitKt.detailActivity(this);
        if (activity != null) {
            activity.closeStateView();
        }
    }


}
