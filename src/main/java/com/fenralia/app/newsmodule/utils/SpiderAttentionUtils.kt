/*
 * Asks the server whether a user follows each list item's spiderId and broadcasts each answer on
 * its own LiveEventBus channel. handleAttentionList joins the item ids, makes a blocking execute()
 * call, parses the JSON body and posts one SpiderAttention per key under data.meta. The work
 * always runs off the main thread.
 */
package com.fenralia.app.newsmodule.utils

import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenralia.app.model.adaptor.ILanmeLor2ListItemInfo
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo

import org.jetbrains.anko.doAsync
import org.json.JSONException
import java.io.IOException
import org.json.JSONObject

object SpiderAttentionUtils {

    /**
     * Channel key prefix: subscribers listen on this prefix followed by one spiderId.
     */
    const val  SPIDER_USER_ATTENTION ="SPIDER_USER_ATTENTION"

    /**
     * 处理列表的关注状态
     */
    @JvmStatic
    fun handleAttentionList(userInfo: UserInfo, articleList: List<ILanmeLor2ListItemInfo>) {
        if (articleList.isEmpty()) return

        // Items with empty spiderIds are skipped, so ids "a", "b", "c" become "a,b,c".
        val doTask = {
            var spiderIdList: String?
            val sbBuffer = StringBuffer()
            articleList.forEachIndexed { index, info ->
                if (index == articleList.size-1) {
                    if (!TextUtils.isEmpty(info.spiderId)) {
                        sbBuffer.append(info.spiderId)
                    }
                } else {
                    if (!TextUtils.isEmpty(info.spiderId)) {
                        sbBuffer.append("${info.spiderId},")
                    }
                }
            }
            spiderIdList = sbBuffer.toString()
            val response = try {
                DataInvokeUtil
                    .getLanmeLorApi()
                    .judgeSpiderAttention(userInfo.access_token, userInfo.spider_userid, spiderIdList)
                    .execute()
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            val jsonObject = response?.body()
            val jsonString = jsonObject?.toString()

            Log.e("SpiderAttentionUtils", "response> $jsonString")
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    val jsonObject = JSONObject(jsonString)
                    // Events go out only when "state" is true; a missing "state" counts as false.
                    if (jsonObject.optBoolean("state", false)) {
                        val meta = jsonObject.optJSONObject("data").optJSONObject("meta")

                        val metaKeys = meta.keys()

                        // 检测keys是否包含当前请求的spiderId
                        articleList.forEach { item ->
                            if (!TextUtils.isEmpty(item.spiderId)) {
                                if (!meta.has(item.spiderId)) {

                                }
                            }
                        }


                        // 发送消息到 LiveData
                        while (metaKeys.hasNext()) {
                            val spiderId = metaKeys.next()
                            // Each id gets its own channel, so id "42" is posted on
                            // SPIDER_USER_ATTENTION42 and reaches only that item's observers.
                            val eventBus = LiveEventBus.get<SpiderAttention>(SPIDER_USER_ATTENTION + spiderId)
                            // A missing or non-integer value is posted as 0.
                            val result = meta.optInt(spiderId, 0)
                            eventBus.post(SpiderAttention(spiderId, result))
                        }
                    }
                } catch (e: JSONException) {
                    // Malformed JSON is logged and dropped, and no events are posted from it.
                    e.printStackTrace()
                }
            }
        }

        // Off the main thread the task runs inline; on the main thread doAsync moves it to a
        // background thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            doTask.invoke()
        } else {
            doAsync {
                doTask.invoke()
            }
        }
    }
}
