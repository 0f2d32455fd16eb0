/*
 * Shows a paged list of the user's appointments for one status, which arrives as the STATUS
 * argument. Refresh, load-more and resume each set pageNum and then call loadData. loadData
 * fetches on an IO thread and handles the reply on the main thread. The reply becomes a flat row
 * list in which a date string comes before the first item of each run of items on the same day.
 * Page 1 replaces the adapter's rows and later pages are appended.
 */
package com.fenralia.app.appfactory.activity.myappointment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import com.fenralia.app.appfactory.R
import com.fenralia.app.model.fragment.BaseFragment
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.nav2.utils.DateUtils
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.model.UserInfo
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_appointment.*
import org.json.JSONObject

class AppointmentFragment : BaseFragment(), OnRefreshLoadMoreListener {

    var adapter: MyAppointmentListAdapter? = null
    var status = 1//状态 1：预约中   2：已完成
    var pageNum = 1
    var pageSize = 20
    /**
     * Every request subscription is added here so that onDestroyView can dispose of pending
     * requests before their onNext touches views that are gone.
     */
    private val disposables = CompositeDisposable()

    override fun getLayoutResID(): Int {
        return R.layout.fragment_appointment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Falls back to 1 when there is no arguments bundle or no STATUS key.
        status = arguments?.getInt("STATUS", 1) ?: 1
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView() {
        loadingView = findViewById(R.id.mLoadingView)
        initStateView()
        loadingImage.setOnClickListener { //加载中点击无效
            // Taps are ignored while a request is already loading, so no second request starts.
            if (currentState != TYPE_LOADING) {
                showStateView(TYPE_LOADING, false)
                loadData()
            }
        }
        recyclerView.layoutManager = ViewUtils.generateRecyclerLinearLayoutManager(activity, true)
        refresh.setOnRefreshLoadMoreListener(this)

        // The adapter receives status at construction, so status has to be read before initView
        // runs.
        adapter = MyAppointmentListAdapter(requireActivity(), status)

        recyclerView.adapter = adapter
    }

    /**
     *  1：预约中；  2： 已结束
     */
    private fun loadData() {
        // The third argument is passed as null, and pageNum and pageSize choose the slice, so
        // callers must set pageNum before calling.
        DataInvokeUtil.getLanmeLorApi().getAppointmentList(UserInfo.getUserInfo(requireContext()).userid, status, null, pageNum, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<JSONObject> {
                override fun onError(e: Throwable) {
                    showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
                }

                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onNext(t: JSONObject) {
                    closeStateView()
                    val data = Gson().fromJson(t.toString(), AppointmentData::class.java) as AppointmentData
                    refresh.apply {
                        finishRefresh()
                        finishLoadMore()
                        setEnableRefresh(true)
                    }
                    if (data.isState()) {
                        // Load-more stays enabled only while pages remain: page 2 with lastPage 3
                        // enables it, and page 3 with lastPage 3 disables it.
                        refresh.setEnableLoadMore(data.paging.getLastPage() > data.paging.getPage())

                        data.data?.also {
                            it.meta?.also { list ->
                                val list1 = ArrayList<Any>()
                                list.forEachIndexed { index, itemData ->
                                    itemData.isAppointment = true
                                    // start_time holds seconds, so it is multiplied by 1000 to get
                                    // milliseconds before it is formatted as a day string.
                                    val yearText: String = DateUtils.getDate(itemData.start_time * 1000, "yyyy.MM.dd")
                                    // The first item of a page always gets a day header, even when
                                    // it falls on the same day as the last row of the previous
                                    // page.
                                    if (index == 0) {
                                        list1.add(yearText)
                                        list1.add(itemData)
                                    } else {
                                        val yearText2: String = DateUtils.getDate(list[index - 1].start_time * 1000, "yyyy.MM.dd")
                                        // A header is inserted only when the day changes from the
                                        // previous item: days A, A, B give rows A, item, item, B,
                                        // item.
                                        if (yearText == yearText2) {
                                            list1.add(itemData)
                                        } else {
                                            list1.add(yearText)
                                            list1.add(itemData)
                                        }
                                    }
                                }
                                // The empty state appears only for an empty first page; an empty
                                // later page appends nothing.
                                if (pageNum == 1) {
                                    if (list.isEmpty()) {
                                        setImgRes(R.drawable.no_appointment)
                                        showStateView(TYPE_NO_CONTENT, false)
                                    } else {
                                        adapter?.setMetas(list1)
                                    }
                                } else {
                                    adapter?.addMetas(list1)
                                }

                            }
                        }
                    }
                }

                override fun onComplete() {

                }
            })
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resets to the first page so the reply replaces the rows instead of appending to them.
        pageNum = 1
        loadData()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advances the page before fetching, so the reply falls into the append branch.
        pageNum += 1
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, restarting paging at page 1.
        pageNum = 1
        loadData()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
