/*
 * Shows the red packet popups for a live show and sends the grab request to the server. openRed
 * shows a full-screen popup whose open button does nothing until its countdown reaches zero.
 * downTime starts a CountDownTimer that sends mm:ss text to the two time listener slots, and
 * openRed fills one of those slots. Tapping the open button calls robRedPackage, which posts a
 * signed JSON request and, back on the UI thread, either shows the amount in openResult or shows a
 * toast. openResult replaces the first popup with a result popup, and closePopWindow dismisses
 * both.
 */
package com.gardavia.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import veldano.utils.GlobalOkHttp
import veldano.utils.net.PayDataInvokeUtils

import com.quaroTo.ReportManager
import com.google.gson.Gson
import com.gardavia.socket.mod.MSG_RedPackage
import com.gardavia.socket.mod.Rule
import com.fenralia.app.assembly.common.MD5Encoder
import com.fenralia.app.cloud.ijkplayersdk.auth.AesCBC
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo

import java.io.IOException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.jetbrains.anko.runOnUiThread
import org.json.JSONException
import org.json.JSONObject

class RedPackage {

    /**
     * Holds the timer most recently started by downTime, so that a caller can cancel it.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * This is the grab popup created by openRed. It is dismissed by its close button, by
     * openResult before the result popup appears, and by closePopWindow.
     */
    var qmuiPopup: PopupWindow? = null
    /**
     * This is the result popup created by openResult.
     */
    var Popup: PopupWindow? = null

    /**
     * total is only compared with zero here. With zero, the button can grab at once. With any
     * other value, grabbing waits until a timer started through downTime calls finishDown on
     * updateTimeListener1.
     */
    fun openRed(context: Context, mView: View, total: Long, msg: MSG_RedPackage) {

        // The click handler below and the finishDown closure share this captured copy. Setting it
        // to 0 is the only way a non-zero total unlocks grabbing.
        var time = total

        val view: View = LayoutInflater.from(context).inflate(R.layout.hebei_red_open, null)

        qmuiPopup = PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true
        );
        qmuiPopup?.isTouchable = true
        // With clipping turned off, the popup window may extend past the screen bounds.
        qmuiPopup?.isClippingEnabled = false
        // Sets a black background with partial alpha behind the popup content.
        qmuiPopup?.setBackgroundDrawable(ColorDrawable(0x66000000))

        // Type 1 shows a watch-time requirement. Every other type clears the description.
        if (msg.redpack_type == 1) {
            val rule: Rule? = msg.rule
            if (rule != null) {
                val condition = rule.condition
                val tv_desc = view.findViewById<TextView>(R.id.tv_desc)
                // The text reads "watch the live show N minutes to claim". N is condition / 60; if
                // condition is an integer, 330 gives 5.
                tv_desc.text = "观看直播" + (condition / 60) + "分钟后可领取"
            }
        } else {
            val tv_desc = view.findViewById<TextView>(R.id.tv_desc)
            tv_desc.text = ""
        }

        val tv_name = view.findViewById<TextView>(R.id.tv_name)
        tv_name.text = msg.blessing

        view.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener {
                qmuiPopup?.dismiss()
            }

        val openTV = view.findViewById<TextView>(R.id.tv_open)
        // While time is non-zero, taps are ignored.
        openTV.setOnClickListener {
            if (time == 0L) {
                robRedPackage(context, mView, msg)
            }
        }

        qmuiPopup?.showAtLocation(mView, Gravity.CENTER, 0, 0);

