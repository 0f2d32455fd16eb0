/*
 * Sends an app-start push log and keeps the server's link between push registration IDs and the
 * signed-in user up to date. initDataInvoker stores the context and builds the start-log
 * parameters. It waits on a location lookup before uploading them through pushLogInvoker. The
 * object registers with EventBus on first access, so each LoginEvent runs loginState. loginState
 * binds the JPush and Umeng IDs to the logged-in user, or unbinds the cached userId after logout.
 * initDataInvoker must run before any LoginEvent arrives, because loginState reads the lateinit
 * application.
 */
package com.fenralia.app.appfactory.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.location.BDLocation
import com.torvarex.jgpush.IUmPushSdk
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.eventbus.event.LoginEvent
import com.fenralia.app.model.interfaces.ILocation
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.DeviceInfo
import com.fenralia.app.user.utils.RxUtils
import com.tencent.mmkv.MMKV
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 1.更新 jpush 信息，并且绑定/解绑 jpush 与用户关系信息
 * 2.推送日志调用类
 */
object JPushDataInvoker {

    /**
     * Cached from the stored login at initialization and from the last logged-in event; the unbind
     * branch reuses it as the user to unbind.
     */
    var userId = ""
    /**
     * Set only by initDataInvoker; loginState throws if an event is delivered before this is
     * assigned.
     */
    private lateinit var application: Context

    /**
     * Runs on first access to the object, so a LoginEvent posted before anything touches
     * JPushDataInvoker is not received.
     */
    init {
        EventBus.getDefault().register(this)
    }

    fun initDataInvoker(application: Context) {
        this.application = application
        initPushLogStartAppParams(application)
    }

    /**
     * Collects device, package, user and push-registration fields into one map, then passes it to
     * the location lookup. The upload happens only inside the callback, once location succeeds or
     * fails, and never directly from this method.
     */
    private fun initPushLogStartAppParams(context: Context) {
        val map = HashMap<String, String>()

        val device_flag = DeviceInfo.getDeviceInfo(context).deviceInfo4Server.device_flag
        map["device_id"] = device_flag

        val packageName = context.packageName
        map["package_name"] = packageName

        val isHuaWei = Utility.isHarmonyOs()
        map["system_name"] = if (isHuaWei) "3" else "2"

        val userInfo = UserInfo.getUserInfo(context)
        // Also seeds userId, so a later logout can unbind this user even if no login event was
        // seen in this process.
        if (userInfo.isLogin) {
            val userid = userInfo.userid
            map["user_id"] = userid
            this.userId = userid
        }
        // Each push ID is added only when non-empty, so the key is left out rather than sent blank
        // when an SDK has no ID yet.
        val registrationID = JPushInterface.getRegistrationID(context)
        if (registrationID != null && registrationID.isNotEmpty()) {
            map["jpush_register_id"] = registrationID
        }
        // The null check covers navigation returning no IUmPushSdk provider; in that case the
        // Umeng field is skipped.
        val umeng = ARouter.getInstance().navigation(IUmPushSdk::class.java)
        if (umeng != null) {
            val registrationId = umeng.getRegistrationId(context)
            if (registrationId != null && registrationId.isNotEmpty()) {
                map["umeng_device_id"] = registrationId
            }
        }

        // The callback fills the same map captured above; each location field is added only when
        // it is non-null.
        PermissionUtil.getLocation(context, object : ILocation {
            override fun onLocation(location: BDLocation) {
                val province = location.province
                if (province != null) {
                    map["province"] = province
                }
                val city = location.city
                if (city != null) {
                    map["city"] = city
                }
                val district = location.district
                if (district != null) {
                    map["district"] = district
                }
                val adCode = location.adCode
                if (adCode != null) {
                    map["code"] = adCode
                }
                // Longitude comes first, e.g. longitude 116.4 and latitude 39.9 give "116.4,39.9".
                map["long_lat"] = "${location.longitude},${location.latitude}"

                pushLogInvoker(map)
            }

            // A failed lookup still uploads the log, just without any location fields.
            override fun onFail() {
                pushLogInvoker(map)
            }
        })
    }

