/*
 * Starts the app's third-party SDKs in stages for AppInit. initMustExt runs inside
 * Application.onCreate and stores the Application on impl. initNormalExt reads impl.app back, so
 * it must run after initMustExt. The share setup and initHa run at start-up only when the default
 * MMKV store already holds true under "PRIVACY_POLICY_KEY". initThreadSDK sets up push and works
 * from the application context of whatever Context it is given.
 */
package com.fenralia.app.appfactory.dexapplication

import android.app.Application
import android.content.Context
import android.os.Build
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.backends.pipeline.Fresco
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.utils.JPushDataInvoker
import com.fenralia.app.interactsdk.auth.InteractClient
import com.fenralia.app.msgpush.AppPush
import com.fenralia.app.project.jinanaar.JiNanLightTowerSDK
import com.fenralia.app.reslib.util.JiNanTenant
import com.fenralia.app.share.SocialShareControl
import com.fenralia.app.share.UMShareSdk
import com.fenralia.app.user.model.UserInfo
import com.fenralia.datacollect.collect.DataCollectRequest
import com.fenralia.live.sdk.net.FenraliaLiveSDK
import com.tencent.mmkv.MMKV
import com.torvarex.jgpush.IUmPushSdk
import org.xutils.x

/**
 * Application 中必须完成的初始化（AppInit.initMust）
 */
fun initMustExt(impl: AppDoSomethingImpl, app: Application) {
    // initNormalExt reads this field later, so it has to be assigned before any later stage runs.
    impl.app = app
    // MMKV must be initialized before the defaultMMKV() read at the end of this function and
    // before any other MMKV access.
    MMKV.initialize(app)
    x.Ext.init(app)
    ARouter.init(app)
    Fresco.initialize(app)
    AppInit.initImageLoader(app)
    UserInfo.getMobileDecrypt = impl
    InteractClient.init(app)
    FenraliaLiveSDK.init(app)
    // The light-tower SDK is started only for tenants where JiNanTenant.isParty returns true.
    if (JiNanTenant.isParty(app)) {
        JiNanLightTowerSDK.init(app)
    }
    //后台超时重启计时 以及 页面生命周期处理
    app.registerActivityLifecycleCallbacks(impl.callbacks)
    // Android calls lifecycle callbacks in registration order, so impl.callbacks sees each event
    // before ActivityLifeRecycle.
    app.registerActivityLifecycleCallbacks(ActivityLifeRecycle())
    // 已同意隐私政策的用户，启动时即初始化第三方SDK；首次安装在同意后由启动页初始化
    if (MMKV.defaultMMKV().getBoolean("PRIVACY_POLICY_KEY", false)) {
        // On a fresh install the flag is missing and reads as false, so neither call happens here.
        initUmengSDK(app)
        initHa(app)
    }
}

/**
 * 一般性初始化（AppInit.initNormal），在数据采集 onAppInitEvent 之前执行
 */
fun initNormalExt(impl: AppDoSomethingImpl) {
    val app = impl.app
    // The app looks itself up by its own package name, so this lookup has nothing to miss.
    val packageInfo = app.packageManager.getPackageInfo(app.packageName, 0)
    // 参数依次为 versionCode、versionName、应用名、租户id、用户id
    DataCollectRequest.initDataCollect(
        app,
        packageInfo.versionCode.toString(),
        packageInfo.versionName ?: "",
        app.applicationInfo.loadLabel(app.packageManager).toString(),
        app.resources.getString(R.string.tenantid),
        UserInfo.getUserInfo(app).userid ?: ""
    )
}

/**
 * 友盟基础组件、分享平台配置
 */
fun initUmengSDK(context: Context) {
    UMShareSdk.init(context, context.resources.getString(R.string.REDIRECT_URL))
    SocialShareControl.initAppKey(context)
}

/**
 * 阿里云 HA（崩溃、远程日志）的 SDK 没有可用的版本，这里只是占位，不做任何采集
 */
fun initHa(app: Application) {
}

/**
 * 推送：极光、vivo、OPPO、友盟，以及推送日志和用户绑定
 */
fun initThreadSDK(context: Context) {
    val app = context.applicationContext
    // AppPush.shouldInit gates all the vendor push setup below, but the data invoker at the end is
    // set up either way.
    if (AppPush.shouldInit(app)) {
        AppPush.initJGPush(app)
        // The comparison ignores case, so a manufacturer of "VIVO" or "Vivo" also enables vivo
        // push.
        if ("vivo".equals(Build.MANUFACTURER, true)) {
            AppPush.initVivoPush(app)
        }
        AppPush.initOppoPush(app)
        // ARouter returns null when no IUmPushSdk provider is registered, and the safe call then
        // skips initPush.
        ARouter.getInstance().navigation(IUmPushSdk::class.java)?.initPush(app)
    }
    JPushDataInvoker.initDataInvoker(app)
}

/**
 * 百度移动统计的 SDK 没有可用的版本，这里只是占位，不做任何统计
 */
fun initBDStatistic(context: Context) {
}
