/*
 * Fetches one page of red envelope records for the current user and a given status, and hands the
 * parsed result to the view. refresh restarts at page 1 and loadMore moves to the next page. Both
 * call the same API with a page size of 10 through the shared scheduler transformer, and each has
 * its own observer. Each observer checks the reply's "state" flag, parses the "data" string with
 * Gson into RedEnvelopeListData and calls the matching success or failure callback. The page
 * counter is shared state that loadMore increments and each load-more failure steps back.
 */
package com.fenralia.app.appfactory.fragment.redenvelope

import android.content.Context
import android.util.Log

import com.base.BaseRefreshContract
import com.google.gson.Gson
import com.fenralia.app.appfactory.model.RedEnvelopeListData
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.user.utils.RxUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import org.json.JSONObject

class MyReceivedRedEnvelopePresenter(
    view: BaseRefreshContract.BaseRefreshView<RedEnvelopeListData>,
    context: Context,
    status: Int
) : BaseRefreshContract.BaseRefreshPresenter {
    val TAG = javaClass.simpleName
    val refreshView = view
    private val lanmeLorApi = DataInvokeUtil.getLanmeLorApi()
    /**
     * The API client and user info are fetched once, when the presenter is built, and the same
     * userid is sent with every request.
     */
    private val userInfo = UserInfo.getUserInfo(context)
    private val mStatus = status
    override fun refresh() {
        // Going back to page 1 means the next loadMore asks for page 2.
        page = 1
        lanmeLorApi.redPacketList(userInfo.userid, mStatus, page, pageSize)
            .compose(RxUtils.schedulersTransformer()).subscribe(refreshObserver)
    }

    private var page = 1
    private var pageSize = 10
    override fun loadMore() {
        // The page is advanced before the request and rolled back when the load-more fails, so a
        // retry asks for the same page.
        page++
        lanmeLorApi.redPacketList(userInfo.userid, mStatus, page, pageSize)
            .compose(RxUtils.schedulersTransformer()).subscribe(loadMoreObserver)
    }

    override fun start() {
        refresh()
    }

    private val refreshObserver = object : Observer<JSONObject> {
        override fun onNext(t: JSONObject) {
            // A false or missing "state" is a failure, and the whole reply object goes to
            // onRefreshFailed, so the view can tell it apart from a transport error.
            if (t.optBoolean("state")) {
                // If "data" is missing, optString returns an empty string, Gson yields null for
                // it, and the !! below throws inside the try. The refresh then ends as a failure
                // carrying the reply object.
                val data = t.optString("data")
                try {
                    val response = Gson().fromJson<RedEnvelopeListData>(
                        data.toString(),
                        RedEnvelopeListData::class.java
                    )
                    refreshView.onRefreshSuccess(response!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "refreshObserver onNext error")
                    refreshView.onRefreshFailed(t)
                }
            } else {
                refreshView.onRefreshFailed(t)
            }
        }

        override fun onError(e: Throwable) {
            e.printStackTrace()
            // An empty string is passed instead of a JSONObject, which the fragments show as a
            // network error rather than empty content.
            refreshView.onRefreshFailed("")
        }

        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }
    }
    private val loadMoreObserver = object : Observer<JSONObject> {
        override fun onNext(t: JSONObject) {
            if (t.optBoolean("state")) {
                val data = t.optString("data")
                try {
                    val response = Gson().fromJson<RedEnvelopeListData>(
                        data.toString(),
                        RedEnvelopeListData::class.java
                    )
                    refreshView.onLoadMoreSuccess(response!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(TAG, "loadMoreObserver onNext error")
                    page--
                    refreshView.onLoadMoreFailed(t)
                }
            } else {
                // For example, if page 3 is rejected, page drops back to 2, and the next loadMore
                // requests page 3 again.
                page--
                refreshView.onLoadMoreFailed(t)

            }
        }

        override fun onError(e: Throwable) {
            // Transport errors roll the page back as well, the same as rejected or unparsable
            // replies.
            page--
            refreshView.onLoadMoreFailed("")
            e.printStackTrace()
        }

        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
        }
    }
}
