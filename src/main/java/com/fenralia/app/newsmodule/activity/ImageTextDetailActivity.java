/*
 * Shows an image-and-text article inside an ImageTextDetailFragment and builds the title bar, pay,
 * share, font-size and read-aloud controls around it. The article and catalog come from a
 * deep-link URI's query parameters or from intent extras, and getNewsData places the fragment in
 * the detail container. The activity registers on EventBus in onCreate and unregisters in
 * onDestroy. While registered, posted events reload the fragment after login, toggle full screen,
 * apply the loaded article and its author, and reset comment input on touch. Pay state flows from
 * the fragment's amount callback into NormalPayUtil, and purchased content comes back through
 * onPaidContent or refreshNewPayResultContent into the fragment.
 */
package com.fenralia.app.newsmodule.activity;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.app.AppDoSomething;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.FontResizeView;
import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.imagetext.ImageTextDetailFragment;
import com.fenralia.app.newsmodule.pay.NormalPayUtil;
import com.fenralia.app.newsmodule.pay.PaidContentListener;
import com.fenralia.app.newsmodule.pay.PaidMetas;
import com.fenralia.app.newsmodule.pay.PayAmountListener;
import com.fenralia.app.newsmodule.pay.PayContentResultRefreshListener;
import com.fenralia.app.newsmodule.utils.DisplayCutoutManager;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.FontResizeDialog;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.user.model.UserInfo;
import com.fenralia.app.view.ReadPlayView;
import com.utils.read.ReadNewsObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passes itself to NormalPayUtil as the pay-result listener and to FontResizeDialog as the font
 * listener, so both callbacks below land on the current fragment.
 */
public class ImageTextDetailActivity extends StyleSetActivity implements PayContentResultRefreshListener, FontResizeView.OnFontChangeListener {

	public RelativeLayout readLayout;
	public ReadPlayView readPlayView;
	public ImageView readNews;
	public TextView spiderFollow;
	/**
	 * Both ids are read only from intent extras in the non-URI branch; after a deep link they stay
	 * null.
	 */
	String navigate_id;
	String article_id;
	/**
	 * Replaced on every getNewsData call; the pay callbacks and refreshNewPayResultContent use it
	 * without a null check, so they depend on getNewsData having run in onCreate.
	 */
	ImageTextDetailFragment imageTextDetailFragment;
	FragmentManager manager;
	FragmentTransaction transaction;
	NormalPayUtil normalPayUtil;
	TextView tvPayTips;
	ViewGroup paySeeMoreLayout;
	TextView playHowMuch;
	TextView tvVipPayHowMuch;
	View broccoli;
	/**
	 * Set to true only in success when the loaded article has a spider author; onShowTitle then
	 * toggles the author layout instead of the title.
	 */
	private boolean isSpider = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		broccoli=Utility.findViewById(mRootView,R.id.broccoli);
		loadingView=Utility.findViewById(mRootView,R.id.mLoadingView);
		// When the fragment's static HTML holder already has content, the loading view and the
		// broccoli placeholder are hidden at once.
		if(!TextUtils.isEmpty(ImageTextDetailFragment.listHtmlData)){
			loadingView.setVisibility(View.GONE);
			broccoli.setVisibility(View.GONE);
		}
		// Must be set before setNewsTitle and onShowTitle, which both branch on its base value.
		serverAppConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(this);

		mMoreText.setVisibility(View.GONE);
		mTitlebar_MoreContainer.setVisibility(View.GONE);

		readNews = (ImageView) findViewById(R.id.readNews);
		Drawable dra = ContextCompat.getDrawable(this, R.drawable.read_news_ico);
		// Color.parseColor throws IllegalArgumentException if the configured top color string
		// cannot be parsed.
		int colorBG = Color.parseColor(getContent_show_top_color());
		Drawable drawable = Utility.tintDrawable(colorBG, dra);

		readNews.setImageDrawable(drawable);

