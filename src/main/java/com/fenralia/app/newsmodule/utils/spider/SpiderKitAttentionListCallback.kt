/*
 * Retrofit callback that reads the followed-accounts response and marks each listed userId with 1
 * in the shared SpiderCollection.statusMap. It only adds or overwrites entries and never clears
 * the map first, so the result of one page-1 request is layered on top of whatever was already
 * there.
 */
package com.fenralia.app.newsmodule.utils.spider

import com.fenralia.app.spider.SpiderCollection
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 获取关注节点的回调数据写入
 */
class SpiderKitAttentionListCallback : Callback<JSONObject> {
    /**
     * body() is null for unsuccessful HTTP responses, so those write nothing.
     */
    override fun onResponse(call: Call<JSONObject>, response: Response<JSONObject>) {
        // Only a body whose state is true and which has data.meta writes anything; every other
        // case leaves the cache as it is.
        response.body()?.let {
            if (it.optBoolean("state")) {
                val jsonObject = it.optJSONObject("data")
                if (jsonObject != null) {
                    val jsonArray = jsonObject.optJSONArray("meta")
                    if (jsonArray != null) {
                        // length is read once. For an empty meta array the loop never runs and the
                        // map is left untouched.
                        val length = jsonArray.length()
                        for (i in 0 until length) {
                            val js = jsonArray.optJSONObject(i)
                            val userId = js.optString("userId")
                            // Each followed userId is marked as 1. Entries already in the cache
                            // are never set to 0 here, so stale follows can remain. A missing
                            // userId is stored as an empty key.
                            SpiderCollection.statusMap[userId] = 1
                        }
                    }
                }
            }
        }
    }

    /**
     * Failures are ignored, so the cache is left unchanged.
     */
    override fun onFailure(call: Call<JSONObject>, t: Throwable) {

    }

}
