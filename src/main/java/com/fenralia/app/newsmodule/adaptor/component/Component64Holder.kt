/*
 * Shows a component's articles in a three-column grid under a header bound by BaseComponentHolder.
 * setViewHolderData gives the item to the base holder first, because its elementList is what gets
 * copied into this holder's own list. An empty list hides the grid. A tapped cell opens
 * AudioLiveColumnHomeActivity with that article and a default CatalogItem.
 */
package com.fenralia.app.newsmodule.adaptor.component

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.component.ComponentItem
import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.activity.AudioLiveColumnHomeActivity
import com.fenralia.app.newsmodule.fragment.audio.live.GridSpacingItemDecoration
import com.fenralia.app.util.ClickUtils
import com.utils.DisplayUtil

class Component64Holder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    var catalogItem: CatalogItem? = null
    private var componentItem: ComponentItem? = null
    var mAdapter: Component64Adapter? = null
    var holder = BaseComponentHolder(itemView, R.layout.component_type64)
    val recyclerView: RecyclerView = itemView.findViewById(R.id.recyclerView)
    var titleLine: ImageView = itemView.findViewById(R.id.line_title)
    var elements: MutableList<ArticleItem> = ArrayList()
    /**
     * Created once per holder: three columns with 13 dp of spacing between cells in both
     * directions.
     */
    val itemDecoration = GridSpacingItemDecoration(3, DisplayUtil.dip2px(itemView.context, 13f), DisplayUtil.dip2px(itemView.context, 13f), false)

    fun setViewHolderData(componentItem: ComponentItem) {
        this.componentItem = componentItem
        holder.setComponent(componentItem)
        try {
                    // The same list instance is reused for every bind, so it is emptied before the
                    // new elements are added.
                    elements.clear()
                    elements.addAll(holder.elementList)
                    if (elements.size > 0) {
                        // Removing the decoration before adding it keeps rebinds from stacking
                        // decorations. Stacked decorations would add another 13 dp of spacing on
                        // every bind.
                        recyclerView.removeItemDecoration(itemDecoration);
                        mAdapter = Component64Adapter(R.layout.item_component_type64_content)
                        recyclerView.layoutManager = GridLayoutManager(itemView.context, 3)
                        recyclerView.addItemDecoration(itemDecoration)
                        // getItem yields null for a position outside the data, and the lambda then
                        // returns without opening anything.
                        mAdapter?.setOnItemClickListener { adapter, view, position ->
                            ClickUtils.delayClickable(view)
                            val item = mAdapter?.getItem(position) ?: return@setOnItemClickListener
                            AudioLiveColumnHomeActivity.startActivity(
                                itemView.context,
                                item,
                                programCatalogItem
                            )
                        }
                        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
                            ClickUtils.delayClickable(view)
                        }
                        // With nested scrolling off, the grid does not scroll on its own inside
                        // the scrolling parent list.
                        recyclerView.isNestedScrollingEnabled = false;
                        // Binding the adapter sets it as the RecyclerView's adapter before the
                        // data is supplied.
                        mAdapter?.bindToRecyclerView(recyclerView)
                        mAdapter?.setNewData(elements)
                        recyclerView.visibility = View.VISIBLE
                    } else {
                        recyclerView.visibility = View.GONE
                    }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * An empty CatalogItem created with the holder; it is the catalog argument for every cell
     * click.
     */
    private var programCatalogItem: CatalogItem = CatalogItem()

    override fun onClick(v: View) {
    }
}
