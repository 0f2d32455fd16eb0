/*
 * Shows a checkable list of article categories fetched with the current user's access token, and
 * returns the checked entries to the caller. The activity colours its top bar, status bar,
 * progress bar and error view from the app config theme, then builds the adapter and requests data
 * once with the embedded progress view. Results are appended to the adapter, and a data observer
 * swaps between the list and an empty-state error view. The confirm button is enabled only while
 * the adapter reports at least one checked item. Tapping it sets RESULT_OK with those items under
 * "classIds" and closes the screen.
 */
package com.talberio.assistantwrite.ui

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.adapter.ArticleClassifyAdapter
import com.talberio.common.Utils
import com.talberio.common.base.AppConvergentActivity
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.tools.UserManager
import com.talberio.common.widget.ErrorView
import com.talberio.config.AppConfigManager
import com.talberio.repository.ArticleRepository
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class ArticleClassifyActivity : AppConvergentActivity() {
    private lateinit var mAdapter: ArticleClassifyAdapter
    private var mCurrentPage = 1

    /**
     * AdapterDataObserver.onChanged fires only for whole-data-set change notifications, so the
     * empty-state check runs only when the adapter reports its data that way.
     */
    private val mAdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            checkNoData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_type)

        val config = AppConfigManager.getInstance().get()
        val color = Color.parseColor(config?.theme?.color)
        window.setStatusBarColor(color)
        val topbarColor = Color.parseColor(config!!.theme!!.topbarColor)
        findViewById<TextView>(R.id.titleTextView).text = "新闻分类"
        findViewById<RelativeLayout>(R.id.topBarLayout).setBackgroundColor(color)
        findViewById<TextView>(R.id.makeSure).setTextColor(Utils.getEnabledColorStateList(topbarColor))
        findViewById<TextView>(R.id.titleTextView).setTextColor(topbarColor)
        findViewById<ImageView>(R.id.back).imageTintList = Utils.getColorStateList(topbarColor)
        findViewById<ImageView>(R.id.back).setOnClickListener { finish() }

        findViewById<ErrorView>(R.id.errorView).setErrorImageTint(Utils.getColorStateList(color))
        findViewById<ProgressBar>(R.id.progressBar).indeterminateTintList = Utils.getColorStateList(color)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // The string list passed under the "ids" extra goes straight to the adapter. It is null if
        // the caller sent none.
        mAdapter = ArticleClassifyAdapter(
            this,
            intent.getStringArrayListExtra("ids")
        )
        mAdapter.registerAdapterDataObserver(mAdapterDataObserver)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        // Refresh resets the page counter to 1 and load-more increments it before refetching. Both
        // gestures are switched off just below, so only the initial fetch runs unless they are
        // re-enabled.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            mCurrentPage = 1
            fetchData()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {
            mCurrentPage++
            fetchData()
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableFooterFollowWhenNoMoreData(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)

        // The first load covers the whole screen with the progress bar, so a failure can replace
        // the list with the error view.
        fetchData(true)

        // The button state is recomputed on every check change, so unchecking the last item
        // disables confirming again.
        mAdapter.setOnItemCheckedListener {
            findViewById<TextView>(R.id.makeSure).isEnabled = !mAdapter.getAllChecked().isEmpty()
        }

        findViewById<TextView>(R.id.makeSure).isEnabled = false
        findViewById<TextView>(R.id.makeSure).setOnClickListener {
            // The checked items are copied into an ArrayList because putParcelableArrayListExtra
            // takes that type.
            val data = ArrayList(mAdapter.getAllChecked())
            val intent = Intent().putParcelableArrayListExtra("classIds", data)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * When the adapter is empty, the list is hidden and a non-retryable message is shown in its
     * place.
     */
    private fun checkNoData() {
        if (mAdapter.isEmpty()) {
            findViewById<ErrorView>(R.id.errorView).visibility = View.VISIBLE
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
            findViewById<ErrorView>(R.id.errorView).setRetryEnabled(false)
            findViewById<ErrorView>(R.id.errorView).setMessage("暂无数据")
        } else {
            findViewById<ErrorView>(R.id.errorView).visibility = View.GONE
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
        }
    }

    /**
     * A true flag hides the list and the error view behind the progress bar. A false flag leaves
     * the current screen as it is.
     */
    private fun fetchData(showEmbeddedProgressView: Boolean = false) {
        if (showEmbeddedProgressView) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            findViewById<ErrorView>(R.id.errorView).visibility = View.GONE
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
        }
        // Loads the categories in the background, then updates the list on the UI thread
        load {
            val user = UserManager(this@ArticleClassifyActivity).user
            ArticleRepository.getArticleClassify(user.accessToken)
        } then {
            // Both indicators are stopped whatever the outcome, so a spinner started by either
            // gesture never keeps running.
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            if (it.state) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<ErrorView>(R.id.errorView).visibility = View.GONE
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.VISIBLE
                val data = it.data
                if (data != null) {
                    // addAll appends, so calling fetchData again adds to the existing items rather
                    // than replacing them.
                    mAdapter.addAll(data.meta)
                    // The button is re-evaluated after data arrives, so it reflects what the
                    // adapter reports as checked without waiting for a tap.
                    findViewById<TextView>(R.id.makeSure).isEnabled = !mAdapter.getAllChecked().isEmpty()
                }
            } else if (showEmbeddedProgressView) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<ErrorView>(R.id.errorView).visibility = View.VISIBLE
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).visibility = View.GONE
                findViewById<ErrorView>(R.id.errorView).setRetryEnabled(false)
                findViewById<ErrorView>(R.id.errorView).setMessage("加载失败")
                toastError(it.error)
            } else {
                toastError(it.error)
            }
        }
    }

    /**
     * A null error falls back to a fixed generic message. Otherwise the server-provided
     * description is shown.
     */
    private fun toastError(error: com.talberio.repository.model.Error?) {
        if (error == null) {
            Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show()
            return
        }
        Toast.makeText(this, error.description, Toast.LENGTH_SHORT).show()
    }
}
