/*
 * Shows a self-media author's profile page: header card, toolbar, follow and private-message
 * buttons, a tabbed pager, and a share popup that can switch into poster mode. onCreate resolves
 * author_id and runs view binding, initialisation, the app-bar scroll listener and the profile
 * request in that order. The profile response fills the header and also fills articleItem, which
 * the share and poster code later reads, so sharing before it arrives uses an empty item. Follow
 * state is fetched again on every onResume. An app-bar offset listener cross-fades the large
 * header into the compact toolbar header as the page scrolls.
 */
package com.lanmelor.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvarex.write.IWriteProvider;
import com.google.android.material.appbar.AppBarLayout;
import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.ImageButtonX;
import com.fenralia.app.chat.ChatInfoActivity;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.HandleDataCollectActivity;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.newsmodule.utils.ShareGridClickUtil;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.utils.spider.IAttentionCall;
import com.fenralia.app.newsmodule.utils.spider.SpiderKit;
import com.fenralia.app.newsmodule.view.PosterShareGridPop;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.PosterShareBean;
import com.fenralia.app.share.model.ShareGridItem;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.user.controller.BaseController;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.view.WriteBottomSheetDialog;
import com.fenralia.im.sdk.TXImManager;
import com.tencent.imsdk.TIMConversationType;
import com.lanmelor.controler.LanmeLorJuBaoController;
import com.lanmelor.details.been.info.SelfMediaInfoMeta;
import com.lanmelor.details.been.info.SelfMediaInfoMode;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 自媒体作者详情页
 */
public class MediaAuthorDetailActivity extends HandleDataCollectActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ArticleShareActivity {
    /**
     * Layout that must contain every id looked up in findViewByIds(), since those lookups are used
     * without null checks.
     */
    @Override
    public int getLayoutResID() {
        return R.layout.x_media_author_detail_layout;
    }

    @Override
    protected String getContent_show_top_color() {
        return super.getContent_show_top_color();
    }

    /**
     * Kept for subclasses and the pager; nothing in this class adds to it.
     */
    protected List<Fragment> frags = new ArrayList<>();

    private ImageView bgImage;
    private AppBarLayout barLayout;
    private View cardView;

    private ImageView mainIco;
    private ImageView titleIco;
    private TextView mainName;
    private TextView titleName;
    private TextView mainAttention;
    private TextView titleAttention;
    private TextView imagePrivateMessage;
    private TextView publishNumb;
    private TextView fansNumb;
    private TextView mIntroduction;
    private View toolbar;

    protected MagicIndicator mTabLayout;
    protected ViewPager viewPager;

    /**
     * Replaced in onCreate() from the intent before any view or request code reads it.
     */
    protected String author_id = "1038256696226754560";
    private TextView infoEdit;
    private PosterShareGridPop sharePopWindow;
    private SBShareUtils shareGridDataUtil;
    private ReportDialogFragment mReportDialogFragment;
    private LanmeLorJuBaoController juBaoController;
    /**
     * Article list offered through setShareData(); its first three titles go into the poster
     * preview, and null or empty shows the no-content view instead.
     */
    List<ArticleItem> shareData;
    /**
     * Popups keyed by their anchor view; emptied in finish() before the activity closes.
     */
    protected ArrayMap<View, PopupWindow> popMenuMap = new ArrayMap<>();
    /**
     * Appended to the grid in moreClicked() and recognised in onItemClick() by comparing labels,
     * so its label must stay unique among the grid items.
     */
    ShareGridItem reportGridItem = new ShareGridItem("举报", R.drawable.report_ico, "举报");

