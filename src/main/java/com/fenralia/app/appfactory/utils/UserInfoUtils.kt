/*
 * Refreshes the stored login when a user is logged in and, whatever the outcome, posts a
 * LoginEvent. Subscribers such as JPushDataInvoker.loginState then re-read the login state and
 * bind or unbind push IDs. When no user is logged in, nothing is refreshed or posted.
 */
package com.fenralia.app.appfactory.utils

import android.content.Context
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.user.controller.SignInController
import com.fenralia.app.user.interfaces.ILoginStateRefreshResult
import com.fenralia.app.user.model.UserInfo
import org.greenrobot.eventbus.EventBus

object UserInfoUtils {

    fun refreshUserInfo(context: Context) {
        val userInfo = UserInfo.getUserInfo(context)
        if (userInfo.isLogin) {
            val controller = SignInController()
            controller.autoSaveUserInfo = true
            controller.refreshLoginInfo(userInfo.token,
                userInfo.userid,
                userInfo.platform,
                false,
                object : ILoginStateRefreshResult<UserInfo> {
                    // Expired, successful and failed refreshes all post the same event;
                    // subscribers can tell them apart only from the stored UserInfo afterwards.
                    override fun userExpired(msg: String) {
                        // Exceptions from posting are printed and swallowed, so they do not escape
                        // the refresh callback.
                        try {
                            EventBus.getDefault().post(LoginEvent())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun loginStateRefreshSuccess(t: UserInfo?) {
                        try {
                            EventBus.getDefault().post(LoginEvent())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun loginStateRefreshFailed(msg: String) {
                        try {
                            EventBus.getDefault().post(LoginEvent())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        }
    }
}
