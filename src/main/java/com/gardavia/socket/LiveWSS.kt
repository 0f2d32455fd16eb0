package com.gardavia.socket

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo
import com.gardavia.bean.HeBeiLiveDetail
import com.gardavia.bean.PageList
import com.gardavia.socket.mod.MSG_BulletScreenFlag
import com.gardavia.socket.mod.MSG_Comment
import com.gardavia.socket.mod.MSG_CommentFlag
import com.gardavia.socket.mod.MSG_RedPackage
import com.gardavia.socket.mod.MSG_UserInfo
import com.google.gson.Gson

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import org.json.JSONObject

import java.util.concurrent.TimeUnit

/**
 * The live room's WebSocket. Every message is a JSON object {"type": n, "data": {...}} and goes to
 * the listener as flag n with data parsed to the type's model (a "time" field, the server clock in
 * seconds, goes to updateTime): 1 MSG_CommentFlag, 2
 * MSG_BulletScreenFlag, 3 MSG_UserInfo, 4 MSG_RedPackage, 5 MSG_Comment, 6 PageList, 7 the whole
 * message as HeBeiLiveDetail. A connection that drops without disLinkSocket is opened again after
 * a few seconds. Callbacks arrive on OkHttp's thread.
 */
class LiveWSS {

    interface OnSocketMessageListener {
        fun onSocketMessage(flag: Int, obj: Any?)

        /**
         * The server's clock, in seconds, carried by a message's "time" field.
         */
        fun updateTime(time: String)
    }

    private var listener: OnSocketMessageListener? = null
    private var webSocket: WebSocket? = null
    private var url: String? = null
    private val handler = Handler(Looper.getMainLooper())
    private val gson = Gson()
    private val reconnect = Runnable { url?.let { open(it) } }

    fun setMessageListener(listener: OnSocketMessageListener?) {
        this.listener = listener
    }

    /**
     * Opens the socket at url, closing any earlier one first.
     */
    fun linkSocket(url: String?) {
        disLinkSocket()
        if (TextUtils.isEmpty(url)) return
        this.url = url
        open(url!!)
    }

    fun disLinkSocket() {
        url = null
        handler.removeCallbacks(reconnect)
        webSocket?.close(NORMAL_CLOSURE, null)
        webSocket = null
    }

    private fun open(url: String) {
        val request = Request.Builder().url(url).build()
        webSocket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                if (webSocket === this@LiveWSS.webSocket) dispatch(text)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                Log.w(TAG, "socket failed: " + t.message)
                retry(webSocket)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                retry(webSocket)
            }
        })
    }

    private fun retry(socket: WebSocket) {
        // Only the current socket is opened again, and only while the page still wants it.
        if (socket === webSocket && url != null) {
            webSocket = null
            handler.postDelayed(reconnect, RECONNECT_DELAY)
        }
    }

    private fun dispatch(text: String) {
        try {
            val message = JSONObject(text)
            val time = message.optString("time")
            if (time.isNotEmpty()) listener?.updateTime(time)
            val flag = message.optInt("type")
            val data = message.optJSONObject("data")?.toString()
            val obj: Any? = when (flag) {
                1 -> gson.fromJson(data, MSG_CommentFlag::class.java)
                2 -> gson.fromJson(data, MSG_BulletScreenFlag::class.java)
                3 -> gson.fromJson(data, MSG_UserInfo::class.java)
                4 -> gson.fromJson(data, MSG_RedPackage::class.java)
                5 -> gson.fromJson(data, MSG_Comment::class.java)
                6 -> gson.fromJson(data, PageList::class.java)
                7 -> gson.fromJson(text, HeBeiLiveDetail::class.java)
                else -> return
            }
            if (obj != null) listener?.onSocketMessage(flag, obj)
        } catch (e: Exception) {
            Log.w(TAG, "bad socket message: $text", e)
        }
    }

    companion object {
        private const val TAG = "LiveWSS"
        private const val NORMAL_CLOSURE = 1000
        private const val RECONNECT_DELAY = 3000L

        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder().pingInterval(30, TimeUnit.SECONDS).build()
        }

        /**
         * The room address: the server's "wss" host with the live article and the user.
         */
        @JvmStatic
        fun buildLinkSocket(context: Context, articleId: String): String {
            val base = AppFactoryGlobalConfig.getAppServerConfigInfo(context).wss ?: ""
            if (base.isEmpty()) return ""
            return Uri.parse(base).buildUpon()
                .appendQueryParameter("articleId", articleId)
                .appendQueryParameter("userId", UserInfo.getUserInfo(context).userid)
                .build().toString()
        }
    }
}
