/*
 * Hosts an article detail screen that shows an ImageTextDetailFragment2 and wires up the title
 * bar, comments, payment, font size and reading analytics around it. onCreate builds an
 * ArticleItem and CatalogItem, either from a deep-link URI's query parameters or from intent
 * extras. It then adds the fragment and sets the title from the server config's base value. Later
 * changes arrive as EventBus events handled on the main thread: touches, full-screen toggles,
 * logins and article-load results. The activity registers for these in onCreate and unregisters in
 * onDestroy. Purchase results and font-level changes come back through the two listener interfaces
 * and are passed on to the current fragment.
 */
package com.fenralia.app.newsmodule.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvarex.collect.AcquisitionManager;
import com.quaroTo.ReportManager;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.FontResizeView;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.imagetext.DetailKitKt;
import com.fenralia.app.newsmodule.fragment.imagetext.ImageTextDetailFragment2;
import com.fenralia.app.newsmodule.pay.NormalPayUtil;
import com.fenralia.app.newsmodule.pay.PaidMetas;
import com.fenralia.app.newsmodule.pay.PayAmountListener;
import com.fenralia.app.newsmodule.pay.PayContentResultRefreshListener;
import com.fenralia.app.newsmodule.utils.AppfacBuyEnableUtils;
import com.fenralia.app.newsmodule.utils.DisplayCutoutManager;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.FontResizeDialog;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.view.ReadPlayView;
import com.utils.read.ReadNewsObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements PayContentResultRefreshListener so paid content can be pushed back into the fragment.
 * It also implements OnFontChangeListener because the FontResizeDialog built in toggleTitleBar is
 * given this activity as its listener.
 */
public class ImageTextDetailActivity2 extends StyleSetActivity implements PayContentResultRefreshListener, FontResizeView.OnFontChangeListener {

    /**
     * Replaced by a new instance on every getNewsData call, so anything holding an older reference
     * is pointing at a fragment that has already been removed.
     */
    public ImageTextDetailFragment2 imageTextDetailFragment;

    public TextView playHowMuch;

    /**
     * Not assigned in this class; the pay listener in getNewsData reads tvPayTips and
     * normalPayUtil right after passing this activity to DetailKitKt.initPayView.
     */
    public TextView tvPayTips;
    public NormalPayUtil normalPayUtil;


    public TextView tvVipPayHowMuch;
    public ReadPlayView readPlayView;

    public ImageView readNews;
    public ViewGroup paySeeMoreLayout;

    /**
     * Set only on the intent-extras path; on the deep-link path both stay null, so setCatid
     * receives null there.
     */
    String navigate_id;
    String article_id;
    
    /**
     * Stays null unless initViewStub inflated the skeleton; closeStateView checks for null before
     * fading it.
     */
    View broccoliView;

    /**
     * Set to true in success when the loaded article has spider data, and never set back to false
     * here. While true, onShowTitle toggles the author layout instead of the title text.
     */
    private boolean isSpider = false;
    private View spiderAuthorLayout;
    private ImageView spiderImage;
    private TextView spiderAuthor;
    public TextView spiderFollow;

    /**
     * Inflates the placeholder skeleton only when the fragment's static listHtmlData is empty,
     * that is, when there is no HTML to show right away.
     */
    private void initViewStub() {
            if (TextUtils.isEmpty(ImageTextDetailFragment2.listHtmlData)) {
                ((ViewStub) findViewById(R.id.vsBroccoli)).inflate();
                broccoliView = Utility.findViewById(mRootView, R.id.broccoli);
            }
    }

    /**
     * Both the icon tint and the paint colour come from getContent_show_top_color;
     * Color.parseColor throws IllegalArgumentException if that string cannot be parsed.
     */
    public void initReadView() {
        ((ViewStub) findViewById(R.id.vsReadLayout)).inflate();
        readNews = findViewById(R.id.readNews);
        Drawable drawable = Utility.tintDrawable(Color.parseColor(getContent_show_top_color()), ContextCompat.getDrawable(this, R.drawable.read_news_ico));
        readNews.setImageDrawable(drawable);

        readPlayView = findViewById(R.id.readView);
        readPlayView.setVisibility(View.GONE);
        readPlayView.setPaintColor(Color.parseColor(getContent_show_top_color()));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        initViewStub();

        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView);

        mMoreText.setVisibility(View.GONE);
        mTitlebar_MoreContainer.setVisibility(View.GONE);

        spiderAuthorLayout = findViewById(R.id.spiderAuthorLayout);
        spiderImage = findViewById(R.id.spiderImage);
        spiderAuthor = findViewById(R.id.spiderAuthor);
        spiderFollow = findViewById(R.id.spiderFollow);
        spiderAuthor.setTextColor(Color.parseColor(getContent_show_top_color()));
        // Registers before getNewsData starts loading, so result events posted from then on reach
        // success and the other subscribers.
        EventBus.getDefault().register(this);

