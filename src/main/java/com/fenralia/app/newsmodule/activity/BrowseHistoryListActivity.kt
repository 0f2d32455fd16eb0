/*
 * Shows the signed-in user's browse history as a paged list grouped under date headers, with
 * keyword search, an edit mode for picking entries to delete, and a clear-all action. Refresh,
 * search and load more all call HistoryInvoker.getHistoryList with this activity as the callback.
 * onSuccess or onError then updates the list and the refresh layout. The page number in mParams,
 * the last keyword in mKeyword and the flattened section list in mDataList are shared across these
 * paths, and any successful delete or clear reloads from page 1.
 */
package com.fenralia.app.newsmodule.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.view.inputmethod.InputMethodManager.HIDE_NOT_ALWAYS
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.quaroTo.ReportManager
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.BrowseHisListAdapter
import com.fenralia.app.newsmodule.adaptor.BrowseHisListAdapter.SelectedListener
import com.fenralia.app.newsmodule.model.HistoryBean
import com.fenralia.app.newsmodule.model.HistoryBeanResult
import com.fenralia.app.newsmodule.model.HistoryListParamsBean
import com.fenralia.app.newsmodule.model.HistorySectionBean
import com.fenralia.app.newsmodule.utils.HistoryInvoker
import com.fenralia.app.newsmodule.utils.HistoryInvoker.GetHistoryListCallback
import com.fenralia.app.user.model.UserInfo
import com.fenralia.app.view.XSmartRefreshLayout
import com.fenralia.appcloud.project.gxapp.view.widget.CommonDialog
import org.jetbrains.anko.startActivity

/**
 * 我的浏览记录列表
 */
class BrowseHistoryListActivity : BaseBackActivity(), GetHistoryListCallback, SelectedListener {
    override fun getLayoutResID(): Int {
        return R.layout.activity_browse_history_list
    }

    companion object {
        @JvmStatic
        fun active(act: Activity) {
            act.startActivity<BrowseHistoryListActivity>()
        }
    }

