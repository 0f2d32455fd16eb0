/*
 * Posts an EventBus event that tells an activity's purchase-marked views whether to be enabled.
 */
package com.fenralia.app.newsmodule.utils;

import android.app.Activity;

import com.fenralia.app.reslib.util.infalte.AppByMarkView;

import org.greenrobot.eventbus.EventBus;

/**
 * App 内购买标识：通知页面所在的 Activity 把带 appfac_buy_tag 的 view 设为可用（已购买或无需购买）或不可用。
 * enable 由调用方按服务端返回的付费/已购状态给出，这里不做任何默认放行。
 */
public class AppfacBuyEnableUtils {

    public static void refresh(Activity activity, boolean enable) {
        // A null activity posts nothing.
        if (activity == null) {
            return;
        }
        EventBus.getDefault().post(new AppByMarkView.AppByMarkViewUpdate(activity, enable));
    }
}