        // This assignment replaces any earlier updateTimeListener1, so timer ticks only reach the
        // newest popup's button.
        if (total != 0L) {
            updateTimeListener1 = object : RedPackage.OnTimeDownListener {
                override fun updateTime(time: String) {
                    // The text shows the countdown followed by "until grabbing opens".
                    openTV.text = time + "后开抢"
                }

                override fun finishDown() {
                    openTV.text = "抢红包"
                    time = 0
                }
            }
        } else {
            openTV.text = "抢红包"
        }
    }

    /**
     * money is treated as hundredths: it is divided by 100 before display.
     */
    fun openResult(context: Context, mView: View, money: Double) {

        // Closes the grab popup first, so that only the result popup stays on screen.
        qmuiPopup?.dismiss()

        val view: View = LayoutInflater.from(context).inflate(R.layout.hebei_red_rule_open, null)
        Popup = PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true
        );
        Popup?.isTouchable = true
        Popup?.isClippingEnabled = false
        Popup?.setBackgroundDrawable(ColorDrawable(0x66000000))


        // Exactly one of vs_robed and vs_red_miss is inflated. vs_cash_rule is inflated only after
        // the rule link is tapped.
        val vs_robed = view.findViewById<ViewStub>(R.id.vs_robed)
        val vs_red_miss = view.findViewById<ViewStub>(R.id.vs_red_miss)
        val vs_cash_rule = view.findViewById<ViewStub>(R.id.vs_cash_rule)

        // Any non-zero amount counts as a successful grab. 0.0 covers both a missed packet and the
        // 99998 response.
        if (money != 0.0) {
            val inflate = vs_robed.inflate()
            var sdf = DecimalFormat("0.00")
            // For example, 1234.0 becomes 12.34 and is shown as "12.34".
            inflate.findViewById<TextView>(R.id.tv_money).text = sdf.format((money / 100))
            inflate.findViewById<TextView>(R.id.tv_scan_rule)
                    .setOnClickListener {
                        // Hides the amount view before the cash rule view is inflated in the same
                        // place.
                        inflate.visibility = View.GONE
                        val inflate1 = vs_cash_rule.inflate()
                        inflate1.findViewById<TextView>(R.id.tv_tocrash)
                                .setOnClickListener {
                                    val intent = Intent()
                                    // The activity is named only by a string, so the class name
                                    // must match an activity the app declares.
                                    intent.setClassName(context,"com.fenralia.app.appfactory.activity.redenvelopex.ui.MyRedEnvelopeActivityX")
                                    context.startActivity(intent)
                                }
                    }
        } else {
            vs_red_miss.inflate()
        }

        view.findViewById<ImageView>(R.id.iv_close)
            .setOnClickListener {
                Popup?.dismiss()
            }
        // Both buttons close only the result popup.
        view.findViewById<TextView>(R.id.tv_know)
            .setOnClickListener {
                Popup?.dismiss()
            }

        Popup?.showAtLocation(mView, Gravity.CENTER, 0, 0);
    }

    fun robRedPackage(context: Context, view: View, msg: MSG_RedPackage) {
        val appServerConfigInfo = AppFactoryGlobalConfig.getAppServerConfigInfo(context)
        // The host gets a trailing slash so that the path and the signed query can be appended to
        // it.
        val api_host_: String = appServerConfigInfo.crp + "/"

        val map = mutableMapOf<String, String>()
        val userInfo: UserInfo = UserInfo.getUserInfo(context)
        map["user_id"] = userInfo.userid
        map["group_id"] = context.getString(R.string.tenantid)
        map["service_key"] = AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.service_key
        // scene_code is left out of the body when it is null. The other fields come from the
        // stored user profile.
        msg.scene_code?.let { map.put("scene_code", it) }
        map["user_nick"] = userInfo.nickname
        map["user_avatar"] = userInfo.avatar
        map["user_phone"] = userInfo.mobile

        val tenantId = context.resources.getString(com.fenralia.app.reslib.R.string.tenantid)
        val key = context.resources.getString(com.fenralia.app.reslib.R.string.httprequest_encrypt_key)
        val md5Pwd1 = MD5Encoder.encode(tenantId)!!
        // The IV and the key are each the 16 characters starting at index 8 of a lowercase MD5 hex
        // digest, one taken from the tenant id and one from the encrypt key resource.
        val iv = md5Pwd1.toLowerCase().substring(8, 8 + 16)
        val md5Pwd2 = MD5Encoder.encode(key)!!
        val keyd = md5Pwd2.toLowerCase().substring(8, 8 + 16)

        // The decrypted values are stored in PayDataInvokeUtils before kongSign runs, so that the
        // signature uses them. A null config value is decrypted as an empty string.
        PayDataInvokeUtils.accessKeyId = AesCBC.getInstance().decrypt(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.access_key_id ?: "", "utf-8", iv, keyd, true)
        PayDataInvokeUtils.accessKeySecret = AesCBC.getInstance().decrypt(AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.access_key_secret ?: "", "utf-8", iv, keyd, true)
        // The result is appended straight after the path, so it forms the URL's query part.
        val MainUrl = PayDataInvokeUtils.kongSign(PayDataInvokeUtils.getPublicParamsMap())

        val body: RequestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), Gson().toJson(map))
        val url = api_host_ + "index/grab-redpack" + MainUrl
        val client: OkHttpClient = GlobalOkHttp.getOkHttpClient()
        val request: Request = Request.Builder()
                .url(url)
                .post(body)
                .build()
        // enqueue runs asynchronously, and its callbacks run off the main thread. That is why the
        // UI work below is posted with runOnUiThread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A network failure is only logged and reported as "false". The user sees nothing.
                Log.e("PayDataInvokeUtils.TAG", "onFailure")

                ReportManager.getInstance().get_red_pocket_on_live_show(msg.scene_code.toString(), msg.scene_name, msg.redpack_type.toString(), "false", "", "")
            }

            override fun onResponse(call: Call, response: Response) {
                // The non-null assertion throws if the response has no body.
                val string = response.body()!!.string()

                // Parsing happens on the callback thread. If the JSON is invalid, the failure is
                // reported and the method returns without touching the UI.
                val JSON = try {
                    JSONObject(string)
                } catch (e: JSONException) {
                    Log.e("PayDataInvokeUtils.TAG", "onResponse parse error")
                    ReportManager.getInstance().get_red_pocket_on_live_show(msg.scene_code.toString(), msg.scene_name, msg.redpack_type.toString(), "false", "", "")
                    return
                }

                context.runOnUiThread {
                    // Code 10000 means the packet was received. The amount from data.receive_money
                    // is shown first, and then the listener is notified.
                    if (JSON.optInt("code") == 10000) {
                        val data = JSON.optJSONObject("data")
                        val double = data.optDouble("receive_money")


                        openResult(context, view, double)

                        updateImage?.updateRobImage(double)

                    } else if (JSON.optInt("code") == 99998) {
                        updateImage?.updateRobImage(0.0)

                        openResult(context, view, 0.0)

                    } else {
                        // Any other code reports failure and shows the server message in a toast.
                        // The grab popup stays open.
                        ReportManager.getInstance().get_red_pocket_on_live_show(msg.scene_code.toString(), msg.scene_name, msg.redpack_type.toString(), "false", "", "")


                        val optString = JSON.optString("message")

                        ToastUtil.show(context, optString)
                    }
                }
            }

        })

    }

    /**
     * Receives the amount from each server result: the received money on success, or 0.0 for code
     * 99998.
     */
    var updateImage: onRobListener? = null

    interface onRobListener {
        fun updateRobImage(money: Double)
    }

    /**
     * Two independent slots, both notified by downTime. openRed overwrites only
     * updateTimeListener1.
     */
    var updateTimeListener: OnTimeDownListener? = null
    var updateTimeListener1: OnTimeDownListener? = null

    //倒计时
    fun downTime(openTime: Long) {

        // openTime is in milliseconds, with one tick per second. Only minutes and seconds are
        // formatted, so 90500 ms shows as "01:30", and times of an hour or more lose their hours.
        val sf = SimpleDateFormat("mm:ss")
        var down = object : CountDownTimer(openTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val format = sf.format(Date(millisUntilFinished))

                updateTimeListener?.updateTime(format)
                updateTimeListener1?.updateTime(format)
            }

            override fun onFinish() {
                updateTimeListener?.finishDown()
                updateTimeListener1?.finishDown()
                // Cancels the timer after finishDown has unlocked any waiting button.
                cancel()
            }

        }
        countDownTimer = down
        down.start()
    }

    interface OnTimeDownListener {
        fun updateTime(time: String)
        fun finishDown()
    }

    /**
     * Only dismisses the two popups. A running countdown keeps calling both listener slots.
     */
    fun closePopWindow() {
        qmuiPopup?.dismiss()
        Popup?.dismiss()
    }
}
