/*
 * Tracks whether the logged-in user follows given media accounts, and sends follow and unfollow
 * requests for them. Each public entry point that needs the user runs checkAccessToken first. That
 * method reads the saved user, branches on login state and, when the stored access token is blank,
 * fetches and saves one before going on. Follow states are cached in SpiderCollection.statusMap as
 * 1 for followed and 0 for not followed. updateAttentionStatus writes that cache and posts a
 * SpiderStatus on the KEY channel of LiveEventBus, and views listen through observer and must
 * release it with unObserver.
 */
package com.fenralia.app.newsmodule.utils.spider

import android.content.Context
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.model.adaptor.ILanmeLor2ListItemInfo
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.newsmodule.utils.LoginUtils
import com.fenralia.app.newsmodule.utils.SpiderFactoryReceiver
import com.fenralia.app.newsmodule.utils.SpiderReceiver
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.spider.SpiderCollection
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils
import com.lanmelor.controler.LanmeLorDetailController
import com.lanmelor.details.been.info.SelfMediaInfoMode
import io.reactivex.Observer
import okhttp3.Callback
import org.jetbrains.anko.doAsync

/**
 * As an object, its init flag is one value shared by every caller in the process.
 */
object SpiderKit {

    /**
     * Guard for getMyAttentionList; it is set before the request starts and nothing here resets
     * it, so while it stays true later calls return without fetching.
     */
    var init = false


    /**
     * 获取Spider的用户信息
     */
    fun getAccessToken(context: Context, userInfo: UserInfo, call: IAccessToken) {
        // Exchanges the user's token and id for an access token. Only a success with a true state
        // stores the token, saves the user and reports success; a false state, a failure or other
        // data all end in call.fail().
        DataInvokeUtil.spiderAuth(
            userInfo.token,
            userInfo.userid,
            object : LoadNetworkBack<SpiderFactoryReceiver> {
                override fun Success(data: SpiderFactoryReceiver) {
                    if (data.state) {
                        userInfo.access_token = data.access_token
                        userInfo.saveUserInfo(context)
                        call.success(userInfo)
                    } else {
                        call.fail()
                    }
                }
                override fun Failure(obj: Any?) {
                    call.fail()
                }
                override fun otherData(result: String?) {
                    call.fail()
                }
            }, SpiderFactoryReceiver()
        )
    }

    /**
     *  检查登录状态，必要时先获取accessToken
     */
    private fun checkAccessToken(context: Context, call: ITokenCall) {
        // Branches three ways: no login goes to onNoLogin; a login rejected by onLoginNext stops
        // with no further callback; otherwise the token is fetched when blank or passed straight
        // to onTokenSuccess.
        val userInfo = UserInfo.getUserInfo(context.applicationContext)
        if (userInfo.isLogin) {
            // onLoginNext lets a caller cancel the request after login is confirmed; attention
            // uses it to refuse following oneself.
            if (call.onLoginNext(userInfo)) {
                // A null or blank token triggers one network fetch; onTokenSuccess then receives
                // the same UserInfo with access_token filled in.
                if (userInfo.access_token.isNullOrBlank()) {
                    getAccessToken(context.applicationContext, userInfo, object : IAccessToken {
                        override fun success(userInfo: UserInfo) {
                            call.onTokenSuccess(userInfo)
                        }

                        override fun fail() {
                            call.onTokenFail()
                        }
                    })
                } else {
                    call.onTokenSuccess(userInfo)
                }
            }
        } else {
            call.onNoLogin()
        }

    }

    /**
     * 获取我的关注列表
     */
    fun getMyAttentionList(context: Context) {
        if (init) {
            return
        }
        // Set before checkAccessToken, so a second call that arrives while the first is still
        // running is also skipped.
        this.init = true
        checkAccessToken(context, SpiderKitAttentionListTokenCall())

    }

    /**
     * 获取列表中的媒体号状态 是否被 当前登录用户所关注
     */
    fun getAttentionStatusList(context: Context?, articleList: List<ILanmeLor2ListItemInfo>?) {
        // A null context or a null or empty list returns without touching the cache or observers.
        if (context == null) {
            return
        }
        if (articleList == null || articleList.isEmpty()) {
            return
        }
        checkAccessToken(context, object : ITokenCall {
            override fun onTokenSuccess(userInfo: UserInfo) {
                //已登录 也获取accessToken获取成功 执行 列表用户关系读取
                innerGetAttentionStatusList(userInfo, articleList)
            }

            override fun onNoLogin() {
                //用户未登录 这反倒是触发了我们的spider节点关注状态列表清理工作
                if (!SpiderCollection.statusMap.isEmpty()) {
                    // Each cached id is announced as unfollowed before the map is cleared, so
                    // observers reset their follow state; the posts must come first because
                    // clearing loses the ids.
                    SpiderCollection.statusMap.entries.forEach {
                        LiveEventBus.get<SpiderStatus>(KEY).post(
                            SpiderStatus(
                                it.key,
                                false
                            )
                        )
                    }
                    //并且清除数据缓存
                    SpiderCollection.statusMap.clear()
                }
            }
            // A failed token fetch leaves the cache and observers as they are.
            override fun onTokenFail() {

            }
        })
    }


