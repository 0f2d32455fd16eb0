/*
 * Shows the user's purchased content as a paged, pull-to-refresh list and opens a purchase's
 * content when it is tapped. The activity hosts a single MyBuyContentFragment, which asks
 * MyPayContentController for one page at a time and gets the outcome through resultBuyContent or
 * getBuyContentError. Rows are PayRecordItem objects drawn by BuyItemHolder, which parses each
 * item's bill_source JSON and caches it on the item. The adapter's click handler later reads the
 * meta object of that cached JSON to build an ArticleItem for NewsItemClickUtils. pageIndex is
 * shared state: refresh resets it to 1, load-more advances it, and errors roll it back.
 */
package com.fenralia.app.appfactory.activity.pay

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.fenralia.app.appfactory.R
import com.fenralia.app.assembly.util.loadRound
import com.fenralia.app.assembly.views.GlideRoundTransform
import com.fenralia.app.model.activity.BaseBackActivity
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.utils.ViewUtils
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX
import com.fenralia.app.newsmodule.fragment.nav2.BaseRecyclerListFragment
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig
import com.fenralia.app.user.model.UserInfo
import com.scwang.smartrefresh.layout.api.RefreshLayout
import org.json.JSONObject

class MyBuyContentActivity : BaseBackActivity() {
    var fragment: Fragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(intent.getStringExtra("title"))
        fragment = supportFragmentManager.findFragmentById(R.id.fragment)
        // After recreation the fragment manager has already restored the fragment into
        // R.id.fragment, so adding one here would stack a second copy.
        if (fragment != null) return
        fragment = MyBuyContentFragment()
        supportFragmentManager.beginTransaction().add(R.id.fragment, fragment!!)
            .commitNowAllowingStateLoss()
    }

    /**
     * The fragment is removed synchronously before the activity finishes, and the reference is
     * cleared so a repeated finish call skips the removal.
     */
    public override fun finish() {
        if (fragment != null) {
            supportFragmentManager.beginTransaction().remove(fragment!!)
                .commitNowAllowingStateLoss()
        }
        fragment = null
        super.finish()
    }

    @LayoutRes
    override fun getLayoutResID(): Int {
        return R.layout.activity_userbuycontent
    }

    /**
     * Besides returning a fixed color string, this paints the title bar white each time it is
     * called.
     */
    override fun getContent_show_top_color(): String {
        mTitileBar.setBackgroundColor(resources.getColor(com.fenralia.app.newsmodule.R.color.white))
        return "#333333"
    }

    @ColorInt
    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun whenOfflineFinishPage(): Boolean {
        return true
    }

    /**
     * Adapter for purchase rows: each row is a PayRecordItem bound by BuyItemHolder, and onClick
     * reads the row index from the view's recyclerItemTag tag.
     */
    class MyBuContentListAdapter(context: Context?) :
        BaseRecyclerAdapterX<PayRecordItem?>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return BuyItemHolder(
                inflate(
                    R.layout.adapter_mybuyitem,
                    parent
                )!!
            )
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            if (holder is BuyItemHolder) {
                val item = getItem(position) as PayRecordItem
                holder.update(item)
            }
        }

        override fun onClick(v: View) {
            super.onClick(v)
            val state = v.getTag(R.id.recyclerItemTag)
            // A missing or non-Int tag falls back to index 0, so such a tap opens the first row;
            // the bound check below skips out-of-range indices.
            val index: Int = state as? Int ?: 0
            if (itemCount > 0 && index < itemCount) {
                val temp = ArticleItem()
                val payItem: PayRecordItem = getItem(index) as PayRecordItem
                // bill_sourceJson is set once the row has been bound (BuyItemHolder.update). Until
                // then it may be null, and every field below then falls back to an empty string or 0.
                val sourceJson: JSONObject? = payItem.bill_sourceJson;
                val content: JSONObject? = sourceJson?.optJSONObject("meta")
                temp.title = content?.optString("title", "") ?: ""
                temp.type = content?.optInt("type", 0) ?: 0
                temp.logo = content?.optString("logo", "") ?: ""
                temp.id = content?.optLong("id", 0) ?: 0
                temp.url = content?.optString("url", "") ?: ""
                temp.summary = content?.optString("summary", "") ?: ""
                NewsItemClickUtils.OpenItemNewsHandle(context, temp.type, temp, CatalogItem())
            }
        }
    }

    class BuyItemHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var buy_item_cost: TextView = itemView.findViewById(R.id.buy_item_cost)
        var buy_item_date: TextView = itemView.findViewById(R.id.buy_item_date)
        var buy_item_title: TextView = itemView.findViewById(R.id.buy_item_title)
        var buy_item_image: ImageView = itemView.findViewById(R.id.buy_item_image)
        var transform: GlideRoundTransform = GlideRoundTransform(itemView.context)
        fun update(payItem: PayRecordItem) {
            buy_item_date.text = payItem.payment_time_format
            // This reads the cached bill_sourceJson and parses and caches bill_source when nothing
            // is cached. An item whose source cannot be parsed shows an empty title and the default image.
            val sourceJson: JSONObject? = payItem.bill_sourceJson
                ?: parseSource(payItem.bill_source)?.also { payItem.bill_sourceJson = it };
            val content: JSONObject? = sourceJson?.optJSONObject("meta");
            buy_item_title.text = content?.optString("title", "") ?: ""
            // The cost text comes from the buy_item_costfmt format resource, with trade_price as
            // its argument.
            buy_item_cost.text =
                itemView.resources.getString(R.string.buy_item_costfmt, payItem.trade_price)
            // When meta or its logo is absent, the URL becomes an empty string and is passed to
            // loadRound together with the default image drawable from AppFactoryGlobalConfig.
            val imgURL = content?.optString("logo", "")
            buy_item_image.loadRound(imgURL ?: "",
                AppFactoryGlobalConfig.getDefaultImageLoadDrawable(),
                null
            )
        }

        /**
         * Returns null for a null, empty or malformed source, so a bad item is parsed again on
         * each bind instead of being cached.
         */
        private fun parseSource(source: String?): JSONObject? {
            return try {
                if (source.isNullOrEmpty()) null else JSONObject(source)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Fragment that drives paging: it creates the controller, builds requests from the current
     * user and pageIndex, and applies each result to the adapter, the refresh layout and the
     * empty-tips view.
     */
    class MyBuyContentFragment : BaseRecyclerListFragment<MyBuContentListAdapter?>(),
        MyPayContentController.MyBuyContentCallListener {
        var empty_buycontenttips: View? = null
        var controller: MyPayContentController? = null
        override fun initOther() {
            super.initOther()
            controller = MyPayContentController()
            load()
        }

        override fun initView() {
            super.initView()
            // The empty-purchase tips view is inflated without a parent, hidden, and added to the
            // root at full size (-1 is MATCH_PARENT in both directions); resultBuyContent shows it
            // only when page 1 leaves the adapter empty.
            val buyTips: View =
                View.inflate(activity, R.layout.empty_buycontenttips, null as ViewGroup?)
            empty_buycontenttips = buyTips
            if (buyTips != null) {
                buyTips.visibility = View.GONE
                val params = RelativeLayout.LayoutParams(-1, -1)
                mRootView.addView(buyTips, params)
            }
        }

        override fun onLoadMore(refreshLayout: RefreshLayout) {
            // The page is advanced before the request. A failed load-more rolls it back, so the
            // next attempt asks for the same page.
            pageIndex++
            load()
        }

        override fun onRefresh(refreshLayout: RefreshLayout) {
            pageIndex = 1
            load()
        }

        fun load() {
            if (controller != null) {
                // The activity is dereferenced with !!, so load must only run while the fragment
                // is attached.
                val user = UserInfo.getUserInfo(activity!!)
                controller!!.getMyBuyContent(user.userid, perPageSize, pageIndex, this)
            }
        }

        override fun getRecyclerAdapter(): MyBuContentListAdapter {
            recyclerAdapter = MyBuContentListAdapter(activity)
            return recyclerAdapter!!
        }

        override fun getLayoutManager(): RecyclerView.LayoutManager {
            return ViewUtils.generateRecyclerLinearLayoutManager(activity, true)
        }

        override fun onDestroy() {
            if (controller != null) {
                controller!!.destory()
            }
            super.onDestroy()
        }

        /**
         * Example: page 1 returning three items clears the list, adds them, finishes the refresh,
         * keeps the tips hidden and calls finishLoadMore; a later page returning an empty meta
         * list adds nothing and calls finishLoadMoreWithNoMoreData.
         */
        override fun resultBuyContent(result: PayRecordResult) {
            if (result.state) {
                var record: MutableList<PayRecordItem>? = null
                var hasValue = false
                if (null != result.data) {
                    record = result.data!!.meta
                    // hasValue is false when data, meta or the list is missing or empty, and that
                    // alone marks the end of paging below.
                    hasValue = null != record && !record.isEmpty()
                    if (hasValue) {
                        if (1 == pageIndex) {
                            // Clearing only on page 1 makes a refresh replace the list, while
                            // later pages append to it.
                            recyclerAdapter?.data?.clear()
                        }
                        recyclerAdapter?.data?.addAll(record!!)
                    }
                }
                closeStateView()
                if (empty_buycontenttips != null) {
                    empty_buycontenttips!!.visibility = View.GONE
                }
                if (1 == pageIndex) {
                    refreshLayout.finishRefresh()
                    if (recyclerAdapter?.itemCount == 0) {
                        if (empty_buycontenttips != null) {
                            empty_buycontenttips!!.visibility = View.VISIBLE
                        }
                    }
                }
                if (!hasValue) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    refreshLayout.finishLoadMore()
                }
                recyclerView.notifyDataSetChanged()
            } else {
                // A response whose state is false shows the no-content state view and leaves
                // pageIndex, the list and the refresh layout as they are.
                showStateView(TYPE_NO_CONTENT, false)
            }
        }

        override fun getBuyContentError(msg: String?) {
            // A failed request shows the network state view, a non-null message is also shown as a
            // short Snackbar, and the empty tips stay hidden.
            showStateView(TYPE_NET_NOT_GIVE_FORCE, false)
            if (pageIndex > 1) pageIndex--
            if (msg != null) {
                Snackbar.make(mRootView, msg, Snackbar.LENGTH_SHORT).show()
            }
            if (empty_buycontenttips != null) {
                empty_buycontenttips!!.visibility = View.GONE
            }
        }
    }
}
