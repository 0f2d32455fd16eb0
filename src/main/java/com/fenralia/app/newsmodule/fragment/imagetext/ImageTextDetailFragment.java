/*
 * Shows one article's detail page: the arguments give the article and catalog, and initView then
 * wires the views, the JavaScript bridges and the listeners. After that it either renders HTML
 * handed over through static fields from the list at once, or waits for the detail request. The
 * reply arrives as a sticky EventBus event matched by the timeStamp object. A successful reply
 * fills the header, reward list, keywords, audio fragment or inline video player with start, pause
 * and end ads, and passes the article back to ImageTextDetailActivity. WebViewInsertHandle owns
 * players embedded in the page and follows scroll, font size, pause and resume. onDestroy releases
 * every listener, receiver, player and the parse job.
 */
package com.fenralia.app.newsmodule.fragment.imagetext;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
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
import com.fenralia.app.model.fragment.BaseFragment;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.interfaces.ILocation;
import com.fenralia.app.model.interfaces.PermissionUtil;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.CustomColumns;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.model.news.ShowSwitch;
import com.fenralia.app.model.utils.ViewUtils;
import com.fenralia.app.model.view.WebBrowser;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.HandleDataCollectActivity;
import com.fenralia.app.newsmodule.activity.ImageTextDetailActivity;
import com.fenralia.app.newsmodule.adaptor.adv.DetailAdvBaseHolder;
import com.fenralia.app.newsmodule.broadcast.PowerStateReciver;
import com.fenralia.app.newsmodule.fragment.audio.vod.NewsDetailAudioPlayerFragment;
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils;
import com.fenralia.app.newsmodule.javascript.H5PayJavaScriptInterface;
import com.fenralia.app.newsmodule.model.JSImgItem;
import com.fenralia.app.newsmodule.model.VideoPlayObj;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.newsdetail_component.NewsDetailComponentUtils;
import com.fenralia.app.newsmodule.pay.GiveMoneyDialog;
import com.fenralia.app.newsmodule.pay.GivenMoneyPeopleListAdapter;
import com.fenralia.app.newsmodule.pay.GivenMoneyResult;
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
import com.fenralia.app.newsmodule.view.WrapLinearLayout;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.user.utils.RxUtils;
import com.fenralia.app.view.ReadPlayView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mmkv.MMKV;
import com.utils.read.ReadNewsObject;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.Job;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own detail-data callback, pinch-zoom listener for the WebView, click listener for
 * the reward view, status target for the reward dialog and follow-result callback for the spider
 * view, so all of these route back into this one object.
 */
public class ImageTextDetailFragment extends BaseFragment implements DataInvokeCallBack<ArticleItemReciver>, WebBrowser.ZoomTouchListener, View.OnClickListener, GiveMoneyDialog.GivenMoneyStatus, IAttentionCall {

    /**
     * Starts as the argument article and is replaced by the server copy in success; initInstance
     * swaps in an empty ArticleItem when no argument was given, so later code can read it without
     * a null check.
     */
    protected ArticleItem article;
    /**
     * Identity tag sent with the detail request; success, reciveReadsCount and reciveDetailAdData
     * compare the event's otherData to it with ==, so only an event carrying this very object is
     * handled and replies meant for other detail screens are ignored.
     */
    public Object timeStamp = System.currentTimeMillis();
    public WebBrowser mWebView;
    protected CatalogItem catalogItem;
    private ConstraintLayout layoutNormalInfo;
    private View videoLayout;
    protected NestedScrollView mScrollView;
    /**
     * Built in initInstance, rebuilt in onResume in vote mode and set to null in onDestroy, which
     * is why several callers check it for null before use.
     */
    protected WebViewInsertHandle webViewInsertHandle;

    private View weatherView;
    private ConstraintLayout tvLayout;

    private ReadPlayView readPlayView;
    private View readLayout, readNews;

    private ViewGroup layoutQingHai, layoutQingHai2;
    private TextView tvQingHaiSource, tvQingHaiAuthor, tvQingHaiPublishDate, tvQingHaiEditor;
    private WeatherSetter weatherSetter;
    protected LinearLayout mRelateRootView;

    private TextView tvRewardTitle;
    private RecyclerView giveMoneyPeople;
    private View rewardView;
    private TextView tvAuthor;
    /**
     * Holds the action of the last charging broadcast; onPause reads it to choose how to pause the
     * players and then clears it.
     */
    private PowerStateReciver powerStateReciver;

    /**
     * While false, setNormalStyle writes the article's own hit count into the read-count label.
     */
    private boolean readResponsed = false;
    /**
     * When true, with saved HTML and a logged-in user, onResume rebuilds the insert handle and
     * reloads the page.
     */
    private boolean isVoteMode = false;
    /**
     * Set by setQuickData when the list handed over HTML before the request; setNewsData then does
     * not render the server content a second time.
     */
    boolean isUseListData = false;

    /**
     * Copy taken from the article in initInstance; success puts it back on the server article
     * before building components.
     */
    private ShowSwitch mShowSwitch;
    private WrapLinearLayout layoutKeyWord;
    private TextView tvSource;
    private TextView tvPublishDate;
    private TextView tvEditor;
    private TextView tvDisclaimer;
    private ImageView ivVideoThumb;
    private TextView tvReadNumber, tvNewsTitle;
    public BaseSpiderView spiderView;
    private AbsoluteLayout floatPlayerContainer;
    private AppFactoryGlobalConfig.ServerAppConfigInfo serverInfo;
    private ViewGroup layoutRootTitleInfo;
    /**
     * Captured from the argument article in initArgs and put back on the server article in
     * success, because the server copy replaces article and would otherwise lose it.
     */
    private ShowSwitch showSwitch;
    private ReadNewsObject.PlayerStatusListener playerStatusListener;

    /**
     * Bridge name under which page scripts can reach this fragment and call getXinZhiToken.
     */
    public static final String XIN_ZHI_GET = "xin_zhi";
    /**
     * Images gathered from the page content; openImgAlbum turns them into a gallery article and
     * onDestroy empties the list.
     */
    protected ArrayList<JSImgItem> webImages = new ArrayList<>();
    /**
     * Static handoff from the list screen; setQuickData reads these three values once and sets
     * them back to null so the next detail screen starts clean.
     */
    public static String listHtmlData;
    public static String video_arr;
    public static String audio_arr;
    /**
     * When true, setMediaContent builds no native video player, initVideoInfo skips the
     * running-task bookkeeping and success adds no components.
     */
    protected boolean isFromeVod;
    private CollectionController collectionController;
    @Override
    public int getLayoutResID() {
        return R.layout.imagetext_detailfragment;
    }

    @Override
    protected void initArgs() {
        super.initArgs();
        // Registering before getNewsDetail runs means the sticky success subscriber still gets a
        // result posted earlier; sticky events left by other screens are filtered by the timeStamp
        // check.
        EventBus.getDefault().register(this);
        catalogItem = getFragmentArguments().getParcelable("catalog");
        article = getFragmentArguments().getParcelable("data");
        if (article != null) {
            showSwitch = article.mShowSwitch;
        }
        // Each flag defaults to false when the argument is absent.
        isFromeVod = getFragmentArguments().getBoolean(FROM_VOD, false);
        fromMicroLive = getFragmentArguments().getBoolean(FROM_MICROLIVE, false);
        fromShanShiPin = getFragmentArguments().getBoolean(FROM_SHANSHIPIN, false);

    }

