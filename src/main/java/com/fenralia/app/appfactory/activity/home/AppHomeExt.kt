/*
 * Runs home-screen startup work on a background thread through doAsync. It runs app init, clears
 * audio share state, reads the server config and initializes IM. It then registers a listener for
 * forced-offline events and finally calls preloadClass. preloadClass loads two fixed class names
 * and then every class name listed in ModuleReferenceConfig.moduleRefence.
 */
package com.fenralia.app.appfactory.activity.home

import android.content.Context
import com.fenralia.app.appfactory.dexapplication.AppInit
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.ModuleReferenceConfig
import com.fenralia.app.sb.live.sdk.AppFacLiveModule
import com.fenralia.app.user.model.UserInfo
import com.fenralia.im.sdk.TXImManager
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import org.jetbrains.anko.doAsync

fun HomeActivityBase.initSomething() {
    doAsync {
        AppInit.initOther()
        // 分享重置
        clearAudioPlayShare()
        AppFactoryGlobalConfig.getAppServerConfigInfo(this@initSomething)
        AppFacLiveModule.initIM(application)
        // When IM reports that this account was forced offline, the listener logs the exit for the
        // current user and opens OfflineTipsActivity, where the user chooses what happens next.
        TXImManager.getInstance().addIMEventListener(object : IMEventListener() {
            override fun onForceOffline() {
                super.onForceOffline()
                AppFacLiveModule.addImExitLog(UserInfo.getUserInfo(this@initSomething))
                OfflineTipsActivity.startActivity(this@initSomething)
            }
        })
        preloadClass()
    }
}



/**
 * 预先加载部分类。
 */
fun Context.preloadClass() {
    // Both fixed names share one try, so if the first load throws, the second is never attempted.
    try {
        classLoader.loadClass("com.fenralia.app.nav2.AppHome21Style")
        classLoader.loadClass("com.fenralia.app.nav2.AppHome22Style")
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // Each module entry has its own try, so one missing class does not stop the remaining entries
    // from loading.
    for (entry in ModuleReferenceConfig.moduleRefence.entries) {
        try {
            classLoader.loadClass(entry.value)
        } catch (e: java.lang.Exception) {
            e.message
        }
    }
}
