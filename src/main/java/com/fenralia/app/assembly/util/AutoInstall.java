/*
 * Opens the system package installer for an APK path stored earlier by setUrl, so setUrl must be
 * called before install; the last context is kept in a static field.
 */
package com.fenralia.app.assembly.util;

import android.content.Context;
import android.content.Intent;

/**
 * 自动安装工具类
 */
public class AutoInstall {

	private static Context mContext;

	private static String mUrl;

	/**
	 *  设定安装包路径
	 */
	public static void setUrl(String url) {
		mUrl = url;
	}

	/**
	 *  启动安装界面
	 */
	public static void install(Context context) {
		mContext = context;

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The stored path is turned into a Uri by Utility.getFileUrlSafety.
		intent.setDataAndType(Utility.getFileUrlSafety(mContext,mUrl), "application/vnd.android.package-archive");
		mContext.startActivity(intent);

	}
}
