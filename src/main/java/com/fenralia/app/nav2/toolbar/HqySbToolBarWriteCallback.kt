/*
 * Handles a tap in the write bottom sheet. It looks up the write provider through ARouter and
 * passes it the tapped position, the user's token and spider user id, several server-config fields
 * and a navigation bar color. The color is customDetailNavigateBgColor when that value starts with
 * "#", and the theme color otherwise.
 */
package com.fenralia.app.nav2.toolbar

import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.torvarex.write.IWriteProvider
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.WriteBottomSheetDialog

/**
 * Opens the writing screen for the tapped bottom-sheet position, passing the user's token and the
 * server config.
 */
class HqySbToolBarWriteCallback internal constructor(private val toolBar: HqySbToolBar, private val userInfo: UserInfo) : WriteBottomSheetDialog.FunCallBack {
    override fun onFun(position: Int) {
        // This one config object supplies the theme color and the convergent, spider, vms and
        // content_show_top_color values passed on below.
        val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(toolBar.getContext())
        var color: String = appServerConfigInfo.color
        var customDetailNavigateBgColor = AppFactoryGlobalConfig.getAppServerConfigInfo(toolBar.getContext()).customDetailNavigateBgColor
        // Falls back to the theme color when the custom navigation color is empty or does not
        // start with "#".
        if (!TextUtils.isEmpty(customDetailNavigateBgColor)) {
            // For example, "#1A2B3C" is kept, while "1A2B3C" or an empty value falls back to
            // color.
            if (!customDetailNavigateBgColor.startsWith("#")) {
                customDetailNavigateBgColor = color
            }
        } else {
            customDetailNavigateBgColor = color
        }
        var write: IWriteProvider? = ARouter.getInstance().navigation(IWriteProvider::class.java)
        // When no IWriteProvider is registered with ARouter, the tap does nothing.
        if (write != null) {
            write.openWrite(
                toolBar.getContext(),
                position,
                userInfo.getAccess_token(),
                userInfo.getSpider_userid(),
                appServerConfigInfo.convergent,
                appServerConfigInfo.spider,
                appServerConfigInfo.vms,
                appServerConfigInfo.content_show_top_color,
                customDetailNavigateBgColor
            )
        }
    }
}
