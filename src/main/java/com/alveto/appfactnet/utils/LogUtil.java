/*
 * Writes warning-level log messages, splitting long text into 3072-character pieces that are
 * logged separately and in order.
 */
package com.alveto.appfactnet.utils;

import android.util.Log;

public class LogUtil {
	public static void logw(String tag, String info) {
		// A null or empty tag or text is dropped silently.
		if ((tag == null) || tag.length() == 0 || (info == null) || (info.length() == 0)) {
			return;
		}

		long LOG_MAXLENGTH = 3072;

		if (info.length() > LOG_MAXLENGTH) {
			while (info.length() > LOG_MAXLENGTH) {
				String logContent = info.substring(0, (int) LOG_MAXLENGTH);
				info = info.substring((int) LOG_MAXLENGTH);
				Log.w(tag, logContent + "");
			}
			Log.w(tag, info + "");
		} else {
			Log.w(tag, info + "");
		}

	}
}
