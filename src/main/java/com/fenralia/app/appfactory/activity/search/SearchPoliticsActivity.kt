/*
 * Search screen that sends the typed keyword to a list controller and shows paged results in a
 * RecyclerView inside a refresh layout. onCreate wires the views, fills the box from an optional
 * "keyWord" extra and fires the first request; later requests come from the keyboard search
 * action, pull-to-refresh and load-more. The activity passes itself as listener, so the controller
 * answers through getPoliticListResult or getPoliticListError, which read pageIndex to decide
 * between replacing and appending rows.
 */
package com.fenralia.app.appfactory.activity.search

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.appfactory.R
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.DefaultBgUtil
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.fenralia.app.view.XSmartRefreshLayout
import com.dralania.adapter.PoliticsListAdapter
import com.dralania.controller.IPoliticListController
import com.dralania.controller.PoliticsListController
import com.dralania.controller.PoliticsListListener
import com.dralania.model.IPoliticsListItem
import com.dralania.model.list.PoliticListListResult
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class SearchPoliticsActivity : BaseBackActivity(), OnRefreshLoadMoreListener, PoliticsListListener {

    /**
     * Computed once when the activity object is built; it may be null, which the cancel-text color
     * code handles.
     */
    private val mainColor = DefaultBgUtil.getTintColor(this)

    override fun getLayoutResID(): Int {
        return R.layout.activity_search_politiclist
    }

    val adapter: PoliticsListAdapter by lazy {
        PoliticsListAdapter(
            this,
            CatalogItem() as ICatalogNav, 1
        )
    }

    var pageIndex = 1

    var controller: IPoliticListController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be set before getDate runs at the end of onCreate, since the safe call in getDate
        // skips the request while controller is null.
        controller = PoliticsListController()
        findViewById<XSmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(this)
        findViewById<XSmartRefreshLayout>(R.id.refresh).setEnableLoadMore(true)
        findViewById<RecyclerView>(R.id.recyclerview).adapter = adapter

        val keyWord = intent.getStringExtra("keyWord")
        if (keyWord != null) {
            // The text watcher is added further down, so this initial text does not pass through
            // afterTextChanged and the clear icon's visibility is not updated for it.
            findViewById<EditText>(R.id.searchText).setText(keyWord)

        }


        // A white tint gives black cancel text; any other tint is used as is, and a null tint
        // falls back to white.
        if (mainColor == Color.WHITE) {
            findViewById<TextView>(R.id.cancelTv).setTextColor(Color.BLACK)
        } else {
            findViewById<TextView>(R.id.cancelTv).setTextColor(mainColor ?: Color.WHITE)
        }
        findViewById<ImageView>(R.id.iv_del).setOnClickListener {
            // Finishes with result code 300, distinct from the RESULT_OK returned by the cancel
            // text.
            setResult(300)
            finish()
        }
        //取消按钮
        findViewById<TextView>(R.id.cancelTv).setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }

        findViewById<EditText>(R.id.searchText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {

                val editText = findViewById<EditText>(R.id.searchText).text

                // Shows the clear icon only while the box holds text.
                if (editText.isEmpty()) {
                    findViewById<ImageView>(R.id.iv_del).visibility = View.GONE
                } else {
                    findViewById<ImageView>(R.id.iv_del).visibility = View.VISIBLE
                }

            }
        })

        loadingView = findViewById(com.fenralia.app.newsmodule.R.id.mLoadingView)
        addListener()
        getDate()

    }

    private fun addListener() {
        findViewById<EditText>(R.id.searchText).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (!TextUtils.isEmpty(findViewById<EditText>(R.id.searchText).text)) {
                    pageIndex = 1
                    showStateView("loading", false)
                    getDate()
                    val imm: InputMethodManager =
                        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(
                        currentFocus?.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS
                    )
                }
                // Both branches return false, so this listener never marks the editor action as
                // consumed.
                false
            } else
                false
        }
    }

    private fun getDate() {
        // Sends pageIndex and the current search box text; the other arguments are the same for
        // every request.
        controller?.getPoliticList(
            "",
            pageIndex,
            "pushTime",
            null,
            this,
            "",
            findViewById<EditText>(R.id.searchText).text.toString()
        )
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Moves to the next page before the request; on failure pageIndex is stepped back.
        pageIndex++
        getDate()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageIndex = 1
        getDate()
    }

    override fun getPoliticListError(msg: String) {
        // A failed page 3 load returns pageIndex to 2; a failed page 1 request, from refresh or a
        // new search, leaves it at 1.
        if (pageIndex > 1) {
            pageIndex--
        }
        closeStateView()
        showStateView("network", false)
        findViewById<XSmartRefreshLayout>(R.id.refresh).finishRefresh()
        findViewById<XSmartRefreshLayout>(R.id.refresh).finishLoadMore()
    }

    override fun getPoliticListResult(result: PoliticListListResult) {
        closeStateView()
        findViewById<XSmartRefreshLayout>(R.id.refresh).finishRefresh()
        findViewById<XSmartRefreshLayout>(R.id.refresh).finishLoadMore()
        // When isState is false, or the data has no meta list, nothing changes beyond stopping the
        // refresh and load-more indicators.
        if (result.isState) {
            result.data?.meta?.let {
                if (pageIndex == 1) {
                    // Page 1 replaces the rows and shows the noContent state when the new list is
                    // empty; later pages append and never show noContent, even for an empty page.
                    adapter.setData(it as MutableList<IPoliticsListItem>)
                    if (adapter.data?.isEmpty() == true) {
                        showStateView("noContent", false)
                    } else {
                        closeStateView()
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.data.addAll(it)
                    adapter.notifyDataSetChanged()
                }
            }

        }
    }
}
