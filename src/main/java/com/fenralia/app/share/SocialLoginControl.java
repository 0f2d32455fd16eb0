/*
 * Drives third-party sign-in through one UMShareAPI shared with SocialShareControl, and fans every
 * outcome out to a static listener list. socialdoOauthVerify first clears earlier authorizations,
 * shows a start toast and begins OAuth. On success it calls loginComplete on each listener and
 * then chains into getSocialPlaformInfo, which turns the returned map into a SocialUserInfo and
 * reports either that object or an error. Listeners that implement SocialLoginListenerV2 also get
 * start, cancel and platform-aware error callbacks. socialdoOauthVerify and getSocialPlaformInfo
 * use shareAPI without a null check, so SocialShareControl.initAppKey must have run first.
 */
package com.fenralia.app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenralia.app.share.socialuserinfo.SocialUserInfo;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Map;

/**
 * 第三方登录以及相关信息获取
 */

public class SocialLoginControl {

	/**
	 * Copied from SocialShareControl when this class loads, then reassigned by
	 * SocialShareControl.initAppKey so both classes hold the same instance.
	 */
	protected static UMShareAPI shareAPI = SocialShareControl.shareAPI;
	/**
	 * Shared by every flow; add and remove keep it free of null and duplicate entries.
	 */
	protected static ArrayList<SocialLoginListener> listeners = new ArrayList<SocialLoginListener>();

	/**
	 * 添加第三发登录的监听器
	 *
	 * @param listener
	 */
	public static void addSocialLoginListener(SocialLoginListener listener) {
		if (listener != null && !listeners.contains(listener)) listeners.add(listener);
	}

	/**
	 * 删除第三方登录的监听器
	 *
	 * @param listener
	 */
	public static void removeSocialLoginListener(SocialLoginListener listener) {
		if (listener != null && listeners.contains(listener)) listeners.remove(listener);
	}

	/**
	 * 清楚登录缓存
	 *
	 * @param activity
	 */
	public static void deleteSocialLoginSession(Activity activity) {
		if (shareAPI != null) {
			// A platform's authorization is deleted only when both of its credentials are
			// non-empty, the same test initAppKey uses to register it; the null listener means no
			// outcome is reported.
			if (!TextUtils.isEmpty(SocialShareControl.ShareSinaWeiBoAppId) && !TextUtils.isEmpty(SocialShareControl.ShareSinaWeiBoAppKey))
				shareAPI.deleteOauth(activity, SHARE_MEDIA.SINA, null);
			if (!TextUtils.isEmpty(SocialShareControl.ShareQQAppId) && !TextUtils.isEmpty(SocialShareControl.ShareQQAppKey))
				shareAPI.deleteOauth(activity, SHARE_MEDIA.QQ, null);
			if (!TextUtils.isEmpty(SocialShareControl.ShareWeiXinAppId) && !TextUtils.isEmpty(SocialShareControl.ShareWeiXinAppSecurtiyKey))
				shareAPI.deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
		}
	}

	/**
	 * 退出登录
	 *
	 * @param activity
	 */
	public static void loginOut(Activity activity) {
		deleteSocialLoginSession(activity);
	}

	/**
	 * 第三方登录
	 *
	 * @param platform 平台类型
	 * @param context
	 */
	public static void socialdoOauthVerify(final SHARE_MEDIA platform, final Activity context) {
		// Clearing first means each login starts without any earlier authorization still held.
		deleteSocialLoginSession(context);
		showMsg(context, R.string.social_login_start);
		shareAPI.doOauthVerify(context, platform, new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA media) {
				for (SocialLoginListener listener : listeners) {
					// Reports the platform passed to this method, not the media argument of the
					// callback.
					if (listener instanceof SocialLoginListenerV2) ((SocialLoginListenerV2) listener)
							.onStart(platform);
				}
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
				showMsg(context, R.string.social_login_authsuccess);
				// Iterates over a copy, so a listener may remove itself inside loginComplete
				// without breaking the loop.
				for (SocialLoginListener listener : new ArrayList<SocialLoginListener>(listeners)) listener.loginComplete(map, platform);
				// Success leads straight into the user-info fetch, so listeners see loginComplete
				// before getSocialUserInfoComplete or an info error.
				getSocialPlaformInfo(platform, context);
			}

			@Override
			public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
				// OAuth failures toast the throwable's message and call loginError on every
				// listener; V2 listeners get no extra call here.
				showMsg(context, throwable.getMessage());
				for (SocialLoginListener listener : listeners) listener.loginError(throwable.getMessage(), platform);
			}