    internal fun innerGetAttentionStatusList(
        userInfo: UserInfo,
        articleList: List<ILanmeLor2ListItemInfo>
    ) {
        val function = SpiderKitAttentionStatusQuery(articleList, userInfo)
        // Runs the query directly when already off the main thread and hands it to doAsync when
        // called on the main thread, so the query itself never runs on the main thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            function.invoke()
        } else {
            doAsync(task = SpiderKitBackgroundTask(function))
        }
    }

    fun attention(
        context: Context,
        attentionId: String?,
        call: IAttentionCall?,
        vararg spiderAttention: View
    ) {
        // A null or blank id ends the call without a toast or callback.
        if (attentionId.isNullOrBlank()) {
            return
        }
        checkAccessToken(context, object : ITokenCall {
            override fun onLoginNext(userInfo: UserInfo): Boolean {
                // Returning false stops checkAccessToken, so no token request or follow call
                // follows the toast.
                if (attentionId == userInfo.spider_userid) {
                    ToastUtil.show(context, "不支持用户自己关注自己")
                    return false
                }
                return true
            }

            override fun onTokenSuccess(userInfo: UserInfo) {
                // The request toggles the current state, so that state must be known first; with
                // no cache entry it is fetched (which also caches it) and then negated.
                if (SpiderCollection.statusMap[attentionId] == null) {
                    getAttentionStatus(context, attentionId, object : IAttentionCall {
                        override fun onAttentionResult(status: Boolean) {
                            innerAttention(
                                context,
                                !status,
                                userInfo.access_token,
                                attentionId,
                                call,
                                *spiderAttention
                            )
                        }

                        // With the state unknown no request is sent and call is not notified; only
                        // a log line records it.
                        override fun onAttentionFail() {
                            Log.d("SpiderKit", "当前的关注状态未知 所以关注或取消关注无法进行")
                        }
                    })
                } else {
                    // A cached 1 means followed, any other value not. Example: statusMap[id] = 1
                    // gives status true, so innerAttention receives false and sends an unfollow;
                    // statusMap[id] = 0 gives false and sends a follow.
                    val status = SpiderCollection.statusMap[attentionId] == 1
                    innerAttention(
                        context,
                        !status,
                        userInfo.access_token,
                        attentionId,
                        call,
                        *spiderAttention
                    )
                }
            }

            override fun onTokenFail() {
                // The failure toast follows the cached state: the failed-unfollow text when cached
                // as followed, otherwise the failed-follow text, including when nothing is cached.
                if (SpiderCollection.statusMap[attentionId] == 1) {
                    ToastUtil.showToast(
                        context,
                        context.resources.getString(R.string.un_attention_failed),
                        R.drawable.attention_failed
                    )
                } else {
                    ToastUtil.showToast(
                        context,
                        context.resources.getString(R.string.sub_fail),
                        R.drawable.attention_failed
                    )
                }
            }

            override fun onNoLogin() {
                // Without login the user gets a prompt and the login screen; no follow request is
                // sent.
                ToastUtil.show(context, R.string.please_login)
                LoginUtils.invokeLogin(context)
            }
        })
    }

    /**
     * status is the target state: true sends a follow and false an unfollow, each through a new
     * LanmeLorDetailController, with a listener that gets the views, callback, context, id and
     * token to handle the response.
     */
    internal fun innerAttention(
        context: Context,
        status: Boolean,
        access_token: String,
        attentionId: String,
        call: IAttentionCall?,
        vararg spiderAttention: View
    ) {
        if (status) {
            LanmeLorDetailController().attention(
                access_token,
                attentionId,
                SpiderKitFollowListener(
                    spiderAttention,
                    call,
                    context,
                    attentionId,
                    access_token
                )
            )
        } else {
            LanmeLorDetailController().unAttention(
                access_token,
                attentionId,
                SpiderKitUnfollowListener(
                    spiderAttention,
                    context,
                    call,
                    attentionId,
                    access_token
                )
            )
        }
    }

    /**
     * The list loads with or without login: a logged-in user's token is passed, while no login or
     * a failed token fetch sends the request with a null token.
     */
    fun getGuessYouLikeList(context: Context, perPageSize: Int, call: Callback) {
        checkAccessToken(context, object : ITokenCall {
            override fun onTokenSuccess(userInfo: UserInfo) {
                innerGetGuessYouLikeList(perPageSize, userInfo.access_token, call)
            }

            override fun onNoLogin() {
                innerGetGuessYouLikeList(perPageSize, null, call)
            }

            // Delegates to onNoLogin so a token failure still loads the list without a token.
            override fun onTokenFail() {
                onNoLogin()
            }
        })
    }

    internal fun innerGetGuessYouLikeList(perPageSize: Int, accessToken: String?, call: Callback) {
        // The first argument is fixed at 1, so only perPageSize varies between calls; the response
        // goes straight to the OkHttp Callback.
        DataInvokeUtil.guanzhuliebiao(1, perPageSize, accessToken, call)
    }

    fun getSpiderNumberInfo(
        context: Context,
        spiderId: String,
        observer: Observer<SelfMediaInfoMode>
    ) {
        // Every login outcome is handled by SpiderKitNumberInfoTokenCall, which gets the id and
        // observer.
        checkAccessToken(context, SpiderKitNumberInfoTokenCall(spiderId, observer))
    }

    internal fun innerGetSpiderNumberInfo(
        spiderId: String,
        accessToken: String,
        observer: Observer<SelfMediaInfoMode>
    ) {
        // The raw API response is converted to SelfMediaInfoMode by TransUtils.fastJSonTransform,
        // the RxUtils scheduler transformer is applied, and subscribing the observer starts the
        // request.
        DataInvokeUtil.getLanmeLorApi()
            .getSelfMediaNumberInfo(spiderId, accessToken)
            .compose(
                TransUtils.fastJSonTransform(
                    SelfMediaInfoMode::class.java
                )
            )
            .compose<SelfMediaInfoMode>(RxUtils.schedulersTransformer())
            .subscribe(observer)
    }

    fun getAttentionStatus(
        context: Context,
        attentionId: String?,
        call: IAttentionCall?
    ) {
        // The cache is checked before the id is validated, so a cached entry answers synchronously
        // through call and returns without a network request.
        val status = SpiderCollection.statusMap[attentionId]
        if (status != null) {
            Log.d("SpiderKit", "getAttentionStatus 取缓存 attentionId=$attentionId state=$status")
            call?.onAttentionResult(status == 1)
            return
        }
        Log.d("SpiderKit", "getAttentionStatus 获取数据")
        // A blank id with no cache entry returns without calling call.
        if (attentionId.isNullOrBlank()) {
            return
        }
        checkAccessToken(context, object : ITokenCall {
            override fun onTokenSuccess(userInfo: UserInfo) {
                DataInvokeUtil.checkIsAttentioned(
                    attentionId,
                    userInfo.access_token,
                    object : LoadNetworkBack<SpiderReceiver> {
                        override fun Success(result: SpiderReceiver) {
                            // Only a 200 state reports a result: call gets it first, then
                            // updateAttentionStatus caches and broadcasts it. Other states call no
                            // callback and leave the cache unchanged.
                            if (result.state == 200) {
                                call?.onAttentionResult(result.isAttentend)
                                updateAttentionStatus(attentionId, result.isAttentend)
                            }
                        }

                        override fun Failure(obj: Any?) {
                            call?.onAttentionFail()
                        }

                        override fun otherData(result: String?) {
                            call?.onAttentionFail()
                        }

                    },
                    SpiderReceiver()
                )
            }

            // Without login, or after a failed token fetch, call gets no callback.
            override fun onNoLogin() {
                Log.d("SpiderKit", "未登录 获取关注状态失败")
            }

            override fun onTokenFail() {
            }
        })
    }

    /**
     * 注册关注监听
     */
    fun observer(
        owner: LifecycleOwner?,
        observer: androidx.lifecycle.Observer<SpiderStatus>,
        id: String?
    ) {
        // Nothing happens when owner is null; otherwise owner plays no further part, since the
        // observer is registered with observeForever and stays until unObserver removes it.
        owner?.let {
            LiveEventBus.get(KEY, SpiderStatus::class.java)
                .removeObserver(observer)

            LiveEventBus.get(
                KEY,
                SpiderStatus::class.java
            ).observeForever(observer)
            // When an id is given the observer is called at once with the cached state, so a
            // missing entry or 0 reads as unfollowed and only 1 as followed.
            id?.let {
                val status = SpiderCollection.statusMap[id]
                observer.onChanged(SpiderStatus(id, status == 1))
            }
        }
    }

    /**
     * 注销关注监听
     */
    fun unObserver(observer: androidx.lifecycle.Observer<SpiderStatus>) {
        // Must be called for each observer registered through observer, because observeForever
        // ties it to no lifecycle.
        LiveEventBus.get(KEY, SpiderStatus::class.java)
            .removeObserver(observer)
    }

    fun updateAttentionStatus(attentionId: String, followed: Boolean) {
        // The cache is written before the post, so an observer that reads statusMap while handling
        // the event sees the new value.
        SpiderCollection.statusMap[attentionId] = if (followed) 1 else 0
        LiveEventBus.get<SpiderStatus>(KEY)
            .post(SpiderStatus(attentionId, followed))
    }

    /**
     * Channel name shared by every post and subscription in this object; a different name would
     * separate senders from existing listeners.
     */
    private const val KEY = "KEY_SPIDER"

    private const val TAG = "SpiderKit"
}
