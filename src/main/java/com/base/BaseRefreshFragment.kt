/*
 * Base navigation fragment that shows a pull-to-refresh list backed by a presenter and a
 * BaseAdapter, both supplied by subclasses. initView gets the presenter, wires pull-down and
 * pull-up gestures to refresh and loadMore, attaches the adapter and layout manager, and starts in
 * the loading state. Tapping the loading image retries a refresh unless the loading state is
 * already shown. The choesd flag tracks whether the navigation state has marked this fragment as
 * chosen.
 */
package com.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.fragment.INaviateState
import com.fenralia.app.nav2.fragment.HqyNavFragment
import com.fenralia.app.newsmodule.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

abstract class BaseRefreshFragment<P : BaseRefreshContract.BaseRefreshPresenter, D, I : Any?> : HqyNavFragment(), INaviateState,
        BaseRefreshContract.BaseRefreshView<D> {
    protected var smartRefreshLayout: SmartRefreshLayout? = null
    protected var recyclerView: RecyclerView? = null
    protected var p: P? = null
    protected var baseAdapter: BaseAdapter<I>? = null
    protected var choesd = false
    override fun choosed() {
        choesd = true
    }

    override fun unChosoed() {
        choesd = false
    }

    abstract fun getAdapter(): BaseAdapter<I>
    override fun getLayoutResID(): Int {
        return R.layout.fragment_base_refresh
    }

    override fun initView() {
        // The presenter is created first because the gesture listeners and the retry tap below all
        // call into p.
        p = getPresenter()
        loadingView = findViewById(R.id.loadingLayout)
        initStateView()
        smartRefreshLayout = findViewById(R.id.ptrLayout)
        smartRefreshLayout?.setEnableRefresh(true)
        smartRefreshLayout?.setEnableLoadMore(true)
        smartRefreshLayout?.setOnRefreshListener { p?.refresh() }
        smartRefreshLayout?.setOnLoadMoreListener({ p?.loadMore() })
        recyclerView = findViewById(R.id.mRecyclerView)
        baseAdapter = getAdapter()
        recyclerView?.adapter = baseAdapter
        recyclerView?.layoutManager = getLayoutManager()
        loadingImage?.setOnClickListener(View.OnClickListener {
            if (currentState != TYPE_LOADING) {
                showStateView(TYPE_LOADING, false)
                p?.refresh()
            }
        })

        showStateView(TYPE_LOADING, false)
    }

    abstract fun getPresenter(): P
    abstract fun getLayoutManager(): RecyclerView.LayoutManager?

}
