/*
 * Reports ad impressions and clicks by logging each item's show or click URL as a warning and
 * passing it to DataInvokeUtil.invokeAfpStatics. The list overloads only loop over the single-item
 * overloads. Every method catches and prints any exception, so one failing item does not stop the
 * rest of the list.
 */
package com.fenralia.app.appfactory.utils;

import android.util.Log;

import com.fenralia.app.admode.IAdResultItem;
import com.fenralia.app.reslib.util.DataInvokeUtil;

import java.util.List;

public class AfpStaticsUtils {
	static final String TAG = AfpStaticsUtils.class.getSimpleName();

	public static void showStatics(List<IAdResultItem> resultSet) {
		// A null list throws inside this try and is only printed. A null or failing item is caught
		// inside the single-item overload, so the loop goes on to the next item.
		try {
			for (IAdResultItem item : resultSet) {
				showStatics(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static void showStatics(IAdResultItem item) {
		try {
			Log.w(TAG, "showStatics: " + item.getShowInvokeUrl());
			DataInvokeUtil.invokeAfpStatics(item.getShowInvokeUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clickStatics(IAdResultItem item) {
		try {
			Log.w(TAG, "clickStatics: " + item.getClickInvokeUrl());
			DataInvokeUtil.invokeAfpStatics(item.getClickInvokeUrl());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void clickStatics(List<IAdResultItem> resultSet) {
		try {
			for (IAdResultItem item : resultSet) {
				clickStatics(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
