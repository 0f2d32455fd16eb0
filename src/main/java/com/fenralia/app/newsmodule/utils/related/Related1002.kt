/*
 * Shows related videos as a two-column grid inside the base frame. initChildView inflates
 * layout_related_1002 and sets up the EmbedRecyclerView with a GridLayoutManager, spacing and a
 * RelatedAdapter. bindData replaces the adapter's dataList with the new articles. RelatedAdapter
 * binds each article to a VideoViewHolder with a cover, a time label for some types, a titled pay
 * label and a click handler.
 */
package com.fenralia.app.newsmodule.utils.related

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.assembly.widget.EmbedRecyclerView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.payTips
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.audio.live.GridSpacingItemDecoration
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils

/**
 * 文章视频分类
 */
class Related1002(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    BaseRelated(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun initChildView(contentContainer: FrameLayout) {
        contentContainer.addView(
            LayoutInflater.from(context)
                .inflate(R.layout.layout_related_1002, null)
        )
        // Turning off nested scrolling leaves scrolling to the enclosing container; the
        // decoration's span count of 2 matches the layout manager's columns.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.layoutManager = GridLayoutManager(context, 2)
        adapter = RelatedAdapter(context)
        val margin = context.resources.getDimensionPixelSize(R.dimen.dimen10)
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration(2, margin, false))
        mRecyclerView.adapter = adapter
    }

    override fun bindData(data: ArticleListData) {
        // Each adapter access is a safe call, so nothing happens while adapter is null; an empty
        // articleList keeps the earlier items.
        if (data.articleList.isNotEmpty()) {
            adapter?.dataList?.clear()
            adapter?.dataList?.addAll(data.articleList)
            adapter?.notifyDataSetChanged()
        }
    }

    class RelatedAdapter(val context: Context) :
        RecyclerView.Adapter<VideoViewHolder>() {
        val dataList: MutableList<ArticleItem> = ArrayList()
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
            return VideoViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.item_related_video, parent, false)
            )
        }

        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            val item = dataList[position]
            holder.bills.load(item.logo, true)
            // Only types 5 and 11 show the time label, though prop4 is assigned to it for every
            // item.
            if (item.type == 5 || item.type == 11) {
                holder.time.visibility = View.VISIBLE
            } else {
                holder.time.visibility = View.GONE
            }
            holder.time.text = item.prop4
            holder.title.payTips(
                context.resources.getText(R.string.pay_a_pei), item,
                context.resources.getDimensionPixelSize(R.dimen.pay_label_size).toFloat(),
                context.resources.getDimensionPixelSize(R.dimen.pay_label_bgradius)
            );
            // The listener is replaced on each bind, so a recycled holder opens the item it
            // currently shows, with an empty CatalogItem.
            holder.mItemView.setOnClickListener {
                NewsItemClickUtils.OpenItemNewsHandle(context, item.type, item, CatalogItem())
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }


    }

    class VideoViewHolder(
        var mItemView: View
    ) : RecyclerView.ViewHolder(mItemView) {
        /**
         * The three child views are found once per holder, when onCreateViewHolder builds it.
         */
        var bills: CornerBlurView = mItemView.findViewById(R.id.bills)
        var time: TextView = mItemView.findViewById(R.id.tx_times)
        var title: TextView = mItemView.findViewById(R.id.tx_title)
    }

    private var adapter: RelatedAdapter? = null
    /**
     * The getter calls findViewById on each access instead of caching. initChildView can therefore
     * use it while the base constructor is still running and this class's fields are not yet set.
     */
    private val mRecyclerView: EmbedRecyclerView
        get() = findViewById(R.id.mRecyclerView)
}
