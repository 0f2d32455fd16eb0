/*
 * Shows the user's invitation history with a total count, pull-to-refresh and paged load-more.
 * onCreateView builds the views, creates an InvitationHistoryDataInvoker with this fragment as its
 * callback, loads the user and requests page 1. Responses come back through success or fault. The
 * `page` field is shared state: the gesture listeners change it before each request, and success
 * reads it to decide whether to replace or append rows. After every response, the empty view is
 * shown exactly when the adapter holds no rows.
 */
package com.fenralia.app.appfactory.activity.invite

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.fenralia.app.appfactory.R
import com.fenralia.app.appfactory.utils.InvitationHistoryDataInvoker
import com.fenralia.app.assembly.util.load
import com.fenralia.app.model.interfaces.DataInvokeCallBack
import com.fenralia.app.model.news.BaseMessageReciver
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class InviteHistoryFragment : Fragment(), DataInvokeCallBack<BaseMessageReciver>, OnRefreshListener,
    OnLoadMoreListener {
    var dataInvoker: InvitationHistoryDataInvoker? = null
    /**
     * Assigned in onCreateView before the first getData. Any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userInfo: UserInfo
    var mLoadingView: View? = null
    var emptyView: View? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val layout = inflater.inflate(
            R.layout.fragment_invite_history,
            container, false
        )

        totalCount = layout.findViewById<TextView>(R.id.totalCount)
        mRefreshLayout = layout.findViewById(R.id.refreshLayout)
        mRecyclerView = layout.findViewById(R.id.recyclerView)
        mRecyclerView?.layoutManager = LinearLayoutManager(requireContext())
        adapter = InviteLogAdapter(requireContext())
        mRecyclerView?.adapter = adapter

        mRefreshLayout?.setOnRefreshListener(this)
        mRefreshLayout?.setOnLoadMoreListener(this)
        // The invoker reports back to this fragment, so success and fault below handle its
        // responses.
        dataInvoker = InvitationHistoryDataInvoker(this)

        userInfo = UserInfo.getUserInfo(requireContext())

        mLoadingView = layout.findViewById(R.id.mLoadingView)
        emptyView = layout.findViewById(R.id.emptyView)
        val imageViewId = layout.findViewById<View>(R.id.imageView) as ImageView
        val noContent = AppFactoryGlobalConfig.getAppServerConfigInfo(activity).noContent
        val drawable: Drawable = resources.getDrawable(R.drawable.no_content)
        // The empty-state image takes the server-configured `noContent` value together with the
        // bundled no_content drawable.
        imageViewId.load(noContent, drawable)

        getData()
        return layout
    }

    var totalCount: TextView? = null
    var mRecyclerView: RecyclerView? = null
    var mRefreshLayout: XSmartRefreshLayout? = null
    var adapter: InviteLogAdapter? = null
    var page = 1
    /**
     * The page number is advanced before the request and is rolled back on failure.
     */
    private fun getData() {
        dataInvoker?.getInviteLog(userInfo.token,userInfo.userid,page)
    }
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mRefreshLayout?.setNoMoreData(false)

        page = 1
        getData()
    }
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page ++
        getData()
    }
    /**
     * Parses in two steps: first the JSON array into generic JsonObjects, then each object into
     * `clazz`. An empty array gives an empty list.
     */
    private fun <T> jsonToArrayList(json: String, clazz: Class<T>): ArrayList<T> {
        val type = object : TypeToken<ArrayList<JsonObject?>?>() {}.type
        val jsonObjects = Gson().fromJson<ArrayList<JsonObject>>(json, type)
        val arrayList = ArrayList<T>()
        for (jsonObject in jsonObjects)
            arrayList.add(Gson().fromJson(jsonObject, clazz))
        return arrayList
    }
    override fun success(result: BaseMessageReciver) {
        mLoadingView?.visibility = View.GONE
        mRefreshLayout?.finishLoadMore()
        mRefreshLayout?.finishRefresh()

        if (result.state) {
            val data = result.orginData.optJSONObject("data")
            if (data != null) {
                // Set on every successful page, not only the first. optString gives an empty
                // string when the key is missing.
                totalCount?.text = data.optString("total_invitation")
                val jsonArray = data.optJSONArray("meta")
                if (jsonArray != null) {
                    val arrayList = jsonToArrayList(jsonArray.toString(), InviteHisMeta::class.java)
                    // Page 1 replaces the adapter's data and later pages append to it, matching
                    // the page set by onRefresh or onLoadMore.
                    if (page==1){
                        adapter?.setData(arrayList)
                    }else{
                        adapter?.addData(arrayList)
                    }
                }
                val paging = data.optJSONObject("paging")
                if (paging != null) {
                    // Both values default to 0, so a paging object without them also disables
                    // load-more. For example, lastPage 2 and currentPage 2 stops further loading.
                    if (paging.optInt("lastPage",0) == paging.optInt("currentPage",0)){
                        mRefreshLayout?.setNoMoreData(true)
                    }
                }
            }
        }

        // This check runs even when `state` is false. A rejected first load with no earlier rows
        // therefore still shows the empty view.
        if (adapter!!.datas.size == 0) {
            emptyView?.visibility = View.VISIBLE
        } else {
            emptyView?.visibility = View.GONE
        }
    }
    /**
     * Failure stops the refresh and load-more indicators, and steps a load-more page number
     * back so the failed page is requested again.
     */
    override fun fault(data: Any?) {
        mLoadingView?.visibility = View.GONE
        mRefreshLayout?.finishLoadMore()
        mRefreshLayout?.finishRefresh()
        if (page > 1) {
            page--
        }
        if (adapter!!.datas.size == 0) {
            emptyView?.visibility = View.VISIBLE
        } else {
            emptyView?.visibility = View.GONE
        }
    }

}
