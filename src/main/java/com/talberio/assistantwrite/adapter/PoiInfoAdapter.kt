/*
 * Lists map POI search results as name and address rows. Tapping a row reports its position to
 * OnItemClickListener, and getPoiInfo maps that position back to the PoiInfo. When showIcon is
 * true, the first row gets the given color and a location icon, and the other rows get grey text
 * and a circle icon.
 */
package com.talberio.assistantwrite.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.mapapi.search.core.PoiInfo
import com.talberio.assistantwrite.R
import com.talberio.assistantwrite.interfaces.OnItemClickListener

class PoiInfoAdapter(val context: Context, val color: Int, private val onClickListener: OnItemClickListener?, val showIcon: Boolean = true) :
    RecyclerView.Adapter<PoiInfoAdapter.PoiInfoHolder>(), View.OnClickListener {

    private val poiInfoList = mutableListOf<PoiInfo>()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PoiInfoHolder = PoiInfoHolder(
        LayoutInflater.from(context).inflate(R.layout.item_location, parent, false)
    )

    override fun getItemCount(): Int = poiInfoList.size

    /**
     * Replaces the whole list rather than appending to it. A null argument leaves the list empty.
     */
    fun addPoiInfoList(poiInfoList: MutableList<PoiInfo>?) {
        this.poiInfoList.clear()
        poiInfoList?.let {
            this.poiInfoList.addAll(it)
        }
        notifyDataSetChanged()
    }

    /**
     * Resolves a position reported by onItem.
     */
    fun getPoiInfo(position: Int): PoiInfo = poiInfoList[position]

    override fun onBindViewHolder(holder: PoiInfoHolder, position: Int) {
        holder.nameView.text = poiInfoList[position].name
        holder.addressView.text = poiInfoList[position].address
        // The lambda captures the position at the time of binding.
        holder.itemView.setOnClickListener {
            onClickListener?.onItem(position)
        }
        // Color and icon are set in both branches because holders are recycled. When showIcon is
        // false, the icon is hidden on every row.
        if (showIcon) {
            if (position == 0) {
                holder.nameView.setTextColor(color)
                holder.imageView.setImageResource(R.drawable.scene_location_ico)
            } else {
                holder.nameView.setTextColor(Color.parseColor("#333333"))
                holder.imageView.setImageResource(R.drawable.ic_circle_12dp)
            }
        } else {
            holder.imageView.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        onClickListener?.onItem(v?.tag as Int)
    }

    class PoiInfoHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.nameView)
        val addressView: TextView = view.findViewById(R.id.addressView)
        val imageView: ImageView = view.findViewById(R.id.imageView)
    }
}