    private val mAdapter by lazy(BrowseHistoryListActivityAdapterFactory)
    private lateinit var tvClickClear: TextView
    private lateinit var tvDelete: TextView
    private lateinit var llBottomFuncation: LinearLayout
    private val invoker: HistoryInvoker by lazy { HistoryInvoker() }
    /**
     * Holds the page number and page size sent with every list request. Refresh and search set the
     * page to 1, load more raises it, and onError lowers it again.
     */
    private val mParams = HistoryListParamsBean()
    /**
     * Date header rows and item rows in display order. This is the list handed to the adapter, and
     * it is cleared only when page 1 comes back with data.
     */
    private val mDataList = ArrayList<HistorySectionBean>()
    /**
     * Keyword of the last search; initData resets it to empty, so later load-more requests are
     * unfiltered.
     */
    private var mKeyword = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initData()
    }

    private fun initView() {
        // The title comes from the "TITLE" extra of the launching intent.
        setTitle(intent.getStringExtra("TITLE"))
        loadingView = findViewById(R.id.mLoadingView)
        // The loading view stays up until onSuccess or onError calls closeStateView.
        showStateView("loading", false)
        mMoreText.visibility = View.VISIBLE
        mTitlebar_MoreContainer.visibility = View.VISIBLE
        mTitlebar_More.visibility = View.GONE
        setMoreText("编辑")
        tvClickClear = findViewById(R.id.tv_click_clear)
        tvDelete = findViewById(R.id.tv_delete)
        llBottomFuncation = findViewById(R.id.ll_bottom_funcation)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        mAdapter.selectedListener = this
        // Pull to refresh goes through initData, which drops any search keyword.
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { initData() }
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            val userInfo = UserInfo.getUserInfo(this)
            // The page is raised before the request. A load more sends the keyword of the last
            // search, so the next pages come from the same filtered list.
            mParams.page++
            invoker.getHistoryList(userInfo.userid, mKeyword, mParams, this)
        }
        tvClickClear.setOnClickListener {
            //点击清空
            val userInfo = UserInfo.getUserInfo(this)
            val dialog = CommonDialog.Builder()
                .builder(this)
                .setTitle("")
                .setMsg("确认删除所有浏览历史吗?")
                .setLeftButton(getString(R.string.quxiao))
                .setRightBotton("清空") { di: DialogInterface, _: Int ->
                    invoker.clearHistoryList(userInfo.userid, this)
                    // The report is sent as soon as the clear request is issued, not after
                    // onClearSuccess.
                    ReportManager.getInstance().delete_history_record("浏览历史", "浏览历史", "", "delete_record", "")
                }
                .create()
            dialog.show()
        }

        tvDelete.setOnClickListener {
            //删除所选条目
            checkDeleteData()
        }

        // The search runs when the action id is 3 or the key code is 66. Returning true marks the
        // event as handled.
        findViewById<EditText>(R.id.keywordInput).setOnEditorActionListener { _, actionId, event ->
            if (actionId == 3 || event?.keyCode == 66) {
                // Resetting to page 1 makes onSuccess replace the list instead of appending to it.
                // The page size stays at the value initData set.
                mParams.page = 1
                mKeyword = findViewById<EditText>(R.id.keywordInput).text.toString()
                invoker.getHistoryList(UserInfo.getUserInfo(this).userid, mKeyword, mParams, this)
                true
            } else false
        }
    }


    /**
     * 获取第一页的数据，刷新
     */
    private fun initData() {
        val userInfo = UserInfo.getUserInfo(this)
        // Page size is 20 rows; the empty keyword asks for the unfiltered history.
        mParams.page = 1
        mParams.prePage = 20
        mKeyword = ""
        invoker.getHistoryList(userInfo.userid, "", mParams, this)
    }

    /**
     * 检查本次删除的条目
     */
    private fun checkDeleteData() {
        val data = mAdapter.data

        //筛选出选中的数据
        val deleleId = data.filter {
            // A null row or a row with no bean counts as not selected.
            it?.t?.isSelect ?: false
        }.toMutableList()
        if (deleleId.size > 0) {

            //拼接要删除的数据
            val builder = StringBuilder()
            // Selected ids are joined with commas and no trailing comma, e.g. ids 5, 8 and 12 give
            // "5,8,12".
            deleleId.forEachIndexed { index, t ->
                builder.append(t.t.id)
                if (index < deleleId.size - 1) {
                    builder.append(",")
                }
            }
            val id = builder.toString()
            val dialog = CommonDialog.Builder()
                .builder(this)
                .setTitle("")
                .setMsg("确认删除${deleleId.size}条浏览记录吗?")
                .setLeftButton(getString(R.string.quxiao))
                .setRightBotton("删除") { di: DialogInterface, _: Int ->
                    val userInfo = UserInfo.getUserInfo(this)
                    // The id string was built before the dialog opened, so the delete uses the
                    // selection from that moment.
                    invoker.delHistoryList(userInfo.userid, id, this)
                    ReportManager.getInstance().delete_history_record("浏览历史", "浏览历史", "", "delete_record", "")
                }
                .create()
            dialog.show()
        } else {
            val toast = Toast.makeText(this, "请选择需要删除的记录", Toast.LENGTH_SHORT)
            toast.show()
        }
    }


    /**
     * Whether the bottom bar is visible is the only edit-mode flag here: visible means edit mode,
     * and each click switches it.
     */
    override fun moreClicked() {
        if (llBottomFuncation.visibility == View.VISIBLE) {
            mMoreText.text = "编辑"
            llBottomFuncation.visibility = View.GONE
            //退出动画
            llBottomFuncation.animation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out)

            showListSelectView(false);
        } else {
            mMoreText.text = "取消"
            llBottomFuncation.visibility = View.VISIBLE
            //进入动画
            llBottomFuncation.animation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in)
            //展示多选框刷新adapter


            showListSelectView(true);
            // Selection flags are not cleared when edit mode ends, so the delete count is worked
            // out again on entry instead of starting at 0.
            val data = mAdapter.data
            val deleleId = data.filter {
                it?.t?.isSelect ?: false
            }.toMutableList()
            tvDelete.text = String.format(getString(R.string.delete_num), deleleId.size)
        }
    }

    /**
     * Sets the edit flag on every item row in mDataList and skips header rows, then redraws every
     * row so the checkboxes appear or disappear.
     */
    private fun showListSelectView(isEdit : Boolean) {
        for (bean in mDataList) {
            if (!bean.isHeader) bean.t?.apply {
                this.isEdit = isEdit
            }
        }
        mAdapter.notifyItemRangeChanged(0, mAdapter.itemCount)
    }


    /**
     * Closes the loading view, ends both refresh and load-more animations, and hides the keyboard
     * before it applies the page.
     */
    override fun onSuccess(data: HistoryBeanResult?) {
        closeStateView()
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()

        // 隐藏键盘
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus = this@BrowseHistoryListActivity.currentFocus
        manager.hideSoftInputFromWindow(currentFocus?.windowToken, HIDE_NOT_ALWAYS)

        // A missing result or missing meta list is treated like an empty page.
        val arrayList = data?.data?.meta ?: ArrayList<HistoryBean>()
        if (arrayList.size > 0 ) {
            val page = mParams.page
            // New rows take the current edit mode, so a page loaded while editing shows checkboxes
            // straight away.
            val isEdit = mAdapter.data.any {
                it?.t?.isEdit ?: false
            }
            // On page 1 the old rows, the adapter's selection list and the delete count are all
            // reset before the new rows are added.
            if (page == 1) {
                //当页数加载到第一页，说明有刷新，刷新时 清空列表
                tvDelete.text = String.format(getString(R.string.delete_num), 0)
                mAdapter.selectData?.clear()
                mAdapter.notifyDataSetChanged()
                mDataList.clear()
            }
            //group section
            for (bean in arrayList) {

                // 如果有时间相同则不加头标题
                val dateTypeString = bean.dateTypeString
                // Because the whole list is searched, each distinct dateTypeString gets one
                // header, even across pages. Dates A, A, B give: header A, item, item, header B,
                // item.
                if (!hasSameDay(mDataList, dateTypeString)) {
                    mDataList.add(HistorySectionBean(true, bean.dateTypeString))
                }

                bean.isEdit = isEdit
                mDataList.add(HistorySectionBean(bean))
            }

            mAdapter.setNewData(mDataList)

        } else {
            // An empty first page shows the no-content state. An empty later page leaves the rows
            // as they are. Either way, no more loading is allowed.
            if (mParams.page == 1) {
                showStateView("noContent", false)
                mAdapter.setNewData(ArrayList())
            }
            findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(true)
        }

    }

    /**
     * 判断是否有相同的日期
     */
    private fun hasSameDay(list: MutableList<HistorySectionBean>, dateTitle: String): Boolean {
        // Only the item beans (t) are compared, so each new row does a linear scan of every row
        // already added.
        return list.any { it?.t?.dateTypeString == dateTitle }
    }

    override fun onError() {
        closeStateView()
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishRefresh(false)
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
        showStateView("network", false)
        // Undoes the increment made for load more, so the next load more asks for the same page
        // again. If page 3 fails, page falls back to 2 and the retry asks for 3. Page 1 is never
        // lowered.
        if (mParams.page > 1) mParams.page--
    }

    override fun onDelSuccess() {
        // Reloads from page 1 with no keyword, so a search in progress is dropped after a delete.
        initData()
        val toast = Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onDelError() {
        val toast = Toast.makeText(this, "删除失败", Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onClearSuccess() {
        // Same full reload as after a delete.
        initData()
        val toast = Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onClearError() {
        val toast = Toast.makeText(this, "清除失败", Toast.LENGTH_SHORT)
        toast.show()

    }

    /**
     * Turns the title bar white as a side effect and returns the colour string used for the top of
     * the content.
     */
    override fun getContent_show_top_color(): String {
        mTitileBar.setBackgroundColor(resources.getColor(R.color.white))
        return "#333333"
    }

    /**
     * 已经选择的条目的数量
     */
    override fun haveSelected(arrayList: ArrayList<Int>) {
        // The adapter reports the current selection, and only its size is shown in the delete
        // label.
        tvDelete.text = String.format(getString(R.string.delete_num), arrayList.size)
    }


    override fun whenOfflineFinishPage(): Boolean {
        return true
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }
}
