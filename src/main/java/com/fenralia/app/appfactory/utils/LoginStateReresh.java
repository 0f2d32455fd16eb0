/*
 * Announces a login state change. A logged-in user triggers LoginBroadcast.sendLoginStatusBorad,
 * and a true success flag posts a LoginEvent on the default EventBus. The one- and two-argument
 * overloads read the stored UserInfo and pass success as true.
 */
package com.fenralia.app.appfactory.utils;

import android.content.Context;

import com.fenralia.app.model.eventbus.event.LoginEvent;
import com.fenralia.app.user.broad.LoginBroadcast;
import com.fenralia.app.user.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class LoginStateReresh {

    /**
     * 刷新登录
     *
     * @param context
     */
    public static void refresh(Context context) {
        UserInfo userinfo = UserInfo.getUserInfo(context);
        refresh(userinfo, context);
    }

    public static void refresh(UserInfo userInfo, Context context) {
        refresh(userInfo, context, true);
    }

    /**
     * 刷新登录
     *
     * @param userInfo
     * @param context
     * @param success  不成功则是 退出登录
     */
    public static void refresh(UserInfo userInfo, Context context, boolean success) {
        // A logged-out user with success true still posts the event but sends no broadcast. With
        // success false and a logged-in user, only the broadcast is sent.
        if (userInfo.isLogin()) {
            LoginBroadcast.sendLoginStatusBorad(userInfo, context);
        }
        if (success) {
            EventBus.getDefault().post(new LoginEvent());
        }
    }

}
