/*
 * Shows a paged list of score log entries in a pull-to-refresh RecyclerView. Creating the view
 * wires the refresh layout's refresh and load-more callbacks to this fragment and fetches the
 * first page. Every fetch goes through getData, which sends the shared page counter with a page
 * size of 10 and the fixed argument "2". On success it parses the "data.meta" array into
 * ScoreLogMeta items, replacing the adapter contents on page 1 and appending them otherwise, and
 * it turns off load-more once the server's paging reports the last page.
 */
package com.nortanix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.fenralia.app.assembly.interfaces.LoadNetworkBack
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.newsmodule.R
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.nortanix.mod.ScoreLogMeta

class ScoreLogFragment : Fragment(), OnRefreshListener, OnLoadMoreListener {

    var mLoadingView: View? = null
    var mRefreshLayout: XSmartRefreshLayout? = null
    var adapter: ScoreLogAdapter? = null
    /**
     * One-based page index shared by refresh, load-more and getData; the response callback reads
     * it again to choose between replacing and appending.
     */
    var page = 1
    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clearing the no-more-data flag lets load-more work again after an earlier response
        // reported the last page.
        mRefreshLayout?.setNoMoreData(false)
        page = 1
        getData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Page grows before the request and is rolled back on failure, so a failed load-more
        // asks for that page again on the next attempt.
        page += 1
        getData()
    }

    /**
     * Runs the same steps as onRefresh but needs no RefreshLayout argument.
     */
    fun refresh() {
        mRefreshLayout?.setNoMoreData(false)
        page = 1
        getData()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_score_log, container, false)
        mLoadingView = view.findViewById(R.id.mLoadingView)
        mRefreshLayout = view.findViewById(R.id.mRefreshLayout)
        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
        val mRecyclerView = view.findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        adapter = ScoreLogAdapter(requireContext())
        mRecyclerView.adapter = adapter
        // The first page loads as soon as the view exists, before any pull gesture.
        getData()
        return view
    }

    private fun <T> jsonToArrayList(
        json: String,
        clazz: Class<T>
    ): ArrayList<T> {
        // The type is fixed to JsonObject because T is erased at runtime, so each element is
        // parsed to JsonObject first and then converted with the runtime class below.
        val type: java.lang.reflect.Type = object : TypeToken<ArrayList<JsonObject?>?>() {}.type
        val jsonObjs = Gson().fromJson<ArrayList<JsonObject>>(json, type)
        val arrayList = ArrayList<T>()
        for (jsonObj in jsonObjs) {
            arrayList.add(Gson().fromJson<T>(jsonObj, clazz))
        }
        return arrayList
    }

    fun getData() {
        val userInfo = UserInfo.getUserInfo(requireContext())
        DataInvokeUtil.integralList(
            userInfo.token, userInfo.userid, "2", page, 10,
            object : LoadNetworkBack<BaseMessageReciver> {
                override fun Success(baseMessageReciver: BaseMessageReciver) {
                    // Each of the three callbacks hides the loading view and ends both the refresh
                    // and the load-more animations, so neither spinner stays active whatever the
                    // outcome.
                    mLoadingView?.visibility = View.GONE
                    mRefreshLayout?.finishRefresh()
                    mRefreshLayout?.finishLoadMore()
                    // When state is false, the list and the no-more-data flag stay unchanged.
                    if (baseMessageReciver.state) {
                        val jsonObject = baseMessageReciver.orginData.optJSONObject("data")
                        if (jsonObject != null) {
                            val jsonArray = jsonObject.optJSONArray("meta")
                            if (jsonArray != null) {
                                val mScoreLogMetas: ArrayList<ScoreLogMeta> = jsonToArrayList(
                                    jsonArray.toString(), ScoreLogMeta::class.java
                                )
                                // For example, after two load-mores page is 3, so that page's
                                // items are appended.
                                if (page == 1) {
                                    adapter?.setData(mScoreLogMetas)
                                } else {
                                    adapter?.addData(mScoreLogMetas)
                                }
                            }

                            val paging =
                                jsonObject.optJSONObject("paging")
                            paging?.let {
                                val lastPage = it.optInt("lastPage", 0)
                                val currentPage = it.optInt("currentPage", 0)
                                // For example, lastPage 3 and currentPage 3 disable load-more; if
                                // both keys are missing, both default to 0 and load-more is also
                                // disabled.
                                if (lastPage == currentPage) {
                                    mRefreshLayout?.setNoMoreData(true)
                                }
                            }
                        }
                    }
                }

                override fun Failure(baseMessageReciver: Any?) {
                    mLoadingView?.visibility = View.GONE
                    mRefreshLayout?.finishRefresh()
                    mRefreshLayout?.finishLoadMore()
                    // The page > 1 guard keeps a failed refresh at page 1.
                    if (page > 1) page--
                }

                // Unlike Failure, this path leaves page unchanged.
                override fun otherData(s: String?) {
                    mLoadingView?.visibility = View.GONE
                    mRefreshLayout?.finishRefresh()
                    mRefreshLayout?.finishLoadMore()
                }
            }, BaseMessageReciver()
        )
    }
}
