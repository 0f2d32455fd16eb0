/*
 * Shows a paged, pull-to-refresh swipe list of the user's articles, in one of two modes chosen by
 * the CONTROL_ARTICLE extra. initViewData sets up the refresh layout, the swipe delete menu and
 * the adapter, then calls getNetData. getNetData sends the current page request through
 * HttpUtil.getDraftList with this activity as the OkHttp Callback. onResponse parses the body with
 * Gson and posts DraftListResponse to the UI thread in DraftBoxActivityShowPageTask. The mutable
 * page counter is shared by every path, and each action that reloads from the start sets it to 1
 * before calling getNetData.
 */
package com.talberio.assistantwrite.ui

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.adapter.DraftBoxListAdapter
import com.talberio.assistantwrite.bean.response.DraftListResponse
import com.talberio.assistantwrite.interfaces.OnSideItemListener
import com.talberio.assistantwrite.utils.ArticleControlTool
import com.talberio.assistantwrite.utils.CatalogTools
import com.talberio.assistantwrite.utils.HttpUtil
import com.talberio.common.Utils
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.tools.UserManager
import com.talberio.repository.ArticleRepository
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Implements two onClick overloads: onClick(position) receives row taps from the adapter, and
 * onClick(View) receives taps on the back and empty-state views.
 */
