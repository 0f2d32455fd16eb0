/*
 * Turns an article's video JSON into a playable URL and delivers it through UrlCallBack.
 * optVideoInfo takes the first address, and cnd branches on the tenant id. One tenant gets a
 * passkey that is fetched in the background and appended as a query parameter. Other tenants get
 * the URL encoded with the configured CDN key and IV when an encryption setting is present. The
 * callback runs synchronously on every path except the passkey one, where it runs on the UI
 * thread.
 */
package com.torvarex.project.shanshipin.utils.tiktok

import android.content.Context

import com.fenralia.app.cloud.ijkplayer.R
import com.fenralia.app.cloud.ijkplayersdk.auth.URLAuth
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.newsmodule.utils.VideoAddressGet
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig

import java.util.zip.CRC32

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

object TikTokUtils {

    //缓存上一个timekey
    private var timeKeyTemp: Long = 0L

    /**
     * 获取播放地址
     * */
    fun optVideoInfo(context: Context, articleItem: ArticleItem, urlCallBack: UrlCallBack) {
        //获取video字段
        try {
            val jsonObject = JSONObject(articleItem.video)
            //获取加密　属性
            val cdnConfigEncrypt = jsonObject.optString("cdnConfigEncrypt")
            //获取原生地址
            val address = VideoAddressGet.getAddress(jsonObject)
            // A missing cdnConfigEncrypt becomes an empty string, which referer treats as no
            // encryption; a null or empty address array yields an empty URL.
            if (address != null && address.length() > 0) {
                val url = address.optJSONObject(0).optString("url")
                cnd(context, url, cdnConfigEncrypt, urlCallBack)
            } else {
                urlCallBack.onFinalUrl("")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            urlCallBack.onFinalUrl("")
        }
    }


    /**
     * 最终视频地址
     */
    private fun cnd(
        context: Context, url: String, encypt: String, urlCallBack: UrlCallBack
    ) {
        try {
            val tenantId = context.resources.getString(R.string.tenantid)
            when {
                tenantId == context.resources.getString(R.string.tenant_jiangxi) -> {
                    //该租户的视频地址需要附加passkey
                    jxtv(context, url, urlCallBack)
                }
                else -> referer(context, url, encypt, urlCallBack)
            }

        } catch (e: Exception) {
            // If reading the resources throws, the raw URL is returned with no passkey and no
            // encoding.
            urlCallBack.onFinalUrl(url)
        }
    }

    /**
     * 获取带passkey的视频播放地址
     */
    private fun jxtv(context: Context, url: String, urlCallBack: UrlCallBack) {
        var playUrl = url
        doAsync {
            // Keeps this initial value unless a timekey is parsed; the UI-thread step compares
            // against it to decide whether to append a passkey.
            var passkey = 10086L
            try {
                val okHttpClient = OkHttpClient()
                val request: Request =
                    Request.Builder().url("http://live03.streaming.example/ess/gettimekey").build()
                val call: Call = okHttpClient.newCall(request)
                // This is a blocking call, so it runs inside doAsync; network failures go to the
                // catch and leave passkey unchanged.
                val response: Response = call.execute()
                val str = response.body()?.string()
                if (str != null && str.contains("timekey")) {
                    // The offset 9 is the length of "<timekey>", so "<timekey>1234</timekey>"
                    // yields 1234. A missing closing tag or non-numeric text throws and is caught.
                    str.substring(
                        str.indexOf("<timekey>") + 9, str.indexOf("</timekey>")
                    ).toLong().let {
                        passkey = it
                        // timeKeyTemp lives on this singleton across calls and holds the last key
                        // read.
                        if (it != timeKeyTemp) {
                            timeKeyTemp = it
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            uiThread {
                if (passkey != 10086L) {
                    val passkeyStr = setPassKey(passkey)
                    // Appends with & when the URL already has a query string and with ? otherwise,
                    // so a.mp4?x=1 becomes a.mp4?x=1&passkey=<value>.
                    playUrl =
                        playUrl + if (playUrl.contains("?")) "&passkey=$passkeyStr" else "?passkey=$passkeyStr"
                    urlCallBack.onFinalUrl(playUrl)
                } else {
                    urlCallBack.onFinalUrl(playUrl)
                }
            }
        }
    }

    /**
     * Puts the key's low 32 bits in little-endian order (0x12345678 becomes 78 56 34 12), then the
     * ticket bytes in the default charset. It returns the CRC32 of that buffer as an unsigned
     * value.
     */
    private fun setPassKey(timeNow: Long): Long {

        var ticket = "STREAM_TICKET_PLACEHOLDER"
        val size = 4
        var byTime = ByteArray(4)
        byTime[0] = (timeNow and 0xFF).toByte()
        byTime[1] = ((timeNow shr 8) and 0XFF).toByte()             //注意：低位字节排放在内存的低地址端，高位字节排放在内存的高地址端。
        byTime[2] = ((timeNow shr 16) and 0xFF).toByte()             //注意：低位字节排放在内存的低地址端，高位字节排放在内存的高地址端。
        byTime[3] = ((timeNow shr 24) and 0xFF).toByte()             //注意：低位字节排放在内存的低地址端，高位字节排放在内存的高地址端。

        var byTicket = ticket.toByteArray()
        var temp = ByteArray(size + byTicket.size)
        var j = 0
        temp[j] = byTime[0]
        temp[j + 1] = byTime[1]
        temp[j + 2] = byTime[2]
        temp[j + 3] = byTime[3]
        for (i in byTicket.indices) {
            temp[i + size] = byTicket[i]
        }
        // The length is rounded down to a multiple of four, so with a 10-byte ticket the 14-byte
        // buffer is checksummed over its first 12 bytes.
        val mupsize = (byTicket.size + size) / 4 * 4
        var crc32 = CRC32()
        crc32.update(temp, 0, mupsize)
        return crc32.value
    }

    private fun referer(
        context: Context, url: String, encypt: String, urlCallBack: UrlCallBack
    ) {
        // A blank encryption setting skips encoding and returns the URL unchanged.
        if (encypt.isBlank()) {
            urlCallBack.onFinalUrl(url)
        } else {
            val map = HashMap<String, String>()
            if ("1" == context.resources.getString(R.string.open_video_refere)) {
                (context.resources.getString(R.string.video_referer_key)).let {
                    map["Referer"] = it
                }
            }
            val encodedUrl = URLAuth.encode(
                URLAuth.EncrptMode(
                    encypt,
                    AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_key,
                    AppFactoryGlobalConfig.ServerAppConfigInfo.OtherConfig.vms_cdn_iv
                ), url, false, false
            )
            urlCallBack.onFinalUrl(encodedUrl)
        }
    }

}
