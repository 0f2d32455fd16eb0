/*
 * Configures the SDK's share and login backend from string resources and sends content to a chosen
 * SHARE_MEDIA, reporting outcomes to a static listener list. initAppKey builds the UMShareAPI,
 * hands it to SocialLoginControl, loads each platform's credentials and registers only platforms
 * whose id and key are both present. share picks a builder from the SocialShareInfo type. Each
 * builder wraps the content in an SDK media object, calls initListener and starts a ShareAction.
 * initListener lazily creates one UMShareListener, which all shares reuse, that forwards results,
 * errors and cancels to every registered SocialShareListener.
 */
package com.fenralia.app.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.fenralia.app.share.socialuserinfo.SocialUserInfo;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SocialShareControl {
	static final String DESCRIPTOR = "com.umeng.share";
	static final String TAG = SocialShareControl.class.getSimpleName();
	/**
	 * Package names that isPkgInstall compares against the installed package list.
	 */
	public static final String WEIXIN_PKG_NAME="com.tencent.mm";
	public static final String QQ_PKG_NAME="com.tencent.mobileqq";
	public static final String WEIBO_PKG_NAME="com.sina.weibo";
	// 标准描述字符串的长度显示
	public static final int ShareContentLength = 100;
	public static final int ShareMessageContentLength = 40;

	// 新浪微博的回调地址
	public static String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";

	// 新浪微博是否使用SSO，默认为使用
	public static boolean addSinaSSO = true;

	/**
	 * Null until initAppKey runs; onActivityResult checks for this before forwarding.
	 */
	protected static UMShareAPI shareAPI = null;
	/**
	 * Single share callback, built on first use by initListener and reused for every later share.
	 */
	protected static UMShareListener listener = null;
	/**
	 * Read from resources by initAppKey and also written into SocializeConstants.APPKEY.
	 */
	protected static String APPKEY;

	// 分享的App key，id，secretkey
	protected static String ShareSinaWeiBoAppKey;
	/**
	 * Each id/key pair here is loaded by initAppKey. A platform is registered with PlatformConfig,
	 * and later has its authorization cleared by SocialLoginControl, only when both halves are
	 * non-empty.
	 */
	protected static String ShareSinaWeiBoAppId;

	protected static String ShareQQAppKey;
	protected static String ShareQQAppId;

	protected static String ShareWeiXinAppId;
	protected static String ShareWeiXinAppSecurtiyKey;

	// 分享监听
	protected static ArrayList<SocialShareListener> listeners = new ArrayList<SocialShareControl.SocialShareListener>();

	/**
	 * 初始化，第三方平台的appkey
	 *
	 */
	public static void initAppKey(Context activity) {
		UMShareConfig config = new UMShareConfig();
		// Turns on the SDK's share editing page; the Sina auth type value is passed through as
		// given.
		config.isOpenShareEditActivity(true);
		config.setSinaAuthType(1);
		shareAPI = UMShareAPI.get(activity);
		shareAPI.setShareConfig(config);
		// Gives SocialLoginControl the same instance, so login, share and onActivityResult
		// forwarding all act on one SDK object.
		SocialLoginControl.shareAPI = shareAPI;

		// Fills SocialUserInfo's static gender labels from string resources, where they are read
		// during user-info parsing.
		SocialUserInfo.MALE = activity.getResources().getString(R.string.male);
		SocialUserInfo.FEFAMLE = activity.getResources().getString(R.string.female);

		APPKEY = activity.getString(R.string.umengkey);
		SocializeConstants.APPKEY = APPKEY;
		// appkey
		ShareQQAppId = activity.getString(R.string.share_platform_qqid);
		// 以及 appsecret
		ShareQQAppKey = activity.getString(R.string.share_platform_qqkey);

		// appkey
		ShareWeiXinAppId = activity.getString(R.string.share_platform_weixinid);
		// 以及 appsecret
		ShareWeiXinAppSecurtiyKey = activity.getString(R.string.share_platform_weixinkey);

		// appkey
		ShareSinaWeiBoAppId = activity.getString(R.string.share_platform_sinaweiboid);
		// 以及 appsecret
		ShareSinaWeiBoAppKey = activity.getString(R.string.share_platform_sinaweibokey);

		// The redirect from resources replaces the default and has to be set before setSinaWeibo
		// reads it below.
		REDIRECT_URL = activity.getString(R.string.REDIRECT_URL);
		// A platform with any empty credential is skipped, so it is never configured for sharing
		// or login.
		if (!isEmptyStr(ShareWeiXinAppId, ShareWeiXinAppSecurtiyKey))
			PlatformConfig.setWeixin(ShareWeiXinAppId, ShareWeiXinAppSecurtiyKey);
		if (!isEmptyStr(ShareSinaWeiBoAppId, ShareSinaWeiBoAppKey))
			PlatformConfig.setSinaWeibo(ShareSinaWeiBoAppId, ShareSinaWeiBoAppKey, REDIRECT_URL); //设置新浪SSO handler
		if (!isEmptyStr(ShareQQAppId, ShareQQAppKey)) PlatformConfig.setQQZone(ShareQQAppId, ShareQQAppKey);
	}

	/**
	 * 申请应用所需要的必须权限
	 */
	public static final void requestPermissions(Context context) {
		// Runtime permission requests exist only from API 23 (M) on, so older devices are asked
		// nothing. The context is cast, so it must be an Activity, and results come back under
		// request code 150.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] permissions = {
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.CALL_PHONE,
					Manifest.permission.READ_LOGS,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.SET_DEBUG_APP,
					Manifest.permission.SYSTEM_ALERT_WINDOW,
					Manifest.permission.GET_ACCOUNTS,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
			};
			((Activity) context).requestPermissions(permissions, 150);
		}
	}

	/**
	 * 添加分享平台分享成功，失败，取消状态
	 *
	 * @param listener
	 */
	public synchronized static void addSocialShareListener(SocialShareListener listener) {
		// Ignores null and already-registered listeners, so each listener is notified once per
		// outcome.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Returns true as soon as any argument is null or empty, e.g. ("a", "") gives true; with no
	 * arguments it returns false.
	 */
	static boolean isEmptyStr(String... strs) {
		for (String str : strs) {
			if (TextUtils.isEmpty(str)) return true;
		}
		return false;
	}

	/**
	 * 删除分享平台分享成功，失败，取消状态
	 *
	 * @param listener
	 */
	public synchronized static void removeSocialShareListener(SocialShareListener listener) {
		if (listener != null && listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	public static void share(Activity context, final SHARE_MEDIA type, SocialShareInfo socialshareinfo) {
		// Uses the type stored in the info object, so socialshareinfo must not be null.
		share(context, type, socialshareinfo, socialshareinfo.SHARE_TYPE);
	}

	public static void share(Activity context, final SHARE_MEDIA type, Bitmap bitmap) {
		// A null bitmap returns quietly, with no toast and no callback.
		if (bitmap == null) return;
		initListener(context);
		ShareAction action = new ShareAction(context);
		action.setPlatform(type);
		action.setCallback(listener);
		UMImage umImage = new UMImage(context, bitmap);
		// The same bitmap serves as both the image and its thumbnail.
		UMImage thumb = new UMImage(context, bitmap);
		umImage.setThumb(thumb);
		action.withMedia(umImage);
		action.share();
	}
	/**
	 * Scans every installed package for an exact name match and stops at the first hit; pkgName
	 * must be non-null because equals is called on it.
	 */
	public static boolean isPkgInstall(Context ctx,String pkgName){
		boolean result=false;
		PackageManager manager = ctx.getPackageManager();
		List<PackageInfo> pkgInfos = manager.getInstalledPackages(0);
		if (pkgInfos != null) {
			for (int i = 0; i < pkgInfos.size(); i++) {
				String pkgNameObj = pkgInfos.get(i).packageName;
				if (pkgName.equals(pkgNameObj)) {
					result=true;
					break;

				}
			}}
		return result;
	}
	public static void share(Activity context, SHARE_MEDIA type, SocialShareInfo socialShareinfo, int shareType) {
		// Type values outside the SocialShareInfo constants match no case and share nothing.
		switch (shareType) {
			case SocialShareInfo.SHARE_TYPE_WEB:

				shareWeb(context, type, socialShareinfo);
				break;
			case SocialShareInfo.SHARE_TYPE_TEXT:
				shareText(context, type, socialShareinfo);
				break;
			case SocialShareInfo.SHARE_TYPE_IMAGE:
				shareImage(context, type, socialShareinfo);
				break;
			case SocialShareInfo.SHARE_TYPE_IMAGE_LIST:
				shareImageList(context, type, socialShareinfo);
				break;
			case SocialShareInfo.SHARE_TYPE_VIDEO:
				shareVideo(context, type, socialShareinfo);
				break;
			case SocialShareInfo.SHARE_TYPE_MUSIC:
				shareMusic(context, type, socialShareinfo);
				break;
			case SocialShareInfo.SHARE_TYPE_EMOJI:
				shareEmoji(context, type, socialShareinfo);
				break;
			case SocialShareInfo.SHARE_TYPE_MIN:
				shareMin(context, type, socialShareinfo);
				break;
		}

	}

	/**
	 * isSinaInstall, isQQInstall and isWeiXinInstall each delegate to isPkgInstall with their
	 * package constant.
	 */
	public static boolean isSinaInstall(Context context) {
		return isPkgInstall(context,WEIBO_PKG_NAME);
	}

	/**
	 * 是否安装的Q
	 *
	 * @param context
	 * @return
	 */
	public static boolean isQQInstall(Context context) {
		return isPkgInstall(context,QQ_PKG_NAME);

	}

	public static boolean isWeiXinInstall(Context context) {
		return isPkgInstall(context,WEIXIN_PKG_NAME);
	}

	private static void shareEmoji(final Activity context, final SHARE_MEDIA shareMedia,
								   SocialShareInfo socialShareinfo) {
		String emojiurl = socialShareinfo.imageUrl;
		UMEmoji umEmoji = new UMEmoji(context, emojiurl);
		// The thumbnail starts as R.drawable.ic_launcher and is replaced by the app's icon, or its
		// logo if it has no icon; a failed lookup keeps the drawable.
		UMImage thumb = new UMImage(context, R.drawable.ic_launcher);
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (packageInfo.applicationInfo.icon > 0) {
				thumb = new UMImage(context, packageInfo.applicationInfo.icon);
			} else if (packageInfo.applicationInfo.logo > 0) {
				thumb = new UMImage(context, packageInfo.applicationInfo.logo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		umEmoji.setThumb(thumb);
		initListener(context);
		new ShareAction(context).withMedia(umEmoji).setPlatform(shareMedia).setCallback(listener).share();
	}

	/**
	 * 多图分享暂时不支持
	 *
	 * @param context
	 * @param shareMedia
	 * @param socialShareinfo
	 */
	private static void shareImageList(final Activity context, final SHARE_MEDIA shareMedia,
									   SocialShareInfo socialShareinfo) {
		// Toasts a fixed message and shares nothing, so no listener callback fires.
		Toast.makeText(context, "暂未支持分享类型", Toast.LENGTH_SHORT).show();
	}

	private static void shareVideo(final Activity context, final SHARE_MEDIA shareMedia,
								   SocialShareInfo socialShareinfo) {
		String videourl = socialShareinfo.videoUrl;
		String videoimg = socialShareinfo.videoThumb;
		String videoDescription = socialShareinfo.videoDescription;
		String videoTitle = socialShareinfo.videoTitle;
		// The video title is also sent as share text, and the thumbnail is built from the
		// videoThumb string.
		UMVideo video = new UMVideo(videourl);
		video.setTitle(videoTitle);
		video.setThumb(new UMImage(context, videoimg));
		video.setDescription(videoDescription);
		initListener(context);
		new ShareAction(context).withText(socialShareinfo.videoTitle).withMedia(video).setPlatform(shareMedia)
				.setCallback(listener).share();
	}

	private static void shareText(final Activity context, final SHARE_MEDIA shareMedia,
								  SocialShareInfo socialShareinfo) {
		initListener(context);
		// Only shareContent is sent; title, URL and image are ignored for this type.
		new ShareAction(context).withText(socialShareinfo.shareContent).setPlatform(shareMedia).setCallback(listener)
				.share();
	}

	private static void shareMusic(final Activity context, final SHARE_MEDIA shareMedia,
								   SocialShareInfo socialShareinfo) {
		// The music title comes from shareTitle, not from a music-specific field.
		UMusic music = new UMusic(socialShareinfo.musicUrl);
		music.setTitle(socialShareinfo.shareTitle);
		music.setThumb(new UMImage(context, socialShareinfo.musicThumb));
		music.setDescription(socialShareinfo.musicDescription);
		music.setmTargetUrl(socialShareinfo.musicTargetUrl);
		initListener(context);
		new ShareAction(context).withMedia(music).setPlatform(shareMedia).setCallback(listener).share();
	}

	private static void shareImage(final Activity context, final SHARE_MEDIA shareMedia,
								   SocialShareInfo socialShareinfo) {
		// imageUrl is passed to UMImage as a string, and shareTitle goes along as accompanying
		// text.
		UMImage image = new UMImage(context, socialShareinfo.imageUrl);// 网络图片
		initListener(context);
		new ShareAction(context).withText(socialShareinfo.shareTitle).withMedia(image).setCallback(listener)
				.setPlatform(shareMedia).share();
	}

	/**
	 * Cuts the string to len characters and appends "..." when it is longer, e.g. ("abcdef", 4)
	 * gives "abcd...". Null, empty or short strings come back unchanged.
	 */
	public static String formatLongChar(String str, int len) {
		if (!TextUtils.isEmpty(str) && str.length() > len) return str.substring(0, len) + "...";
		return str;
	}

	private static void shareWeb(Activity context, final SHARE_MEDIA shareMedia, SocialShareInfo socialShareinfo) {
		String shareUrl = socialShareinfo.shareUrl;
		String shareContent = socialShareinfo.shareContent;
		String shareTitle = socialShareinfo.shareTitle;
		String shareImg = socialShareinfo.imageUrl;
		if (TextUtils.isEmpty(shareUrl) || !(shareUrl.toLowerCase(Locale.getDefault()).startsWith("http://")
				|| shareUrl.toLowerCase(Locale.getDefault()).startsWith("https://"))) {
			Toast.makeText(context, R.string.social_share_univalidata_linkurl, Toast.LENGTH_SHORT).show();
			return;
		}

		// Title and content fill in for each other, e.g. content null with title "News" leaves
		// both as "News"; when both are empty neither changes.
		if (TextUtils.isEmpty(shareContent) && !TextUtils.isEmpty(shareTitle)) shareContent = shareTitle;
		if (!TextUtils.isEmpty(shareContent) && TextUtils.isEmpty(shareTitle)) shareTitle = shareContent;
		initListener(context);
		// Content is null here only when it started null and the title was empty, which leads to
		// the empty-share toast. An empty but non-null content still shares.
		if (shareContent != null) {
			ShareAction action = new ShareAction(context);
			UMWeb web = new UMWeb(shareUrl);
			action.setPlatform(shareMedia);
			action.setCallback(listener);
			if (!TextUtils.isEmpty(shareTitle)) {
				web.setTitle(shareTitle);
			} else if (!TextUtils.isEmpty(shareContent)) {
				web.setTitle(shareContent);
			}
			if (!TextUtils.isEmpty(shareContent)) {
				web.setDescription(shareContent);
			} else if (!TextUtils.isEmpty(shareTitle)) {
				web.setDescription(shareTitle);
			}
			UMImage thumb = null;
			// A network image URL becomes the thumbnail. Otherwise the app icon is used, then the
			// logo; if neither is set the thumb stays null, and a failed lookup falls back to
			// R.drawable.ic_launcher.
			if (!TextUtils.isEmpty(shareImg) && URLUtil.isNetworkUrl(shareImg)) {
				thumb = new UMImage(context, shareImg);
			} else {
				try {
					PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					if (packageInfo.applicationInfo.icon > 0) {
						thumb = new UMImage(context, packageInfo.applicationInfo.icon);
					} else if (packageInfo.applicationInfo.logo > 0) {
						thumb = new UMImage(context, packageInfo.applicationInfo.logo);
					}
				} catch (Exception e) {
					e.printStackTrace();
					thumb = new UMImage(context, R.drawable.ic_launcher);
				}
			}
			web.setThumb(thumb);
			action.withMedia(web);
			action.share();
		} else {
			Toast.makeText(context, R.string.social_share_empty, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 推送到微信小程序（暂未实现）
	 * @param context
	 * @param shareMedia
	 * @param socialShareinfo
	 */
	private static void shareMin(Activity context, final SHARE_MEDIA shareMedia, SocialShareInfo socialShareinfo) {

	}

	protected static void initListener(Context context) {
		if (listener == null) {
			// Built once and reused by every share call, so all outcomes go to the same listener
			// list.
			listener = new UMShareListener() {
				@Override
				public void onResult(SHARE_MEDIA platform) {
					// The try/catch keeps a listener's exception away from the SDK, though it also
					// skips the listeners after the one that threw.
					try {
						for (SocialShareListener listener : listeners) {
							listener.shareComplete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(SHARE_MEDIA platform, Throwable t) {
					try {
						for (SocialShareListener listener : listeners)
							listener.shareError(platform.toString(), t);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onCancel(SHARE_MEDIA platform) {
					try {
						for (SocialShareListener listener : listeners)
							listener.shareCancel(platform.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onStart(SHARE_MEDIA platform) {

				}
			};
		}
	}

	/**
	 * Forwards to the same instance as SocialLoginControl.onActivityResult; skipped until
	 * initAppKey has run.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (shareAPI != null) {
			shareAPI.onActivityResult(requestCode, resultCode, intent);
		}
	}

	/**
	 * 分享监听
	 *
	 */
	public interface SocialShareListener {
		void shareComplete();

		/**
		 * shareCancel and shareError receive the platform's toString() as shareType.
		 */
		void shareCancel(String shareType);

		void shareError(String shareType, Throwable error);
	}
}
