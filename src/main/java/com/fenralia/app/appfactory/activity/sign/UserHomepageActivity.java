/*
 * Shows the logged-in user's homepage: a header background, nickname, intro, avatar, an embedded
 * comment-list fragment, and a share popup that sends a screenshot of the page. onCreate registers
 * with EventBus, builds the views and starts a user-info refresh. onResume then fills the profile
 * views from the stored UserInfo every time the page comes back to the front. An
 * OnClosePersonalPage event finishes the page, and onDestroy unregisters from EventBus. The more
 * menu captures the page into shareBitmap, and a share-grid tap maps the item's label to a
 * SHARE_MEDIA target that receives that bitmap.
 */
package com.fenralia.app.appfactory.activity.sign;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torvarex.project.shanshipin.bean.OnClosePersonalPage;
import com.jaeger.library.StatusBarUtil;
import com.fenralia.app.appfactory.R;
import com.fenralia.app.appfactory.fragment.collection.UserCommentListFragment;
import com.fenralia.app.appfactory.utils.UserInfoUtils;
import com.fenralia.app.assembly.interfaces.LoadNetworkBack;
import com.fenralia.app.assembly.util.FunKt;
import com.fenralia.app.assembly.views.CircularImageView;
import com.fenralia.app.model.H5LinkReciver;
import com.fenralia.app.model.activity.BaseBackActivity;
import com.fenralia.app.newsmodule.utils.SBShareUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.OtherFunctionBean;
import com.fenralia.app.reslib.util.DataInvokeUtil;
import com.fenralia.app.share.SocialShareControl;
import com.fenralia.app.share.utils.ShareGridDataUtil;
import com.fenralia.app.share.view.SharePopGridWindow;
import com.fenralia.app.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserHomepageActivity extends BaseBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView tvNickName;
	private TextView infoIntroduce;
	private ImageView imageTitleBg;
	private ImageView imageUserIcon;
	private View imageEditUserInfo;
	private TextView tvMyCommentOrAttention;
	private UserCommentListFragment userCommentListFragment;
	/**
	 * Intent extra key for the header image URL read in initView.
	 */
	public static final String TITLE_IMAGE_URL = "title_image_url";

	@Override protected boolean getFitSystemWindow() {
		return false;
	}

	@Override public int getStatusBarColor() {
		return 0;
	}

	@Override protected boolean whenOfflineFinishPage() {
		return true;
	}

	@Override public int getLayoutResID() {
		return R.layout.activity_user_homepage_x;
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy so the bus holds no reference after the page is
		// destroyed.
		EventBus.getDefault().register(this);
		StatusBarUtil.setLightMode(this);
		initView();
		UserInfoUtils.INSTANCE.refreshUserInfo(getApplicationContext());
	}

	@Override protected void onRestart() {
		super.onRestart();
	}

	@Override protected void onResume() {
		super.onResume();
		// Reloading on each resume means changes made in NewUserProfileActivity, which onClick
		// opens, appear when the user returns.
		initData();
	}

	private void initData() {
		UserInfo userInfo = UserInfo.getUserInfo(UserHomepageActivity.this);
		// When not logged in, the views keep their layout defaults and only a log line is written.
		if (userInfo.isLogin()) {
			tvNickName.setText(userInfo.getNickname());
			infoIntroduce.setText(userInfo.getIntro());
			FunKt.loadRound(imageUserIcon, userInfo.getAvatar(), ContextCompat.getDrawable(this, R.drawable.new_user_logo_login), null);
		} else {
			Log.e(TAG, "userInfo.isLogin() is false why go to here");
		}
	}


	/**
	 * 设置标题,注册按钮功能
	 */
	private void initView() {
		View titleLayout = findViewById(R.id.titleLayout);
		int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
		// Pushes the title bar down by the status bar height so it is not drawn beneath the status
		// bar.
		layoutParams.topMargin = statusBarHeight;
		titleLayout.setLayoutParams(layoutParams);
		imageTitleBg = findViewById(R.id.bgImage);
		// A diagonal two-colour gradient, from top-left to bottom-right, that is passed as the
		// drawable argument of every header image load below.
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setOrientation(GradientDrawable.Orientation.TL_BR);
		gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
		gradientDrawable.setColors(new int[]{0xffeb5149, 0xffe9ab7c});
		String imageUrl;
		try {
			imageUrl = getIntent().getStringExtra(TITLE_IMAGE_URL);
		} catch (Exception e) {
			e.printStackTrace();
			imageUrl = "";
		}
		// With a URL, the member image from the server link list is preferred. On Failure or
		// otherData, the URL from the extra is used instead.
		if (!TextUtils.isEmpty(imageUrl)) {
			// An effectively final copy, so the anonymous callback below can capture it.
			String finalImageUrl = imageUrl;
			DataInvokeUtil.getH5LinkList(new LoadNetworkBack<H5LinkReciver>() {
				@Override
				public void Success(H5LinkReciver resultBean) {
					FunKt.load(imageTitleBg,resultBean.getMember_img(),gradientDrawable);
				}

				@Override
				public void Failure(Object errorMessage) {
					FunKt.load(imageTitleBg,finalImageUrl,gradientDrawable);
				}

				@Override
				public void otherData(String otherData) {
					FunKt.load(imageTitleBg,finalImageUrl,gradientDrawable);
				}
			}, new H5LinkReciver());
		} else {
			FunKt.loadRound(imageTitleBg, imageUrl, gradientDrawable, null);
		}
		OtherFunctionBean otherFunction = AppFactoryGlobalConfig.getAppServerConfigInfo(this).getOtherFunction();
		if (otherFunction != null) {
			otherFunction.getAttention_number();
		}
		tvNickName = findViewById(R.id.infoAuthorName);
		tvMyCommentOrAttention = findViewById(R.id.tv_my_attention_or_comment);
		imageEditUserInfo = findViewById(R.id.infoEdit);
		imageEditUserInfo.setOnClickListener(this);
		imageUserIcon = findViewById(R.id.infoAuthorAvatar);
		infoIntroduce = findViewById(R.id.infoIntroduce);
		infoIntroduce.setVisibility(View.VISIBLE);
		imageUserIcon.setOnClickListener(this);
		// Raises the avatar above overlapping siblings so it stays visible and clickable.
		imageUserIcon.bringToFront();
		initCommentFragment();
		showMoreIcon();
		initShare();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFinishSelf(OnClosePersonalPage event) {
		finish();
	}

	private SharePopGridWindow sharePopGridWindow;
	private ShareGridDataUtil shareGridDataUtil;


	protected void initShare() {
		sharePopGridWindow = new SharePopGridWindow(this);
		sharePopGridWindow.setShareGirdListener(this);
		shareGridDataUtil = new SBShareUtils();
		shareGridDataUtil.initBaseShareGridData(this);
	}

	private void initCommentFragment() {
		Bundle args = new Bundle();
		Intent intent = getIntent();
		// Forwards the caller's "data" parcelable to the fragment unchanged, along with a tag of
		// true.
		args.putParcelable("data", intent.getParcelableExtra("data"));
		args.putBoolean("tag", true);
		userCommentListFragment = new UserCommentListFragment();
		userCommentListFragment.setArguments(args);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.frame_comments, userCommentListFragment);
		ft.show(userCommentListFragment);
		// Runs the transaction synchronously, so the fragment is attached before initView goes on.
		// It also does not throw if the activity state has already been saved.
		ft.commitNowAllowingStateLoss();
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * A null bitmap on completion falls back to the default avatar drawable. Failure or
	 * cancellation starts the same load again by calling this method.
	 */
	private void loadUserHeadImg(final UserInfo userInfo, final CircularImageView imageUserIcon) {
		ImageLoader.getInstance().displayImage(userInfo.getAvatar(), imageUserIcon, new ImageLoadingListener() {
			@Override public void onLoadingStarted(String imageUri, View view) {

			}

			@Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				loadUserHeadImg(userInfo, imageUserIcon);
			}

			@Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (loadedImage == null) {
					imageUserIcon.setImageResource(R.drawable.new_user_logo_login);
				} else {
					imageUserIcon.setImageBitmap(loadedImage);
				}
			}

			@Override public void onLoadingCancelled(String imageUri, View view) {
				loadUserHeadImg(userInfo, imageUserIcon);
			}
		});
	}

	@Override public void onClick(View v) {
		int id = v.getId();
		// Both the edit icon and the avatar open the profile editor.
		if (id == R.id.infoEdit || id == R.id.infoAuthorAvatar) {
			startActivity(new Intent(this, NewUserProfileActivity.class));
		} else if (id == R.id.image_back) {
			finish();
		}
	}

	@Override protected void moreClicked() {
		super.moreClicked();
		// The capture is taken before the popup opens, so the popup is not in the image that
		// onItemClick later shares.
		shareBitmap = shotScreen(this);
		sharePopGridWindow.setShareGridAdaptorData(shareGridDataUtil.BaseShareGridData);
		sharePopGridWindow.show(this);
	}

	Bitmap shareBitmap;

	/**
	 * 获取当前屏幕的截图
	 */
	public Bitmap shotScreen(Activity activity) {
		// Captures only the frame_root view. Destroying the old cache first forces a fresh drawing
		// rather than reusing an earlier one.
		View content = findViewById(R.id.frame_root);
		content.destroyDrawingCache();
		content.setDrawingCacheEnabled(true); // 允许当前窗口保存缓存信息，这样getDrawingCache()方法才会返回一个Bitmap
		content.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(content.getDrawingCache());
		return bitmap;
	}

	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped item's label picks the target. A label that matches none of the five
		// constants leaves platform null, and nothing is shared.
		String item = shareGridDataUtil.BaseShareGridData.get(position).label;
		SHARE_MEDIA platform = null;
		if (ShareGridDataUtil.WeiXinFriend.equals(item)) {
			platform = SHARE_MEDIA.WEIXIN;
		} else if (ShareGridDataUtil.WeiXinCircle.equals(item)) {
			platform = SHARE_MEDIA.WEIXIN_CIRCLE;
		} else if (ShareGridDataUtil.SinaWeiBo.equals(item)) {
			platform = SHARE_MEDIA.SINA;
		} else if (ShareGridDataUtil.QQ.equals(item)) {
			platform = SHARE_MEDIA.QQ;
		} else if (ShareGridDataUtil.QQZone.equals(item)) {
			platform = SHARE_MEDIA.QZONE;
		}
		if (null == platform) {
			return;
		}
		// Shares the bitmap captured by the most recent moreClicked call.
		SocialShareControl.share(this, platform, shareBitmap);
	}

	@Override protected String getContent_show_top_color() {
		return "#333333";
	}
}
