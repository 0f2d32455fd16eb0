/*
 * Reports a notification click to the server. pushClickCallBack fills a parameter map with the
 * click key, device flag, package name, system name, the user id when logged in, and any push
 * registration ids. It then requests a location and calls invoke once the location arrives or the
 * request fails. invoke sends the map through the pushClick API and only logs the outcome, so
 * callers get no result back.
 */
package com.utils

import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.location.BDLocation
import com.torvarex.jgpush.IUmPushSdk
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.interfaces.ILocation
import com.fenralia.app.model.interfaces.PermissionUtil
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.DeviceInfo
import com.fenralia.app.user.utils.RxUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import android.util.Log
import org.json.JSONObject
import java.util.HashMap

object PushKit {

    /**
     * The request is fire-and-forget: a response and an error are both only logged, and nothing
     * retries a failed call.
     */
    internal fun invoke(params: Map<String, String>) {
        DataInvokeUtil.getLanmeLorApi().pushClick(params)
                .compose(RxUtils.schedulersTransformer())
                .subscribe(object : Observer<JSONObject> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: JSONObject) {
                        Log.d("PushKit", "onNext ${t}")
                    }

                    override fun onError(e: Throwable) {
                        Log.d("PushKit", "onError ${e.message}")
                    }
                })
    }

    fun pushClickCallBack(context: Context, unique_key: String) {
        // The map stays mutable because the location callback adds its keys to it before sending.
        val params: MutableMap<String, String> = HashMap<String, String>()
        params["unique_key"] = unique_key
        val deviceInfo = DeviceInfo.getDeviceInfo(context)
        val deviceInfo4Server = deviceInfo.deviceInfo4Server
        val device_flag = deviceInfo4Server.device_flag
        params["device_id"] = device_flag
        val packageName = context.packageName
        params["package_name"] = packageName
        // "3" is sent when Utility.isHarmonyOs() returns true, otherwise "2".
        params["system_name"] = if (Utility.isHarmonyOs()) {
            "3"
        } else {
            "2"
        }
        // user_id：有登录才传
        val userInfo = UserInfo.getUserInfo(context)
        if (userInfo.isLogin) {
            val userid = userInfo.userid
            params["user_id"] = userid
        }
        val registrationID = JPushInterface.getRegistrationID(context)
        // A null or empty JPush id is left out of the map rather than sent blank.
        if (registrationID != null && registrationID.length > 0) {
            params["jpush_register_id"] = registrationID
        }


        // The second registration id is added only when the IUmPushSdk service is found and
        // returns a non-empty id.
        val umeng = ARouter.getInstance().navigation(IUmPushSdk::class.java)
        if (umeng != null) {
            val user_token = umeng.getRegistrationId(context)
            if (user_token != null && user_token.length > 0) {
                params["umeng_device_id"] = user_token
            }
        }

        // The request is sent only from these callbacks, so location keys appear only on success;
        // long_lat is formatted as longitude,latitude joined by a comma.
        PermissionUtil.getLocation(context, object : ILocation {
            override fun onLocation(location: BDLocation) {
                params["province"] = location.province
                params["city"] = location.city
                params["district"] = location.district
                params["code"] = location.adCode
                params["long_lat"] = location.longitude.toString() + "," + location.latitude
                invoke(params)
            }

            override fun onFail() {
                invoke(params)
            }
        })
    }
}
