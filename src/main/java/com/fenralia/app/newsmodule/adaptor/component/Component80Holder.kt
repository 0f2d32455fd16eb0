/*
 * Shows a horizontal strip of articles parsed from the "element" JSON array of a ComponentItem,
 * and opens an article when one is tapped. setViewHolderData builds the list, layout manager and
 * adapter at bind time. update is called by EventBus on the main thread for each posted
 * ComponentItem, refills the same list and hands it to the existing adapter. Each holder registers
 * with EventBus in init, so destroy must be called to unregister it.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenralia.app.assembly.util.dp2px
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Component80Holder(itemView: View) : RecyclerView.ViewHolder(itemView), IEvent {
    val mRecyclerView: RecyclerView = itemView.findViewById(R.id.recycle)
    val layout: LinearLayout = itemView.findViewById(R.id.ll_relative)
    /**
     * Null until setViewHolderData runs, so update refreshes nothing for a holder that was never
     * bound.
     */
    var recommentAdapter: RecommentAdapter? = null
    /**
     * Shared list that both binding paths clear and refill; the adapter is handed this same
     * instance.
     */
    var mChannels: ArrayList<ArticleItem> = ArrayList()

    init {
        EventBus.getDefault().register(this)
    }

    override fun destroy() {
        EventBus.getDefault().unregister(this)
    }

    fun setViewHolderData(componentItem: ComponentItem) {
        val jsonArray = componentItem.orginDataObject.optJSONArray("element")
        // An empty array hides the row. A missing array falls into the else branch, so the row is
        // shown with an empty list because the loop never runs.
        if (jsonArray != null && (jsonArray.length() == 0)) {
            layout.visibility = View.GONE
        } else {
            layout.visibility = View.VISIBLE
            mChannels.clear()
            var i = 0
            while (jsonArray != null && i < jsonArray.length()) {
                val jsonObject = jsonArray.optJSONObject(i)
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array.
                if (jsonObject != null) {
                    var articleItem = ArticleItem.parse(jsonObject)
                    // mChannels is cleared before the loop, so binding again replaces the items.
                    mChannels.add(articleItem)
                }
                i++
            }
            // A fresh layout manager and adapter are created on every bind and replace the
            // previous ones.
            val zhiboAdapter = LinearLayoutManager(itemView.context)
            zhiboAdapter.orientation = LinearLayoutManager.HORIZONTAL
            mRecyclerView.layoutManager = zhiboAdapter
            recommentAdapter = RecommentAdapter(R.layout.itemliststyle_dianshiliu, mChannels)
            mRecyclerView.adapter = recommentAdapter
            recommentAdapter?.setNewData(mChannels)
            recommentAdapter?.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    val data = adapter.data[position] as ArticleItem
                    // The tapped item is read from the adapter's current data and passed with a
                    // new, empty CatalogItem.
                    NewsItemClickUtils.OpenItemNewsHandle(view.context, data.type, data, CatalogItem())
                }
        }
    }

    /**
     * Every registered holder receives each posted ComponentItem, so all live instances of this
     * row refill from the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun update(componentItem: ComponentItem) {
        // The list is cleared even when the row is then hidden, but setNewData is only reached in
        // the else branch.
        mChannels.clear()
        val jsonArray = componentItem.orginDataObject.optJSONArray("element")
        if (jsonArray != null && (jsonArray.length() == 0)) {
            layout.visibility = View.GONE
        } else {
            layout.visibility = View.VISIBLE
            var i = 0
            while (jsonArray != null && i < jsonArray.length()) {
                val jsonObject = jsonArray.optJSONObject(i)
                if (jsonObject != null) {
                    var articleItem = ArticleItem.parse(jsonObject)
                    mChannels.add(articleItem)
                }
                i++
            }
            recommentAdapter?.setNewData(mChannels)
        }
    }

    class RecommentAdapter(layoutResId: Int, data: ArrayList<ArticleItem>) :
        BaseQuickAdapter<ArticleItem, BaseViewHolder>(layoutResId) {
        override fun convert(helper: BaseViewHolder, item: ArticleItem?) {
            val tv_name = helper.getView<TextView>(R.id.tv_name)
            // TextUtils.isEmpty is also true for null, and INVISIBLE rather than GONE keeps the
            // label's space in the layout.
            if (TextUtils.isEmpty(item?.summary)) {
                tv_name.visibility = View.INVISIBLE
            } else {
                tv_name.visibility = View.VISIBLE
            }
            helper.setText(R.id.tv_name, item?.summary)
            helper.setText(R.id.tv_tvname, item?.title)

            val recommend_layout_content = helper.getView<CornerBlurView>(R.id.guideImg)

            val paddingWidth = dp2px(recommend_layout_content.context, 152)!!
            val paddingHeight = dp2px(recommend_layout_content.context, 102)!!

            val radius = recommend_layout_content.resources.getDimension(R.dimen.dimen4)

            // Here data is the adapter's own list from BaseQuickAdapter, because the constructor
            // parameter is not a property. A single item uses load(logo, true).
            if (data.size == 1) {
                recommend_layout_content.load(item?.logo, true)
            } else {
                // With three items, position 0 passes radius in the first and third corner slots,
                // position 2 passes it in the second and fourth, and position 1 uses the plain
                // load. With two items there is no middle case.
                if (helper.adapterPosition == 0) {
                    recommend_layout_content.load(item?.logo, radius, 0f, radius, 0f)
                } else if (helper.adapterPosition == data.size - 1) {
                    recommend_layout_content.load(item?.logo, 0f, radius, 0f, radius)
                } else {
                    recommend_layout_content.load(item?.logo, false)
                }
            }
        }
    }
}