    /**
     * Logs every parameter as a key=value line, then posts the map to pushLogStartApp. The
     * response and any error are only logged, with no retry.
     */
    private fun pushLogInvoker(params: Map<String, String>) {

        val buffer = StringBuffer()
        for (param in params) {
            buffer.append("${param.key}=${param.value}\n")
        }
        Log.d("pushLogInvoker", "params:\n ${buffer}")

        DataInvokeUtil.getLanmeLorApi()
            .pushLogStartApp(params)
            .compose(RxUtils.schedulersTransformer())
            .subscribe(object : Observer<JSONObject> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: JSONObject) {
                    Log.d("pushLogInvoker", "onNext ${t}")
                }

                override fun onError(e: Throwable) {
                    Log.d("pushLogInvoker", "onError ${e.message}")
                }

                override fun onComplete() {

                }

            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginState(loginEvent: LoginEvent?) {
        // The JPush ID is cached in MMKV under jPushId on every event, whether or not the user is
        // logged in.
        val registrationID = JPushInterface.getRegistrationID(application)
        MMKV.defaultMMKV().putString("jPushId", registrationID)
        Log.d("CCC", "初始化 返回 regist_id : $registrationID")

        Log.d("JPushDataInvoker", "loginState")
        // registrationId (Umeng) differs from registrationID (JPush) only by case; mixing them up
        // swaps the two bind fields.
        var registrationId: String? = null
        val umeng = ARouter.getInstance().navigation(IUmPushSdk::class.java)
        if (umeng != null) {
            registrationId = umeng.getRegistrationId(application)
        }

        val userInfo: UserInfo = UserInfo.getUserInfo(application)
        // Login state is read from the stored UserInfo, not from the event, so the event acts only
        // as a trigger.
        if (userInfo.isLogin) {
            // With neither push ID there is nothing to bind; returning here also leaves userId
            // unchanged.
            if (TextUtils.isEmpty(registrationID) && TextUtils.isEmpty(registrationId)) return

            this.userId = userInfo.userid
            val map = HashMap<String, String>()
            // The bind request uses the keys jpush_id and umeng_id, not the start-log keys
            // jpush_register_id and umeng_device_id.
            map["user_id"] = userId
            if (!registrationID.isNullOrEmpty()) {
                map["jpush_id"] = registrationID
            }
            if (!registrationId.isNullOrEmpty()) {
                map["umeng_id"] = registrationId
            }
            map["package_name"] = application.packageName

            val deviceInfo = DeviceInfo.getDeviceInfo(application)
            val deviceInfo4Server = deviceInfo.deviceInfo4Server
            val device_flag = deviceInfo4Server.device_flag
            map["device_id"] = device_flag
            DataInvokeUtil.getLanmeLorApi()
                .bindJpush(map)
                .compose(RxUtils.schedulersTransformer<JSONObject>())
                .subscribe(object : Observer<JSONObject> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(jsonObject: JSONObject) {
                        Log.d("JPushDataInvoker", "bindJpush  $jsonObject")
                    }

                    override fun onError(e: Throwable) {
                        Log.d("JPushDataInvoker", "bindJpush  onError")
                    }

                    override fun onComplete() {}
                })
        } else {
            // When logged out, unbinds the last cached userId from this device and package; no
            // push IDs are sent.
            val map = HashMap<String, String>()
            map["user_id"] = userId
            map["package_name"] = application.packageName

            val deviceInfo = DeviceInfo.getDeviceInfo(application)
            val deviceInfo4Server = deviceInfo.deviceInfo4Server
            val device_flag = deviceInfo4Server.device_flag
            map["device_id"] = device_flag

            DataInvokeUtil.getLanmeLorApi()
                .unBindJpush(map)
                .compose(RxUtils.schedulersTransformer<JSONObject>())
                .subscribe(object : Observer<JSONObject> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(jsonObject: JSONObject) {
                        Log.d("JPushDataInvoker", "unBindJpush  $jsonObject")
                    }

                    override fun onError(e: Throwable) {
                        Log.d("JPushDataInvoker", "unBindJpush  onError")
                    }

                    override fun onComplete() {}
                })
        }

    }
}
