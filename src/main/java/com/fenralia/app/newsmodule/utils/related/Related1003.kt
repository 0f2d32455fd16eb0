/*
 * Shows an article list as a horizontal row of tiles: initChildView sets up a RecyclerView with a
 * horizontal LinearLayoutManager and a RelatedAdapter, and bindData copies the articles into the
 * adapter's list. Each tile is sized to a third of the screen width after side margins, shows the
 * logo, the title with a pay label, and a time line for types 5 and 11, and opens the article on
 * tap.
 */
package com.fenralia.app.newsmodule.utils.related

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenralia.app.assembly.util.Utility
import com.fenralia.app.assembly.views.CornerBlurView
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.ArticleListData
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.model.news.payTips
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils

class Related1003 : BaseRelated {
    private var adapter: RelatedAdapter? = null
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null)

    override fun initChildView(contentContainer: FrameLayout) {
        // Inflated without a parent, so the layout root's layout_ attributes are not applied and
        // the container's default layout params are used.
        contentContainer.addView(LayoutInflater.from(context).inflate(R.layout.layout_related_1003, null))
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = layoutManager
        adapter = RelatedAdapter(context)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    override fun bindData(data: ArticleListData) {
        val articleList = data.articleList
        // An empty list leaves the items already shown in place; otherwise the old items are
        // replaced in full.
        if (articleList.isNotEmpty()) {
            adapter?.dataList?.clear()
            adapter?.dataList?.addAll(articleList)
            adapter?.notifyDataSetChanged()
        }
    }

    class RelatedAdapter(val context: Context) : RecyclerView.Adapter<VideoViewHolder>() {
        /**
         * Computed on the first bind and kept for the adapter's lifetime as (screen width − 2 ×
         * dimen9) / 3 with integer division, e.g. 1080 px and dimen9 = 30 px give (1080 − 60) / 3
         * = 340 px.
         */
        private var singleWidth = 0
        val dataList: MutableList<ArticleItem> = mutableListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
            val inflate = LayoutInflater.from(context)
                .inflate(R.layout.related_colum_item_1003, parent, false)

            return VideoViewHolder(inflate)
        }

        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {

            if (singleWidth == 0) {
                singleWidth = (Utility.getScreenSize(context)[0] -
                        context.resources.getDimensionPixelSize(R.dimen.dimen9) * 2) / 3
            }
            // Every item gets the same fixed width, whatever the inflated layout specifies.
            val folLayoutParams = holder.itemView.layoutParams
            folLayoutParams.width = singleWidth
            holder.itemView.layoutParams = folLayoutParams
            val data = dataList[position]
            holder.bills.load(data.logo, true)
            // Visibility is set both ways on every bind so a recycled holder doesn't keep the
            // previous item's state; the text is set regardless and only shows for types 5 and 11.
            if (data.type == 5 || data.type == 11) {
                holder.time.visibility = View.VISIBLE
            } else {
                holder.time.visibility = View.GONE
            }
            holder.time.text = data.prop4
            holder.title.payTips(context.resources.getText(R.string.pay_a_pei), data,
                context.resources.getDimensionPixelSize(R.dimen.pay_label_size).toFloat(),
                context.resources.getDimensionPixelSize(R.dimen.pay_label_bgradius))

            holder.mItemView.setOnClickListener {
                // A new empty CatalogItem is passed on each tap; the article's own type decides
                // how it opens.
                NewsItemClickUtils.OpenItemNewsHandle(context, data.type.toInt(), data, CatalogItem())
            }

        }

        override fun getItemCount(): Int {
            return dataList.size
        }

    }

    /**
     * Looks up its three views once when created, so each bind reuses them.
     */
    class VideoViewHolder(var mItemView: View) : RecyclerView.ViewHolder(mItemView) {
        var bills: CornerBlurView = mItemView.findViewById(R.id.bills)
        var time: TextView = mItemView.findViewById(R.id.tx_times)
        var title: TextView = mItemView.findViewById(R.id.tx_title)

    }

}
