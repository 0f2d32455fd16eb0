/*
 * Shows a list of letter types loaded from the network for the politics type in the launching
 * intent, and hands the item the user taps back to the caller as an activity result. The caller
 * starts it through the companion helper, which stores the catalog navigation object under
 * ACTION_ATTACH_DATA. onCreate wires the adapter and state views, then request reads that extra
 * again, calls the type API and fills the adapter. A tap on a non-null row puts it under the same
 * extra key with RESULT_OK and finishes.
 */
package com.dralania.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.base.BaseAdapter
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.baoliao.TransUtils
import com.fenralia.app.reslib.interfaces.ICatalogNav
import com.fenralia.app.reslib.util.DataInvokeUtil
import com.fenralia.app.user.utils.RxUtils
import com.fenralia.app.view.XSmartRefreshLayout
import com.model.AppfacLetterResult
import com.model.AppfacLetterResult.LetterItem
import com.dralania.adapter.AppfacLetterTypeAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class AppfacLetterTypeActivity : BaseBackActivity(),
    OnRefreshLoadMoreListener,
    BaseAdapter.OnItemClickListener<LetterItem> {
    override fun getLayoutResID(): Int {
        return R.layout.appfaclettertypeactivity
    }

    companion object {
        /**
         * Launches for a result with request code 20, so the caller's onActivityResult must match
         * that code and read the chosen LetterItem from ACTION_ATTACH_DATA; navigate must be a
         * Parcelable implementation or the cast throws.
         */
        fun startActivity(
            context: FragmentActivity,
            navigate: ICatalogNav,
            callBack: (LetterItem) -> Unit
        ) {
            val intent = Intent(context, AppfacLetterTypeActivity::class.java)
            intent.putExtra(Intent.ACTION_ATTACH_DATA, navigate as Parcelable)
            context.startActivityForResult(intent, 20)
        }
    }


    /**
     * Built lazily on first use in onCreate, so it is attached to the RecyclerView before the
     * first response adds rows.
     */
    val adapter by lazy { AppfacLetterTypeAdapter(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadingView = Utility.findViewById(mRootView, R.id.mLoadingView)
        initStateView()
        // Tapping the state view retries: it switches back to the loading state and repeats the
        // same request.
        loadingView.setOnClickListener {
            showStateView("loading", false)
            request()
        }
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(this)
        // Refresh and load-more are both switched off, so the whole list comes from the one
        // request and the listener callbacks below are not expected to fire.
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<XSmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(false)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.itemClickListener = this

        request()

        val navigate = intent.getParcelableExtra<ICatalogNav>(Intent.ACTION_ATTACH_DATA)

        // The title is formatted with politics_identification, which is passed as null when the
        // extra is missing.
        title = resources.getString(R.string.choose_appfac_tytpe_title, navigate?.politics_identification)
    }

    private fun request() {
        val navigate = intent.getParcelableExtra<ICatalogNav>(Intent.ACTION_ATTACH_DATA)

        // Falls back to type 1 when the extra or its politics_type is absent; the response is
        // moved onto the shared schedulers and then parsed into AppfacLetterResult.
        DataInvokeUtil.getLanmeLorApi().getPoliticsType(navigate?.politics_type ?: 1)
            .compose(RxUtils.schedulersTransformer())
            .compose(TransUtils.fastJSonTransform(AppfacLetterResult::class.java))
            .subscribe({
                // Skips all UI work once the activity is finishing, because the response can
                // arrive after the user has left.
                if (isFinish) {
                    return@subscribe
                }
                closeStateView()
                val meta = it.data?.getMeta()

                // Null or empty meta shows the noContent state; otherwise rows are appended to
                // what the adapter already holds, and nothing is added if listData is null.
                if (meta.isNullOrEmpty()) {
                    showStateView("noContent", false)
                } else {
                    adapter.listData?.addAll(meta)
                    adapter.notifyDataSetChanged()
                }

            }, {
                if (isFinish) {
                    return@subscribe
                }
                closeStateView()
                // Every failure, whether network or parsing, ends in the network error state.
                showStateView("network", false)
            })
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    override fun onItemClick(
        clickView: View,
        position: Int,
        data: LetterItem?,
        adapter: BaseAdapter<LetterItem>
    ) {
        // A null item is ignored; otherwise it is returned as a Parcelable and the screen closes.
        if (data != null) {
            val intent = Intent()
            intent.putExtra(Intent.ACTION_ATTACH_DATA, data as Parcelable)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