		readPlayView = (ReadPlayView) findViewById(R.id.readView);
		readPlayView.setVisibility(View.GONE);
		int progressColor = Color.parseColor(getContent_show_top_color());
		readPlayView.setPaintColor(progressColor);

		readLayout = (RelativeLayout) findViewById(R.id.readLayout);

		spiderAuthorLayout = findViewById(R.id.spiderAuthorLayout);
		spiderImage = (ImageView) findViewById(R.id.spiderImage);
		spiderAuthor = (TextView) findViewById(R.id.spiderAuthor);
		spiderFollow = (TextView) findViewById(R.id.spiderFollow);
		spiderAuthor.setTextColor(progressColor);


		// Matched by the guarded unregister in onDestroy.
		EventBus.getDefault().register(this);

		// For a deep link, a non-numeric articleid throws inside the try and is swallowed, so the
		// title is kept but the id stays unset; for example articleid=abc with title=T gives an
		// article titled T with no id.
		Uri uri = getIntent().getData();
		if (uri != null) {
			String id = uri.getQueryParameter("articleid");
			String title = uri.getQueryParameter("title");
			String cname = uri.getQueryParameter("cname");
			uri.getQueryParameter("tag");
			catalogItem = new CatalogItem();
			catalogItem.setCatname(cname);
			articleItem = new ArticleItem();
			try {
				articleItem.setTitle(title);
				if (!TextUtils.isEmpty(id)) {
					articleItem.setId(Long.valueOf(id));
				}
			} catch (Exception e) {
			}
		} else {
			article_id = getIntent().getStringExtra("article_id");
			navigate_id = getIntent().getStringExtra("navigate_id");
			catalogItem = getIntent().getParcelableExtra("catalog");
			articleItem = getIntent().getParcelableExtra("data");
		}

		// Applied in both branches: the catalog is never null after this, and its type and catid
		// are overwritten from the "category" extra and navigate_id, even when the catalog came
		// parceled with its own values.
		if (catalogItem == null) {
			catalogItem = new CatalogItem();
		}
		catalogItem.setCatalog_type(getIntent().getStringExtra("category"));
		catalogItem.setCatid(navigate_id);
		// Built field by field from extras only when no parcelable "data" was sent;
		// isAdvertisement and isBarrage default to 0.
		if (articleItem == null) {
			articleItem = new ArticleItem();
			// A missing article_id leaves the id unset; a non-numeric one still throws here.
			if (!TextUtils.isEmpty(article_id)) {
				articleItem.setId(Long.valueOf(article_id));
			}
			articleItem.setSummary(getIntent().getStringExtra("summary"));
			articleItem.setTitle(getIntent().getStringExtra("title"));
			articleItem.setUrl(getIntent().getStringExtra("url"));
			articleItem.setIsAdvertisement(getIntent().getIntExtra("isAdvertisement", 0));
			articleItem.setIsBarrage(getIntent().getIntExtra("isBarrage", 0));
			articleItem.setReferSourceID(getIntent().getStringExtra("ReferSourceID"));
			articleItem.setIsComment(getIntent().getStringExtra("isComment"));
		}
		SocialShareControl.initAppKey(AppDoSomething.doSomething.getApp());
		// initViewChildren must run before getNewsData, because it creates normalPayUtil and
		// tvPayTips, which the fragment's amount listener uses.
		initViewChildren();
		onPageStart();
		getNewsData();
		setNewsTitle();
		showPageTransition();
		DisplayCutoutManager displayCutoutManager = new DisplayCutoutManager(this);
		displayCutoutManager.set(1);   //刘海屏
		setCustomIcom();

