/*
 * Refreshes the navigation UI for the current login state. It then looks up an ICircleProvider
 * through ARouter and asks it to refresh user info.
 */
package com.fenralia.app.appfactory.activity.home

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.torvarex.circle.ICircleProvider
import com.fenralia.app.nav2.noLoginUI
import com.fenralia.app.nav2.refreshLoginUI
import com.fenralia.app.user.model.UserInfo

object UserKit {

    fun refreshJHUserInfo(context: Context) {
        val userInfo = UserInfo.getUserInfo(context)
        if (userInfo.isLogin) {
            userInfo.refreshLoginUI()
        } else {
            noLoginUI()
        }
        //更新话题信息
        var iCircleProvider = ARouter.getInstance().navigation(ICircleProvider::class.java)
        iCircleProvider?.refreshUserInfo(context)
    }
}
