/*
 * Finds out whether the current user follows each article's account and broadcasts each answer as
 * a SpiderStatus on the LiveEventBus channel "KEY_SPIDER". invoke first answers ids already held
 * in SpiderCollection.statusMap. It then sends all remaining ids in one comma-joined request,
 * together with the user's access_token and spider_userid. Each status that comes back is stored
 * in statusMap and then posted. A stored value of 1 is posted as followed and any other value as
 * not followed. The result travels only through the bus and the cache, and invoke always returns
 * null.
 */
package com.fenralia.app.newsmodule.utils.spider

import android.text.TextUtils
import android.util.Log
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenralia.app.model.adaptor.ILanmeLor2ListItemInfo
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.spider.SpiderCollection
import com.fenralia.app.user.model.UserInfo
import org.json.JSONObject
import retrofit2.Response

class SpiderKitAttentionStatusQuery(
        private val articleList:List<ILanmeLor2ListItemInfo>, private val userInfo: UserInfo

) : Function0<Any?> {


    /**
     * Runs a blocking network call, so it must be invoked off the main thread.
     */
    override fun invoke(): Any? {
        // A set, so a spiderId shared by several articles is queried once.
        val list = HashSet<String>()
        try {
            for (it in articleList) {
                // Articles with an empty spiderId are skipped, so they get neither a cached post
                // nor a request.
                if (!TextUtils.isEmpty(it.spiderId)) {
                    // The lookup gives null only for an id that has never been resolved, and only
                    // such ids are queued for the request.
                    val containsKey = SpiderCollection.statusMap[it.spiderId]
                    // Cached accounts are posted right away and left out of the request; only
                    // unknown ids reach the server.
                    if (containsKey != null) {
                        Log.d( "SpiderKit", "innerGetAttentionStatusList 取缓存 " + it.spiderId + " =" + containsKey + " ")
                        LiveEventBus.get<SpiderStatus>("KEY_SPIDER")
                                .post(SpiderStatus(it.spiderId, containsKey == 1))
                    }else{
                        list.add(it.spiderId)
                    }
                }
            }
        }catch (e :java.lang.Exception){
            // A failure here ends the scan early, but the ids gathered so far are still requested
            // in the second block.
            e.printStackTrace()
        }

        try{
            if(list.isNotEmpty()){
                val buffer = StringBuffer()
                list.forEach {
                    buffer.append(it).append(",")
                }
                // Joins ids with commas, e.g. {"a","b"} gives "a,b" once the trailing comma is
                // trimmed.
                val spiderIds = buffer.toString().trimEnd(',') //进行join操作
                // execute() blocks until the server answers. spiderIds names the accounts, and the
                // token and spider_userid name the requester.
                val responseBody: Response<JSONObject> = DataInvokeUtil.getLanmeLorApi().judgeSpiderAttention(userInfo.access_token, userInfo.spider_userid, spiderIds).execute()
                // A missing body ends in an exception that the outer catch swallows, so no status
                // is posted for the requested ids.
                val result = responseBody.body().toString()
                // The body is turned back into text and re-parsed so missing fields can be read
                // with opt defaults.
                if (!TextUtils.isEmpty(result)) {
                    val jsonObject = JSONObject(result)
                    val state = jsonObject.optBoolean("state", false)

                    if (state) {
                        // A response without data or meta ends the call before anything is cached,
                        // so a later call asks for the same ids again.
                        val data = jsonObject.optJSONObject("data") ?: return null
                        val meta = data.optJSONObject("meta") ?: return null
                        // meta maps each spiderId to its status. For example, {"a":1,"b":0} caches
                        // a→1 and b→0 and posts true, then false. Ids that the server leaves out
                        // get no post at all.
                        val keys: Iterator<String> = meta.keys()
                        while (keys.hasNext()) {
                            val spiderId = keys.next()
                            // A missing or non-numeric value counts as 0, not followed.
                            val attentionStatus = meta.optInt(spiderId,0)//1:已关注 0：未关注

                            // The cache is filled before posting, so later calls for this id take
                            // the cached branch.
                            SpiderCollection.statusMap[spiderId] = attentionStatus
                            LiveEventBus.get<SpiderStatus>("KEY_SPIDER").post(SpiderStatus(spiderId,attentionStatus == 1))
                        }

                    }
            }
            }else{
                // This path is reached when every id came from the cache or no article had a
                // spiderId.
                Log.d( "SpiderKit", "innerGetAttentionStatusList 没有spiderId 不用走接口 ")
            }
        }catch (e :java.lang.Exception){
            e.printStackTrace()
        }
        return null
    }
}
