/*
 * Builds a horizontal bar made of a fixed icon, a bold text label and a horizontally scrolling
 * list of catalog titles. Callers push catalogs through setCmsCatalogList, which passes them to
 * the nested adapter. The adapter keeps its own copy in data and rebinds every row. Each row shows
 * the catalog name with a leading # and, when tapped, starts LiteAvHotDetailActivity with that
 * catalog in the intent.
 */
package com.fenralia.app.newsmodule.fragment.ugc.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fenralia.app.newsmodule.R
import com.fenralia.app.newsmodule.fragment.ugc.LiteAvHotDetailActivity
import com.fenralia.app.newsmodule.fragment.ugc.mod.CmsCatalog

class LiteAvHotView : LinearLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Both shorter constructors delegate here, so views built in code and views inflated from XML
     * get the same three children, added left to right in this order.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        ImageView(context).apply {
            setImageResource(R.drawable.lite_av_hot_ico)
            addView(this)
        }

        TextView(context).apply {
            setTextColor(Color.BLACK)
            textSize = 17F
            text = "热门话题"
            typeface = Typeface.DEFAULT_BOLD
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.marginStart = resources.getDimensionPixelSize(R.dimen.dimen5)
            lp.marginEnd = resources.getDimensionPixelSize(R.dimen.dimen2)
            addView(this, lp)
        }

        recyclerView = RecyclerView(context)
        adapter = LiteAvHotAdapter(context)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter

        addView(recyclerView)
    }

    fun setCmsCatalogList(list: List<CmsCatalog>) {
        adapter.setData(list)
    }

    /**
     * These have no initializer, so property initialization does not undo their assignment in the
     * constructor body, and both are set before any call to setCmsCatalogList.
     */
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: LiteAvHotAdapter

    class LiteAvHotItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val hotTitle: TextView = itemView.findViewById(R.id.hotTitle)
    }

    class LiteAvHotAdapter(val context: Context) : RecyclerView.Adapter<LiteAvHotItemHolder>() {
        val data = mutableListOf<CmsCatalog>()
        /**
         * A null list clears every row; otherwise the old items are replaced wholesale and the
         * whole list is redrawn.
         */
        fun setData(data: List<CmsCatalog>?) {
            this.data.clear()
            data?.let {
                this.data.addAll(it)
            }
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiteAvHotItemHolder {
            LayoutInflater.from(context).inflate(R.layout.item_lite_av_hot_item, parent, false).apply {
                return LiteAvHotItemHolder(this)
            }
        }

        override fun getItemCount(): Int {
            return data.size
        }

        override fun onBindViewHolder(holder: LiteAvHotItemHolder, position: Int) {
            val catalog = data[position]
            holder.hotTitle.text = "#${catalog.name}"
            // The listener is set again on every bind, so a recycled row opens the catalog it now
            // shows and not one it showed earlier.
            holder.itemView.setOnClickListener {
                Intent(context, LiteAvHotDetailActivity::class.java).apply {
                    putExtra("CMS_CATALOG", catalog)
                    context.startActivity(this)
                }
            }
        }
    }
}
