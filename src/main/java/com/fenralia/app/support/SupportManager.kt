/*
 * Caches per-user like states, keyed first by an Int type and then by a String id, fetches missing
 * ones over the network, and applies them to views and list items. Single ids go through
 * isSupport, which answers from supportsMap or falls back to getSupportState for a one-id request
 * sent with flag 0. The list methods split items into cached and uncached ones and send all
 * uncached ids in one comma-joined request with flag 1. Results arrive in Retrofit callbacks after
 * enqueue returns, and only then are they written to the cache and the items.
 */
package com.fenralia.app.support

import android.content.Context
import android.util.Log
import android.view.View
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object SupportManager {
    const val TAG = "SUPPORT_TAG"

    /**
     * Receives the resolved state for one id, where 1 means liked and any other value, including
     * the 0 reported on errors, means not liked.
     */
    fun interface ISupportCall {
        fun onSupportState(articleId: String, support: Int)
    }

    // 按 type 缓存点赞状态：type -> (id -> 点赞状态)
    val supportsMap: MutableMap<Int, MutableMap<String, Int>> = HashMap()

    /**
     * Type code for which list lookups use an item's referTargetLong instead of its id as the
     * cache and request key.
     */
    object optType {
        const val commentId = 6;//评论
    }

    /**
     * Fires exactly once per commentListSupports call that got past its empty check, whether the
     * states came from cache, the network, or nothing because of an error.
     */
    interface ICommentSupportCall {
        fun onResult();
    }


    /**
     * Calls stateCall before writing the cache. If the response has state false, has no body (the
     * !! throws into the catch), throws, or fails, it reports 0 and caches nothing, so a later
     * isSupport asks the server again.
     */
    private fun getSupportState(
            articleId: String, uid: String,
            type: Int,
            stateCall: ISupportCall?) {
        Log.d(TAG,
                "SupportManager getSupportState type=$type id=$articleId 无缓存 获取数据")
        // The final 0 requests a single id. The list methods pass 1 with a comma-joined id string.
        val articleSupport = DataInvokeUtil.lanmeLorApi.getArticleSupport(articleId, uid, type, 0)
        articleSupport.enqueue(object : Callback<JSONObject> {
            override fun onResponse(
                    call: Call<JSONObject>,
                    response: Response<JSONObject>
            ) {
                try {
                    val body = response.body()!!
                    if (body.optBoolean("state")) {
                        val data = body.optJSONObject("data")
                        data?.let { jsonData ->
                            val support = jsonData.optInt("isSupport")
                            stateCall?.onSupportState(articleId, support)
                            // 添加缓存
                            if (supportsMap[type] == null) {
                                supportsMap[type] = HashMap<String, Int>();
                            }
                            Log.d(TAG,
                                    "SupportManager getSupportState type=$type id=$articleId support=$support")
                            supportsMap.get(type)?.put(articleId, support)
                        }
                    } else {
                        stateCall?.onSupportState(articleId, 0)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    stateCall?.onSupportState(articleId, 0)
                }
            }

            override fun onFailure(call: Call<JSONObject>, t: Throwable) {
                stateCall?.onSupportState(articleId, 0)
            }
        })
    }

    /**
     * A null articleId does nothing, and stateCall is never called. A cached value is delivered
     * synchronously, while a miss is delivered later from the network callback.
     */
    fun isSupport(
            articleId: String?,
            uid: String,
            type: Int,
            stateCall: ISupportCall?
    ) {
        articleId?.let { articleId ->
            if (supportsMap.get(type) != null) {
                val get = supportsMap.get(type)?.get(articleId)
                if (get != null) {
                    Log.d(TAG,
                            "SupportManager isSupport type=$type id=$articleId 使用缓存 support=$get")
                    stateCall?.onSupportState(articleId, get);
                } else {
                    getSupportState(articleId, uid, type, stateCall)
                }
            } else {
                getSupportState(articleId, uid, type, stateCall)
            }
        }
    }


    /**
     * When cancelSupport is 1 and the user is logged in, selection follows the fetched state. If
     * the user is logged out, nothing is called. With any other cancelSupport value, the views are
     * cleared and stateCall is told 1 without a lookup.
     */
    fun initSupportViewState(
            context: Context, type: Int,
            articleId: String, stateCall: ISupportCall?,
            vararg views: View
    ) {
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context.applicationContext).cancelSupport == 1) {
            val userInfo = UserInfo.getUserInfo(context.applicationContext)
            if (userInfo.isLogin) {
                // The lambda runs for both cached and fetched results, so views get updated either
                // synchronously or later on the callback.
                isSupport(
                        articleId + "", userInfo.userid, type
                ) { id, support ->
                    views.forEach {
                        it.isSelected = support == 1
                    }
                    stateCall?.onSupportState(id, support)
                }
            }
        } else {
            views.forEach { it.isSelected = false }
            stateCall?.onSupportState(articleId, 1)
        }
    }

    /**
     * Same as initSupportViewState but without the cancelSupport gate. A logged-out user gets no
     * views updated and no callback.
     */
    fun initLiveSupportViewState(
            context: Context, type: Int,
            articleId: String,
            stateCall: ISupportCall?,
            vararg views: View
    ) {
        val userInfo = UserInfo.getUserInfo(context.applicationContext)
        if (userInfo.isLogin) {
            isSupport(
                    articleId + "", userInfo.userid, type
            ) { id, support ->
                views.forEach {
                    it.isSelected = support == 1
                }
                stateCall?.onSupportState(id, support)
            }
        }
    }


    ////点赞状态 0未点赞 1已点赞
    fun setSupportViewWithState(context: Context, support: Int?, vararg views: View) {
        // Only the cancelSupport value 1 together with a logged-in user lets support drive
        // selection. A null support counts as not liked.
        if (AppFactoryGlobalConfig.getAppServerConfigInfo(context.applicationContext).cancelSupport == 1) {
            val userInfo = UserInfo.getUserInfo(context.applicationContext)
            if (userInfo.isLogin) {
                views.forEach {
                    it.isSelected = (support != null && support == 1)
                }
            }
        } else {
            views.forEach { it.isSelected = false }
        }
    }

    /**
     * 点赞状态改变
     */
    fun changeSupportState(type: Int, articleId: String) {
        // Flips 1 to 0 and any other value to 1, but only when the id is already cached. Uncached
        // ids are left alone, so their next lookup still goes to the server.
        supportsMap[type]?.get(articleId)?.let {
            if (it == 1) {
                supportsMap[type]?.set(articleId, 0)
            } else {
                supportsMap[type]?.set(articleId, 1)
            }
        }
    }

    /**
     * 处理文章列表的点赞问题
     */
    fun articleListSupports(
            type: Int,
            articleList: List<ArticleItem>?, uid: String
    ) {
        // Items whose state is already cached get isSupport set right away. Only the rest are
        // collected in arr and have their key appended to strBuilder.
        if (articleList == null) return
        Log.d(TAG, "SupportManager articleListSupports type=$type ")
        val sMap = supportsMap.get(type)
        val strBuilder = StringBuffer()
        val arr = ArrayList<ArticleItem>()
        if (sMap != null) {
            articleList.forEach {
                // For example, with type 6 an item with referTargetLong 12 is keyed "12". With any
                // other type its id is used.
                val aId = if (type == optType.commentId) it.referTargetLong.toString() else it.id.toString()
                val status = sMap.get(aId)
                if (status != null) {
                    Log.d(TAG,
                            "SupportManager articleListSupports type=$type  $aId 使用缓存 support=$status")
                    it.isSupport = status
                } else {
                    //使用网络数据;筛选不含对应数据写入strBuilder
                    arr.add(it)
                    strBuilder.append(aId).append(",")
                }
            }
        } else {
            //使用网络数据
            articleList.forEach {
                strBuilder.append(
                        if (type == optType.commentId) {
                            it.referTargetLong.toString()
                        } else {
                            it.id.toString()
                        }
                ).append(",")
                arr.add(it)
            }
        }
        // If every item was cached, there is no request. Unlike commentListSupports, there is no
        // listener here, so callers cannot tell when fetched values land on the items.
        if (arr.isEmpty()) return
        // Two missing items 12 and 15 build "12,15,", which trims to "12,15".
        val ids = strBuilder.toString().trimEnd(',')
        val call = DataInvokeUtil.lanmeLorApi.getArticleSupport(ids, uid, type, 1)
        call.enqueue(object : Callback<JSONObject> {
            override fun onResponse(
                    call: Call<JSONObject>,
                    response: Response<JSONObject>
            ) {
                try {
                    val body = response.body()!!
                    if (body.optBoolean("state")) {
                        val data = body.optJSONObject("data")
                        data?.let { detail ->
                            if (supportsMap.get(type) == null) {
                                supportsMap[type] = HashMap<String, Int>();
                            }
                            val tempMap = supportsMap.get(type);
                            arr.forEach {
                                val dataId = (if (type == optType.commentId) it.referTargetLong.toString() else it.id.toString())
                                // data maps each id to its state. optInt returns 0 for a missing
                                // key, so an id absent from {"12":1} is cached and set as 0.
                                val status = detail.optInt(dataId)
                                Log.d(TAG,
                                        "SupportManager articleListSupports type=$type  $dataId 使用网络数据 support=$status")
                                tempMap?.put(dataId, status)
                                it.isSupport = status
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    // A missing body or parse error leaves the uncached items untouched and
                    // uncached. A network failure below does the same without logging.
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<JSONObject>, t: Throwable) {
            }
        })
    }

    /**
     * 评论点赞处理
     */
    fun commentListSupports(
            type: Int,
            iSupports: List<ISupportStatus>?, uid: String, listener: ICommentSupportCall?
    ) {
        // Unlike articleListSupports, a null or empty list returns without calling listener.
        if (iSupports == null || iSupports.size == 0) return
        Log.d(TAG, "SupportManager commentListSupports type=$type ")
        val sMap = supportsMap.get(type)
        val strBuilder = StringBuffer()
        val arr = ArrayList<ISupportStatus>()
        if (sMap != null) {
            iSupports.forEach {
                val aId = it.getSupportId()
                val status = sMap.get(aId)
                if (status != null) {
                    Log.d(TAG,
                            "SupportManager commentListSupports type=$type  ${it.getSupportId()} 使用缓存 support=$status")
                    it.setSupportStatus(status)
                } else {
                    //使用网络数据;筛选不含对应数据写入strBuilder
                    arr.add(it)
                    strBuilder.append(it.getSupportId()).append(",")
                }
            }
        } else {
            //使用网络数据
            iSupports.forEach {
                strBuilder.append(it.getSupportId()).append(",")
                arr.add(it)
            }
        }
        // All ids were cached, so the listener fires synchronously before any request.
        if (arr.isEmpty()) {
            listener?.onResult()
            return;
        }
        val ids = strBuilder.toString().trimEnd(',')
        val call = DataInvokeUtil.lanmeLorApi.getArticleSupport(ids, uid, type, 1)
        call.enqueue(object : Callback<JSONObject> {
            override fun onResponse(
                    call: Call<JSONObject>,
                    response: Response<JSONObject>
            ) {
                try {
                    val body = response.body()!!
                    if (body.optBoolean("state")) {
                        val data = body.optJSONObject("data")
                        data?.let { detail ->
                            if (supportsMap.get(type) == null) {
                                supportsMap[type] = HashMap<String, Int>();
                            }
                            val tempMap = supportsMap.get(type);
                            arr.forEach {
                                val dataId = it.getSupportId()
                                val status = detail.optInt(dataId)
                                Log.d(TAG,
                                        "SupportManager commentListSupports type=$type  ${it.getSupportId()} 使用网络数据 support=$status")
                                tempMap?.put(dataId, status)
                                it.setSupportStatus(status)
                            }
                        }
                    }
                    // Also reached when state is false or data is absent, so onResult does not
                    // imply that any status was set.
                    listener?.onResult()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    listener?.onResult()
                }
            }

            // A failed request still completes the listener, and the uncached items keep whatever
            // status they already had.
            override fun onFailure(call: Call<JSONObject>, t: Throwable) {
                listener?.onResult()
            }
        })
    }
}