    /**
     * Forces every title-bar icon and text to black whatever the header colour is; each view is
     * null-checked because the base layout may lack some of them, and any exception, including a
     * failed ImageButtonX cast, is only printed.
     */
    @Override
    public void renderTitleBarIconColor() {
        // 直接显示 黑色
        try {
            ImageButtonX X = (ImageButtonX) Utility.findViewById(mRootView, R.id.nTopCloseBtn);
            if (X != null) {
                X.setTint(Color.BLACK, Color.BLACK);
            }
            if (mTop_back != null) {
                mTop_back.setTint(Color.BLACK, Color.BLACK);
            }
            if (mTitlebar_More != null) {
                mTitlebar_More.setTint(Color.BLACK, Color.BLACK);
            }
            if (mMoreText != null) {
                mMoreText.setTextColor(Color.BLACK);
            }
            if (mBackText != null) {
                mBackText.setTextColor(Color.BLACK);
            }
            if (titleName != null) {
                titleName.setTextColor(Color.BLACK);
            }
            if (mTitlebar_name != null) {
                mTitlebar_name.setTextColor(Color.BLACK);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the grid from scratch on each open: the base items, minus copy-link, plus the
     * report item. Returning early while the popup is showing keeps the grid from being rebuilt
     * under it.
     */
    @Override
    protected void moreClicked() {
        if (sharePopWindow.isShowing()) {
            return;
        }
        // Resets poster mode so a popup last closed while showing the poster starts in the normal
        // grid again.
        this.sharePopWindow.setPosterShareMode(false);
        shareGridDataUtil.initBaseShareGridData(this);
        shareGridDataUtil.removeGridItem(ShareGridDataUtil.CopyLink);
        shareGridDataUtil.BaseShareGridData.add(reportGridItem);

        PosterShareBean share_spider_poster = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getShare_spider_poster();
        // Removing the poster item before adding it means the grid never holds two poster entries,
        // whatever initBaseShareGridData() put there.
        if (share_spider_poster!=null&&share_spider_poster.is_poster==1){
            //自媒体分享海报开关
            shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster);
            shareGridDataUtil.addPosterShareItem();
            sharePopWindow.clickDismiss = false;
        }
        this.sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
        this.sharePopWindow.show(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A deep link carries the author in its "id" query parameter, while start() passes it as
        // the "author_id" extra. Either source may yield null, which the later own-page checks
        // treat as another author's page.
        if (getIntent().getData() != null) {
            author_id = getIntent().getData().getQueryParameter("id");
        } else {
            author_id = getIntent().getStringExtra("author_id");
        }
        // Dark status-bar icons suit the transparent status bar from getStatusBarColor(); content
        // draws beneath it because getFitSystemWindow() returns false.
        StatusBarUtil.setLightMode(this);
        // Must run before initViews(), which disables the follow buttons this method binds, and
        // after author_id is set, since it compares that id with the logged-in user.
        findViewByIds();
        initViews();
        setOnOffsetChangedListener();
        getNumberInfo();
        onPageStart();
    }

    /**
     * Opens the page for authorId through the "author_id" extra, which onCreate reads only when
     * the intent carries no data URI.
     */
    public static void start(Context context, String authorId){
        Log.d("start","MediaAuthorDetailActivity author_id :: " +authorId);
        Intent intent = new Intent();
        intent.setClass(context, MediaAuthorDetailActivity.class);
        intent.putExtra("author_id", authorId);
        context.startActivity(intent);
    }

    /**
     * The report dialog gets author_id here, so author_id must already be resolved. The follow
     * buttons stay disabled until the profile request or the onResume status check enables them.
     */
    private void initViews() {
        // Empty item that the profile response fills in later; sharing and the poster read its
        // url, logo, title and summary.
        articleItem = new ArticleItem();
        juBaoController = new LanmeLorJuBaoController();
        mReportDialogFragment = ReportDialogFragment.newInstance(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor());
        mReportDialogFragment.setJuBaoController(juBaoController);
        mReportDialogFragment.setAuthorId(author_id);
        mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
        shareGridDataUtil = new SBShareUtils();
        sharePopWindow = new PosterShareGridPop(this);
        // The popup passes grid clicks back to this activity's onItemClick().
        sharePopWindow.setShareGirdListener(this);
        //默认不可点击
        mainAttention.setEnabled(false);
        titleAttention.setEnabled(false);
    }

    /**
     * Grid positions are looked up in shareGridDataUtil.BaseShareGridData, so the popup adapter
     * must be showing that same list. The branch is picked by the clicked label first and then by
     * whether the popup is already in poster mode.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Turning to a poster swaps the grid for save and image-share targets and builds the
        // poster layout. The popup then stays in poster mode until moreClicked() resets it.
        if (SBShareUtils.SharePoster.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
            //海报分享 需要更改界面
            shareGridDataUtil.removeGridItem(SBShareUtils.SharePoster);
            shareGridDataUtil.removeGridItem(SBShareUtils.CopyLink);
            shareGridDataUtil.removeGridItem(reportGridItem);
            shareGridDataUtil.addSavePosterImage();
            sharePopWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
            // Inflated without a parent: the popup takes the view through updateSpiderData() and
            // draws it as the poster.
            View spiderShareLayout = getLayoutInflater().inflate(R.layout.appfacspider_share, null);
            //设置文章项
            LinearLayout contentView = spiderShareLayout.findViewById(R.id.contentView);
            View noContent = spiderShareLayout.findViewById(R.id.noContent);
            ImageView avatar = spiderShareLayout.findViewById(R.id.avatar);
            TextView userName = spiderShareLayout.findViewById(R.id.userName);
            TextView summary = spiderShareLayout.findViewById(R.id.summary);
            FunKt.loadRound(avatar, articleItem.getLogo(), ContextCompat.getDrawable(this, R.drawable.new_user_logo_login), null);
            userName.setText(articleItem.getTitle());
            summary.setText(articleItem.getSummary());
            if (shareData == null || shareData.size() == 0) {
                noContent.setVisibility(View.VISIBLE);
            } else {
                noContent.setVisibility(View.GONE);

                // The first title gets the larger top margin (dimen17) and each later one dimen10,
                // so the first row sits further below the summary.
                int margintTop = getResources().getDimensionPixelOffset(R.dimen.dimen10),
                        margin_top = getResources().getDimensionPixelOffset(R.dimen.dimen17),
                        padding_hori = getResources().getDimensionPixelOffset(R.dimen.dimen6),
                        padding_vert = getResources().getDimensionPixelOffset(R.dimen.dimen5);

                for (int i = 0; i < shareData.size(); ++i) {
                    TextView titleTextView = new TextView(this);
                    titleTextView.setMaxLines(2);
                    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen11));
                    titleTextView.setEllipsize(TextUtils.TruncateAt.END);
                    titleTextView.setIncludeFontPadding(false);

                    // Width MATCH_PARENT (-1), height WRAP_CONTENT (-2).
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -2);
                    lp.setMargins(0, i == 0 ? margin_top : margintTop, 0, 0);
                    titleTextView.setPaddingRelative(padding_hori, padding_vert, padding_hori, padding_vert);
                    titleTextView.setText(shareData.get(i).getTitle());
                    titleTextView.setBackgroundColor(0xfff4f4f4);

                    titleTextView.setTextColor(0xff333333);

                    contentView.addView(titleTextView, lp);
                    // Stops after index 2, so a list of five articles adds rows 0, 1 and 2 only,
                    // and a list of two adds both.
                    if (i == 2) {
                        break; // 最多显示3条
                    }
                }
            }
            //设置配置信息
            sharePopWindow.updateSpiderData(AppFactoryGlobalConfig.getAppServerConfigInfo(this).getShare_spider_poster(), articleItem, spiderShareLayout);
            sharePopWindow.setPosterShareMode(true);
        } else {
            // In poster mode the same grid positions stand for save and image-share targets. The
            // label is mapped through ShareGridClickUtil.shareMediaMap to pick the platform.
            if (sharePopWindow.isPosterShareMode()) {
                if (SBShareUtils.Save2Phone.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
                    sharePopWindow.saveImage();
                } else {
                    sharePopWindow.shareImage(ShareGridClickUtil.shareMediaMap.get(shareGridDataUtil.BaseShareGridData.get(position).label));
                }
            } else {
                // Normal mode closes the popup first, then either opens the report dialog or hands
                // the position to the shared click handler with an empty CatalogItem.
                this.sharePopWindow.dismiss();
                if (reportGridItem.label.equals(shareGridDataUtil.BaseShareGridData.get(position).label)) {
                    //举报
                    mReportDialogFragment.show(getSupportFragmentManager(), ReportDialogFragment.class.getName());
                } else {
                    ShareGridClickUtil.ShareGridClickHandle(shareGridDataUtil, position, articleItem, new CatalogItem(), this, this);
                }
            }
        }
    }

    /**
     * Binds the header and toolbar views, sets which buttons show and wires their click handlers.
     * Which ones depends on server config and on whether the page belongs to the logged-in user.
     */
    private void findViewByIds() {
        infoEdit = findViewById(R.id.infoEdit); // 编辑资料按钮

        bgImage = findViewById(R.id.bgImage);
        cardView = findViewById(R.id.cardView);

        mainIco = findViewById(R.id.infoAuthorAvatar);
        titleIco = findViewById(R.id.mToolbarAuthorAvatar);
        mainName = findViewById(R.id.infoAuthorName);
        titleName = findViewById(R.id.mToolbarAuthorName);
        mainAttention = findViewById(R.id.infoAttention);
        titleAttention = findViewById(R.id.mToolbarAttention);
        imagePrivateMessage = findViewById(R.id.infoSendMsg); // 私信按钮

        publishNumb = findViewById(R.id.infoPublish);
        fansNumb = findViewById(R.id.infoFans);
        mIntroduction = findViewById(R.id.infoIntroduce);
        barLayout = findViewById(R.id.appbar);
        mTabLayout = findViewById(R.id.mCatalogItemContainer);
        viewPager = findViewById(R.id.viewpager);
        toolbar = findViewById(R.id.toolbar);

        // Pushes the toolbar down by the status-bar height, because the window is not fitted to
        // system windows and the toolbar would otherwise sit under the status bar.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        lp.topMargin = StatusBarUtil.getStatusBarHeight(this);
        toolbar.setLayoutParams(lp);

        if (AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction() != null && AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction().getAttention_im() == 1) {
            // 按配置显示私信按钮
            imagePrivateMessage.setVisibility(View.VISIBLE);
        } else {
            imagePrivateMessage.setVisibility(View.GONE);
        }

        // Works only after the profile has loaded with a non-empty message user id. Before that,
        // or without one, a toast is shown; then the app login and then the IM SDK login are
        // checked before the C2C chat opens.
        imagePrivateMessage.setOnClickListener(v -> {
            if (numberInfo != null && numberInfo.getAttribute() != null && !TextUtils.isEmpty(numberInfo.getAttribute().getMessageUserId())) {
                if (!UserInfo.isLogin(this)) {
                    LoginUtils.invokeLogin(this);
                    return;
                }
                if (!TXImManager.getInstance().isLogin()) {
                    ToastUtil.show(this, "IM SDK未登录");
                    return;
                }

                Intent intent = new Intent(this, ChatInfoActivity.class);
                intent.putExtra("messageUserId", numberInfo.getAttribute().getMessageUserId());
                intent.putExtra("chatName", numberInfo.getUserName());
                intent.putExtra("type", TIMConversationType.C2C);
                intent.putExtra("isTopChat", false);
                startActivity(intent);
            } else {
                ToastUtil.show(this, "该融媒号暂不支持发送私信");
            }
        });
        // On the user's own page the follow and message buttons are hidden and get no click
        // listener. A null author_id counts as another author's page.
        UserInfo u = UserInfo.getUserInfo(this);
        if (u.isLogin()){
            if (author_id != null && author_id.equals(u.getSpider_userid())){
                mainAttention.setVisibility(View.GONE);
                titleAttention.setVisibility(View.GONE);
                imagePrivateMessage.setVisibility(View.GONE);
            }else {
                mainAttention.setOnClickListener(this);
                titleAttention.setOnClickListener(this);
            }
        }else {
            mainAttention.setOnClickListener(this);
            titleAttention.setOnClickListener(this);
        }
    }

    /**
     * Profile metadata from the last successful request; null until then, which the
     * private-message handler checks for.
     */
    protected SelfMediaInfoMeta numberInfo;

    /**
     * Two parts: on the user's own page, when the status or spider user type is 4, it shows the
     * create-content entry; it then always requests the author profile.
     */
    private void getNumberInfo() {
        UserInfo user = UserInfo.getUserInfo(this);
        if (author_id != null && author_id.equals(user.getSpider_userid())) {
            if (user.getStatus() == 4 || "4".equals(user.getSpider_user_type())) {
                TextView tv_create_content = findViewById(R.id.tv_create_content);
                findViewById(R.id.card_create_content).setVisibility(View.VISIBLE);
                tv_create_content.setOnClickListener(v -> {
                    WriteBottomSheetDialog writeBottomSheetDialog = new WriteBottomSheetDialog(this);
                    writeBottomSheetDialog.setCall(type -> {
                        // The writing module is looked up through ARouter when a type is picked;
                        // if no provider is registered the pick does nothing.
                        IWriteProvider writeProvider = ARouter.getInstance().navigation(IWriteProvider.class);
                        if (writeProvider != null) {
                            AppFactoryGlobalConfig.ServerAppConfigInfo appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this);
                            String mainColor = appServerConfigInfo.getColor();
                            String bgColor = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getCustomDetailNavigateBgColor();
                            // Uses the custom navigation background colour instead of the main
                            // colour only when it is set and begins with '#'; otherwise the config
                            // main colour is passed on.
                            if (needSetTopBgColor() && !TextUtils.isEmpty(bgColor) && bgColor.startsWith("#")) {
                                mainColor = bgColor;
                            }
                            writeProvider.openWrite(this, type, user.getAccess_token(), user.getSpider_userid(), appServerConfigInfo.convergent, appServerConfigInfo.spider , appServerConfigInfo.vms ,appServerConfigInfo.getContent_show_top_color(), mainColor);
                        }
                    });
                    writeBottomSheetDialog.show();
                });
            }
        }
        SpiderKit.INSTANCE.getSpiderNumberInfo(this, author_id, new BaseController().new BaseObserver<SelfMediaInfoMode>() {
            @Override
            public void onNext(SelfMediaInfoMode info) {
                // Drops responses that arrive after the activity has begun finishing, so views are
                // not touched afterwards.
                if (isFinish) {
                    return;
                }
                // A failed state leaves the header empty and the follow buttons disabled unless
                // onResume's status check enables them.
                if (info.isState()) {
                    // User type 4 hides messaging and the publish count, overriding the visibility
                    // set from config in findViewByIds().
                    if (info.getData().getMeta().getUserType() == 4) {
                        // 融媒号
                        imagePrivateMessage.setVisibility(View.GONE);
                        publishNumb.setVisibility(View.GONE);
                    }
                    mainAttention.setEnabled(true);
                    titleAttention.setEnabled(true);
                    numberInfo = info.getData().getMeta();
                    // Fills the shared article item so share and poster actions show this author's
                    // page, avatar, name and description.
                    articleItem.setUrl(numberInfo.getPersonHomePageUrl());
                    articleItem.setLogo(numberInfo.getUserImage());
                    articleItem.setTitle(numberInfo.getUserName());
                    articleItem.setSummary(numberInfo.getDescription());
                    mainName.setText(numberInfo.getUserName());
                    titleName.setText(numberInfo.getUserName());
                    FunKt.load(mainIco, numberInfo.getUserImage());
                    FunKt.load(titleIco, numberInfo.getUserImage());
                    FunKt.load(bgImage, numberInfo.getBackgroundImageUrl());
                    setTitle(numberInfo.getUserName());
                    // Counts are joined directly with their suffixes, so a dynamic count of 12
                    // shows as "12发布".
                    publishNumb.setText(numberInfo.getDynamicNumber() + "发布");
                    fansNumb.setText(numberInfo.getFansNumber() + "粉丝");
                    mIntroduction.setText(numberInfo.getDescription());
                    // Runs only once the profile has loaded.
                    AuthorMenuUtilsKt.getAuthorMenu(MediaAuthorDetailActivity.this);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * titleAttention can be clicked only when the bar is collapsed; in the in-between state it is
     * disabled, and the expanded state leaves it as it is.
     */
    private void setOnOffsetChangedListener() {
        //给AppBarLayout设置滑动监听
        barLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    //展开状态
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    titleAttention.setEnabled(true);
                } else {
                    //中间状态
                    titleAttention.setEnabled(false);
                }
            }
        });
    }

    /**
     * Scroll states of the app bar as AppBarStateChangeListener classifies them from the vertical
     * offset.
     */
    public static enum State {
        EXPANDED,//展开
        COLLAPSED,//折叠
        IDLE      //中间
    }

    //抽象类
    public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

        private State mCurrentState = State.IDLE;

        @Override
        public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            System.out.println("===========i: " + i);
            if (i == 0) {
                if (mCurrentState != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                mCurrentState = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange() - 100) {
                if (mCurrentState != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                mCurrentState = State.COLLAPSED;
            } else {
                if (mCurrentState != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                mCurrentState = State.IDLE;
            }

            // The large header fades linearly with scroll: with range 500 and |i| = 450, alpha = 1
            // - 450/500 = 0.1.
            float alpha = 1 - (Math.abs(i) * 1.0f) / (appBarLayout.getTotalScrollRange());
            mainIco.setAlpha(alpha);
            mainName.setAlpha(alpha);
            mainAttention.setAlpha(alpha);
            publishNumb.setAlpha(alpha);
            fansNumb.setAlpha(alpha);
            mIntroduction.setAlpha(alpha);

            // Within the last 100 px the toolbar header fades in while the card fades out: range
            // 500, |i| = 450 gives alpha1 = 1 - 50/100 = 0.5; at |i| = 500 the toolbar is opaque
            // and the card transparent.
            if (Math.abs(i) >= appBarLayout.getTotalScrollRange() - 100) {
                float alpha1 = 1 - (appBarLayout.getTotalScrollRange() - Math.abs(i) * 1.0f) / 100;
                titleIco.setAlpha(alpha1);
                titleName.setAlpha(alpha1);
                titleAttention.setAlpha(alpha1);
                cardView.setAlpha(1 - alpha1);
            }

            // Back below the threshold the toolbar header is hidden again and the card made
            // opaque. The alpha check stops these four setters from running on every offset event
            // once already reset.
            if (Math.abs(i) <= (appBarLayout.getTotalScrollRange()) - 100 && titleIco.getAlpha() != 0) {
                titleIco.setAlpha(0f);
                titleName.setAlpha(0);
                titleAttention.setAlpha(0);
                cardView.setAlpha(1);
            }
        }

        public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
    }

    /**
     * Both follow buttons share one handler. SpiderKit receives both views and the callback sets
     * the label on each to match the result.
     */
    @Override
    public void onClick(View v) {
        if (v == mainAttention || v == titleAttention) {
            SpiderKit.INSTANCE.attention(this, author_id, new IAttentionCall() {
                @Override
                public void onAttentionResult(boolean b) {
                    if (b) {
                        mainAttention.setText("已关注");
                        titleAttention.setText("已关注");
                    } else {
                        mainAttention.setText("+ 关注");
                        titleAttention.setText("+ 关注");
                    }
                }

                @Override
                public void onAttentionFail() {

                }
            }, mainAttention, titleAttention);

        }
    }

    @Override
    protected boolean getFitSystemWindow() {
        return false;
    }

    /**
     * Runs after onCreate and whenever the page returns, so a follow changed elsewhere shows here.
     * The buttons stay disabled during the request and are enabled only on a result; on failure
     * they stay disabled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //刷新一下关注状态
        if (UserInfo.isLogin(this)) {
            mainAttention.setEnabled(false);
            titleAttention.setEnabled(false);
            SpiderKit.INSTANCE.getAttentionStatus(this, author_id, new IAttentionCall() {
                @Override
                public void onAttentionResult(boolean b) {
                    mainAttention.setEnabled(true);
                    titleAttention.setEnabled(true);
                    if (b) {
                        mainAttention.setText("已关注");
                        titleAttention.setText("已关注");
                    } else {
                        mainAttention.setText("+ 关注");
                        titleAttention.setText("+ 关注");
                    }
                    // Selected state mirrors the follow state, so the drawables can style followed
                    // and unfollowed buttons differently.
                    mainAttention.setSelected(b);
                    titleAttention.setSelected(b);
                }

                @Override
                public void onAttentionFail() {

                }
            });
        }
    }

    /**
     * Accepts a list only when it is non-empty and its first item has type 1. Any other input is
     * ignored and the earlier list stays.
     */
    @Override
    public void setShareData(List<ArticleItem> listData) {
        if (listData != null && listData.size() != 0 && listData.get(0).getType() == 1) {
            shareData = listData;
        }
    }

    /**
     * Clears the popup map before the normal finish.
     */
    @Override
    public void finish() {
        popMenuMap.clear();
        super.finish();
    }

    /**
     * Transparent, so the header image shows behind the status bar.
     */
    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }
}