		// Records the opened article id with the read-aloud singleton.
		ReadNewsObject.Companion.getInstance(this).setOpenArticleId(articleItem.getId());
	}

	private ImageView spiderImage;
	private TextView spiderAuthor;
	private View spiderAuthorLayout;

	/**
	 * Acts only when base is 2; a plain title is switched between VISIBLE and INVISIBLE, so it
	 * keeps its space in the bar.
	 */
	public void onShowTitle(boolean show) {
		if(serverAppConfigInfo.getBase()==2) {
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
	 * Base 0 uses the frame title, 1 the catalog name, 2 the article title with the title view
	 * hidden until onShowTitle reveals it, and 3 an empty title; any other base leaves the title
	 * as it is.
	 */
	protected void setNewsTitle() {
		switch (serverAppConfigInfo.getBase()) {
			case 0:
				setFrameTypeTitle();
				break;
			case 1:
				setTitle(catalogItem != null ? catalogItem.getCatname() : "");
				break;
			case 2:
				mTitlebar_name.setVisibility(View.INVISIBLE);
				setTitle(articleItem != null ? articleItem.getTitle() : "");
				break;
			case 3:
				setTitle("");
				break;
		}
	}

	@Override
	protected boolean needLoadTopSecondBgSkin() {
		return subClassgetNeedTopSecondBgSkin();
	}

	@Override
	protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle() {
		return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getImgtxtNewsBar();
	}

	@Override
	public int getStatusBarColor() {
		// The status bar turns transparent while the fragment reports full screen.
		if (imageTextDetailFragment != null) {
			if (imageTextDetailFragment.isFullScreen()) {
				return Color.TRANSPARENT;
			}
		}
		return super.getStatusBarColor();
	}

	@Override
	protected boolean openTitleBarSetting() {
		return true;
	}


	@Override
	public int getLayoutResID() {
		return R.layout.aappfactory_activity_normalnews_content;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}
	FontResizeDialog fontResizeDialog;
	/**
	 * Keeps the old fragment, builds a new one with the current article and catalog, then replaces
	 * and also removes the old one in one transaction. commitAllowingStateLoss lets the reload run
	 * from an event after state is saved, and any exception is dropped. The amount listener shows
	 * the article's pay tips when present and then either asks NormalPayUtil to judge the pay view
	 * or shows the paid view.
	 */
	protected void getNewsData() {
		ImageTextDetailFragment tmpDetailFragment = imageTextDetailFragment;
		imageTextDetailFragment = new ImageTextDetailFragment();
		imageTextDetailFragment.setAmountListener(new PayAmountListener() {
			@Override
			public void amount(boolean showPay, String amount, String price) {
				if (articleItem != null && !TextUtils.isEmpty(articleItem.getPay_tips())) {
					tvPayTips.setText(articleItem.getPay_tips());
				}
				if (showPay) {
					//显示支付
					normalPayUtil.judgeShowPayView(articleItem);
				} else {
					//　关闭支付页面
					normalPayUtil.showPaidView();
				}
			}
		});
		Bundle args = new Bundle();
		args.putParcelable("data", articleItem);
		args.putParcelable("catalog", catalogItem);
		imageTextDetailFragment.setArguments(args);
		try {
			manager = getSupportFragmentManager();

			transaction = manager.beginTransaction();
			transaction.replace(R.id.detailContentContainer, imageTextDetailFragment);
			if (tmpDetailFragment != null) {
				transaction.remove(tmpDetailFragment);
			}
			transaction.commitAllowingStateLoss();
		} catch (Exception e) {

		}
	}

	/**
	 * Ignored while full screen; a comment flag of "0" first hides the comment view, then
	 * hideInputComment sets it again from isShowComment.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public boolean onTouch(MotionEvent v) {
		if (isFullScreen) {
			return false;
		}
		if ("0".equals(articleItem.getIsComment())) {
			showCommentRelativeView(false);
		}
		hideInputComment();
		return false;
	}

	boolean isFullScreen = false;

	/**
	 * Entering full screen hides the title bar only when content_show is "1" and always hides the
	 * bottom bar; leaving it restores the bottom bar.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void ontoggleFullScreen(Boolean isFullScreen) {
		this.isFullScreen = isFullScreen;
		if (isFullScreen == true) {
			if ("1".equals(serverAppConfigInfo.getContent_show())) {
				mTitileBar.setVisibility(View.GONE);
				hideInputComment();
			}
			bottomBarLayout.setVisibility(View.GONE);
		} else {
			bottomBarLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds the fragment after a login event so the article loads for the logged-in user.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginEvent(LoginEvent loginEvent) {
		if (UserInfo.getUserInfo(this).isLogin()) {
			getNewsData();
		}
	}

	/**
	 * setNewsTitle runs before articleItem is swapped, so it reads the old article's title and is
	 * skipped when that article's fromComponent is 1. For a spider author, the avatar and name are
	 * shown and the follow button delegates to the current fragment.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void success(ArticleItemReciver data) {
		if (data.state && data.articleItem != null) {
			if (articleItem.getFromComponent() != 1) {
				setNewsTitle();
			}
			articleItem = data.articleItem;
			if (articleItem.getSpider() != null) {
				FunKt.load(spiderImage, articleItem.getSpider().getUserImage());

				spiderAuthor.setText(articleItem.getSpider().getUserName());
				spiderFollow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						imageTextDetailFragment.changeAttentionStatus();
					}
				});
				isSpider = true;

			}

		} else {
			// A false state or a missing article both show the network error view.
			fault(null);
		}
	}

	/**
	 * A null argument shows the "network" state and any other value shows "noContent".
	 */
	public void fault(Object obj) {
		if (obj == null) {
			showStateView("network", false);
		} else {
			showStateView("noContent", false);
		}
	}

	protected void initViewChildren() {
		initStateView();
		// Tapping the loading view retries by reloading the fragment, unless a load is already
		// showing.
		loadingView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!"loading".equals(currentState)) {
					showStateView("loading", false);
					getNewsData();
				}
			}
		});
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
		// Places the loading view below the title bar so the bar stays visible during loading.
		layoutParams.addRule(RelativeLayout.BELOW, R.id.mTitileBar);
		loadingView.setLayoutParams(layoutParams);
		mTitlebar_name = findViewById(R.id.mTitlebar_name);
		intPayViews();
	}

	@Override
	public void closeStateView() {
		super.closeStateView();
		broccoli.setVisibility(View.GONE);
	}

	@Override
	protected void toggleTitleBar(boolean isShow) {
		super.toggleTitleBar(isShow);

		// The text-size control follows the title bar's visibility; its dialog is created on the
		// first tap and then reused.
		if (isShow) {

			textSizeCtl.setVisibility(View.VISIBLE);
			textSizeCtl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (fontResizeDialog == null)
						fontResizeDialog = new FontResizeDialog(ImageTextDetailActivity.this, ImageTextDetailActivity.this);
					fontResizeDialog.show();
				}
			});
		} else {
			textSizeCtl.setVisibility(View.GONE);
		}
	}

	protected void hideInputComment() {
		// Shows the comment view when isShowComment allows it for the current article and hides it
		// otherwise.
		if (isShowComment(articleItem)) {
			showCommentRelativeView(true);
		} else {
			showCommentRelativeView(false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 12135 carrying buyVip=true means membership was bought, so the pay view is judged
		// again; every result is then forwarded to the share SDK.
		if (requestCode == 12135 && data != null) {
			if (data.getBooleanExtra("buyVip", false)) {
				//开通会员回调
				normalPayUtil.judgeShowPayView(articleItem);
			}
		}
		SocialShareControl.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		boolean backPressed = false;
		// The fragment and the open share panel can both consume the same press; the activity
		// finishes only when neither did.
		if (imageTextDetailFragment != null && imageTextDetailFragment.onBackPressed()) {
			backPressed = true;
		}

		if (shareWrap.isShowing()) {
			shareWrap.dismiss();
			backPressed = true;
		}
		if (backPressed) {
			return;
		}

		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the fragment's WebView, unregisters from EventBus, then removes the fragment with
		// state loss allowed and drops the transaction references.
		if (imageTextDetailFragment != null) {
			imageTextDetailFragment.clearWebView();
		}
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if (articleItem != null && imageTextDetailFragment != null) {
			try {
				manager = getSupportFragmentManager();
				transaction = manager.beginTransaction();
				transaction.remove(imageTextDetailFragment);
				transaction.commitAllowingStateLoss();
			} catch (Exception e) {

			}
		}
		manager=null;
		transaction=null;
	}

	protected void intoLogin(Context mContext) {
		// Shows the login prompt before opening the login flow.
		ToastUtil.show(mContext, R.string.please_login);
		LoginUtils.invokeLogin(mContext);
	}

	private void intPayViews() {
		tvPayTips = findViewById(R.id.tv_pay_tips);
		paySeeMoreLayout = findViewById(R.id.pay_see_more_layout);
		playHowMuch = findViewById(R.id.pay_how_much);
		tvVipPayHowMuch = findViewById(R.id.tv_vip_pay_how_much);
		// NormalPayUtil reads its views through these callbacks: a single pay layout in payView,
		// no paid views, and the price view picked by openView.
		normalPayUtil = new NormalPayUtil(this, catalogItem, new NormalPayUtil.Others() {
			@Override
			public TextView getVipPayView() {
				return tvVipPayHowMuch;
			}

			@Override
			public String operation() {
				return getString(R.string.pay_buy_article);
			}

			@Override
			public List<View> payView() {
				List<View> rst = new ArrayList<>();
				rst.add(paySeeMoreLayout);
				return rst;
			}

			@Override
			public TextView openView() {
				// Since isMember returns false, playHowMuch is the view returned.
				if (isMember()) {
					//是会员-开通
					return tvVipPayHowMuch;
				} else {
					//不是会员-支付
					return playHowMuch;
				}
			}

			@Override
			public List<View> paidView() {
				return null;
			}
		}, new PaidContentListener() {
			@Override
			public void onPaidContent(PaidMetas paidMetas) {
				// Pushes the purchased metadata and HTML into the fragment showing at that moment.
				imageTextDetailFragment.updateBuyContent(paidMetas);
				imageTextDetailFragment.showHTMLData(paidMetas.getContent());
			}
		},false, this);
	}

	private boolean isMember() {
		return false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (articleItem != null) {
			UserInfo loginUserInfo = UserInfo.getUserInfo(this);
			// Reports read entry with the article id as text, the domain taken from its URL, the
			// URL, the title and the content; onStop reports the matching exit.
			AcquisitionManager.getInstance().readEnter(loginUserInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (articleItem != null) {
			UserInfo loginUserInfo = UserInfo.getUserInfo(this);
			AcquisitionManager.getInstance().readExit(loginUserInfo, articleItem.getId() + "", DomainUtil.getDomain(articleItem.getUrl()), articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
		}
	}

	@Override
	public void refreshNewPayResultContent(PaidMetas paidMetas) {
		// Unlike onPaidContent, this also restarts read-aloud so it covers the newly unlocked
		// content.
		imageTextDetailFragment.updateBuyContent(paidMetas);
		imageTextDetailFragment.showHTMLData(paidMetas.getContent());
		imageTextDetailFragment.initReadNews();
	}
	/**
	 * Starts at -1 so the first level chosen is always applied; picking level 2 twice resizes only
	 * once.
	 */
	int lastLevel = -1;
	@Override
	public void onFontChange(int fontLevel) {
		if (fontLevel == lastLevel) return;
		lastLevel = fontLevel;
		if (imageTextDetailFragment != null) {
			// The font size for the chosen level comes from AppConfig.zoomSize and is passed to
			// the fragment together with the level.
			int oldsize = AppConfig.zoomSize.get(fontLevel);
			imageTextDetailFragment.resizeFont(fontLevel, oldsize);
		}
	}
}
