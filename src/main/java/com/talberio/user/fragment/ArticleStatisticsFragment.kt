/*
 * Shows a paged, filterable list of articles for the signed-in user. The first load has
 * full-screen loading and error states, and a SmartRefreshLayout adds pull-to-refresh and
 * load-more. onViewCreated sets up the adapter, the filter button and the refresh layout, and
 * onActivityCreated then runs fetch, which needs that adapter to exist. Every request goes through
 * fetchArticleList, which turns the shared filter fields (tags, date range, page number) into
 * query arguments for ArticleRepository. Results replace the adapter contents and update the
 * no-more-data flag through checkHasExtras; failures show the error view on first load and a toast
 * on refresh.
 */
package com.talberio.user.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talberio.common.Utils
import com.talberio.common.load
import com.talberio.common.then
import com.talberio.common.tools.UserManager
import com.talberio.common.widget.ErrorView
import com.talberio.config.AppConfigManager
import com.talberio.repository.ArticleRepository
import com.talberio.repository.model.ArticleListItem
import com.talberio.repository.model.Error
import com.talberio.repository.model.FilterItemEntry
import com.talberio.repository.model.Paging
import com.talberio.repository.model.ResponseMessage
import com.talberio.user.R
import com.talberio.user.adapter.ArticleAdapter
import com.talberio.user.tools.DateTools
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import java.util.Calendar

