/*
 * Token callback that, once a user token is available, requests that user's followed-accounts list
 * and passes the result to SpiderKitAttentionListCallback for caching. A token failure does
 * nothing and a signed-out user only produces a log line, so statusMap keeps its earlier contents
 * in both cases.
 */
package com.fenralia.app.newsmodule.utils.spider

import android.util.Log
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo

/**
 * 用户名下的关注列表
 */
class SpiderKitAttentionListTokenCall : ITokenCall {

    override fun onTokenSuccess(userInfo: UserInfo) {
        Log.d("SpiderKit", "getAttentionList 获取用户的关注列表")
        val queryParams: MutableMap<String, String> = HashMap()
        queryParams["access_token"] = userInfo.access_token
        queryParams["page"] = "1"
        // Only page 1 is requested, so a user following more than 1000 accounts gets a truncated
        // list.
        queryParams["perPage"] = "1000"
        queryParams["no_cache"] = "yes"
        // The current time is sent as a random parameter so each request URL differs, which
        // together with no_cache keeps a cached response from being reused.
        queryParams.put("mcloud_appfacapi_random",System.currentTimeMillis().toString())
        // enqueue runs the request asynchronously, so this method returns before the cache is
        // filled.
        DataInvokeUtil.getLanmeLorApi().getMyAttentionPublicNumberList(queryParams).enqueue(SpiderKitAttentionListCallback())
    }

    override fun onTokenFail() {
    }

    override fun onNoLogin() {
        Log.d("SpiderKit", "getAttentionList 没登陆不获取关注列表")
    }
}
