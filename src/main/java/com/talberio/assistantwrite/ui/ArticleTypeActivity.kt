/*
 * Shows the user's custom article categories from the repository as a checkable list and returns
 * the checked items to the caller as an OK result under "classIds". The top bar, status bar, error
 * view and progress bar are tinted from the loaded theme config. onCreate builds the views and the
 * adapter, then calls fetchData(true), which loads the categories and hands the result to the
 * adapter. The adapter's change notifications drive the switch between the list and the empty
 * message. The confirm button is enabled only while at least one item is checked.
 */
package com.talberio.assistantwrite.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.adapter.ArticleCustomCategoryAdapter
import com.talberio.common.base.AppConvergentActivity
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.Utils
import com.talberio.common.tools.UserManager
import com.talberio.config.AppConfigManager
import com.talberio.repository.ArticleRepository
import com.talberio.repository.model.Error
import kotlinx.android.synthetic.main.activity_article_type.*

class ArticleTypeActivity : AppConvergentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_type)

        val config = AppConfigManager.getInstance().get()
        val mainColor = Color.parseColor(config?.theme?.color)
        window.statusBarColor = mainColor
        // The config!! here throws if no config is loaded, so a theme must exist before this
        // screen opens.
        val topTextColor = Color.parseColor(config!!.theme.topbarColor)

        titleTextView.text = "类型选择"
        findViewById<RelativeLayout>(R.id.topBarLayout).setBackgroundColor(mainColor)
        findViewById<TextView>(R.id.makeSure).setTextColor(Utils.getEnabledColorStateList(topTextColor))
        titleTextView.setTextColor(topTextColor)
        back.imageTintList = Utils.getColorStateList(topTextColor)
        back.setOnClickListener { finish() }
        errorView.setErrorImageTint(Utils.getColorStateList(mainColor))
        progressBar.indeterminateTintList = Utils.getColorStateList(mainColor)

        recyclerView.layoutManager = LinearLayoutManager(this)
        // getStringArrayListExtra returns null when the caller set no "ids" extra, and that value
        // goes to the adapter as is.
        mAdapter = ArticleCustomCategoryAdapter(this, intent.getStringArrayListExtra("ids"))
        // The observer is registered before the first load, so onChanged notifications from the
        // adapter reach checkNoData.
        mAdapter.registerAdapterDataObserver(mAdapterDataObserver)
        recyclerView.adapter = mAdapter

        refreshLayout.setOnRefreshListener {
            mCurrentPage = 1
            fetchData()
        }
        refreshLayout.setOnLoadMoreListener {
            mCurrentPage ++
            fetchData()
        }
        // Refresh and load-more are both turned off here, so the two listeners above only fire if
        // these are enabled again.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false)
        refreshLayout.setEnableLoadMore(false)

        fetchData(true)

        mAdapter.setOnItemCheckedListener {
            findViewById<TextView>(R.id.makeSure).isEnabled = mAdapter.getAllChecked().isNotEmpty()
        }
        // The button starts disabled; a check change or a successful load recomputes it from the
        // checked set.
        findViewById<TextView>(R.id.makeSure).isEnabled = false
        findViewById<TextView>(R.id.makeSure).setOnClickListener {
            // putParcelableArrayListExtra needs an ArrayList of a Parcelable type, so the checked
            // items are copied into one.
            val data = ArrayList<Parcelable>()
            data.addAll(mAdapter.getAllChecked())
            setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra("classIds", data))
            finish()
        }
    }

    private lateinit var mAdapter: ArticleCustomCategoryAdapter

    // Only onChanged is overridden, so item-range notifications do not run the empty check.
    private val mAdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            checkNoData()
        }
    }
    private var mCurrentPage = 1

    // An empty adapter hides the list and shows the error view with retry off, because there is
    // nothing to reload.
    private fun checkNoData() {
        if (mAdapter.isEmpty()) {
            errorView.visibility = View.VISIBLE
            refreshLayout.visibility = View.GONE
            errorView.setRetryEnabled(false)
            errorView.setMessage("暂无数据")
        } else {
            errorView.visibility = View.GONE
            refreshLayout.visibility = View.VISIBLE
        }
    }

    // When showEmbeddedProgressView is true (the first load and any retry), the spinner replaces
    // both the list and the error view; otherwise the current content stays visible.
    private fun fetchData(showEmbeddedProgressView: Boolean = false) {
        if (showEmbeddedProgressView) {
            progressBar.visibility = View.VISIBLE
            errorView.visibility = View.GONE
            refreshLayout.visibility = View.GONE
        }
        load {
            val user = UserManager(this@ArticleTypeActivity).user
            return@load ArticleRepository.getCustomCategory(user.accessToken)
        }.then {
            // Both finish calls run for every outcome, so the refresh header and footer never stay
            // in the loading state.
            refreshLayout.finishLoadMore()
            refreshLayout.finishRefresh()

            if (it.state) {
                progressBar.visibility = View.GONE
                errorView.visibility = View.GONE
                refreshLayout.visibility = View.VISIBLE

                // A successful result with null data returns here, leaving the list visible and
                // the button unchanged.
                val meta = it.data ?: return@then
                mAdapter.addAll(meta.meta)
                findViewById<TextView>(R.id.makeSure).isEnabled = mAdapter.getAllChecked().isNotEmpty()
            } else if (showEmbeddedProgressView) {
                progressBar.visibility = View.GONE
                errorView.visibility = View.VISIBLE
                refreshLayout.visibility = View.GONE
                errorView.setRetryEnabled(true)
                errorView.setMessage(it.error?.description ?: "网络异常")
                errorView.setOnRetryListener { fetchData(true) }
            } else {
                toastError(it.error)
            }
        }
    }

    private fun toastError(error: Error?) {
        // A null error shows the fixed network message; otherwise the error's own description is
        // shown.
        error ?: return Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show()
        Toast.makeText(this, error.description, Toast.LENGTH_SHORT).show()
    }
}
