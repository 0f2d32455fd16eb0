/*
 * Carries login-state changes through the app as a broadcast limited to this package.
 * sendLoginStatusBorad sets the intent action to SignIn or SignOut according to
 * userInfo.isLogin(). onReceive then routes that action to whichever UserInfoChanged callback has
 * been assigned. A signed-in user travels as a serializable extra under "data", which the receiver
 * casts back to IUserInfo.
 */
package com.fenralia.app.user.broad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenralia.app.user.model.IUserInfo;

/**
 * 用户登录状态发生改变时  用于监听用户的登录状态,如果有变化  就刷新各个子模块的的登录状态
 */
public class LoginBroadcast extends BroadcastReceiver{

    /**
     * Action names used as intent actions; onReceive treats any action other than SignIn as a
     * sign-out.
     */
    public static final String SignIn = "SignIn";
    public static final String SignOut = "SignOut";

    /*
        监听用户登录状态的回调接口
     */
    public interface UserInfoChanged {
        void userSignIn(IUserInfo userInfo);

        void userSignOut(Intent data);
    }

    // 登录状态变化的回调
    public UserInfoChanged userInfoChanged;

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no callback assigned, every broadcast is ignored.
        if (userInfoChanged != null) {// 判断userInfoChanged是否为空
            try {
                // Any non-SignIn action, SignOut included, reaches userSignOut with the whole
                // intent, so extras such as isFromNav stay readable there.
                if (SignIn.equals(intent.getAction())) {
                    // 获取用户登录成功信息的Intent
                    IUserInfo userInfo = (IUserInfo) intent.getSerializableExtra("data");
                    userInfoChanged.userSignIn(userInfo);
                } else {
                    // 获取用户退出登录成功信息的Intent
                    userInfoChanged.userSignOut(intent);
                }
            } catch (Exception e) {
                // A failed cast or a throwing callback is printed and swallowed, so the receiver
                // itself does not crash.
                e.printStackTrace();
            }
        }
    }

    /*
        发送登录信息的广播
     */
    public static void sendLoginStatusBorad(IUserInfo userInfo, Context context) {
        // Same as the three-argument form with isFromNav set to false.
        sendLoginStatusBorad(userInfo, context, false);
    }

    public static void sendLoginStatusBorad(IUserInfo userInfo, Context context, boolean isFromNav) {
        Intent intent = new Intent();
        // userInfo must be non-null; isLogin() alone decides the action.
        if (userInfo.isLogin()) {// 判断用户是否登录
            intent.setAction(SignIn);// 登录角标
            intent.putExtra("data", userInfo);
            // The string form is added beside the serializable copy under a separate key.
            intent.putExtra("userInfo", userInfo.toString());
        } else {
            intent.setAction(SignOut);// 退出登录角标
        }
        intent.putExtra("isFromNav", isFromNav);
        // setPackage keeps delivery within receivers of this app's own package.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
