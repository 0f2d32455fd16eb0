/*
 * Gives the base recycler list fragment its adapter, a CommentLikeMsgListAdapter, and a linear
 * layout manager built by ViewUtils, from which the base class builds the list.
 */
package com.fenralia.app.msg

import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.scwang.smartrefresh.layout.api.RefreshLayout

class CommentLikeMsgFragment : BaseRecyclerListFragment<CommentLikeMsgListAdapter>() {
    override fun getRecyclerAdapter(): CommentLikeMsgListAdapter {
        // The adapter is stored in the inherited recyclerAdapter field as well as returned, so the
        // base class can reach the same instance later.
        recyclerAdapter = CommentLikeMsgListAdapter(activity!!)
        return recyclerAdapter as CommentLikeMsgListAdapter
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return ViewUtils.generateRecyclerLinearLayoutManager(activity!!, true)
    }

    override fun onLoadMore(p0: RefreshLayout) {

    }

    override fun onRefresh(p0: RefreshLayout) {
    }


}