        // Deep-link path. For example, ?articleid=42&title=Foo&cname=Bar gives an article with id
        // 42 and title Foo in a catalog named Bar.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String articleid = uri.getQueryParameter("articleid");
            String title = uri.getQueryParameter("title");
            String cname = uri.getQueryParameter("cname");
            uri.getQueryParameter("tag");

            catalogItem = new CatalogItem();
            catalogItem.setCatname(cname);

            articleItem = new ArticleItem();
            // The title is set before the id is parsed, so a non-numeric articleid throws
            // NumberFormatException, which is caught here; the article keeps its title and has no
            // id.
            try {
                articleItem.setTitle(title);
                if (!TextUtils.isEmpty(articleid)) {
                    articleItem.setId(Long.valueOf(articleid));
                }
            } catch (Exception e) {

            }
        } else {
            article_id = getIntent().getStringExtra("article_id");
            navigate_id = getIntent().getStringExtra("navigate_id");
            catalogItem = getIntent().getParcelableExtra("catalog");
            articleItem = getIntent().getParcelableExtra("data");
        }

        // Guarantees a non-null catalog. The category and catid are then written over whatever the
        // parceled catalog held.
        if (catalogItem == null) {
            catalogItem = new CatalogItem();
        }
        catalogItem.setCatalog_type(getIntent().getStringExtra("category"));
        catalogItem.setCatid(navigate_id);
        // Falls back to loose extras only when no "data" parcel was passed. Long.valueOf is not
        // wrapped here, so a non-numeric article_id extra throws out of onCreate.
        if (articleItem == null) {
            articleItem = new ArticleItem();
            if (!TextUtils.isEmpty(article_id)) {
                articleItem.setId(Long.valueOf(article_id));
            }
            articleItem.setSummary(getIntent().getStringExtra("summary"));
            articleItem.setTitle(getIntent().getStringExtra("title"));
            articleItem.setUrl(getIntent().getStringExtra("url"));
            // Missing int extras default to 0.
            articleItem.setIsAdvertisement(getIntent().getIntExtra("isAdvertisement", 0));
            articleItem.setIsBarrage(getIntent().getIntExtra("isBarrage", 0));
            articleItem.setReferSourceID(getIntent().getStringExtra("ReferSourceID"));
            articleItem.setIsComment(getIntent().getStringExtra("isComment"));
        }

        // initViewChildren must run before setNewsTitle because it assigns mTitlebar_name, which
        // base 2 hides. It also sets up the retry handler before the first load.
        initViewChildren();
        onPageStart();
        getNewsData();

        setNewsTitle();
        showPageTransition();
        DisplayCutoutManager displayCutoutManager = new DisplayCutoutManager(this);
        displayCutoutManager.set(1);
        setCustomIcom();

        ReadNewsObject.Companion.getInstance(this).setOpenArticleId(articleItem.getId());

        // The article id and title are passed twice, and the author is passed twice, matching the
        // parameter slots of view_news.
        ReportManager.getInstance().view_news("" + articleItem.getId(), articleItem.getTitle()
                , "" + articleItem.getId(), articleItem.getTitle()
                , articleItem.getReferName(), articleItem.getAuthor(), articleItem.getAuthor());
    }

    /**
     * Acts only when the config base is 2; for any other base the call changes nothing. The title
     * text uses INVISIBLE rather than GONE, so it keeps its space in the bar while hidden.
     */
    public void onShowTitle(boolean show) {
        if (serverAppConfigInfo.getBase() == 2) {
            if (isSpider) {
                if (show) {
                    spiderAuthorLayout.setVisibility(View.VISIBLE);
                } else {
                    spiderAuthorLayout.setVisibility(View.GONE);
                }
            } else {
                if (show) {
                    mTitlebar_name.setVisibility(View.VISIBLE);
                } else {
                    mTitlebar_name.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Picks the title source from base: 0 uses the frame-type title, 1 the catalog name, 2 the
     * article title (hidden until onShowTitle(true)), and 3 an empty title. Any other value leaves
     * the title unchanged.
     */
    protected void setNewsTitle() {

        int base = serverAppConfigInfo.getBase();
        if (base == 0) {
            setFrameTypeTitle();
        } else if (base == 1) {
        	setTitle(catalogItem != null ? catalogItem.getCatname() : "");
        } else if (base == 2) {
        	mTitlebar_name.setVisibility(View.INVISIBLE);
        	setTitle(articleItem != null ? articleItem.getTitle() : "");
        } else if (base == 3) {
        	setTitle("");
        }

    }

	@Override
    protected boolean needLoadTopSecondBgSkin() {
	    return super.subClassgetNeedTopSecondBgSkin();
    }

	@Override 
	protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
		return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getImgtxtNewsBar();
	}

    /**
     * Updated only by ontoggleFullScreen and read by onTouch. getStatusBarColor asks the fragment
     * instead of using this field.
     */
    boolean isFullScreen = false;

    @Override
    public int getStatusBarColor() {
    	// Returns a transparent status bar while the fragment reports full screen, so its content
    	// can draw underneath.
    	if (imageTextDetailFragment != null && imageTextDetailFragment.isFullScreen()) {
    		return Color.TRANSPARENT;
    	} else {
    		return super.getStatusBarColor();
    	}
    }

	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_activity_normalnews_content2;
	}

	FragmentManager manager;
    FragmentTransaction transaction;
    /**
     * Called from onCreate, from the loading-view retry and after a login. Each call builds a
     * fresh fragment from the current articleItem and catalogItem and swaps it into
     * detailContentContainer.
     */
    protected void getNewsData() {
        ImageTextDetailFragment2 fragment = imageTextDetailFragment;
        imageTextDetailFragment = new ImageTextDetailFragment2();

        // When pay is true, the pay views are set up and NormalPayUtil decides whether to show the
        // pay wall; when it is false, only the buy-enable state is refreshed.
        imageTextDetailFragment.setAmountListener(new PayAmountListener() {
            @Override
            public void amount(boolean pay, String amount, String type) {

                if (pay) {
                    DetailKitKt.initPayView(ImageTextDetailActivity2.this);
                    // Keeps the layout's default tip text when the article has no pay tips.
                    if (articleItem != null && !TextUtils.isEmpty(articleItem.getPay_tips())) {
                        tvPayTips.setText(articleItem.getPay_tips());
                    }
                    normalPayUtil.judgeShowPayView(articleItem);

                } else {
                    AppfacBuyEnableUtils.refresh(ImageTextDetailActivity2.this, true);
                }

            }
        });
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", articleItem);
        bundle.putParcelable("catalog", catalogItem);
        imageTextDetailFragment.setArguments(bundle);
        
        try {
            manager = getSupportFragmentManager();
            transaction = manager.beginTransaction();
            transaction.replace(R.id.detailContentContainer, imageTextDetailFragment);
            // The previous instance is removed in the same transaction, so after the commit only
            // the new fragment is attached.
            if (fragment != null) {
                transaction.remove(fragment);
            }
            // commitAllowingStateLoss lets this run even after the activity's state has been
            // saved, such as when a login event arrives in the background. Any exception is
            // swallowed.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public boolean onTouch(MotionEvent event) {
        if (isFullScreen) {
            return false;
        }

        if("0".equals(articleItem.getIsComment())) {
            showCommentRelativeView(false);
        }

        hideInputComment();
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
	public void ontoggleFullScreen(Boolean isFullScreen) {
		this.isFullScreen = isFullScreen;
		if (isFullScreen) {
			if ("1".equals(serverAppConfigInfo.getContent_show())) {
				mTitileBar.setVisibility(View.GONE);
				hideInputComment();
			}
			
			bottomBarLayout.setVisibility(View.GONE);
			
		} else {
			bottomBarLayout.setVisibility(View.VISIBLE);
		}
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        if (UserInfo.getUserInfo(this).isLogin()) {
            getNewsData();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void success(ArticleItemReciver articleItemReciver) {
        if (articleItemReciver.state && articleItemReciver.articleItem != null) {
            if (articleItem.getFromComponent() != 1) {
                setNewsTitle();
            }
            articleItem = articleItemReciver.articleItem;

            if (articleItem.getSpider() != null) {
                // The follow button passes the click to the fragment's changeAttentionStatus.
                FunKt.load(spiderImage, articleItem.getSpider().getUserImage());
                spiderAuthor.setText(articleItem.getSpider().getUserName());
                spiderFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        imageTextDetailFragment.changeAttentionStatus();
                    }
                });
                isSpider = true;
            }
        } else {
            fault(null);
        }
    }

    /**
     * A null argument means a network failure; any non-null object shows the no-content state
     * instead.
     */
    public void fault(Object object) {
        if (object == null) {
            showStateView("network", false);
        } else {
            showStateView("noContent", false);
        }
    }

    protected void initViewChildren() {
        initStateView();
        // Retries only when the current state is not "loading", so repeated taps do not rebuild
        // the fragment several times.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"loading".equals(currentState)) {
                    showStateView("loading", false);
                    getNewsData();
                }
            }
        });
        mTitlebar_name = findViewById(R.id.mTitlebar_name);
    }

    @Override
    public void closeStateView() {
        super.closeStateView();
        if (broccoliView != null) {
            // fade out the placeholder skeleton, then hide it
            broccoliView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(broccoliView, "alpha", 0f);
                    animator.setStartDelay(300);
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Set to GONE once it is fully transparent, so the skeleton stops
                            // taking part in layout and touch handling.
                            broccoliView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    animator.start();
                }
            }, 200);
        }
    }

    @Override
    protected void toggleTitleBar(boolean show) {
        super.toggleTitleBar(show);
        // The font dialog is created on the first tap and reused afterwards. Every tap, including
        // later ones, sends a show_big_text_news report.
        if (show) {
            textSizeCtl.setVisibility(View.VISIBLE);
            textSizeCtl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fontResizeDialog == null) {
                        fontResizeDialog = new FontResizeDialog(ImageTextDetailActivity2.this, ImageTextDetailActivity2.this);
                    }

                    fontResizeDialog.show();

                    ReportManager.getInstance().show_big_text_news("" + articleItem.getId(),articleItem.getTitle(),
                            articleItem.getReferName(),articleItem.getAuthor(),articleItem.getAuthor());
                }
            });
        } else {
            textSizeCtl.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean openTitleBarSetting() {
        return true;
    }

    /**
     * Passes the result of isShowComment straight to showCommentRelativeView.
     */
    protected void hideInputComment() {
        if (isShowComment(articleItem)){
            showCommentRelativeView(true);
        }else {
            showCommentRelativeView(false);
        }
    }

    // instance state is deliberately not saved
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 12135 with a result intent is checked; when buyVip is true, the pay
        // view check is run again for the current article.
        if (requestCode == 12135 && data != null) {
            boolean buyVip = data.getBooleanExtra("buyVip", false);

            if (buyVip) {
                if (normalPayUtil != null) {
                    normalPayUtil.judgeShowPayView(articleItem);
                }
            }
        }

        // Every result, whatever its request code, is forwarded to the share handler and then
        // reported as a share.
        SocialShareControl.onActivityResult(requestCode, resultCode, data);

        ReportManager.getInstance().news_share_content(""+articleItem.getId(), articleItem.getTitle()
                , ShareGridDataUtil.WeiXinFriend, "true"
                , articleItem.getReferName(), articleItem.getAuthor(), articleItem.getAuthor());
    }

    @Override
    public void onBackPressed() {
        boolean goBack = false;
        if (imageTextDetailFragment != null) {
            if (imageTextDetailFragment.onBackPressed()) {
                goBack = true;
            }
        }
        if (shareWrap.isShowing()) {
            shareWrap.dismiss();
            goBack = true;
        }
        if (goBack) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The web view is cleared and the bus unregistered before the fragment is removed. Errors
        // from the removal are swallowed, and the manager and transaction references are dropped
        // afterwards.
        super.onDestroy();
        if (imageTextDetailFragment != null){
            imageTextDetailFragment.clearWebView();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (articleItem != null) {
            if (imageTextDetailFragment != null) {
                try {
                    manager = getSupportFragmentManager();
                    transaction = manager.beginTransaction();
                    transaction.remove(imageTextDetailFragment);
                    transaction.commitAllowingStateLoss();
                } catch (Exception e) {
                }
            }
        }

        manager = null;
        transaction = null;
    }

    /**
     * Shows the please-login toast and then starts the login flow.
     */
    protected void intoLogin(Context context) {
        ToastUtil.show(context, R.string.please_login);
        LoginUtils.invokeLogin(context);
    }


    public boolean isMember() {
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readEnter(userInfo, "" + articleItem.getId()
                    , DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (articleItem != null) {
            UserInfo userInfo = UserInfo.getUserInfo(this);
            AcquisitionManager.getInstance().readExit(userInfo, "" + articleItem.getId()
                    , DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
        }
    }

    @Override
    public void refreshNewPayResultContent(PaidMetas paidMetas) {
        imageTextDetailFragment.updateBuyContent(paidMetas);
        imageTextDetailFragment.showHTMLData(paidMetas.getContent());
        imageTextDetailFragment.initReadNews();
    }


    FontResizeDialog fontResizeDialog;
    /**
     * Starts at -1 so the first level reported always gets through.
     */
    int lastLevel = -1;

    @Override
    public void onFontChange(int i) {
        if (i == lastLevel) return;
        lastLevel = i;
        if (imageTextDetailFragment != null) {
            int c = AppConfig.zoomSize.get(i);
            imageTextDetailFragment.resizeFont(i, c);

        }
    }

    @Override
    public void onComment(String by, String fromCommentId, String toCommentId) {
        super.onComment(by, fromCommentId, toCommentId);
        ReportManager.getInstance().news_submit_comment(""+articleItem.getId(),articleItem.getTitle(),by);
    }
}