    @Override
    public void initView() {
        // Order matters: views are found before initInstance passes mWebView and
        // floatPlayerContainer to WebViewInsertHandle, and the handle must exist before
        // setQuickData or getNewsDetail render anything.
        findViewById();
        initInstance();
        registerReceiver();
        setScrollListener();
        addJavaScript();
        setMicroLiveWebBackGround();
        setFromMicroLive();
        setQuickData();
        getNewsDetail();
    }
    @Override
    protected void initOther() {
        super.initOther();
        // Pay type "1" refreshes purchase state, and only when the host is
        // ImageTextDetailActivity.
        if ("1".equals(article.getPayType())) {
            if (getActivity() instanceof ImageTextDetailActivity) {
                AppfacBuyEnableUtils.refresh(getActivity(), false);
            }
        }
        // Restores the saved font step (index 1 when none is stored) and applies the matching
        // percent from AppConfig.zoomSize, so a list of 80, 100, 120 at index 2 would set the
        // title to 1.2 times its base size and the WebView text zoom to 120.
        int position = MMKV.defaultMMKV().getInt("NEWS_FONT_SIZE", 1);
        resizeFont(position, AppConfig.zoomSize.get(position));
    }

    private void initInstance() {
        // Empty defaults here keep the later getters and the CollectionController and
        // WebViewInsertHandle constructors from receiving null.
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
        }
        if (this.article == null) {
            this.article = new ArticleItem();
        }
        mShowSwitch = this.article.getmShowSwitch();
        serverInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(getActivity());
        powerStateReciver = new PowerStateReciver();
        normalNewsAdControl = new NormalNewsDetailControl();
        collectionController = new CollectionController(getActivity(), catalogItem, article, null);
        webViewInsertHandle = new WebViewInsertHandle(getActivity(), article, catalogItem, mWebView);
        // The handle draws inline players into this overlay, which setScrollListener scrolls in
        // step with the page.
        webViewInsertHandle.floatPlayerContainer = floatPlayerContainer;
        // From here on, pinch gestures in the WebView call zoomLarge or zoomSmall.
        mWebView.zoomTouchListener = this;
    }

    private void findViewById() {

        weatherView = findViewById(R.id.weatherView);
        tvLayout = findViewById(R.id.tvlayout);
        layoutNormalInfo = findViewById(R.id.normalInfoLayout);
        floatPlayerContainer = findViewById(R.id.floatPlayerContainer);
        mScrollView = findViewById(R.id.mNewsdetailContent);
        // loadingView is inherited from the base fragment.
        loadingView = findViewById(R.id.mLoadingView);
        mWebView = findViewById(R.id.mNewsContentView);
        layoutKeyWord = findViewById(R.id.keyContainer);
        spiderView = findViewById(R.id.spiderView);
        rewardView = findViewById(R.id.giveMoney);
        giveMoneyPeople = findViewById(R.id.giveMoneyPeople);
        tvRewardTitle = findViewById(R.id.giveMoneyTitle);
        tvAuthor = findViewById(R.id.authorName);
        layoutQingHai = findViewById(R.id.layout_qinghai);
        layoutQingHai2 = findViewById(R.id.layout_qinghai2);
        tvQingHaiSource = findViewById(R.id.text_qinghai_resource);
        tvQingHaiAuthor = findViewById(R.id.text_qinghai_author);
        tvQingHaiPublishDate = findViewById(R.id.text_qinghai_publish_data);
        tvQingHaiEditor = findViewById(R.id.text_qinghai_bianji);
        videoLayout = findViewById(R.id.videoLayout);
        layoutRootTitleInfo = findViewById(R.id.mNewsTitleContainer);
        tvNewsTitle = findViewById(R.id.mNewsTitle);
        tvSource = findViewById(R.id.mNewsSource);
        tvPublishDate = findViewById(R.id.mNewsPublishDate);
        tvReadNumber = findViewById(R.id.newsHitCountLabel);
        mRelateRootView = findViewById(R.id.relateLayout);
        tvEditor = findViewById(R.id.mDuty);
        tvDisclaimer = findViewById(R.id.mDisclaimer);
        // The read-aloud views belong to the host activity, so under any other host they stay null
        // and initReadNews returns at once.
        if (requireActivity() instanceof ImageTextDetailActivity) {
            ImageTextDetailActivity parent = (ImageTextDetailActivity) requireActivity();
            readLayout = parent.readLayout;
            readNews = parent.readNews;
            readPlayView = parent.readPlayView;
        }
    }

    public void initReadNews() {
        if (readPlayView == null) return;
        // The read-aloud row appears only when the server enables text audio and the article has
        // an audio URL.
        if (serverInfo.show_text_audio == 1 && !TextUtils.isEmpty(article.getText_audio_url())) {
            readLayout.setVisibility(View.VISIBLE);
            readPlayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Inverts the checked state of the play checkbox on the app-wide
                    // ReadNewsObject.
                    ReadNewsObject.Companion.getInstance(requireContext()).getMPlayCheckBox().setChecked(!ReadNewsObject.Companion.getInstance(requireContext()).getMPlayCheckBox().isChecked());
                }
            });
            // Listener on the shared ReadNewsObject; pause and resume touch the mini player only
            // when the reader's current article id equals this article's id, because other screens
            // use the same reader.
            playerStatusListener = new ReadNewsObject.PlayerStatusListener() {
                @Override
                public void onAudioRePlay() {
                    showPlayViews();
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
                    // getContext is checked first because these callbacks can arrive after the
                    // fragment has detached, when requireContext would throw.
                    if (getContext() != null && ReadNewsObject.Companion.getInstance(requireContext()).getArticle() != null && ReadNewsObject.Companion.getInstance(requireContext()).getArticle().getId() == article.getId()) {
                        if (readPlayView != null) {
                            readPlayView.pause();
                        }
                    }
                }

                @Override
                public void onAudioResume() {
                    if (getContext() != null && ReadNewsObject.Companion.getInstance(requireContext()).getArticle() != null && ReadNewsObject.Companion.getInstance(requireContext()).getArticle().getId() == article.getId()) {
                        if (readPlayView != null) {
                            readPlayView.start();
                        }
                    }
                }

                @Override
                public void onTimeProgress(int time, int all) {

                }
            };
            // Added here and removed in onDestroy; without that removal the shared reader would
            // keep calling into a destroyed fragment.
            ReadNewsObject.Companion.getInstance(requireContext()).addListener(playerStatusListener);
            // If this article is already being read and has not finished, the mini player is shown
            // in its current paused or playing state instead of the start button.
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
            readNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reading starts only once EasyFloat's permission check passes, either at once
                    // or after the request is granted; a refusal does nothing.
                    if (PermissionUtils.checkPermission(requireContext())) {
                        startReadNews();
                    } else {
                        PermissionUtils.requestPermission(requireActivity(), new OnPermissionResult() {
                            @Override
                            public void permissionResult(boolean isSuccess) {
                                if (isSuccess) {
                                    startReadNews();
                                }
                            }
                        });
                    }

                }
            });
        }

    }

    private void startReadNews() {
        // Resets completion and binds this article to the shared reader before showing and playing
        // it, then swaps the start button for the mini player.
        ReadNewsObject.Companion.getInstance(requireContext()).setCompleted(false);
        ReadNewsObject.Companion.getInstance(requireContext()).setArticleItem(article);
        ReadNewsObject.Companion.getInstance(requireContext()).show();
        ReadNewsObject.Companion.getInstance(requireContext()).play();
        showPlayViews();
    }

    private void showPlayViews() {
        // Also used by onAudioRePlay to show the playing state again.
        readNews.setVisibility(View.GONE);
        readPlayView.setVisibility(View.VISIBLE);
        readPlayView.start();
        readNews.setVisibility(View.GONE);
        readPlayView.setVisibility(View.VISIBLE);
    }

    /**
     * fromMicroLive hides the title block, editor and disclaimer and makes setNewsData show only
     * the spider view; fromShanShiPin stops related components from being added.
     */
    boolean fromMicroLive = false;
    public boolean fromShanShiPin = false;

    //监听充电状态广播
    private void registerReceiver() {
        // Registered on the activity and unregistered in onDestroy; onPause uses the state it
        // records.
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(Intent.ACTION_POWER_CONNECTED);
        filter1.addAction(Intent.ACTION_POWER_DISCONNECTED);
        getActivity().registerReceiver(powerStateReciver, filter1);
    }

    private void setQuickData() {
        // Used only when pay type is not "1", the list left HTML and the article has a real title,
        // so the page renders before the detail request returns.
        if (!"1".equals(article.getPayType()) && !TextUtils.isEmpty(listHtmlData) && article.getReal_title() != null) {
            if (article.orginDataObject == null) {
                article.orginDataObject = new JSONObject();
            }
            // Each array is parsed in its own try, so a missing or malformed video string, which
            // makes the JSONArray constructor throw, still lets the audio list through.
            try {
                article.orginDataObject.put("video_arr", new JSONArray(video_arr));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                article.orginDataObject.put("audio_arr", new JSONArray(audio_arr));
            } catch (Exception e) {
                e.printStackTrace();
            }
            isUseListData = true;
            // Asked before showHTMLData; setMediaContent later asks the same methods to decide
            // whether standalone audio and video players are needed.
            webViewInsertHandle.haveVideoArray(article);
            webViewInsertHandle.haveAudioArray(article);


            showHTMLData(listHtmlData);

            setNewsData();
            // Cleared so the static handoff is used only once.
            listHtmlData = null;
            video_arr = null;
            audio_arr = null;
        }
    }

    public void changeAttentionStatus() {
        spiderView.attention();
    }

    private void setScrollListener() {
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Raw touch events are posted on EventBus except in full screen; returning false
                // never consumes them, so the scroll view keeps scrolling.
                if (isFullScreen) return false;
                EventBus.getDefault().post(motionEvent);
                return false;
            }
        });

        mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (view, scrollX, scrollY, oldX, oldY) -> {

            // The host shows its compact title once the scroll passes the title's bottom, or the
            // spider block plus title bottom when the article has a spider.
            if (requireActivity() instanceof ImageTextDetailActivity) {
                ImageTextDetailActivity parent = (ImageTextDetailActivity) requireActivity();
                if (scrollY > (article.getSpider() != null ? spiderView.getBottom() + tvNewsTitle.getBottom() : tvNewsTitle.getBottom())) {
                    parent.onShowTitle(true);
                } else {
                    parent.onShowTitle(false);
                }
            }
            // Fraction of content seen so far: scrollY 500, viewport 1500 and content 4000 give
            // (500 + 1500) / 4000 = 0.5, which is passed to HandleDataCollectActivity hosts.
            int scrollHeight = mScrollView.getChildAt(0).getMeasuredHeight();
            float ratio =
                    ((scrollY + mScrollView.getMeasuredHeight()) * 1.0F / scrollHeight);

            if (getActivity() instanceof HandleDataCollectActivity) {
                ((HandleDataCollectActivity) getActivity()).setScrollProp(ratio);
            }
            // The overlay follows the page scroll so inline players move with the content; once
            // the page scrolls past playerTop while that player is playing, the overlay stops at
            // playerTop so the player stays pinned at the top.
            webViewInsertHandle.scrollY = scrollY;
            if (scrollY > webViewInsertHandle.playerTop) {
                if (webViewInsertHandle.playerTop > 0) {
                    if (webViewInsertHandle.videoViewPlaying()) {
                        floatPlayerContainer.scrollTo(0, webViewInsertHandle.playerTop);
                    } else {
                        floatPlayerContainer.scrollTo(0, scrollY);
                    }
                } else {
                    floatPlayerContainer.scrollTo(0, scrollY);
                }
            } else {
                floatPlayerContainer.scrollTo(0, scrollY);
                // When scrolling back up leaves the playing inline player this far below the
                // current scroll, it is paused and its control bar shown.
                if (scrollY + 2127 < webViewInsertHandle.playerTop) {
                    if (webViewInsertHandle.videoViewPlaying()) {
                        webViewInsertHandle.videoPlayer.pause();
                        webViewInsertHandle.videoPlayer.controlBarViewControl.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void addJavaScript() {
        // One MJavaScriptInterface object answers under two names and this fragment under three,
        // so page scripts can reach the same methods by either name.
        MJavaScriptInterface mjsi = new MJavaScriptInterface(getActivity(), mWebView);
        mWebView.addJavascriptInterface(mjsi, "mfsign");
        mWebView.addJavascriptInterface(mjsi, "android");

        H5PayJavaScriptInterface hpjsi = new H5PayJavaScriptInterface(getActivity());
        mWebView.addJavascriptInterface(hpjsi, "H5APP");
        mWebView.addJavascriptInterface(this, Js2GroupImage);
        mWebView.addJavascriptInterface(this, ANDROID_IFRAME);
        mWebView.addJavascriptInterface(this, XIN_ZHI_GET);
    }

    /**
     * Empty here; overridable hook for the micro-live background.
     */
    public void setMicroLiveWebBackGround() {

    }

    protected void setFromMicroLive() {
        if (fromMicroLive) {
            layoutRootTitleInfo.setVisibility(View.GONE);
            tvDisclaimer.setVisibility(View.GONE);
            tvEditor.setVisibility(View.GONE);
        }
    }

    /**
     * Told after every setNewsData whether a purchase is needed, with goods id and price, or two
     * nulls.
     */
    private PayAmountListener amountListener;
    /**
     * Both are created only in initVideoInfo, so getVideoAd4 must not run before it.
     */
    private VideoAdDataCallBack videoAdDataCallBack;
    private AdDataInvoker adDataInvoker;

    public void setAmountListener(PayAmountListener amountListener) {
        this.amountListener = amountListener;
    }

    /**
     * Mirrors the last ontoggleFullScreen callback and gates the touch broadcast; the
     * isFullScreen() method asks the player directly instead.
     */
    boolean isFullScreen = false;

    public boolean isFullScreen() {
        if (mVideoPlayer != null) {
            return mVideoPlayer.isFullScreen();
        } else {
            return false;
        }

    }

    /**
     * Returns true when back was consumed by leaving full screen in the native player, an inserted
     * player or both; the host should close only on false.
     */
    public boolean onBackPressed() {
        boolean flag = false;
        if (mVideoPlayer != null && mVideoPlayer.isFullScreen()) {
            mVideoPlayer.toggleFullScreen();
            flag = true;
        }

        if (webViewInsertHandle != null && webViewInsertHandle.isFullScreen()) {
            webViewInsertHandle.toggleFullScreen();
            flag = true;
        }

        return flag;
    }

    /**
     * type picks the slot handled in VideoAdDataCallBack: 1 start ads, 2 pause ad, 3 end ads; it
     * is stored on the shared callback just before the request.
     */
    protected void getVideoAd4(int type) {
        Log.e("ACVCC", "getVideoAd4 " + type + "  " + serverInfo.getAd_host());
        videoAdDataCallBack.type = type;
        adDataInvoker.getVideoAd(article.getCatalogId() + "",
                serverInfo.getAd_host(),
                getResources().getString(R.string.tenantid),
                type
        );
    }

    /**
     * One callback serves every ad slot and reads the stored type; the chain runs 1 then 3, and
     * finishing 3, by success or fault, closes the activity's state view.
     */
    class VideoAdDataCallBack implements DataInvokeCallBack<AdDataInvoker.AdDataReciver> {
        public int type;

        @Override
        public void success(AdDataInvoker.AdDataReciver adDataReciver) {
            Log.d(TAG, "ad success");
            switch (type) {
                case 1:
                    if (adDataReciver.adList != null && adDataReciver.adList.size() > 0) {
                        mVideoPlayer.addAdstartItem(adDataReciver.adList);
                        mVideoPlayer.setAdStartTotalTime();
                    }
                    // The end-ad request follows whether or not start ads came back.
                    getVideoAd4(3);
                    break;
                case 2:
                    if (adDataReciver.adList != null) {
                        if (adDataReciver.adList.size() > 0) {
                            AdDataInvoker.AdDataReciver.AdvItemX advItemX = adDataReciver.adList.get(0);
                            // A pause ad uses only the first item and is made closable.
                            advItemX.setCanClose(true);
                            mVideoPlayer.showAdPausevertiseView(advItemX);
                        }
                    }
                    break;
                case 3:
                    if (adDataReciver.adList != null && adDataReciver.adList.size() > 0) {
                        mVideoPlayer.addAdEndItem(adDataReciver.adList);
                        mVideoPlayer.setAdEndTotalTime();
                    }
                    closeActivityStateView();
                    break;
            }
        }

        @Override
        public void fault(Object error) {
            Log.d(TAG, "ad fault");
            // A failed pause ad (type 2) is ignored; type 1 still moves on to 3 and type 3 still
            // closes the state view.
            switch (type) {
                case 3:
                    closeActivityStateView();
                    break;

                case 1:
                    getVideoAd4(3);
                    break;
            }
        }
    }
    @Override
    public void zoomLarge() {

        // Reads the saved step and applies the next one on the UI thread unless it is already the
        // last entry; with three sizes and index 1 stored, one zoom moves to 2 and a further zoom
        // does nothing.
        int position = MMKV.defaultMMKV().getInt("NEWS_FONT_SIZE", 1);

        if (position < AppConfig.zoomSize.size() - 1) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resizeFont(position + 1, AppConfig.zoomSize.get(position + 1));
                }
            });
            // Called at once here, and again by resizeFont after the new zoom is applied.
            webViewInsertHandle.resizeNativeControl();
        }
    }

    @Override
    public void zoomSmall() {

        // Mirror of zoomLarge, bounded below by index 0.
        int position = MMKV.defaultMMKV().getInt("NEWS_FONT_SIZE", 1);

        if (position > 0) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    resizeFont(position - 1, AppConfig.zoomSize.get(position - 1));
                }
            });
            webViewInsertHandle.resizeNativeControl();
        }
    }


    @Override
    public void onClick(View v) {
        // Only the reward view is handled; the dialog is created once, kept and reused, and
        // reports back through givenMoneyStatus.
        if (v.getId() == R.id.giveMoney) {
            if (giveMoneyDialog == null) {
                giveMoneyDialog = new GiveMoneyDialog(getActivity(), article);
                giveMoneyDialog.setGivenMoneyStatus(this);
            }
            giveMoneyDialog.show();
        }
    }

    private GiveMoneyDialog giveMoneyDialog;

    @Override
    public void givenMoneyStatus(boolean status) {
        // Ignored once the fragment is detached, disposed or being removed; otherwise the rewarder
        // list is reloaded and one toast is shown for success, another for failure.
        if (!isDetached() && !isDispose() && !isRemoving()) {
            refreshGivenMoneyHead();
            if (status)
                ToastUtil.showCustomView(getActivity(), "打赏成功");
            else
                ToastUtil.showCustomView(getActivity(), "打赏失败");
        }

    }

    public void resizeFont(int index, int size) {
        // Persists the step index so initOther and the zoom methods start from it next time.
        MMKV.defaultMMKV().putInt("NEWS_FONT_SIZE", index);
        // 100.0f keeps the division in float; integer division would turn 120/100 into 1. A title
        // dimen of 18 px at 120 percent becomes 21.6 px.
        float baseSize = getActivity().getResources().getDimension(R.dimen.textsize_news_title) * (size / 100.0f);

        tvNewsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize);

        // The same percent drives the WebView text zoom, then inserted native controls are
        // realigned to the new text height.
        mWebView.getSettings().setTextZoom(size);
        webViewInsertHandle.resizeNativeControl();
    }

    @Override
    public void onAttentionResult(boolean attention) {
        // Mirrors follow state onto the host's follow button: selected with one label when
        // following, unselected with the other when not.
        if (requireActivity() instanceof ImageTextDetailActivity) {
            ImageTextDetailActivity imageTextDetailActivity = (ImageTextDetailActivity) requireActivity();
            imageTextDetailActivity.spiderFollow.setSelected(attention);
            if (attention) {
                imageTextDetailActivity.spiderFollow.setText("已关注");
            } else {
                imageTextDetailActivity.spiderFollow.setText("关注");
            }
        }
    }

    @Override
    public void onAttentionFail() {

    }

    public void refreshSupport() {

    }

    public void setVideoPlayerData() {

        // Full screen is allowed only once the player is prepared, every pause asks for a pause ad
        // (type 2), completion leaves full screen, and a toggle hides or restores the title block
        // and WebView.
        mVideoPlayer.setOnPlayerListener(new VideoPlayerListenerImpl() {
            @Override
            public void onPrepared(int index) {
                super.onPrepared(index);
                mVideoPlayer.toggleFullScreenEnable(true);
            }

            @Override
            public void onpause(int index) {
                super.onpause(index);
                getVideoAd4(2);
            }

            @Override
            public void oncomplete(int index) {
                super.oncomplete(index);
                try {
                    if (mVideoPlayer.isFullScreen()) {
                        mVideoPlayer.toggleFullScreen();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void ontoggleFullScreen(int index, boolean isFullScreen) {
                super.ontoggleFullScreen(index, isFullScreen);
                ImageTextDetailFragment.this.isFullScreen = isFullScreen;

                // Broadcast as a Boolean on EventBus so other listeners learn of full-screen
                // changes.
                EventBus.getDefault().post(new Boolean(ImageTextDetailFragment.this.isFullScreen));

                if (ImageTextDetailFragment.this.isFullScreen) {
                    layoutRootTitleInfo.setVisibility(View.GONE);
                    mWebView.setVisibility(View.GONE);
                } else {
                    int padding = getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
                    layoutRootTitleInfo.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.VISIBLE);
                    // Posted so the inline height is recalculated after the player has gone back
                    // to its normal parent.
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
        int padding = getResources().getDimensionPixelSize(R.dimen.appfactory_liststyle_marginlr);
        ViewGroup.LayoutParams layoutParams = mVideoPlayer.getLayoutParams();
        // Height is the usable width divided by 1.7777778: 1080 px wide with 30 px padding each
        // side gives 1020 / 1.7777778 ≈ 573 px; the thumbnail gets the same height.
        layoutParams.height = (int) ((getResources().getDisplayMetrics().widthPixels - padding * 2) / 1.7777778F);
        mVideoPlayer.setLayoutParams(layoutParams);
        ivVideoThumb.getLayoutParams().height = layoutParams.height;
        ivVideoThumb.requestLayout();
    }

    /**
     * Null until initVideoInfo runs; every lifecycle method checks it before use.
     */
    private VideoPlayer mVideoPlayer;


    protected void initVideoInfo() {
        videoAdDataCallBack = new VideoAdDataCallBack();
        adDataInvoker = new AdDataInvoker(videoAdDataCallBack);
        // Unless opened from VOD, other running video tasks are cleared and this host is recorded;
        // the cast needs a BaseBackActivity host.
        if (!isFromeVod) {
            VideoAudioActivityRunningTask.clearAllVideoTask();
            VideoAudioActivityRunningTask.VideoActivity.add((BaseBackActivity) getActivity());
        }
        // On the first call the layout may still be a ViewStub; the field then holds the inflated
        // view so a later call reuses it instead of inflating again.
        View view = videoLayout instanceof ViewStub ? ((ViewStub) videoLayout).inflate() : videoLayout;
        videoLayout = view;
        mVideoPlayer = Utility.findViewById(view, R.id.mBaiduPlayer);
        mVideoPlayer.setNonWifiTipsMainColor(serverInfo.getMainColor());
        mVideoPlayer.hideLoadingView();

        // Starts inline, with full screen off and clicks disabled; onPrepared turns full screen
        // on.
        mVideoPlayer.toggleFullScreenEnable(false);
        mVideoPlayer.setClickable(false);
        mVideoPlayer.hideButtonBack();
        mVideoPlayer.setSmallView(0);
        mVideoPlayer.fullScreenAdd2WindowContentLayer = true;
        ivVideoThumb = Utility.findViewById(view, R.id.videoThumb);
        setVideoLayout();

        mVideoPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        setVideoPlayerData();

        ImageLoader.getInstance().displayImage(article.getVideo_logo(),
                ivVideoThumb);

        mVideoPlayer.hideVideoTitle();
        // Builds one VideoPlayObj holding every quality line from the article's video JSON; a
        // parse error is only logged and leaves the player's media list as it was.
        try {
            JSONObject jo = new JSONObject(article.getVideo());
            JSONArray array = VideoAddressGet.getAddress(jo);
            String cdnConfigEncrypt = jo.optString("cdnConfigEncrypt");
            VideoPlayObj playObj = new VideoPlayObj();
            playObj.setTitle(article.getTitle());
            playObj.setVID(article.getVid());
            playObj.setCdn_iv(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv);
            playObj.setCdn_key(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key);
            // A null address array adds no lines, leaving the play object without media items.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject jobj = array.optJSONObject(i);
                VideoPlayObj.VideoLineItem item = new VideoPlayObj.VideoLineItem();
                item.setAddress(jobj.optString("url"));
                item.setQuality(jobj.optString("title"));
                item.setCdnEncypt(cdnConfigEncrypt);
                playObj.getMediaItem().add(item);
            }
            mVideoPlayer.getMediaObjs().clear();
            mVideoPlayer.addMediaObjs(playObj);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "" + e.getMessage());
        }

        // An ad tap opens its URL as a plain article through NewsItemClickUtils with type 4.
        mVideoPlayer.setAdCliclkListenter(new AdCliclkListenter() {
            //广告点击
            @Override
            public void OnAdCliclkListenter(String url, boolean isBigAd, AdItem adItem) {
                Log.d(TAG, "adclick:" + url);
                ArticleItem articleItem = new ArticleItem();
                articleItem.setUrl(url);
                articleItem.setLinkNews(false);
                articleItem.setTitle(getString(R.string.adtitile));
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(), 4, articleItem, null, 0, Boolean.FALSE, Boolean.FALSE);
            }
        });
    }

    private Job job;

    protected void getNewsDetail() {
        // Sends the article id, catalog id, user id and the timeStamp tag, which comes back on the
        // reply so success can match it.
        String catid = "";
        if (catalogItem != null) catid = catalogItem.getCatid();
        UserInfo userInfo = UserInfo.getUserInfo(getActivity());
        normalNewsAdControl.getDetail(article.getId(), catid, userInfo.getUserid(), timeStamp);
    }

    private NormalNewsDetailControl normalNewsAdControl;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void success(ArticleItemReciver reciver) {
        // Sticky main-thread subscriber and DataInvokeCallBack at once; only the event tagged with
        // this timeStamp is handled, and it is removed so it is not delivered again.
        if (reciver.otherData == timeStamp) {
            if (getActivity() == null) return;
            EventBus.getDefault().removeStickyEvent(reciver);
            if (reciver.state && reciver.articleItem != null) {
                article = reciver.articleItem;
                // The server copy replaces article, so the switch taken from the argument is put
                // back.
                article.setmShowSwitch(showSwitch);
                setNewsData();
                // Components are added only for articles not opened from ShanShiPin or VOD.
                if (!fromShanShiPin && !isFromeVod) {
                    if (reciver.components != null && reciver.components.size() > 0) {
                        article.mShowSwitch = mShowSwitch;
                        NewsDetailComponentUtils.addComponentList(mRelateRootView, reciver.components, article, getActivity(), getChildFragmentManager(), 1, this);
                    }
                }
            } else {
                // A failed reply hides the read count and goes through fault, which reads the
                // reciver's message.
                tvReadNumber.setVisibility(View.GONE);
                fault(reciver);
            }
        }
    }

    /**
     * Makes the title, weather, header style, points and keyword recording run once even when
     * setNewsData runs twice, first for quick data and then for server data.
     */
    private boolean isInfoSeted = false;

    private boolean needSupport() {
        // True only when the article's tag flag is 1 and the server's support value is positive.
        return article.getTagsflag() == 1
                && serverInfo.getOtherFunction() != null
                && serverInfo.getOtherFunction().getSupport() > 0;
    }

    private void showView(boolean flag, String content, boolean bold, String color, TextView tv) {

        // Shows tv only with a set flag and non-empty content; the colour goes through
        // Color.parseColor, which throws on an unknown string, and bold is only ever added, never
        // removed.
        if (flag && !TextUtils.isEmpty(content)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(content);
            if (!TextUtils.isEmpty(color)) {
                tv.setTextColor(Color.parseColor(color));
            }
            if (bold) {
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    private void setNormalReadNumber(long count) {
        String readCount;
        // Spider articles put the label first, others the count first: 120 reads gives "浏览量 120"
        // or "120浏览".
        if (article.getSpider() != null) {
            readCount = "浏览量 " + count;
        } else {
            readCount = String.valueOf(count) + "浏览";
        }
        tvReadNumber.setText(readCount);
    }

    private void initNormalReadView() {
        // Visible only when both the article and server flags are 1; spider articles are forced to
        // grey and non-bold, and the label shows "0" until a count is written.
        if (article.getShowreadingcountflag() == 1 && serverInfo.content_show_hit_count == 1) {
            tvReadNumber.setVisibility(View.VISIBLE);
            boolean flag = serverInfo.show_hit_count_bold == 1;
            int color;
            String colorS = serverInfo.show_hit_count_color;
            if (article.getSpider() != null) {
                flag = false;
                colorS = "#FF999999";
            }
            String readCount = "0";

            tvReadNumber.setText(readCount);

            if (!TextUtils.isEmpty(colorS)) {
                color = Color.parseColor(colorS);
                tvReadNumber.setTextColor(color);
            }
            if (flag) {
                tvReadNumber.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {

            tvReadNumber.setVisibility(View.GONE);
        }
    }

    private void setKeyWord() {
        // Rebuilt from scratch on each call; blank keywords are skipped, and the row hides when
        // nothing was added.
        layoutKeyWord.removeAllViews();
        if (serverInfo.content_show_keyword == 1 && article.getKeyword() != null && article.getKeyword().size() > 0) {
            for (String kv : article.getKeyword()) {
                if (!TextUtils.isEmpty(kv)) {
                    View keyView = LayoutInflater.from(getActivity()).inflate(R.layout.keyword_item, null);
                    TextView tv = keyView.findViewById(R.id.ktv);
                    tv.setText(kv);
                    layoutKeyWord.addView(tv);
                }
            }
        }
        if (layoutKeyWord.getChildCount() > 0) {
            layoutKeyWord.setVisibility(View.VISIBLE);
        } else {
            layoutKeyWord.setVisibility(View.GONE);
        }
    }

    private void setDisclaimer() {
        if (serverInfo.content_show_disclaimer == 1 && article.getDisclaimer() != null) {
            String title = article.getDisclaimer().getName();
            String content = article.getDisclaimer().getValue();
            if (!TextUtils.isEmpty(content)) {
                if (TextUtils.isEmpty(title)) {
                    title = getString(R.string.disclaimer);
                }
                // Bold covers only the title's length: title "T" and content "x" give "T:x" with
                // index 0 to 1 in bold; an empty title falls back to the disclaimer string
                // resource.
                SpannableStringBuilder builder = new SpannableStringBuilder(title + ":" + content);
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDisclaimer.setText(builder);
                tvDisclaimer.setVisibility(View.VISIBLE);
            } else {
                tvDisclaimer.setVisibility(View.GONE);
            }
        } else {
            tvDisclaimer.setVisibility(View.GONE);
        }
    }

    protected void onWebPageFinishedToSet() {
        // Keywords are filled once the page finishes rather than in setNewsData.
        setKeyWord();
    }

    protected void setNewsData() {
        Log.e("ACVCC", "setNewsData ");
        // Quick data already rendered the list HTML, so the server content is not shown again.
        if (!isUseListData) {
            showHTMLData(article.getContent());
        }

        if (!fromMicroLive) {

            if (!isInfoSeted) {
                isInfoSeted = true;
                setNewsTitle();

                // The weather view is revealed and its setter made once, when the server enables
                // weather.
                if (serverInfo.show_weather == 1) {
                    weatherView.setVisibility(View.VISIBLE);
                    if (weatherSetter == null)
                        weatherSetter = new WeatherSetter(weatherView);
                }
                if (isQingHaiStyle()) {
                    setQingHaiStyle();
                } else {
                    setNormalStyle();
                }
                addintegral();
                UserRecommend.addItemKeyWord(article, getActivity());
            }

            setReward();

            // A non-empty goods id means the article must be bought; read-aloud is then not set
            // up.
            boolean needBuy = !TextUtils.isEmpty(article.getGoodsID());
            if (amountListener != null) {
                amountListener.amount(needBuy,
                        needBuy ? article.getGoodsID() : null,
                        needBuy ? article.getPrice() : null);
            }
            if (!needBuy) {
                initReadNews();
            }
            // With cancelSupport 0 the article's support state is reset to 0.
            if (serverInfo.cancelSupport == 0) {
                article.setIsSupport(0);
            }

            // Filled after the header is drawn, so the header's own fallback in setNormalStyle is
            // separate from this one.
            if (TextUtils.isEmpty(article.getReferName())) {
                article.setReferName(getResources().getString(R.string.app_name));
            }
        } else {
            // Micro-live mode shows only the spider block when the article has one.
            if (article.getSpider() != null) {

                spiderView.setVisibility(View.VISIBLE);
                spiderView.setCall(this);
                spiderView.setDate(article);
            }
        }
        /**
         *  视频、音频
         */
        setMediaContent();

        // Hands the final article to the host so its bottom bar matches the loaded content.
        if (getActivity() instanceof ImageTextDetailActivity) {
            ((ImageTextDetailActivity) getActivity()).articleItem = article;
            ((ImageTextDetailActivity) getActivity()).refreshBottomStyle(article, 1);
        }
    }

    private boolean isQingHaiStyle() {
        CustomColumns customColumns = article.getCustomColumns();
        // QingHai style needs its custom column flag "1" and no spider block.
        return customColumns != null && "1".equals(customColumns.getIsQinghaiStyle()) && article.getSpider() == null;
    }

    private FragmentManager manager;
    private FragmentTransaction transaction;

    private void setMediaContent() {
        // Standalone audio is used only when the WebView handle has no inline audio array; music
        // playing elsewhere is stopped first and the player fragment replaces audioLayout.
        if (!webViewInsertHandle.haveAudioArray(article) && !TextUtils.isEmpty(article.getAudio())) {

            KillMusicUtils.stopAudioPlay(requireContext());

            Bundle bundle = new Bundle();
            ArticleItem item = new ArticleItem();
            item.setId(article.getId());
            item.setAudio(article.getAudio());
            item.setAudio_title(article.getAudio_title());
            item.setAudio_logo(article.getAudio_logo());
            bundle.putParcelable("data", item);
            NewsDetailAudioPlayerFragment fragment = new NewsDetailAudioPlayerFragment();
            fragment.setArguments(bundle);
            manager = getChildFragmentManager();
            transaction = manager.beginTransaction();
            transaction.replace(R.id.audioLayout, fragment);
            // Allows the commit even after the state is saved, since the detail reply can arrive
            // late.
            transaction.commitAllowingStateLoss();
        }
        Log.e("ACVCC", "setMediaContent " + isFromeVod + "   " + webViewInsertHandle.haveVideoArray(article) + "   " + TextUtils.isEmpty(article.getVideo()));
        // Likewise, the native video player and its start ads are used only outside VOD and when
        // no inline video array exists.
        if (!isFromeVod && !(webViewInsertHandle.haveVideoArray(article)) && !TextUtils.isEmpty(article.getVideo())) {
            initVideoInfo();

            KillMusicUtils.stopAudioPlay(requireContext());
            getVideoAd4(1);
        }
    }

    private void addintegral() {
        // Reports points with type 2, passing "1" when the movie is marked as study content and
        // "0" otherwise; getMovie() must not be null.
        Addintegral.addintegral(getActivity(), 2, !"1".equals(article.getMovie().getIsStudyContent()) ? "0" : "1");
    }

    private void setQingHaiStyle() {
        // Replaces the normal info row and hides read count, editor and disclaimer; an empty
        // author or editor hides its line, while an empty source or date leaves that text as in
        // the layout.
        layoutQingHai.setVisibility(View.VISIBLE);
        layoutQingHai2.setVisibility(View.VISIBLE);
        layoutNormalInfo.setVisibility(View.GONE);
        tvReadNumber.setVisibility(View.GONE);
        tvEditor.setVisibility(View.GONE);
        tvDisclaimer.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(article.getReferName())) {
            tvQingHaiSource.setText("来源：" + article.getReferName());
        }
        if (!TextUtils.isEmpty(article.getCustomColumns().getQinghaiAuthor())) {
            tvQingHaiAuthor.setText("作者：" + article.getCustomColumns().getQinghaiAuthor());
        } else {
            tvQingHaiAuthor.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(article.getPublishdate_format())) {
            tvQingHaiPublishDate.setText("发布时间：" + article.getPublishdate());
        }
        if (!TextUtils.isEmpty(article.getCustomColumns().getQinghaiEditor())) {
            tvQingHaiEditor.setText("编辑：" + article.getCustomColumns().getQinghaiEditor());
        } else tvQingHaiEditor.setVisibility(View.GONE);
    }

    private void setNormalStyle() {
        setDisclaimer();
        // The editor line needs the server flag and a non-empty editor name.
        showView(
                (serverInfo.content_show_responsible_editor == 1) && !TextUtils.isEmpty(article.zerenbianji),
                getString(R.string.dutyEdit) + article.zerenbianji,
                serverInfo.show_responsible_editor_bold == 1,
                serverInfo.show_responsible_editor_color,
                tvEditor);
        // Spider articles show the spider block instead of source and author, with a grey,
        // non-bold date.
        if (article.getSpider() != null) {
            spiderView.setVisibility(View.VISIBLE);
            spiderView.setCall(this);
            spiderView.setDate(article);
            tvSource.setVisibility(View.GONE);
            tvAuthor.setVisibility(View.GONE);
            showView(
                    serverInfo.content_show_publish_date == 1,
                    article.getPublishdate_format(),
                    false,
                    "#FF999999",
                    tvPublishDate);
            initNormalReadView();
            if (!readResponsed) {
                setNormalReadNumber(article.getHitCount());
            }
        } else {

            // The hit count is applied before the layout changes below move its label.
            initNormalReadView();
            if (!readResponsed) {
                setNormalReadNumber(article.getHitCount());
            }
            layoutNormalInfo.setVisibility(View.VISIBLE);
            boolean showSource = false;
            if (serverInfo.content_show_source == 1) showSource = true;
            String refer = article.getReferName();
            Context context = getContext();
            showView(showSource, TextUtils.isEmpty(refer) ? context.getResources().getString(R.string.app_name) : refer, serverInfo.show_source_bold == 1, serverInfo.show_source_color, tvSource);
            boolean showAuthor = false;
            if (serverInfo.show_author == 1) showAuthor = true;
            String author = article.getAuthor();
            showView(showAuthor, author, serverInfo.show_author_bold == 1, serverInfo.show_author_color, tvAuthor);

            boolean showPublishDate = false;
            if (serverInfo.content_show_publish_date == 1) showPublishDate = true;
            showView(showPublishDate, article.getPublishdate_format(), serverInfo.show_publish_date_bold == 1, serverInfo.show_publish_date_color, tvPublishDate);
            // Without a date the read count moves up to the top row, after the author, else the
            // source, else at the start with no margin.
            if (!showPublishDate) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvReadNumber.getLayoutParams();
                lp.topToTop = 0;
                lp.setMarginStart((int) getResources().getDimension(R.dimen.dimen15));
                lp.topMargin = (int) getResources().getDimension(R.dimen.dimen3);
                if (showAuthor) {
                    lp.startToEnd = R.id.authorName;
                } else if (showSource) {
                    lp.startToEnd = R.id.mNewsSource;
                } else {
                    lp.setMarginStart(0);
                }
                tvReadNumber.setLayoutParams(lp);
            } else {
                // With a date, date and read count go under the author when shown and non-empty,
                // otherwise under the source when shown.
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvPublishDate.getLayoutParams();
                ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) tvReadNumber.getLayoutParams();
                if (showAuthor && !TextUtils.isEmpty(author)) {
                    lp.topToBottom = R.id.authorName;
                    lp1.topToBottom = R.id.authorName;
                } else {
                    if (showSource) {
                        lp.topToBottom = R.id.mNewsSource;
                        lp1.topToBottom = R.id.mNewsSource;
                    }
                }
                tvPublishDate.setLayoutParams(lp);
                tvReadNumber.setLayoutParams(lp1);

                // The author loses its start margin when no source sits before it.
                if (!showSource) {
                    ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) tvAuthor.getLayoutParams();
                    lp2.setMarginStart(0);
                    tvAuthor.setLayoutParams(lp2);
                }
            }
        }
    }

    private void setReward() {

        // Pay type "2" turns on rewards: a five-column grid of rewarders, then a load of the list.
        if ("2".equals(article.getPayType())) {
            rewardView.setVisibility(View.VISIBLE);
            rewardView.setOnClickListener(this);
            givenMoneyPeopleListAdapter = new GivenMoneyPeopleListAdapter(getActivity());
            giveMoneyPeople.setLayoutManager(ViewUtils.generateRecyclerGridLayoutManager(getActivity(), true, 5));
            giveMoneyPeople.setAdapter(givenMoneyPeopleListAdapter);
            refreshGivenMoneyHead();
        }
    }

    private GivenMoneyPeopleListAdapter givenMoneyPeopleListAdapter;

    void refreshGivenMoneyHead() {
        // Fetches rewarders for the article's cps id through fastjson parsing and RxUtils
        // scheduling; results are dropped once the fragment is detached, disposed or being
        // removed.
        DataInvokeUtil.getLanmeLorApi().getGivenMoneyPeople(0, article.getCps_id())
                .compose(TransUtils.fastJSonTransform(GivenMoneyResult.class))
                .compose(RxUtils.schedulersTransformer())
                .subscribe(new Consumer<GivenMoneyResult>() {
                    @Override
                    public void accept(GivenMoneyResult givenMoneyResult) throws Exception {
                        if (!isDetached() && !isDispose() && !isRemoving()) {

                            Log.w(TAG, "" + givenMoneyResult);

                            // Only a non-empty list updates the title and grid; an empty or failed
                            // reply leaves them as they were.
                            if (givenMoneyResult.state && givenMoneyResult.getData() != null && givenMoneyResult.getData().getMeta() != null && ((List) givenMoneyResult.getData().getMeta()).size() > 0) {
                                giveMoneyPeople.setVisibility(View.VISIBLE);
                                tvRewardTitle.setVisibility(View.VISIBLE);
                                setGiveMoneyPeoples(((List) givenMoneyResult.getData().getMeta()).size());
                                givenMoneyPeopleListAdapter.getData().clear();
                                givenMoneyPeopleListAdapter.getData().addAll((Collection) givenMoneyResult.getData().getMeta());
                                givenMoneyPeopleListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!isDetached() && !isDispose() && !isRemoving()) {
                            Log.w(TAG, "" + throwable.getMessage());
                        }
                    }
                });
    }

    private void setGiveMoneyPeoples(int size) {
        // Puts the count into HTML between grey dashes with the number in red; 3 rewarders shows 3
        // in red.
        tvRewardTitle.setText(Html.fromHtml(String.format("<font color=\"#999999\">-</font> 当前已有 <font color=\"#FF0000\">%s</font> 人打赏文章<font color=\"#999999\"> -</font>", size)));
    }

    /**
     * Share grid taps reach here through the annotation; the tapped item's label chooses the share
     * action.
     */
    @ShareComponent.AdapterViewItemClicked
    public void onItemClick(AdapterView<?> parent, View view, int position, long id, ShareGridItem clickItem) {
        Log.i(TAG, "@ShareComponent.AdapterViewItemClicked onItemClick" + parent + "view " + view + "position " + position + "id " + id);
        ShareGridClickUtil.ShareGridClickHandle(clickItem.label, article, catalogItem, getActivity());
    }


    @Override
    public void fault(Object error) {
        // Closes the state view and toasts the message; a non-null error must be an
        // ArticleItemReciver for the cast.
        Log.d(TAG, "fault" + error);
        closeActivityStateView();
        if (error != null) {
            FunKt.toast(getContext(), ((ArticleItemReciver) error).message);
        }
    }

    protected void setNewsTitle() {
        tvNewsTitle.setText(article.getTitle());
        String title_align = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.title_align;
        String source_time_align = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.source_time_align;
        // Value "2" means centred, for the title and for the source and time row.
        boolean alignCenterTitle = "2".equals(title_align);
        boolean source_time_align_center = "2".equals(source_time_align);
        if (alignCenterTitle) {
            tvNewsTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        } else {
            tvNewsTitle.setGravity(Gravity.LEFT);
        }
        if (source_time_align_center) {
            // Constraining the row to all four parent edges centres it.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvLayout.getLayoutParams();
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            tvLayout.setLayoutParams(lp);
        }
        // The title is fake-bolded for every tenant except the one whose tenantid equals
        // tenant_jiangxi.
        if (!getResources().getString(R.string.tenantid).equals(getResources().getString(R.string.tenant_jiangxi))) {
            tvNewsTitle.getPaint().setFakeBoldText(true);
        }
    }

    private String orginHTMLData;

    public void showHTMLData(String data) {
        // Kept so onResume can reload the same HTML; JavaScript, DOM storage and geolocation are
        // enabled before parsing.
        orginHTMLData = data;
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.requestFocus();
        // The returned Job is cancelled in onDestroy if still active.
        job = DetailKitKt.parseHtml(this, data);
    }

    public static final String ANDROID_IFRAME = "android_iframe";
    /**
     * Static map shared by every instance, from an iframe element id to the element whose height
     * setIFrameHeight sets.
     */
    public static final Map<String, String> iframe_vote_releationship =
            new HashMap<>();
    public static final String PACKAGE_FONT_SRC = "file:///android_asset/font/font.ttf";
    public static final String NATIVE_STORAGE_PREFIX = "file://";
    public static final String Js2GroupImage = "Js2GroupImage";
    public static final String FROM_MICROLIVE = "FROM_MICROLIVE";
    public static final String FROM_VOD = "FROM_VOD";
    public static final String FROM_SHANSHIPIN = "FROM_SHANSHIPIN";
    public static final String APPFACTORY_CLIENT_LOCAL_FONT_SRC =
            "APPFACTORY_CLIENT_LOCAL_FONT_SRC";
    public static final String WebImgClick = "webImgClick";

    /**
     * 图集
     */
    @JavascriptInterface
    public void openImgAlbum(int left, int top, int htmlLabelTop, int readMode, String imgesStr) throws JSONException {
        // Called by page script off the UI thread, so opening the gallery is posted to the UI
        // thread.
        if (webImages.size() > 0 && getActivity() != null) {
            JSONArray array = new JSONArray();
            int index = 0;
            for (JSImgItem w : webImages) {
                array.put(index++, w.toJsonObject());
            }
            ArticleItem webPageImage = new ArticleItem();

            webPageImage.setTitle(article.getTitle());
            webPageImage.setImage(array.toString());
            webPageImage.setType(2);

            // imgesStr is the tapped index as text: "2" reads the third image's hasATag, and a
            // non-numeric or out-of-range index throws.
            final boolean isClickA = array.getJSONObject(Integer.parseInt(imgesStr)).optBoolean("hasATag");

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Images wrapped in a link do not open the gallery.
                    if (getActivity() != null && isClickA == false) {
                        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), 2, webPageImage, catalogItem, imgesStr);
                    }
                }
            });
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the WebView can finish requests it started.
        mWebView.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onPause() {
        super.onPause();
        // When charging, players are only flagged as hand-paused; otherwise they are paused now
        // and flagged page-paused, so onResume resumes only what it paused.
        if (Intent.ACTION_POWER_CONNECTED.equals(
                powerStateReciver.getState())) {  //充电模式下不设置状态为自动暂停状态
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
        // Cleared so only a broadcast received since the last pause counts.
        powerStateReciver.setState(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A one-shot MMKV flag asks for a new location; it is cleared first so it fires once, and
        // weather is refetched on success.
        if (MMKV.defaultMMKV().getBoolean("REFRESH_LOCATION", false)) {
            MMKV.defaultMMKV().putBoolean("REFRESH_LOCATION", false);
            PermissionUtil.INSTANCE.getLocation(requireContext(), new ILocation() {
                @Override
                public void onLocation(BDLocation location) {
                    if (weatherSetter != null) {
                        weatherSetter.getWeather();
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }
        collectionController.checkCollection();
        // Vote mode with saved HTML and a logged-in user reloads the page instead of resuming the
        // old handle.
        boolean flag = isVoteMode && !TextUtils.isEmpty(orginHTMLData) && UserInfo.isLogin(getActivity());

        if (!flag && webViewInsertHandle != null && !(webViewInsertHandle.isHandModePause())) {
            webViewInsertHandle.onResume();
        }


        // A player flagged as hand-paused stays paused.
        if (mVideoPlayer != null && !mVideoPlayer.isHandModePause) {
            mVideoPlayer.resume();
            mVideoPlayer.adResume();
        }


        if (flag) {
            // The handle is rebuilt and the WebView cleared before the saved HTML is rendered
            // again.
            if (webViewInsertHandle != null) {
                webViewInsertHandle.destory();
                webViewInsertHandle = null;

                webViewInsertHandle = new WebViewInsertHandle(getActivity(), article, catalogItem, mWebView);
            }
            mWebView.loadUrl("about:blank");
            showHTMLData(orginHTMLData);
        }
    }

    public void clearWebView() {
        if (mWebView != null) {
            // Removes two bridge names and destroys the WebView; any exception is swallowed.
            try {
                mWebView.removeJavascriptInterface(Js2GroupImage);
                mWebView.removeJavascriptInterface(ANDROID_IFRAME);
                mWebView.destroy();
            } catch (Exception e) {
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases in turn what initArgs and initView set up: the reader listener, EventBus, the
        // detail request, the insert handle, the parse job, the video player, the ad invoker and
        // the power receiver.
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
        if (job != null && job.isActive()) {
            job.cancel(null);
        }
        if (mVideoPlayer != null) {
            try {
                mVideoPlayer.stop();
                mVideoPlayer.onUnregisterReceiver();
            } catch (Exception e) {
            }
        }


        if (adDataInvoker != null) {
            adDataInvoker.destory();
        }
        webImages.clear();
        // Drops the article's content so the large HTML string is freed.
        if (article != null) {
            article.setContent(null);
        }
        // Wrapped because unregistering throws if the receiver is not registered.
        try {
            getActivity().unregisterReceiver(powerStateReciver);
        } catch (Exception e) {

        }
    }

    protected void intoLogin(Activity activity) {
        // Can be called off the UI thread, so the toast and login are posted to it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(activity, R.string.please_login);
                LoginUtils.invokeLogin(activity);
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveReadsCount(ReadDataReciver reciver) {
        // Read-count reply for this timeStamp: analytics are recorded with the virtual increment
        // either way, and the label updates only on success.
        if (reciver.otherData == timeStamp) {
            if (reciver.state) {
                AnalysisUtils.readsAnalysis(getActivity(), article, reciver.virtualIncrement);
                setNormalReadNumber(reciver.reads);
            } else {
                AnalysisUtils.readsAnalysis(getActivity(), article, reciver.virtualIncrement);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLoginEvent(LoginEvent e) {
        // After a login the spider view rechecks follow state.
        UserInfo userInfo = UserInfo.getUserInfo(requireActivity());
        if (userInfo.isLogin()) {
            spiderView.checkIsAttention();
        }
    }

    private DetailAdvBaseHolder detailAdTopHolder;
    private DetailAdvBaseHolder detailAdBottomHolder;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reciveDetailAdData(AdEvent<SSPAdModel> e) {
        // Ignored in micro-live mode or for other screens' tags.
        if (e.otherData == timeStamp && !fromMicroLive)
            try {
                SSPAdModel sspAdModel = e.getData();
                // The first SSP result becomes an ArticleItem of type 100861 bound into
                // detailAdTop, followed by an exposure record; any exception, such as an empty
                // result list, is swallowed and the slot stays empty.
                IAdResultItem model = sspAdModel.getAdResults().get(0);
                detailAdTopHolder = new DetailAdvBaseHolder(Utility.findViewById(mRootView, R.id.detailAdTop));
                ArticleItem articleItem = new ArticleItem();
                articleItem.setType(100861);
                articleItem.setTitle(model.getAdTitle());
                articleItem.setUrl(model.getClickJumpUrl());
                articleItem.setLogo(model.getSrcUrl());
                articleItem.setExtendField(e.getData());
                detailAdTopHolder.setAdData(articleItem);
                AfpStaticsUtils.showStatics(model);
            } catch (Exception exception) {
            }
    }

    @JavascriptInterface
    public void setIFrameHeight(int height, String elementID) {
        // Only iframe ids in the map are handled.
        if (iframe_vote_releationship.containsKey(elementID)) {
            final String id = iframe_vote_releationship.get(elementID);
            if (getActivity() == null) return;
            // Height 300 for mapped id v1 gives document.getElementById('v1').height=300; it runs
            // on the UI thread, then native controls realign as the content shifts.
            final String jsCode = "javascript:document.getElementById('" + id + "').height=" + height + ";";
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
        // Read from global config at call time by page script under the xin_zhi name.
        return AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.xinzhi_token;
    }

    private void showActivityStateView(String text) {
        FragmentActivity activity = getActivity();
        // Only an ImageTextDetailActivity host has a state view; under other hosts these calls do
        // nothing.
        if (activity instanceof ImageTextDetailActivity) {
            ((ImageTextDetailActivity) activity).showStateView(text, false);
        }
    }

    protected void closeActivityStateView() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ImageTextDetailActivity) {
            ((ImageTextDetailActivity) activity).closeStateView();
        }
    }

    public void updateBuyContent(PaidMetas paidContent) {
        try {
            // Stores the paid audio and video arrays and lets the handle pick them up;
            // orginDataObject must already exist, otherwise the put throws and the error is only
            // logged.
            if (article != null) {
                article.orginDataObject.put("audio_arr", new JSONArray(paidContent.getAudio()));
                article.orginDataObject.put("video_arr", new JSONArray(paidContent.getVideo()));
                webViewInsertHandle.haveAudioArray(article);
                webViewInsertHandle.haveVideoArray(article);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