class DraftBoxActivity : BaseActivity(), OnRefreshListener, OnLoadMoreListener, Callback,
    OnSideItemListener, View.OnClickListener {
    /**
     * Stays false when no extra is given. When true, getNetData requests category 0 instead of 4,
     * the title changes, and row taps open an action sheet instead of the detail screen.
     */
    var CONTROL_ARTICLE = false
    lateinit var adapter: DraftBoxListAdapter
    /**
     * Number of rows asked for in each request.
     */
    private val perPage = 18
    /**
     * One-based page index. onLoadMore increments it, every reload path resets it to 1, and
     * onFailure steps it back.
     */
    var page = 1


    override fun setLayoutResId(): Int {
        return R.layout.draft_box_activity
    }

    override fun initTheme() {
        findViewById<TextView>(R.id.makeSure).visibility = View.GONE
        findViewById<ImageView>(R.id.back).imageTintList = Utils.getColorStateList(topBarTextColor)
        findViewById<RelativeLayout>(R.id.topBarLayout).setBackgroundColor(color)
        findViewById<TextView>(R.id.titleTextView).setTextColor(topBarTextColor)
    }

    override fun initBundleData() {
        // Without extras the flag keeps its default of false.
        extras?.let {
            CONTROL_ARTICLE = it.getBoolean("CONTROL_ARTICLE")
        }
        if (CONTROL_ARTICLE) {
            findViewById<TextView>(R.id.titleTextView).text = "作品库"
        } else {
            findViewById<TextView>(R.id.titleTextView).text = getString(R.string.draft_title)
        }
    }

    override fun initViewData() {
        CatalogTools.getCatalog(application)
        // The progress dialog shown here is dismissed in onResponse or onFailure when the first
        // request finishes.
        showDialog()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setRefreshHeader(ClassicsHeader(this))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setRefreshFooter(ClassicsFooter(this))
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setOnLoadMoreListener(this)
        findViewById<SwipeRecyclerView?>(R.id.recyclerView)?.layoutManager = LinearLayoutManager(this)
        val mRecyclerView = findViewById<SwipeRecyclerView?>(R.id.recyclerView) as SwipeRecyclerView
        // Each row gets exactly one right-side menu item, a 64dp wide delete button that fills the
        // row height.
        mRecyclerView.setSwipeMenuCreator { _, rightMenu, _ ->
            SwipeMenuItem(this).apply {
                setText("删除")
                setTextSize(12)
                setTextColor(Color.parseColor("#FFFFFF"))
                setBackgroundColor(Color.parseColor("#E95252"))
                setWidth(com.zalsatia.photo.manager.utils.Utils.dip2px(this@DraftBoxActivity, 64f))
                setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            }.let { rightMenu?.addMenuItem(it) }
        }

        // 菜单点击监听。
        mRecyclerView.setOnItemMenuClickListener { _, adapterPosition ->
            mRecyclerView.smoothCloseMenu()
            // The menu is closed before the delete starts, so the row is not left open while the
            // request runs.
            onDelete(adapterPosition)
        }
        // The activity is passed in as the listener, so row taps arrive at onClick(position).
        adapter = DraftBoxListAdapter(this, this)
        findViewById<SwipeRecyclerView?>(R.id.recyclerView)?.adapter = adapter
        findViewById<LinearLayout>(R.id.draftBoxEmpty).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.backLayout).setOnClickListener(this)
        getNetData()
    }

    /**
     * position indexes the adapter's current list; the delete callback keeps it so the item can be
     * removed once the server confirms the delete.
     */
    fun onDelete(position: Int) {
        showDialog()
        // The position must still be valid in adapter.mList, because it is read here before the
        // request is sent.
        with(adapter.mList[position]) {
            HttpUtil.articleDelete(
                this@DraftBoxActivity,
                id,
                DraftBoxActivityDeleteCallback(this@DraftBoxActivity, position)
            )
        }
    }

    /**
     * Takes the article at position offline through ArticleRepository, using the stored user's
     * access token.
     */
    private fun offlineArticle(position: Int) {
        showDialog()
        with(adapter.mList[position]) {
            // The repository call runs inside load, and then receives its result. Only
            // result.state is checked.
            load(this@DraftBoxActivity) {
                ArticleRepository.offline(
                    this@DraftBoxActivity,
                    id.toString(),
                    UserManager(this@DraftBoxActivity).user.accessToken
                )
            }.then {
                dismissDialog()
                if (it.state) {
                    Toast.makeText(this@DraftBoxActivity, "下线成功！", Toast.LENGTH_SHORT).show()
                    // On success the whole list reloads from page 1 rather than updating a single
                    // row.
                    page = 1
                    getNetData()
                } else {
                    Toast.makeText(this@DraftBoxActivity, "下线失败！", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Handles a row tap, which either opens an action sheet or the article detail depending on
     * CONTROL_ARTICLE.
     */
    override fun onClick(position: Int) {
        if (CONTROL_ARTICLE) {
            val dialog = BottomSheetDialog(this)
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_exit_b, null)
            val save = view.findViewById<TextView>(R.id.action_abandon)
            val offline = view.findViewById<TextView>(R.id.action_save_manuscript)
            val cancel = view.findViewById<TextView>(R.id.action_candel)
            save.text = "删除"
            offline.text = "下线"
            var s = adapter.mList[position]
            // The offline action appears only for rows whose status is 30. The delete action is
            // always shown.
            if (s.status == 30) {
                offline.visibility = View.VISIBLE
            } else {
                offline.visibility = View.GONE
            }
            save.setOnClickListener {
                dialog.dismiss()
                onDelete(position)
            }
            offline.setOnClickListener {
                dialog.dismiss()
                offlineArticle(position)
            }
            cancel.setOnClickListener {
                dialog.dismiss()
            }
            dialog.setContentView(view)
            dialog.show()
        } else {
            // In the default mode a tap opens the detail view, using the row's type and id.
            with(adapter.mList[position]) {
                ArticleControlTool.openDetail(this@DraftBoxActivity, type, id)
            }
        }
    }

    /**
     * Both branches send the same request and differ only in the category argument, 0 or 4. The
     * result comes back through onResponse or onFailure.
     */
    internal fun getNetData() {
        if (CONTROL_ARTICLE) {
            HttpUtil.getDraftList(
                this,
                0,
                page,
                perPage,
                UserManager(this).loginType,
                this
            )
        } else {
            HttpUtil.getDraftList(
                this,
                4,
                page,
                perPage,
                UserManager(this).loginType,
                this
            )
        }
    }

    /**
     * All UI work is posted with runOnUiThread, and both refresh states are finished so the header
     * and footer stop spinning.
     */
    override fun onFailure(call: Call, e: IOException) {
        dismissDialog()
        runOnUiThread {
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
            // Reverses the increment made by onLoadMore. For example, loading more from page 3
            // sets page to 4, and a failure sets it back to 3. On page 1 nothing changes.
            if (page > 1) page--
        }
    }

    override fun onResponse(call: Call, response: Response) {
        dismissDialog()
        // The body can only be read once. If the body is missing, Gson is given null.
        val response = Gson().fromJson(response.body()?.string(), DraftListResponse::class.java)
        // Page handling for the parsed result happens in DraftBoxActivityShowPageTask on the UI
        // thread.
        runOnUiThread(DraftBoxActivityShowPageTask(response, this))
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Moves to the next page before the request is sent. onFailure undoes this if the request
        // fails.
        page++
        getNetData()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        page = 1
        getNetData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only result codes 1001 and 1002 trigger a reload from page 1. Any other result leaves
        // the list unchanged.
        if (resultCode == 1001 || resultCode == 1002) {
            showDialog()
            page = 1
            getNetData()
        }

    }

    override fun onClick(v: View?) {
        // The tapped view is matched against the views looked up by their ids.
        if (v == findViewById<RelativeLayout>(R.id.backLayout)) {
            finish()
        } else if (v == findViewById<LinearLayout>(R.id.draftBoxEmpty)) {
            // A tap on the empty placeholder hides it, shows the list again and reloads from page
            // 1.
            showDialog()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.draftBoxEmpty).visibility = View.GONE
            page = 1
            getNetData()
        }
    }
}