class ArticleStatisticsFragment: Fragment() {
    /**
     * Assigned in onViewCreated; because it is lateinit, any use before that throws.
     */
    internal lateinit var mAdapter: ArticleAdapter
    /**
     * Start and end of the optional date filter; fetchArticleList applies the range only when both
     * are non-null, so setting just one sends no dates at all.
     */
    internal var startCalendar: Calendar? = null
    internal var endCalendar: Calendar? = null
    /**
     * 1-based page number sent to the repository; both fetch and pull-to-refresh reset it to 1
     * before requesting.
     */
    internal var pageNumber: Int = 1
    /**
     * Selected filter entries whose values are joined, in list order, into the comma-separated
     * type argument.
     */
    internal val filterValues = ArrayList<FilterItemEntry>(4)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_article_statistics, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onViewCreated in the fragment lifecycle, so mAdapter and
        // the refresh layout are set up before this first request uses them.
        fetch()
    }

    internal fun fetch() {
        // Initial load state: error view and list are hidden and only the spinner shows until the
        // result callback decides what to display.
        requireView().findViewById<ErrorView>(R.id.errorView)
            .visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.progressBar)
            .visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .visibility = View.GONE
        then(load(this) {
            // Resetting here makes fetch always start from the first page, even after load-more
            // has advanced pageNumber.
            pageNumber = 1
            fetchArticleList()
        }) {
            if (it.state) {
                requireView().findViewById<ProgressBar>(R.id.progressBar)
                    .visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    .visibility = View.VISIBLE
                val list = it.data
                if (list != null) {
                    mAdapter.clear()
                    mAdapter.addAll(list.meta)
                    // Only a non-null result fills the list and updates paging; a successful
                    // response with null data shows an unchanged list.
                    checkHasExtras(list.paging)
                }
            } else {
                // On failure the list stays hidden and the spinner is replaced by the error view.
                requireView().findViewById<ErrorView>(R.id.errorView).visibility = View.VISIBLE
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE

                showErrorView(it.error)
            }
        }
    }

    private fun showErrorView(error: Error?) {
        // A null error gets a fixed literal message; there is no return, but the next block is
        // skipped because error is null.
        if (error == null) {
            requireView().findViewById<ErrorView>(R.id.errorView)
                .setMessage("未知错误")
        }

        if (error != null) {
            // Codes are compared as strings: "-2" shows the not-connected resource, "-1" the
            // network-exception resource, and any other code shows the description from the error.
            if (error.code == "-2") {
                requireView().findViewById<ErrorView>(R.id.errorView)
                    .setMessage(getString(R.string.la_network_not_connected))
                return
            }

            if (error.code == "-1") {
                requireView().findViewById<ErrorView>(R.id.errorView)
                    .setMessage(getString(R.string.la_network_exception))
                return
            }

            requireView().findViewById<ErrorView>(R.id.errorView)
                .setMessage(error.description)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The theme color comes from app config; Color.parseColor throws IllegalArgumentException
        // if the string is not a recognised color format.
        val themeColor = Color.parseColor(AppConfigManager.getInstance().get().theme.color)
        val greyColor = Color.parseColor("#666666")

        // The filter listener receives this fragment plus the theme and grey colors.
        requireView().findViewById<TextView>(R.id.filterView)
            .setOnClickListener(ArticleStatisticsFragmentFilterClickListener(this, themeColor, greyColor))

        requireView().findViewById<RecyclerView>(R.id.recyclerView).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            mAdapter = ArticleAdapter()
            it.adapter = mAdapter
        }
        // Retry is disabled, so the error view offers no retry action of its own.
        requireView().findViewById<ErrorView>(R.id.errorView).setRetryEnabled(false)
        requireView().findViewById<ErrorView>(R.id.errorView).apply {
            setErrorImageTint(Utils.getColorStateList(themeColor))
        }

        initRefreshLayout()
    }

    internal fun fetchArticleList(): ResponseMessage<ArticleListItem> {
        // Example: entries with values "a" and "b" build "a,b," and the trailing comma is removed
        // to give "a,b"; an empty list gives "".
        val tags = filterValues.let {
            val builder = StringBuilder()
            it.forEach { n ->
                builder.append(n.value)
                builder.append(',')
            }
            // The guard is needed because deleteCharAt(-1) on an empty builder would throw
            // StringIndexOutOfBoundsException.
            if (filterValues.isNotEmpty()) builder.deleteCharAt(builder.length -1)
            return@let builder.toString()
        }
        var from = ""
        var to = ""
        val _start = startCalendar
        val _end = endCalendar
        // Dates become an inclusive whole-day range, with 00:00:00 appended to the formatted start
        // and 23:59:59 to the formatted end.
        if (_start != null && _end != null) {
            from = StringBuilder().apply {
                append(DateTools.dateFormat(_start))
                append(" 00:00:00")
            }.toString()

            to = StringBuilder().apply {
                append(DateTools.dateFormat(_end))
                append(" 23:59:59")
            }.toString()
        }

        // The request carries the current user's id and token and the father account's id and
        // token, each read from a new UserManager.
        val user =  UserManager(requireContext()).get()
        Log.d(
            "ArticleListFragment", "user id is " + user.id + " father id is " +
                    UserManager(requireContext()).father.id)


        // status and title are always empty here, so only type, date range and page narrow the
        // query.
        return ArticleRepository.getArticleList(
            context = requireContext(),
            loginType = UserManager(requireContext()).loginType,
            own_user = user.accessToken,
            page = pageNumber,
            status = "",
            title = "",
            type = tags,
            start = from,
            end = to,
            own_id = user.id,
            parent_id = UserManager(requireContext()).father.id,
            parent_user = UserManager(requireContext()).father.accessToken,
        )
    }

    private fun initRefreshLayout() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
            .setRefreshHeader(ClassicsHeader(requireContext()))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
            .setRefreshFooter(ClassicsFooter(requireContext()))
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
            .setEnableFooterFollowWhenNoMoreData(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    // Refresh restarts from page 1 and hides any error view left by a failed first
                    // load; on success the list is made visible again.
                    pageNumber = 1

                    requireView().findViewById<ErrorView>(R.id.errorView)
                        .visibility = View.GONE
                    then(load(this@ArticleStatisticsFragment) {
                        fetchArticleList()
                    }) {
                        if (it.state) {
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
                                .finishRefresh(true)
                            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                                .visibility = View.VISIBLE
                            val list = it.data
                            if (list != null) {
                                mAdapter.clear()
                                mAdapter.addAll(list.meta)
                            }
                            // Called even when data is null; checkHasExtras then leaves the footer
                            // state untouched.
                            checkHasExtras(list?.paging)
                        } else {
                            // finishRefresh(false) ends the header as failed, and the items
                            // already in the adapter stay in place.
                            requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
                                .finishRefresh(false)

                            // Refresh failures are reported only by toast; the error view is not
                            // shown on this path.
                            toastError(it.error)
                        }
                    }
                }
            })
        // Loading further pages is handled by a separate listener that receives this fragment.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
            .setOnLoadMoreListener(ArticleStatisticsFragmentLoadMoreListener(this))
    }

    /**
     * Uses the same error-code mapping as showErrorView but shows a short toast; the explicit
     * return Unit behaves the same as a bare return.
     */
    internal fun toastError(error: Error?) {
        if (error == null) {
            Toast.makeText(requireActivity(), "未知错误", Toast.LENGTH_SHORT).show()
            return
        }

        if (error.code == "-2") {
            Toast.makeText(requireActivity(), R.string.la_network_not_connected, Toast.LENGTH_SHORT).show()
            return Unit
        }

        if (error.code == "-1") {
            Toast.makeText(requireActivity(), R.string.la_network_exception, Toast.LENGTH_SHORT).show()
            return Unit
        }

        Toast.makeText(requireActivity(), error.description, Toast.LENGTH_SHORT).show()
    }

    /**
     * Sets the no-more-data flag when the paging says the current page is the last one; any
     * earlier page clears it, and a null paging leaves the footer state as it is. resetNoMoreData runs before
     * setNoMoreData(true) so the flag is set from a clean state.
     */
    internal fun checkHasExtras(p: Paging?) {
        // Example: currentPage 5 with lastPage 5 marks no more data, while currentPage 2 with
        // lastPage 5 only clears the flag, so load-more stays available.
        if (p != null && p.currentPage == p.lastPage) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
                .resetNoMoreData()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
                .setNoMoreData(true)
        } else if (p != null) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshView)
                .resetNoMoreData()
        }
    }
}