			@Override
			public void onCancel(SHARE_MEDIA platform, int i) {
				// A cancelled login reaches only V2 listeners; plain listeners hear nothing.
				for (SocialLoginListener listener : listeners) {
					if (listener instanceof SocialLoginListenerV2) ((SocialLoginListenerV2) listener)
							.onCancel(platform, i);
				}
			}
		});
	}

	/**
	 * 获取平台信息
	 *
	 * @param platform
	 * @param context
	 */
	public static void getSocialPlaformInfo(final SHARE_MEDIA platform, final Activity context) {
		shareAPI.getPlatformInfo(context, platform, new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA media) {
				for (SocialLoginListener listener : listeners) {
					if (listener instanceof SocialLoginListenerV2) ((SocialLoginListenerV2) listener)
							.onStart(platform);
				}
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> info) {
				if (info != null) {
					SocialUserInfo userinfo = SocialUserInfo.getSocialUserInfo(info, platform);
					// A map that parses to a user with an empty UID counts as a failure, just like
					// a null map.
					if (TextUtils.isEmpty(userinfo.getUID())) {
						showMsg(context, R.string.social_login_failed);
						for (SocialLoginListener listener : listeners) {
							// V2 listeners get the platform-aware error and others the no-argument
							// one, so each listener receives exactly one error call.
							if (listener instanceof SocialLoginListenerV2) ((SocialLoginListenerV2) listener)
									.getSocialUserInfoError(platform, i);
							else listener.getSocialuserInfoError();
						}
					} else {
						for (SocialLoginListener listener : listeners) listener.getSocialUserInfoComplete(userinfo);
					}
				} else {
					showMsg(context, R.string.social_login_failed);
					for (SocialLoginListener listener : listeners) {
						if (listener instanceof SocialLoginListenerV2) ((SocialLoginListenerV2) listener)
								.getSocialUserInfoError(platform, i);
						else listener.getSocialuserInfoError();
					}
				}
			}

			@Override
			public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
				// Errors while fetching user info reach every listener and show no toast.
				for (SocialLoginListener listener : listeners) {
					if (listener instanceof SocialLoginListenerV2) ((SocialLoginListenerV2) listener)
							.getSocialUserInfoError(platform, i);
					else listener.getSocialuserInfoError();
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA platform, int i) {
				for (SocialLoginListener listener : listeners) {
					if (listener instanceof SocialLoginListenerV2) ((SocialLoginListenerV2) listener)
							.onCancel(platform, i);
				}
			}
		});
	}


	/**
	 * 显示toast
	 *
	 * @param context
	 */
	protected static void showMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}


	/**
	 * Resource-id variant, used for the fixed login messages.
	 */
	protected static void showMsg(Context context, int msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Hands activity results to the SDK; does nothing until initAppKey has set shareAPI.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (shareAPI != null) {
			shareAPI.onActivityResult(requestCode, resultCode, intent);
		}
	}


	/**
	 * 友盟扩展登录回调监听
	 */
	public interface SocialLoginListenerV2 extends SocialLoginListener {
		/**
		 * Called with the platform when OAuth or the info fetch starts.
		 */
		void onStart(SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform, int i);

		/**
		 * Replaces getSocialuserInfoError for V2 listeners and adds the platform and the SDK's int
		 * code.
		 */
		void getSocialUserInfoError(SHARE_MEDIA platform, int i);
	}

	/**
	 * 第三方登录回调监听
	 */
	public interface SocialLoginListener {
		/**
		 * Receives the OAuth throwable's message.
		 */
		void loginError(String message, SHARE_MEDIA platform);

		/**
		 * Receives the raw OAuth result map before the user-info fetch begins.
		 */
		void loginComplete(Map<String, String> map, SHARE_MEDIA platform);

		void getSocialuserInfoError();//获取用户信息失败

		void getSocialUserInfoComplete(SocialUserInfo socialUserInfo);
	}
}
