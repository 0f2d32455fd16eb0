/*
 * Loads a user's withdrawal records page by page from the withdrawList call of LanmeLorApi and
 * hands each parsed page to a BaseRefreshView. start and refresh reset the page counter to 1 and
 * route the reply through refreshObserver, while loadMore advances the counter and routes the
 * reply through loadMoreObserver. Both observers share the page and pageSize fields. Each reply is
 * a JSON object whose boolean "state" decides whether its "data" member is parsed into
 * WithdrawListData with Gson. A false state, a parse exception or a stream error goes to the
 * view's matching failure callback.
 */
package com.fenralia.app.appfactory.fragment.redenvelope

import android.content.Context
import android.util.Log

import com.base.BaseRefreshContract
import com.google.gson.Gson
import com.fenralia.app.appfactory.model.WithdrawListData
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.reslib.util.LanmeLorApi
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.json.JSONObject

class WithdrawalsRecordPresenter(view: BaseRefreshContract.BaseRefreshView<WithdrawListData>, context: Context) : BaseRefreshContract.BaseRefreshPresenter {

    val TAG = javaClass.simpleName

    private val lanmeLorApi: LanmeLorApi = DataInvokeUtil.getLanmeLorApi()

    /**
     * Read once at construction, so every request uses the userid known when the presenter was
     * created.
     */
    private val userInfo = UserInfo.getUserInfo(context)

    val refreshView: BaseRefreshContract.BaseRefreshView<WithdrawListData> = view

    override fun start() {
        refresh()
    }

    override fun refresh() {
        page = 1
        // With page reset to 1 and pageSize 10, a refresh always asks for the first ten records,
        // however many pages were loaded before.
        lanmeLorApi.withdrawList(userInfo.userid, page, pageSize)
            .compose(RxUtils.schedulersTransformer())
            .subscribe(refreshObserver)
    }

    override fun loadMore() {
        // Incremented before the request and rolled back when the load-more fails, so the next
        // attempt asks for the same page again.
        page++
        lanmeLorApi.withdrawList(userInfo.userid, page, pageSize)
            .compose(RxUtils.schedulersTransformer())
            .subscribe(loadMoreObserver)
    }

    private val refreshObserver: Observer<JSONObject> = object : Observer<JSONObject> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: JSONObject) {
            // optBoolean gives false when "state" is missing or not a boolean, so such replies
            // take the failure branch.
            if (t.optBoolean("state")) {
                // optString gives the data member as JSON text, or an empty string when the member
                // is absent.
                val dataString = t.optString("data")
                try {
                    val data = Gson().fromJson<WithdrawListData>(
                        dataString.toString(),
                        WithdrawListData::class.java
                    )
                    refreshView.onRefreshSuccess(data)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    Log.e(TAG, "refreshObserver onNext error")
                    // The whole response is passed on, so the view can read whatever the server
                    // sent with the failed reply.
                    refreshView.onRefreshFailed(t)
                }
            } else {
                refreshView.onRefreshFailed(t)
            }
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
            // The stream failed before any response arrived, so there is no JSON to pass and an
            // empty string goes instead.
            refreshView.onRefreshFailed("")
        }

        override fun onComplete() {
        }
    }

    private val loadMoreObserver: Observer<JSONObject> = object : Observer<JSONObject> {
        override fun onSubscribe(d: Disposable) {
        }

        override fun onNext(t: JSONObject) {
            if (t.optBoolean("state")) {
                val dataString = t.optString("data")
                try {
                    val data = Gson().fromJson<WithdrawListData>(
                        dataString.toString(),
                        WithdrawListData::class.java
                    )
                    refreshView.onLoadMoreSuccess(data)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    Log.e(TAG, "refreshObserver onNext error")
                    page--
                    refreshView.onLoadMoreFailed(t)
                }
            } else {
                page--
                refreshView.onLoadMoreFailed(t)
            }
        }

        override fun onError(e: Throwable) {
            page--
            refreshView.onLoadMoreFailed("")
            e.printStackTrace()
        }

        override fun onComplete() {
        }
    }

    /**
     * Shared mutable state: refresh sets it, loadMore raises it, and each load-more failure path
     * lowers it by one.
     */
    private var page = 1
    private var pageSize = 10


}
