/*
 * Handles a notification tap that arrives through a vendor push channel, where the intent's data
 * URI string holds a JSON payload. It reads the title, content, message id, SDK code and extras,
 * reports the open through JPushInterface, and then asks CustomPushBuilder.build2 for an Intent.
 * That Intent is started only when it names a component class. The activity shows a blank View and
 * calls finish on every path, including missing data and parse failures. getPushSDKName is used
 * only to label a log line.
 */
package com.fenralia.app.msgpush

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.jpush.android.api.JPushInterface
import com.fenralia.app.model.utils.CustomPushBuilder
import org.json.JSONObject

class SysChannelActivity : AppCompatActivity() {
    private val TAG = "JPush"
    private val KEY_TITLE = "n_title"
    private val KEY_MSGID = "msg_id"
    private val KEY_WHICH_PUSH_SDK = "rom_type"
    private val KEY_CONTENT = "n_content"
    private val KEY_EXTRAS = "n_extras"
    val cacheFileName = "channel.txt"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A blank view is enough because the activity only forwards the tap and closes.
        setContentView(View(this))

        val data = intent?.data
        if (data != null ) {
            val dataString = data.toString()
            // data为json格式
            Log.d(TAG, "产商通道拿到的数据data :: $dataString")
            if (dataString.isNotEmpty()) {
                try {
                    val json = JSONObject(dataString)
                    val extra = json.optJSONObject(KEY_EXTRAS)
                    var notificationTitle = json.optString(KEY_TITLE)
                    var notificationContent = json.optString(KEY_CONTENT)
                    var notificationMsgId = json.optString(KEY_MSGID)
                    // optInt gives 0 when rom_type is absent, which getPushSDKName labels jpush.
                    var whichPushSDK = json.optInt(KEY_WHICH_PUSH_SDK)

                    // If there is no n_extras object, the safe call yields null and isEmpty is
                    // true, so it falls back to "extras". If neither key holds an object, extras
                    // is null and build2 receives the text "null".
                    val extras = if(TextUtils.isEmpty(extra?.toString())){
                        json.optJSONObject("extras")
                    }else {
                        extra
                    }
                    // Each n_ key wins when it is non-empty; otherwise the plain key is used, and
                    // optString gives "" when both are missing.
                    notificationTitle = if(TextUtils.isEmpty(notificationTitle)) json.optString("title") else notificationTitle
                    notificationContent = if(TextUtils.isEmpty(notificationContent)) json.optString("content")  else notificationContent

                    Log.w(TAG, "platform:" + getPushSDKName(whichPushSDK) + ",KEY_EXTRAS:" + KEY_EXTRAS + "  data :: $dataString")

                    // The SDK code is narrowed to Byte, so values above 127 wrap.
                    JPushInterface.reportNotificationOpened(this, notificationMsgId, whichPushSDK.toByte())
                    val intent = CustomPushBuilder.build2(
                        notificationTitle,
                        notificationContent,
                        extras.toString(),
                        0,
                        this,
                        false,
                        false
                    )

                    // A null intent, null component or empty class name skips the start, but the
                    // activity still finishes.
                    if (intent?.component?.className.isNullOrEmpty().not()) {
                        Log.d(TAG, intent?.component?.className!!)
                        startActivity(intent)
                    }
                    finish()

                } catch (jsonException: Exception) {
                    Log.e(TAG, jsonException.message)
                    jsonException.printStackTrace()
                    finish()
                }
            } else {
                finish()
            }
        } else {
            Log.d(TAG, "厂商通道数据为空")
            finish()
        }
    }

    /**
     * Codes other than 1, 2, 3 and 8 keep the default "jpush"; for example, 8 gives "fcm".
     */
    private fun getPushSDKName(whichPushSDK: Int): String {
        var sdkName  = "jpush"
        when(whichPushSDK){
            1 -> {
                sdkName = "xiaomi"
            }
            2 -> {
                sdkName = "huawei"
            }
            3 -> {
                sdkName = "meizu"
            }
            8 -> {
                sdkName = "fcm"
            }
            0 -> {
                sdkName = "jpush"
            }
        }
        return sdkName
    }

}
