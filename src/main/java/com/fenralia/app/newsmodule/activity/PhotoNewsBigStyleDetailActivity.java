/*
 * Shows a photo-gallery article as a swipeable pager of captioned images. onCreate reads the
 * catalog and article from the intent, using empty objects when either is absent, and passes
 * itself to NewsDetailInvoker, whose results arrive in success or fault. success swaps in the
 * server's article, refreshes title, comment and bottom-bar state, records reads and points, then
 * parses the article's image JSON into photos for the pager. fault resets the pager and shows an
 * error state. Tapping a page opens PhotoNewsImageItemViewActivity with that photo's original
 * source, and onStart and onStop report read enter and exit for the current article.
 */
package com.fenralia.app.newsmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvarex.collect.AcquisitionManager;
import com.fenralia.app.appfactory.cache.UserRecommend;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleItemReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.news.GroupPhotoDataReciver;
import com.fenralia.app.model.news.ReadDataReciver;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.Addintegral;
import com.fenralia.app.newsmodule.utils.DomainUtil;
import com.fenralia.app.newsmodule.utils.LoginUtils;
import com.fenralia.app.newsmodule.utils.NewsDetailInvoker;
import com.fenralia.app.newsmodule.utils.ReadStatusInvoker;
import com.fenralia.app.newsmodule.utils.ToastUtil;
import com.fenralia.app.newsmodule.view.BigImageFlingTouchTips;
import com.fenralia.app.reslib.analysis.AnalysisUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoNewsBigStyleDetailActivity extends StyleSetActivity implements DataInvokeCallBack<ArticleItemReciver> {
	
	private ArrayList<String> mPhotoUrls = new ArrayList<String>();
	private ViewPager mViewPager;
	NewsDetailInvoker sewsDetailInvoker;

	ReadStatusInvoker readStatusInvoker;

	/**
	 * Rebuilt on every setImages call. The pager adapter reads it by position, and onDestroy
	 * clears it.
	 */
	protected List<GroupPhotoDataReciver .PhotoItem > photos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		catalogItem = getIntent().getParcelableExtra("catalog");
		articleItem = getIntent().getParcelableExtra ("data");
		// Empty fallbacks keep later getId, getCatid and getTitle calls from hitting null.
		if (articleItem == null) {
			articleItem = new ArticleItem();
		}

		if (catalogItem == null) {
			catalogItem = new CatalogItem();
		}

		// Must exist before loadImageNewsDetail runs below.
		sewsDetailInvoker = new NewsDetailInvoker(this );
		// Must run before showStateView, whose override calls loadingView.bringToFront on the view
		// found here.
		initView();
		mTitlebar_MoreContainer.setVisibility(View.VISIBLE);
		
		loadImageNewsDetail();
		decideTitileBarStyle();
		setNewsTitle();
		// The loading state stays up until setImages calls closeStateView, which happens on both
		// success and fault.
		showStateView("loading", false);
		onPageStart();
		showPageTransition();

		if (BigImageFlingTouchTips.isFirstOpen (this)) {
			BigImageFlingTouchTips tips = new BigImageFlingTouchTips(this);
			tips.show();
		}


	}

	public void readStatus() {
		// On success, analytics receive the server's virtualIncrement. On failure they fall back
		// to a count of 1.
		readStatusInvoker = new ReadStatusInvoker(new DataInvokeCallBack<ReadDataReciver>() {
			@Override
			public void success(ReadDataReciver data) {
				AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, data.virtualIncrement);
			}

			@Override
			public void fault(Object data) {
				AnalysisUtils.readsAnalysis(getApplicationContext(), articleItem, 1L);
			}

		});

		readStatusInvoker.readStatistics("" + articleItem.getId(), 1);

	}
	
	/**
	 * The title source depends on the server config value base: 0 gives the frame-type title, 1
	 * the catalog name, 2 the article title and 3 an empty string. Any other value leaves the
	 * title unchanged.
	 */
	protected void setNewsTitle() {
		int base = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getBase();
		if (base == 0) {
			setFrameTypeTitle();
		} else if (base == 1) {
			String serverTitle = catalogItem != null ? catalogItem.getCatname() : "";
			setTitle(serverTitle);
		} else if (base == 2) {
			String serverTitle = articleItem != null ? articleItem.getTitle() : "";
			setTitle(serverTitle);
		} else if (base == 3) {

			String serverTitle = "";

			setTitle(serverTitle);
		}
	}
	
	@Override
	protected AppFactoryGlobalConfig.ServerAppConfigInfo.NavigateBarStyle getNewsDetailNavigateBarStyle () {
		return AppFactoryGlobalConfig.getAppServerConfigInfo(this).getPhotoNewsBar();
	}

	protected void initView() {
		// The loading view is looked up under mRootView, while the pager is found on the activity
		// itself.
		loadingView = Utility.findViewById(mRootView, R.id.mLoadingView);
		mViewPager = (ViewPager) findViewById(R.id.imagePager);
	}

	@Override
	public void showStateView(String state, boolean overLoaded) {
		super.showStateView(state, overLoaded);
		// Keeps the state view drawn above the pager, which is in the same layout.
		loadingView.bringToFront();
	}
	
	protected void decideTitileBarStyle() {
		AppFactoryGlobalConfig.getAppServerConfigInfo(this).getMainColor();
		if(isShowComment(articleItem)) {
			showCommentRelativeView(true);
		} else {
			showCommentRelativeView(false);
		}
	}


	/**
	 * Requests the full article by id. For example, an id of 42 becomes "42". Note that the user
	 * id and catid trade places between the logged-in call and the anonymous call.
	 */
	public void loadImageNewsDetail() {
		String catid = catalogItem.getCatid();
		UserInfo userInfo = UserInfo.getUserInfo(getBaseContext());
		if (userInfo.isLogin()) {
			sewsDetailInvoker.getArticleByIdWithUid(String.valueOf("" + articleItem.getId ()), catid, userInfo.getUserid());
		} else {
			sewsDetailInvoker.getArticleById(String.valueOf("" + articleItem.getId ()), userInfo.getUserid(), catid);
		}
	}
	
	/**
	 * Each JSON object yields src (used as both image and thumb), info as the note, name, and
	 * original_src, which defaults to src. An empty array adds one blank placeholder so the pager
	 * still shows one page. If parsing throws, whatever was collected so far is kept, possibly
	 * nothing, and the adapter is still set after the catch.
	 */
	protected void setImages(ArticleItem item) {
		closeStateView();
		try {
			 photos = new ArrayList<>();
			JSONArray images = new JSONArray(item.getImage());
			if (images.length() == 0){
				mPhotoUrls.add("");
				GroupPhotoDataReciver.PhotoItem photoItem = new GroupPhotoDataReciver.PhotoItem();
				photoItem.setImage("");
				photoItem.setThumb("");
				photoItem.setNote("");
				photos.add(photoItem);
			}

			for (int i = 0; i < images.length(); i++) {
				GroupPhotoDataReciver.PhotoItem photoItem = new GroupPhotoDataReciver.PhotoItem();
				JSONObject jsonObject =images.optJSONObject (i);
				String url = jsonObject.optString("src", "");
				String note = jsonObject.optString("info", "");
				String name = jsonObject.optString("name", "");
				photoItem.setImage(url);
				photoItem.setThumb(url);
				photoItem.setNote(note);
				photoItem.setName (name);
				photoItem.setOriginal_src (jsonObject.optString("original_src", url));
				photos.add(photoItem);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		mViewPager.setAdapter(new SamplePagerAdapter());
	}

	protected boolean isDisposed;

	/**
	 * Both invokers are torn down before their references are dropped. The catalog and article are
	 * nulled only after super.onDestroy, which is why onStart and onStop guard against a null
	 * articleItem.
	 */
	@Override
	protected void onDestroy() {

		isDisposed = true;

		if (sewsDetailInvoker != null) {
			sewsDetailInvoker.destory();
		}

		if (readStatusInvoker != null) {
			readStatusInvoker.destory();
		}

		readStatusInvoker = null;
		if (photos != null) {
			photos.clear();
		}
		sewsDetailInvoker = null;
		super.onDestroy();
		catalogItem = null;
		articleItem = null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the activity result to the sharing SDK so share callbacks complete.
		SocialShareControl.onActivityResult(requestCode, resultCode, data);
	}



	@Override
	public int getLayoutResID() {
		return R.layout.activity_photonews_bigstyle;
	}
	
	protected void intoLogin(Context context){
		ToastUtil.show(	context, R.string.please_login);
		LoginUtils.invokeLogin(context);

	}
	
	private class SamplePagerAdapter extends PagerAdapter {

		private int urlsSize = 0;

		public SamplePagerAdapter() {
			// The count is taken once from photos. setImages creates a new adapter each time it
			// rebuilds photos, so the count stays in step.
			urlsSize = photos.size ();
		}

		@Override
		public int getCount() {
			return urlsSize;
		}

		@Override
		public View instantiateItem(final ViewGroup container, final int position) {

			if (position >= urlsSize) return null;

			View layout = getLayoutInflater().inflate(R.layout.photonews_touchitem, null);

			ImageView image = layout.findViewById(R.id.image);

			container.addView(layout, 0);

			// The default placeholder shows until the thumbnail load replaces it.
			image.setImageDrawable (AppFactoryGlobalConfig.getDefaultImageLoadDrawable ());
			FunKt.load(image, photos.get(position).getThumb());

			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens the full-screen viewer with this page's original_src, which setImages
					// fills from src when the JSON omits original_src.
					PhotoNewsImageItemViewActivity.startActivity(PhotoNewsBigStyleDetailActivity.this, articleItem, catalogItem,  photos.get(position).getOriginal_src ());
				}
			});

			TextView title = layout.findViewById(R.id.imageTitle);
			TextView des = layout.findViewById(R.id.imageDes);
			title.setText(photos.get(position).getName ());
			title.getPaint().setFakeBoldText(true);
			des.setText(photos.get(position).getNote());

			TextView imgPosition = (TextView) layout.findViewById(R.id.imgPosition);
			// Integer addition happens before string concatenation, so position 0 of 5 shows
			// "1/5".
			imgPosition.setText(position + 1 + "/" + getCount());
			imgPosition.bringToFront();

			return layout;
		}

		@Override
		public void destroyItem(final ViewGroup container, final int position, final Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(final View view, final Object object) {
			return view == object;
		}

	}
	
	//请求成功
    @Override
    public void success(final ArticleItemReciver result) {
        // A response with state false or no article is handled as fault(null), which shows the
        // "noContent" state.
        if (result.state && result.articleItem != null) {

        	// Runs before articleItem is replaced, so a base-2 title here still comes from the
        	// intent's article. It is skipped when that article's fromComponent is 1.
        	if (articleItem.getFromComponent() != 1) {
				setNewsTitle();
			}

        	articleItem = result.articleItem;

            refreshBottomStyle(result.articleItem, 1);
            
            UserRecommend.addItemKeyWord(articleItem, this);
            
            int cancleSupport = AppFactoryGlobalConfig.getAppServerConfigInfo(this).cancelSupport;
        	// A server cancelSupport of 0 forces the article's support flag to 0.
        	if(cancleSupport== 0) {
        		articleItem.setIsSupport(0);
        	}

        	// Placed after the swap so the read statistics use the server article's id.
        	readStatus();
            
            decideTitileBarStyle();

            Addintegral.addintegral(this, 2, "1".equals(articleItem.getMovie().getIsStudyContent()) ? "1" : "0");

			// Runs last; closeStateView inside it removes the loading state.
			setImages(result.articleItem);

        } else {
            fault(null);
        }
	}


	//请求失败
	@Override
	public void fault(final Object result) {
		// The state view must be shown after setImages, because setImages closes it. A null result
		// means no content, and anything else means a network failure.
		setImages(new ArticleItem());
		if (result == null) {
			showStateView("noContent", false);
		}else {
			showStateView("network", false);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(articleItem != null) {
			UserInfo userInfo = UserInfo.getUserInfo(PhotoNewsBigStyleDetailActivity.this);
			// Reports reading start with the article id, its URL's domain, URL, title and content.
			// onStop reports the matching exit.
			AcquisitionManager.getInstance().readEnter(userInfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()),
					articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		if(articleItem != null) {
			UserInfo userInfo = UserInfo.getUserInfo(PhotoNewsBigStyleDetailActivity.this);
			AcquisitionManager.getInstance().readExit(userInfo, "" + articleItem.getId(), DomainUtil.getDomain(articleItem.getUrl()),
					articleItem.getUrl(), articleItem.getTitle(), articleItem.getContent());
		}
	}

	@Override
    protected boolean openTitleBarSetting() {
	    return true;
    }


}
