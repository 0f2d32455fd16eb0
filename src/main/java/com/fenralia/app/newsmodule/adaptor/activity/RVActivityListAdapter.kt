/*
 * Renders a catalog's activity list in a RecyclerView, giving each row one of four style layouts
 * or an ad layout. Callers set catalogItem and listContentData, then call setupStyle so that
 * defaultStyle reflects the catalog before the list binds. getItemViewType turns each item into a
 * code from 200001 to 200005, and onCreateViewHolder, getLayoutResID and onBindViewHolder each map
 * that same code to a holder class, a layout and a bind call. Ad items override the catalog style
 * row by row.
 */
package com.fenralia.app.newsmodule.adaptor.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.model.news.ArticleItem
import com.fenralia.app.model.news.CatalogItem
import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.adaptor.adv.AdvStyleCollectionHolder

class RVActivityListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 父目录
     * */
    var catalogItem: CatalogItem? = null

    /**
     * 列表内容数据
     * */
    var listContentData: List<ArticleItem>? = null

    /**
     * 默认列表样式
     * */
    var defaultStyle: Int = 1

    /**
     * 初始化样式
     * */
    fun setupStyle() {
        // A missing catalog or catalogStyle yields 0, which gives the style 1 layout; if this is
        // never called, defaultStyle stays at its initial 1, which gives the style 2 layout.
        defaultStyle = catalogItem?.catalogStyle ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Unknown codes fall back to the style 1 holder and layout, matching the default in
        // getLayoutResID.
        var viewHolder: RecyclerView.ViewHolder = when (viewType) {
            200001 -> ActivityStyle1ViewHolder(
                inflater.inflate(
                    getLayoutResID(viewType),
                    parent,
                    false
                )
            )
            200002 -> ActivityStyle2ViewHolder(
                inflater.inflate(
                    getLayoutResID(viewType),
                    parent,
                    false
                )
            )
            200003 -> ActivityStyle3ViewHolder(
                inflater.inflate(
                    getLayoutResID(viewType),
                    parent,
                    false
                )
            )
            200004 -> ActivityStyle4ViewHolder(
                inflater.inflate(
                    getLayoutResID(viewType),
                    parent,
                    false
                )
            )
            200005 -> AdvStyleCollectionHolder(
                inflater.inflate(
                    getLayoutResID(viewType),
                    parent,
                    false
                )
            )
            else -> ActivityStyle1ViewHolder(inflater.inflate(getLayoutResID(viewType), parent, false))
        }
        return viewHolder
    }

    override fun getItemViewType(position: Int): Int {
        var itemStyle: Int
        //判断广告样式优先级高
        var isAdvType = listContentData?.get(position)?.let {
            it.type == 100861
        }
        //如果是广告 就不在显示系统样式
        itemStyle = if(true == isAdvType){
            200005
        }else{
            // For example, catalogStyle 2 gives 200003 and the style 3 layout, while any value
            // outside 0 to 3 gives 200001.
            when(defaultStyle){
                0 -> 200001
                1 -> 200002
                2 -> 200003
                3 -> 200004
                else ->  200001
            }
        }
        return itemStyle
    }

    override fun getItemCount(): Int {
        // An unset list reports zero rows, so the non-null assertion in onBindViewHolder is not
        // reached while the list is null.
        return listContentData?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var articleItem = listContentData!![position]
        // Recomputed from the same item, and each branch checks the holder type before binding, so
        // a mismatched holder is left unbound instead of throwing.
        var viewItemStyle = getItemViewType(position)
        when (viewItemStyle) {
            200001 -> {
                if(holder is ActivityStyle1ViewHolder){
                    holder.setData(articleItem)
                }}
            200002 -> {
                if(holder is ActivityStyle2ViewHolder){
                    holder.setData(articleItem)
                }
            }
            200003 -> {
                if(holder is ActivityStyle3ViewHolder){
                    holder.setData(articleItem)
                }}
            200004 -> {
                if(holder is ActivityStyle4ViewHolder){
                    holder.setData(articleItem)
                }}
            200005 -> {
                if(holder is AdvStyleCollectionHolder){
                    // Ad rows bind through setItemAdvData rather than setData.
                    holder.setItemAdvData(articleItem)
                }
            }
        }
    }

    /**
     * Single code-to-layout table used by onCreateViewHolder; unknown codes map to the style 1
     * layout.
     */
    fun getLayoutResID(viewType: Int): Int {
        val layoutResId: Int = when (viewType) {
            200001 -> R.layout.aappfactory_adaptor_activity_list_style1
            200002 -> R.layout.aappfactory_adaptor_activity_list_style2
            200003 -> R.layout.aappfactory_adaptor_activity_list_style3
            200004 -> R.layout.aappfactory_adaptor_activity_list_style4
            200005 -> R.layout.aappfactory_itemliststyle_advitemstyle_collection
            else -> R.layout.aappfactory_adaptor_activity_list_style1
        }
        return layoutResId
    }
}
