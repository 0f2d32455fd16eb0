/*
 * Lets the user search members page by page and pick the ones to add to the organization whose id
 * arrives in the intent. Pull-to-refresh, load-more and the keyboard search all go through
 * requestData, and every list result comes back through onChanged, which stops the refresh
 * spinners and fills the adapter. Tapping an unselected row first asks the view model whether that
 * user can join. The lock and currentId fields hold that one pending check until
 * canJoinOrgObserver answers. The title-bar more text sends all chosen ids as one comma-joined
 * string, and a success result ends the activity with RESULT_OK.
 */
package com.torvarex.project.yunfu.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.torvarex.project.yunfu.adapter.AddMemberListAdapter
import com.torvarex.project.yunfu.model.QueryMemberListResult
import com.torvarex.project.yunfu.net.MemberViewModel
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.ToastUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.yunfu_activity_addmember.*

/**
 * 添加成员
 */
class AddMemberActivity : YunfuBaseBackActivity(), OnRefreshLoadMoreListener,
        Observer<QueryMemberListResult> {

    // Page number sent to the query; 1 means the list is replaced, and higher values append (see
    // onChanged).
    var page: Int = 1
    var perPage = 20
    var keyWord: String? = ""
    var orgId = ""

    //正在确认用户能否加入组织时为true，此时忽略列表点击
    var lock = false

    //当前正在确认能否加入组织的用户id
    var currentId = ""

    // Set while an add request is in flight so repeated taps on the more text send only one
    // request; the addMembersObserver result clears it.
    var isAdding = false
    companion object{
        @JvmField
        var REQUSETCODE = 100
    }

    val memberListAdapter by lazy {
        AddMemberListAdapter(this)
    }

    override fun getLayoutResID(): Int {
       return R.layout.yunfu_activity_addmember
    }


    override fun renderTitleBarIconColor() {
        super.renderTitleBarIconColor()
        mTitlebar_MoreContainer.visibility = View.GONE
        mMoreText.visibility = View.VISIBLE
    }

    val memberViewModel: MemberViewModel by lazy {
        ViewModelProviders.of(this).get(MemberViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The organization id comes from the Intent.ACTION_ATTACH_DATA extra and is passed to both
        // the join check and the final add call.
        orgId = intent.getStringExtra(Intent.ACTION_ATTACH_DATA)
        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView)
        initStateView()
        // Tapping the state view retries a load, unless it is already showing the loading state.
        loadingView?.setOnClickListener {
            if (currentState != "loading") {
                showStateView("loading", false)
                refresh.autoRefresh()
            }
        }
        recyclerview.itemAnimator = null
        recyclerview.adapter = memberListAdapter
        refresh.setOnRefreshLoadMoreListener(this)
        refresh.autoRefresh()
        val memberListObserver = memberViewModel.memberListObserver
        // This activity is its own observer, so list results arrive in onChanged.
        memberListObserver.observeSticky(this, this)
        searchText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                //点击了key board的搜索
                if (!TextUtils.isEmpty(searchText.text.toString())) {
                    keyWord = searchText.text.toString()
                    // Resetting page to 1 makes the search result replace the list rather than
                    // append to it; empty input falls through and returns false, leaving the key
                    // to default handling.
                    page = 1
                    refresh.finishRefresh()
                    refresh.finishLoadMore()
                    requestData()
                    hideKeyBroad()
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }
        setTitle(R.string.yunfu_addmember)
        setMoreText(R.string.sure)
        memberListAdapter.setItemClickListener {
            pos, item, bindView ->
            if (lock) {
                return@setItemClickListener
            }
             val id = memberListAdapter.getItem(pos).id

            // Deselecting needs no server check; only selecting goes through userCanJoinOrg.
            if (memberListAdapter.choosedMember.contains(id)) {
                memberListAdapter.choosedMember.remove(id)
                memberListAdapter.notifyItemChanged(pos)
            } else {
                lock = true
                currentId = id
                //确认用户是否可以加入该组织
                memberViewModel.userCanJoinOrg(id, orgId)
            }
        }
        // Answers the pending join check: on success the id saved in currentId joins the
        // selection, and either way lock and currentId are reset so the next tap can start a new
        // check.
        memberViewModel.canJoinOrgObserver.observeSticky(this, {
            lock = false
            if (it.state) {
                memberListAdapter.choosedMember.add(currentId)
                memberListAdapter.notifyDataSetChanged()
            } else {
                ToastUtil.show(this, R.string.yunfu_cannot_joinorg)
            }
            currentId = ""
        })
        memberViewModel.addMembersObserver.observe(this, {
            isAdding = false
            if (it.state) {
                ToastUtil.show(this, R.string.yunfu_add_member_success)
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                ToastUtil.show(this, R.string.yunfu_add_member_fault)
            }
        })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        page += 1
        requestData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        requestData()
    }

    private fun requestData() {
        // The query always reads the current search box text, so refresh and load-more keep any
        // typed filter and keyWord matches the box.
        keyWord = searchText.text.toString()
        memberViewModel.queryMemberList(page, perPage, keyWord ?: "")
    }

    override fun onChanged(t: QueryMemberListResult?) {
        refresh.finishRefresh()
        refresh.finishLoadMore()
        closeStateView()
        t?.data?.meta?.let {
            if (it.isNotEmpty() || page == 1){
                // Page 1 replaces the list, an empty first page clears it, and later pages append
                // to it; an empty later page leaves the list unchanged.
                if (page == 1) {
                    memberListAdapter.data.clear()
                }
                memberListAdapter.data.addAll(it)
                memberListAdapter.notifyDataSetChanged()
            }
        }
        // Load-more is turned off when the result reports no more pages or when no result arrived.
        refresh.setNoMoreData(!(t?.haveMore() ?: false))
        // An empty list shows the network state when the result is null, and the no-content state
        // otherwise.
        if (memberListAdapter.data.size == 0) {
            if (t == null) {
                showStateView("network", false)
            } else {
                showStateView("noContent", false)
            }
        }
    }

    override fun moreClicked() {
        super.moreClicked()
        if (isAdding) {
            return
        }
        // Nothing is sent when no member is chosen; for example, chosen ids a and b go out as
        // "a,b".
        if (memberListAdapter.choosedMember.isNotEmpty()) {
            isAdding = true
            memberViewModel.addMembersIntoOrg(memberListAdapter.choosedMember.joinToString(","), orgId)
        }
    }
}
